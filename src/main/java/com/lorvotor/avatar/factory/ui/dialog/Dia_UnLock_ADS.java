/*
 * Popup that shows an optional bitmap next to a single save button and hands the button click to
 * an outside listener. The caller sets the bitmap and listener, then shows the dialog; onCreate
 * applies the bitmap and makes the window background transparent.
 */
package com.lorvotor.avatar.factory.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvotor.avatar.factory.R;

public class Dia_UnLock_ADS extends DDialog  implements View.OnClickListener{

    private ImageView res;
    private ImageView save;

    /**
     * Read only in onCreate, so setResBitmap must be called before the first show for the image to
     * appear.
     */
    private Bitmap bitmap = null;

    private View.OnClickListener onClickListener;

    public Dia_UnLock_ADS(Context context) {
        super(context);

        // Window features have to be requested before content is set, which is why this is done in
        // the constructor rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_unlock_from_watch_ds);

        res = findViewById(R.id.res);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        if (bitmap != null) {
            res.setImageBitmap(bitmap);
        }

        setBgTrans();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the outside listener runs with the dialog already closing, and
        // the click is still forwarded when no listener is set.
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
     * Clears the window background so only the layout's own drawables show; the layout params are
     * read and written back without any change.
     */
    private void setBgTrans() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setAttributes(lp);
    }
}
