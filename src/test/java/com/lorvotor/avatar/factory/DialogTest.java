/*
 * Robolectric tests that drive the editor's dialogs through the activity: saving a picture,
 * tinting a layer live with the colour picker, unlocking a locked item with a coin or an ad, and
 * dropping a second unlock dialog shown within a second. They tap grid cells through
 * EditorTest.tap and read a layer's colour through EditorTest.layerPixel. Each test starts a fresh
 * activity only after a pause, so a dialog from an earlier test can't suppress the first one.
 */
package com.lorvotor.avatar.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import b.g.a.a.i.k;

import com.lorvotor.avatar.factory.ui.activity.MengActivity1;
import com.lorvotor.avatar.factory.ui.dialog.Dia_UnLock_ADS;
import com.lorvotor.avatar.factory.ui.dialog.Dia_UnLock_Select;
import com.lorvotor.avatar.factory.ui.dialog.Dia_ads_warning;
import com.lorvotor.avatar.factory.ui.dialog.Dia_saveed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogTest {
    private MengActivity1 activity;

    /** The unlock dialogs drop a show within a second of the last one, whichever test made it. */
    private static void pause() throws InterruptedException {
        // 1100 ms leaves a tenth of a second of margin over the one-second window.
        Thread.sleep(1100);
    }

    @Before
    public void start() throws InterruptedException {
        pause();
        // setupActivity runs create, start and resume, so the layout, the tabs and the preferences
        // are all ready.
        activity = Robolectric.setupActivity(MengActivity1.class);
    }

    private static void click(int id) {
        // Acts on the most recently shown dialog, so each click must follow the show it is meant
        // for.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The preferences the unlock dialog reads the coins from. */
    private SharedPreferences setting() {
        return activity.getSharedPreferences((String) null, Context.MODE_PRIVATE);
    }

    @Test
    public void saveWritesThePictureAndCancelWritesNone() {
        activity.findViewById(R.id.btn_save).performClick();
        // Idling the main looper lets the dialog's layout pass run before its width is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The layout is 900 of the 1080 design units wide.
        View layout = (View) ShadowDialog.getLatestDialog().findViewById(R.id.top).getParent();
        // On a 1080-pixel-wide screen the expected width is 900, and on 1440 it is 1200.
        assertEquals(Math.round(900 * activity.getResources().getDisplayMetrics().widthPixels / 1080f), layout.getWidth());
        click(R.id.cancel);
        activity.findViewById(R.id.btn_save).performClick();
        // Only this second dialog's save writes a file, so finding exactly one PNG proves cancel
        // wrote none.
        click(R.id.save);
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dia_saveed);
        assertEquals(1, new File(k.c(activity)).list((dir, name) -> name.endsWith(".png")).length);
    }

    @Test
    public void colourPickerTintsLiveAndBackRestores() {
        EditorTest.tap(activity, 3, 0);
        activity.findViewById(R.id.btn_color).performClick();
        Dialog dia = ShadowDialog.getLatestDialog();
        ViewGroup palette = dia.findViewById(R.id.colorLayout01);
        // An ACTION_DOWN at the palette's top-left corner picks pure red for every layer the
        // current tab reports.
        palette.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(Collections.singletonList(0xFFFF0000), activity.getColorValue());
        ImageView layer = (ImageView) ((ViewGroup) activity.findViewById(R.id.avatar)).getChildAt(3);
        assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP), layer.getColorFilter());
        // Back on the colour dialog undoes the live tint, so the recorded colour returns to 0 and
        // the filter is cleared.
        dia.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Collections.singletonList(0), activity.getColorValue());
        assertEquals(null, layer.getColorFilter());
    }

    @Test
    public void keyUnlocksWithACoinOnly() throws InterruptedException {
        EditorTest.tap(activity, 4, 1);
        // With no coins, the key button's drawable comes from dialog_unlock_select_key_no.
        assertEquals(R.mipmap.dialog_unlock_select_key_no, shadowOf(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.key)).getDrawable()).getCreatedFromResId());
        click(R.id.key);
        // A key tap without a coin leaves layer 4 unpainted.
        assertEquals(0, EditorTest.layerPixel(activity, 4));

        // commit writes synchronously, so the next dialog sees the coin. The pause that follows
        // lets a second unlock dialog show in the same test.
        setting().edit().putFloat("Coins", 1).commit();
        pause();
        EditorTest.tap(activity, 4, 1);
        click(R.id.key);
        assertEquals(0xFF43A047, EditorTest.layerPixel(activity, 4));
        // The single coin is spent. The default of 1 means a missing value would fail the check.
        assertEquals(0, setting().getFloat("Coins", 1), 0);

        // The unlock survives a restart: the item applies at once.
        activity = Robolectric.setupActivity(MengActivity1.class);
        EditorTest.tap(activity, 4, 1);
        assertEquals(0xFF43A047, EditorTest.layerPixel(activity, 4));
    }

    @Test
    public void adUnlocksWhenReadyElseWarns() throws InterruptedException {
        EditorTest.tap(activity, 4, 1);
        click(R.id.ads);
        // Reaching Dia_UnLock_ADS means the ad reported itself loaded and its reward callback ran
        // before the click returned.
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dia_UnLock_ADS);
        // Any listened button of the second dialog applies the item; save is the one clicked here.
        click(R.id.save);
        assertEquals(0xFF43A047, EditorTest.layerPixel(activity, 4));

        pause();
        EditorTest.tap(activity, 1, 2);
        click(R.id.ads);
        // The test expects the ad to be unavailable after one use, so tapping ads on another
        // locked item only warns.
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dia_ads_warning);
        // The warning leaves that tab's layer 0 empty.
        assertEquals(0, EditorTest.layerPixel(activity, 0));
    }

    @Test
    public void secondUnlockDialogWithinASecondIsDropped() {
        EditorTest.tap(activity, 4, 1);
        EditorTest.tap(activity, 4, 1);
        // Only one dialog was ever shown, so the second tap within the window produced none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dia_UnLock_Select);
    }
}
