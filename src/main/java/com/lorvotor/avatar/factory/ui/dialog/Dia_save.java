/*
 * Two-button save prompt with an optional top image; both save and cancel dismiss the dialog and
 * go to one outside listener. setTopSrc and setOnClickListener are meant to be called before
 * showing, because onCreate applies the image only once.
 */
package com.lorvotor.avatar.factory.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvotor.avatar.factory.R;

public class Dia_save extends DDialog  implements View.OnClickListener{

    private ImageView top;
    private ImageView cancel;
    private ImageView save;

    /**
     * The value -1 means no image was chosen, and the layout's default top image is then kept.
     */
    private int topResId = -1;

    private View.OnClickListener onClickListener;

    public Dia_save(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_save);

        top = findViewById(R.id.top);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        // Applied only on the first onCreate, so a later setTopSrc has no effect on a dialog that
        // has already been shown.
        if (topResId != -1) top.setImageResource(topResId);
        setBgTrans();
    }

    @Override
    public void onClick(View v) {
        // Save and cancel share this handler, so the listener must compare the view to tell which
        // one was tapped.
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

    private void setBgTrans() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
    }
}
