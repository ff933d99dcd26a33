/*
 * Confirmation popup after saving, with one button that dismisses the dialog and forwards the
 * click to an outside listener. The resource set through setTopSrc becomes the background of the
 * saved_bg container, not the top image, and is applied only in onCreate.
 */
package com.lorvotor.avatar.factory.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvotor.avatar.factory.R;

public class Dia_saveed extends DDialog  implements View.OnClickListener{

    private LinearLayout saved_bg;
    private ImageView top;
    private ImageView save;

    /**
     * The value -1 means no resource was given, so saved_bg keeps its layout background.
     */
    private int topResId = -1;

    private View.OnClickListener onClickListener;

    public Dia_saveed(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_saveed);

        saved_bg = findViewById(R.id.saved_bg);
        top = findViewById(R.id.top);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        // The resource id goes to setBackgroundResource on the container, so it must be a drawable
        // that can serve as a background.
        if (topResId != -1) saved_bg.setBackgroundResource(topResId);
        setBgTrans();
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even without a listener, which makes the button a plain dismiss in
        // that case.
        this.dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    public void setTopSrc(int r) {
        topResId = r;
    }

    public void setOnClickListener(View.OnClickListener l) {
        onClickListener = l;
    }

    /**
     * Only the window background is cleared; the attributes are written back as they were read.
     */
    private void setBgTrans() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
    }
}
