/*
 * The editor activity builds one ImageView per layer in the avatar frame, a draggable strip of tab
 * titles, and a pager of item grids. A tap on a grid cell lands in I(), which handles the add-face
 * and add-background action items, sends locked items through the unlock dialog, and otherwise
 * records the pick in listIvInfo and either draws its image on that layer or tints the layers it
 * lists. Coins and unlocked icon names persist in the null-named shared preferences. The colour
 * dialog reads and writes tints through getSenceValue, getColorValue and setColorChange. Saving
 * renders the avatar frame to a PNG file.
 */
package com.lorvotor.avatar.factory.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import b.g.a.a.d.b_2;
import b.g.a.a.d.c_2;
import b.g.a.a.i.k;

import com.lorvotor.avatar.factory.R;
import com.lorvotor.avatar.factory.ads.RewardedVideoAd;
import com.lorvotor.avatar.factory.app.BaseApplication;
import com.lorvotor.avatar.factory.app.DensityHelper;
import com.lorvotor.avatar.factory.gson.DataNode;
import com.lorvotor.avatar.factory.interfaces.OnSelectColorChange;
import com.lorvotor.avatar.factory.listeber.BouncyGestureListener;
import com.lorvotor.avatar.factory.ui.adapter.RecycleAdapter;
import com.lorvotor.avatar.factory.ui.adapter.ViewPageAdapter;
import com.lorvotor.avatar.factory.ui.dialog.Dia_UnLock_ADS;
import com.lorvotor.avatar.factory.ui.dialog.Dia_UnLock_Select;
import com.lorvotor.avatar.factory.ui.dialog.Dia_ads_warning;
import com.lorvotor.avatar.factory.ui.dialog.Dia_col;
import com.lorvotor.avatar.factory.ui.dialog.Dia_save;
import com.lorvotor.avatar.factory.ui.dialog.Dia_saveed;
import com.lorvotor.avatar.factory.ui.fragment.ImageViewFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The avatar editor: a preview with one image a layer, the tab titles, and the tabs' grids. A
 * picked item is applied with I().
 */
public class MengActivity1 extends FragmentActivity implements RecycleAdapter.OnItemClickListener, OnSelectColorChange, View.OnClickListener {
    /**
     * This request code links the gallery pick started in I() to onActivityResult.
     */
    private static final int PICK_BG = 1;

    private FrameLayout avatar;
    private ViewPager pager;
    private ViewPageAdapter viewPageAdapter;
    /** What the avatar wears, one entry a layer. */
    private final ArrayList<c_2> listIvInfo = new ArrayList<>();
    /**
     * Icon names already unlocked. This same list instance is handed to the pager adapter, and the
     * activity itself never adds to it. addUnLock saves it right after the adapter's addUnLock, so
     * the adapter's change to this shared list is what gets persisted.
     */
    private ArrayList<String> listUnLock;
    private SharedPreferences setting;
    /**
     * Loaded once in onCreate. Its readiness is passed to the unlock dialog and checked again when
     * the ad button is tapped.
     */
    private final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, so the inflated layout's dp sizes use the density
        // of the 1080-wide design.
        DensityHelper.resetDensity(this, 1080);
        setContentView(R.layout.activity_meng);
        avatar = findViewById(R.id.avatar);
        pager = findViewById(R.id.pager);
        // The coin count and the unlocked names both live in these preferences under the keys
        // "Coins" and "UnLock".
        setting = getSharedPreferences((String) null, MODE_PRIVATE);

        // The detector sees the strip's and its titles' touches in screen coordinates; the strip
        // takes them, so only the detector scrolls it, while a title still takes its tap.
        HorizontalScrollView strip = findViewById(R.id.strip);
        GestureDetector detector = new GestureDetector(this, new BouncyGestureListener(strip));
        View.OnTouchListener drag = (v, event) -> {
            // The event is copied before its location is moved to raw screen coordinates, so the
            // event the view is still dispatching keeps its view coordinates. The copy is recycled
            // straight after use.
            MotionEvent screen = MotionEvent.obtain(event);
            screen.setLocation(event.getRawX(), event.getRawY());
            detector.onTouchEvent(screen);
            screen.recycle();
            return v == strip;
        };
        strip.setOnTouchListener(drag);

        ArrayList<b_2> tabs = BaseApplication.k.getTabs();
        LinearLayout titles = findViewById(R.id.titles);
        for (int i = 0; i < tabs.size(); i++) {
            // Grows listIvInfo and the frame's children together, so index i in both always refers
            // to the same layer, and later layers draw on top. For example, tabs on layers 0 and 3
            // create children 0 to 3, with 1 and 2 left empty.
            while (listIvInfo.size() <= tabs.get(i).getLayer()) {
                listIvInfo.add(new c_2(listIvInfo.size()));
                avatar.addView(new ImageView(this));
            }
            final int index = i;
            TextView title = new TextView(this);
            title.setText(tabs.get(i).getTitle());
            // The size is in sp, which follows the density set above.
            title.setTextSize(48);
            title.setPadding(40, 20, 40, 20);
            title.setOnClickListener(v -> pager.setCurrentItem(index));
            title.setOnTouchListener(drag);
            titles.addView(title);
        }
        // The activity serves as both the context and the item click listener for every grid.
        viewPageAdapter = new ViewPageAdapter(getSupportFragmentManager(), this, this, tabs);
        // getStringSet's returned set must not be modified, so it is copied into a list the editor
        // can grow.
        listUnLock = new ArrayList<>(setting.getStringSet("UnLock", new HashSet<String>()));
        viewPageAdapter.setListUnLock(listUnLock);
        pager.setAdapter(viewPageAdapter);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_color).setOnClickListener(this);
        findViewById(R.id.btn_toggle).setOnClickListener(this);
        // Loading starts at once, so the ad option may be ready by the time a locked item is
        // tapped.
        rewardedVideoAd.load();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            Dia_save dia = new Dia_save(this);
            dia.setOnClickListener(b -> {
                // Only the dialog's save button writes. The file name carries the current time in
                // milliseconds, so repeated saves don't overwrite each other, and the success
                // dialog shows only when the PNG was written.
                if (b.getId() == R.id.save && saveAvatar(new File(k.c(this), "avatar" + System.currentTimeMillis() + ".png")))
                    new Dia_saveed(this).show();
            });
            dia.show();
        } else if (v.getId() == R.id.btn_color) {
            Dia_col dia = new Dia_col(this, R.style.DialogStyle);
            dia.setOnSelectColorChange(this);
            dia.show();
        } else if (v.getId() == R.id.btn_toggle) {
            // The flag flips before toggleFragments runs, so k.a already reports the new state to
            // anything the adapter rebuilds.
            RecycleAdapter.isToggle = !RecycleAdapter.isToggle;
            viewPageAdapter.toggleFragments(this);
        }
    }

    @Override
    public void I(DataNode dataNode, int pos, int tabPos) {
        // The order matters: the two action items are handled before the lock check, and the lock
        // check comes before any layer changes. None of the three early returns touches
        // listIvInfo.
        String icon = dataNode.getIcon();
        if ("icon/add_ps.png".equals(icon)) {
            // The next face is named one past the length of iniSourse(); for example, a length of
            // 3 gives myFace/face4.png. The face grid refreshes only when the write succeeded.
            if (saveAvatar(new File(k.c(this), "myFace/face" + (viewPageAdapter.iniSourse().length + 1) + ".png")))
                viewPageAdapter.flushPs();
            return;
        }
        if ("my_wp_add1".equals(icon)) {
            // The picked image comes back in onActivityResult under PICK_BG.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_BG);
            return;
        }
        // A locked item that isn't yet unlocked goes to the dialog. The dialog calls I() again
        // with the same arguments once the item is unlocked, and by then listUnLock holds the
        // icon, so this check passes.
        if (dataNode.getLock() && !listUnLock.contains(icon)) {
            unLock(dataNode, pos, tabPos);
            return;
        }
        // The tab's layer, taken from the adapter, chooses the record. tabPos records which tab's
        // grid should show the selection.
        c_2 ivInfo = listIvInfo.get(viewPageAdapter.getLayer(tabPos));
        ivInfo.tabPos = tabPos;
        ivInfo.Filename = icon;
        // A colour item still sets Filename, but it draws by tinting each listed layer with log
        // parsed as a colour, and parseColor throws on unparsable text. Each of those layers
        // stores the same senceNode list as colorTos. Any other item replaces the layer's image
        // with its decoded icon, or clears the image when icon is null.
        if (dataNode.getType() == 2) {
            for (int sence : dataNode.getSenceNode()) {
                listIvInfo.get(sence).colorTos = dataNode.getSenceNode();
                setColor(sence, Color.parseColor(dataNode.getLog()));
            }
        } else {
            ((ImageView) avatar.getChildAt(ivInfo.sencePos)).setImageBitmap(icon == null ? null : RecycleAdapter.getBitmap(this, icon));
        }
        // The whole list is passed so the adapter can mark each tab's current choice.
        viewPageAdapter.setSelecteds(listIvInfo);
    }

    private void unLock(DataNode dataNode, int pos, int tabPos) {
        // The dialog previews log, the image the cell shows, rather than icon.
        Bitmap bitmap = RecycleAdapter.getBitmap(this, dataNode.getLog());
        Dia_UnLock_Select dia = new Dia_UnLock_Select(this, rewardedVideoAd.isLoaded());
        dia.setResBitmap(bitmap);
        dia.setOnClickListener(v -> {
            // Coins are stored as a float, and a key unlock costs exactly 1. With fewer than one
            // coin, a key tap does nothing here.
            float coins = setting.getFloat("Coins", 0);
            if (v.getId() == R.id.key && coins >= 1) {
                setting.edit().putFloat("Coins", coins - 1).apply();
                addUnLock(dataNode.getIcon());
                // Re-entering I() now passes the lock check and applies the item.
                I(dataNode, pos, tabPos);
            } else if (v.getId() == R.id.ads && rewardedVideoAd.isLoaded()) {
                // The unlock is saved only inside the reward callback. A second dialog then
                // applies the item when any of its listened buttons is tapped.
                rewardedVideoAd.show(() -> {
                    addUnLock(dataNode.getIcon());
                    Dia_UnLock_ADS ads = new Dia_UnLock_ADS(this);
                    ads.setResBitmap(bitmap);
                    ads.setOnClickListener(b -> I(dataNode, pos, tabPos));
                    ads.show();
                });
            } else if (v.getId() == R.id.ads) {
                new Dia_ads_warning(this).show();
            }
        });
        dia.show();
    }

    private void addUnLock(String icon) {
        viewPageAdapter.addUnLock(icon);
        // A fresh set copy is written because putStringSet takes a set. apply writes
        // asynchronously, but the in-memory value is visible at once.
        setting.edit().putStringSet("UnLock", new HashSet<>(listUnLock)).apply();
    }

    /** Writes the preview as a PNG; false, with a toast, when it can't. */
    private boolean saveAvatar(File file) {
        // Renders at the frame's current size, so the frame must already be laid out; a zero width
        // or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the frame draws every layer in child order with its colour filter, so the PNG
        // matches the preview.
        avatar.draw(new Canvas(bitmap));
        // Creates the avatar or myFace folder on the first save. If the folder can't be made,
        // opening the stream fails into the catch below.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a missing result intent are all ignored.
        if (requestCode != PICK_BG || resultCode != RESULT_OK || data == null)
            return;
        File file = new File(k.d(this), "bg" + System.currentTimeMillis() + ".png");
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } catch (IOException e) {
            // On failure the grid gets no new item.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a fully copied file is added to the background grid. It is added by its absolute
        // path, which getBitmap reads from the file system because the path starts with "/".
        viewPageAdapter.addBgData(file.getPath());
    }

    private void setColor(int sence, int color) {
        // The colour is recorded before drawing, so getColorValue reports it. 0 means no tint and
        // clears the filter. setColorFilter(int) uses SRC_ATOP, so the colour replaces the layer's
        // pixels but keeps their transparency.
        listIvInfo.get(sence).colorTo = color;
        ImageView layer = (ImageView) avatar.getChildAt(sence);
        if (color == 0)
            layer.clearColorFilter();
        else
            layer.setColorFilter(color);
    }

    @Override
    public void setColorChange(List<Integer> color, List<Integer> sences) {
        // Colours and layers pair by index, so color must be at least as long as sences.
        for (int i = 0; i < sences.size(); i++)
            setColor(sences.get(i), color.get(i));
    }

    @Override
    public List<Integer> getColorValue() {
        // Colours come back in the order getSenceValue gives, so a caller can pass them back to
        // setColorChange unchanged to restore them.
        List<Integer> colors = new ArrayList<>();
        for (int sence : getSenceValue())
            colors.add(listIvInfo.get(sence).colorTo);
        return colors;
    }

    /** The layers of the tab on screen: its items' senceNode, else its layer. */
    @Override
    public List<Integer> getSenceValue() {
        int tab = pager.getCurrentItem();
        // Only the first item with a non-null senceNode counts, and it stands for the whole tab.
        // The page is cast, so every page must be an ImageViewFragment.
        for (DataNode node : ((ImageViewFragment) viewPageAdapter.getItem(tab)).c)
            if (node.getSenceNode() != null)
                return node.getSenceNode();
        // A tab with no such item, such as an image tab on layer 3, yields [3].
        return Collections.singletonList(viewPageAdapter.getLayer(tab));
    }
}
