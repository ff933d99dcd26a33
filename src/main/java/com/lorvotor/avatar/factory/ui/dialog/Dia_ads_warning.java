/*
 * Warning popup with one confirm button whose click is forwarded to an outside listener after the
 * dialog dismisses. onCreate inflates the layout, wires the button and clears the window
 * background. show() is throttled through a static timestamp so repeated calls within one second
 * open it only once.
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

public class Dia_ads_warning extends DDialog  implements View.OnClickListener{

    private ImageView ok;

    private Bitmap bitmap = null;

    private View.OnClickListener onClickListener;

    public Dia_ads_warning(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_set_ads_warning);

        // The adsok view is the only clickable element, so onClick always receives that button.
        ok = findViewById(R.id.adsok);
        ok.setOnClickListener(this);

        setBgTrans();
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; without one, a tap only closes the dialog.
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
     * Shared by all instances of this class, so two warnings created back to back still show only
     * once per second.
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
        // Ignored calls return silently, so a caller cannot tell from show() whether the dialog
        // appeared.
        if (now - preClickShow > 1000) {
            preClickShow = now;
            super.show();
        }
    }
}
