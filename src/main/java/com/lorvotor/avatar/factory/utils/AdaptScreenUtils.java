/*
 * Scales design sizes by the display metrics captured at construction: widths against 1080 and
 * heights against 1920.
 */
package com.lorvotor.avatar.factory.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts sizes in a 1080 x 1920 design to this screen's pixels.
 */
public class AdaptScreenUtils {
    private final DisplayMetrics dm;

    public AdaptScreenUtils(Context context) {
        dm = context.getResources().getDisplayMetrics();
    }

    public int screenTransformW(int w) {
        return (int) ZoomW(w);
    }

    public int screenTransformH(int h) {
        // Integer arithmetic multiplies before dividing, so 960 on a 1920-pixel-tall screen gives
        // exactly 960. A product above Integer.MAX_VALUE would overflow.
        return h * dm.heightPixels / 1920;
    }

    public double ZoomW(int w) {
        // Double division keeps the fraction: 900 on a 1440-wide screen gives 1200.0, and
        // screenTransformW truncates the result.
        return w * dm.widthPixels / 1080.0;
    }
}
