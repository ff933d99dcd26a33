package com.lorvotor.avatar.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lorvotor.avatar.factory.ui.activity.MengActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /** The middle pixel of the top part of a preview layer, 0 when it shows nothing. */
    static int layerPixel(MengActivity1 activity, int layer) {
        ImageView view = (ImageView) ((FrameLayout) activity.findViewById(R.id.avatar)).getChildAt(layer);
        if (view.getDrawable() == null)
            return 0;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 4);
    }

    /** Opens a tab as a user does and taps a cell of its grid. */
    static void tap(MengActivity1 activity, int tab, int cell) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) ViewPageAdapterTest.pages(activity).getItem(tab).getView();
        grid.getChildAt(cell).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        MengActivity1 activity = Robolectric.setupActivity(MengActivity1.class);
        tap(activity, 3, 0);
        assertEquals(0xFF5D4037, layerPixel(activity, 3));

        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/editor.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
