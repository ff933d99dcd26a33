/*
 * Unlock prompt offering a close button, a key option and an ad option, each forwarded to one
 * outside click listener. The constructor reads the stored coin count and whether a rewarded video
 * is ready. onCreate then swaps in "no" images for any option that can't be used. A static
 * timestamp limits show() to one display per second across all instances.
 */
package com.lorvotor.avatar.factory.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvotor.avatar.factory.R;

public class Dia_UnLock_Select extends DDialog  implements View.OnClickListener{

    private ImageView close;
    private ImageView res;
    private ImageView key;
    private ImageView ads;

    /**
     * Read once from SharedPreferences key "Coins" in the constructor, so coins changed while the
     * dialog exists are not reflected.
     */
    private float coinNum = 0;
    private boolean rewardedVideoAdIsLoaded = false;
    private Bitmap bitmap = null;

    private View.OnClickListener onClickListener;

    public Dia_UnLock_Select(Context context, boolean videoLoaded) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.rewardedVideoAdIsLoaded = videoLoaded;

        // Missing preferences give the default of 0 coins, which puts the key button into its "no"
        // image.
        SharedPreferences setting = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
        coinNum = setting.getFloat("Coins", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_unlock_select);

        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        res = findViewById(R.id.res);
        key = findViewById(R.id.key);
        ads = findViewById(R.id.ads);
        ads.setOnClickListener(this);
        key.setOnClickListener(this);

        // The threshold is one whole coin, so 0.5 coins still counts as none. Only the image
        // changes; the key button keeps its listener and still forwards clicks.
        if (coinNum < 1) {
            key.setImageResource(R.mipmap.dialog_unlock_select_key_no);
        }
        // As with the key, an unloaded video only changes the image; a tap on ads is still
        // dismissed and forwarded, and the listener must check readiness itself.
        if (!rewardedVideoAdIsLoaded) {
            ads.setImageResource(R.mipmap.dialog_unlock_select_ads_no);
        }

        if (bitmap != null) {
            res.setImageBitmap(bitmap);
        }

        setBgTrans();
    }

    @Override
    public void onClick(View v) {
        // Every button, close included, dismisses the dialog and then reaches the same listener,
        // which tells them apart by the clicked view.
        this.dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    public void setResBitmap(Bitmap data) {
        this.bitmap = data;
    }

    public void setOnClickListener(View.OnClickListener l) {
        onClickListener = l;
    }

    /**
     * Static, so the one-second limit is shared by every instance of this class but not with other
     * dialog classes, which keep their own field.
     */
    private static long preClickShow = 0;//防抖动点击

    private void setBgTrans() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setAttributes(lp);
    }

    @Override
    public void show() {

        long now = System.currentTimeMillis();
        // The comparison is strict; with a show at 0 ms, a call at 800 ms or exactly 1000 ms is
        // dropped and one at 1001 ms displays. The first call always passes because the field
        // starts at 0.
        if (now - preClickShow > 1000) {
            preClickShow = now;
            super.show();
        }
    }
}
