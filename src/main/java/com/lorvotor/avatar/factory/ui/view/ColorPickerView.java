/*
 * A custom view that computes a hue-and-brightness palette bitmap once, in the constructor, and
 * draws it above a swatch of the last picked colour. Each touch event turns the clamped touch
 * point into a colour. The colour goes to the optional listener, then, repeated once per layer, to
 * setColorChange for the layers getSenceValue reports, and the view redraws.
 */
package com.lorvotor.avatar.factory.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lorvotor.avatar.factory.interfaces.OnSelectColorChange;

import java.util.ArrayList;
import java.util.List;

/**
 * A palette of hues (left to right) and brightness (top to bottom), 900 x 360 times scale pixels,
 * over a bar with the current colour. A touch gives the colour under the finger to every scene of
 * the OnSelectColorChange, and to the OnColorChangedListener when there is one.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final Bitmap palette;
    private final Paint paint = new Paint();
    private final OnColorChangedListener listener;
    private final OnSelectColorChange onSelectColorChange;
    private int color;

    public ColorPickerView(Context context, int initColor, double scale, OnColorChangedListener listener, OnSelectColorChange onSelectColorChange) {
        super(context);
        this.color = initColor;
        this.listener = listener;
        this.onSelectColorChange = onSelectColorChange;
        // Scale 1.0 gives a 900 x 360 palette of 324,000 pixels computed once, and the int cast
        // truncates fractional sizes.
        int w = (int) (900 * scale), h = (int) (360 * scale);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = colorAt(i % w, i / w, w, h);
        palette = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int colorAt(float x, float y, int w, int h) {
        // Hue runs from 0 to 360 across the width at full saturation, and value falls from 1 at
        // the top towards 0 at the bottom. For example, (0, 0) gives pure red, 0xFFFF0000.
        return Color.HSVToColor(new float[] {360f * x / w, 1f, 1f - y / h});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored: the view is always the palette size plus a
        // quarter of its height for the swatch bar, e.g. 900 x 450 at scale 1.
        setMeasuredDimension(palette.getWidth(), palette.getHeight() * 5 / 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(palette, 0, 0, null);
        paint.setColor(color);
        // The swatch fills everything below the palette, out to the view's edges.
        canvas.drawRect(0, palette.getHeight(), getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int w = palette.getWidth(), h = palette.getHeight();
        // Touches outside the palette, including on the swatch bar, clamp to the nearest edge
        // pixel, so dragging below the palette picks the darkest row.
        color = colorAt(Math.max(0, Math.min(event.getX(), w - 1)), Math.max(0, Math.min(event.getY(), h - 1)), w, h);
        if (listener != null)
            listener.onColorChanged(color);
        if (onSelectColorChange != null) {
            // The layers are asked for on every touch, so the tint follows whichever tab is
            // current.
            List<Integer> sences = onSelectColorChange.getSenceValue();
            List<Integer> colors = new ArrayList<>();
            // One copy of the colour goes in per layer, because setColorChange pairs the lists by
            // index.
            for (int i = 0; i < sences.size(); i++)
                colors.add(color);
            onSelectColorChange.setColorChange(colors, sences);
        }
        invalidate();
        // Consuming every event, ACTION_DOWN included, keeps the move events coming, so dragging
        // updates the colour live.
        return true;
    }
}
