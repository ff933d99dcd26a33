/*
 * Drives the MengActivity1 editor screen through Robolectric the way a user would: it switches
 * pager tabs, taps grid cells, presses the toggle button and drags the strip, then checks the
 * preview layers, the grids' selection marks and the strip's scroll. tap moves the ViewPager and
 * idles the main looper both before and after the click, so the page's grid exists and posted work
 * has run before any check. layerPixel reads one pixel from a child of the avatar FrameLayout.
 * Each test builds its own activity and addresses tabs and cells by index, and native graphics
 * mode gives drawn bitmaps real pixels.
 */
package com.lorvotor.avatar.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lorvotor.avatar.factory.ui.activity.MengActivity1;
import com.lorvotor.avatar.factory.ui.adapter.ViewPageAdapter;
import com.lorvotor.avatar.factory.ui.fragment.ImageViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /** The middle pixel of the top part of a preview layer, 0 when it shows nothing. */
    static int layerPixel(MengActivity1 activity, int layer) {
        // The layer number is the child index inside the avatar FrameLayout. The cast on the next
        // line expects a BitmapDrawable, so any other drawable type throws ClassCastException.
        ImageView view = (ImageView) ((FrameLayout) activity.findViewById(R.id.avatar)).getChildAt(layer);
        Bitmap bitmap = view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
        // For a 100x100 bitmap the sample is pixel (50, 25). A missing drawable or bitmap gives 0,
        // which is the same value as a fully transparent pixel.
        return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 4);
    }

    /** Opens a tab as a user does and taps a cell of its grid. */
    static void tap(MengActivity1 activity, int tab, int cell) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab, false);
        // Runs the page change queued on the main looper before the adapter's fragment view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) ViewPageAdapterTest.pages(activity).getItem(tab).getView();
        // GridView.getChildAt counts only the cells that are laid out, so cell must be on a
        // visible row.
        grid.getChildAt(cell).performClick();
        // Lets work posted by the click handler finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        MengActivity1 activity = Robolectric.setupActivity(MengActivity1.class);
        // Tab 3, cell 0 should paint layer 3, and the assertion expects exactly this ARGB value at
        // the sample point.
        tap(activity, 3, 0);
        assertEquals(0xFF5D4037, layerPixel(activity, 3));

        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/editor.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void addFaceListsSavedAvatarsNewestFirst() {
        MengActivity1 activity = Robolectric.setupActivity(MengActivity1.class);
        // Cell 0 of tab 0 is still the add cell after each save, so two taps save two avatars.
        tap(activity, 0, 0);
        tap(activity, 0, 0);
        assertEquals(Arrays.asList("add_ps.png", "face2.png", "face1.png"),
                ViewPageAdapterTest.logs((ImageViewFragment) ViewPageAdapterTest.pages(activity).getItem(0)));
    }

    @Test
    public void pickedBackgroundIsAddedAndApplies() throws Exception {
        MengActivity1 activity = Robolectric.setupActivity(MengActivity1.class);
        File picked = new File(activity.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // One solid colour means any pixel sampled from the applied background must equal
        // 0xFF123456.
        bitmap.eraseColor(0xFF123456);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(activity, 1, 0);
        // Tapping cell 0 of tab 1 starts an activity for result, and the shadow records its
        // intent.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, intent.getAction());
        // Returns RESULT_OK with a file Uri, the way a picker would.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked file becomes cell 4, after the four fixed entries checked in
        // ViewPageAdapterTest, and tapping it fills layer 0.
        tap(activity, 1, 4);
        assertEquals(0xFF123456, layerPixel(activity, 0));
    }

    @Test
    public void toggleSwitchesTheItemSetAtTheSameIndex() {
        MengActivity1 activity = Robolectric.setupActivity(MengActivity1.class);
        // The toggle alternates between two sets, as the checks below show, so two presses leave
        // it where it started.
        activity.findViewById(R.id.btn_toggle).performClick();
        activity.findViewById(R.id.btn_toggle).performClick();
        tap(activity, 3, 1);
        assertEquals(0xFF212121, layerPixel(activity, 3));
        activity.findViewById(R.id.btn_toggle).performClick();
        assertEquals(0xFFD84315, layerPixel(activity, 3));
        activity.findViewById(R.id.btn_toggle).performClick();
        assertEquals(0xFF212121, layerPixel(activity, 3));
    }

    @Test
    public void gridsMarkWhatTheAvatarWears() {
        MengActivity1 activity = Robolectric.setupActivity(MengActivity1.class);
        ViewPageAdapter pages = ViewPageAdapterTest.pages(activity);
        tap(activity, 2, 1);
        tap(activity, 5, 2);
        tap(activity, 3, 0);
        // Tabs 2 and 3 mark the index tapped on them, and tab 4, never tapped, reports -1.
        assertEquals(1, ((ImageViewFragment) pages.getItem(2)).a().getSelect());
        assertEquals(0, ((ImageViewFragment) pages.getItem(3)).a().getSelect());
        assertEquals(-1, ((ImageViewFragment) pages.getItem(4)).a().getSelect());
        ImageViewFragment colours = (ImageViewFragment) pages.getItem(5);
        colours.a().setSelect(-1);
        // Calling getItem again re-marks the worn colour after the mark was cleared by hand.
        pages.getItem(5);
        assertEquals(2, colours.a().getSelect());
        tap(activity, 4, 0);
        tap(activity, 4, 2);
        // Tapping cell 2 after cell 0 leaves layer 4 with no bitmap, so the sample reads 0.
        assertEquals(0, layerPixel(activity, 4));
    }

    @Test
    public void stripFollowsHalfTheDrag() {
        MengActivity1 activity = Robolectric.setupActivity(MengActivity1.class);
        HorizontalScrollView strip = activity.findViewById(R.id.strip);
        int[] xs = {250, 240, 150, 50};
        for (int i = 0; i < xs.length; i++)
            strip.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xs[i], 10, 0));
        // Gives any scroll animation a second to settle before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two scrolls of 100 px past the touch slop, each moving the strip (100 - 0.5) / 2 px.
        assertEquals(98, strip.getScrollX());
    }
}
