/*
 * Colour-picking dialog that places a ColorPickerView in its layout and reports to an
 * OnSelectColorChange owner. The owner must be set through setOnSelectColorChange before the
 * dialog is first shown, because onCreate passes it to the picker. Back-key release hands the two
 * lists captured at set time back to the owner. The OK button only dismisses.
 */
package com.lorvotor.avatar.factory.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvotor.avatar.factory.R;
import com.lorvotor.avatar.factory.interfaces.OnSelectColorChange;
import com.lorvotor.avatar.factory.ui.view.ColorPickerView;
import com.lorvotor.avatar.factory.utils.AdaptScreenUtils;

import java.util.List;

public class Dia_col extends DDialog implements View.OnClickListener {
    private List<Integer> color;
    private List<Integer> sences;
    private LinearLayout layout;
    private ImageView ok;

    private OnSelectColorChange onSelectColorChange;
    private Context context;
    private ColorPickerView cpv;
    private AdaptScreenUtils adaptScreen;

    /**
     * Captures the owner's colour and scene lists at this moment for the back-key path; passing
     * null throws a NullPointerException at getColorValue.
     */
    public void setOnSelectColorChange(OnSelectColorChange p) {
        onSelectColorChange = p;
        color = p.getColorValue();
        sences = p.getSenceValue();
    }

    public Dia_col(Context context,int theme) {
        super(context, R.style.DialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.context = context;
        adaptScreen = new AdaptScreenUtils(this.context);

        // Touches outside are ignored, so the dialog closes only through OK or the back key.
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        WindowManager.LayoutParams ll = window.getAttributes();
        // The window is positioned through AdaptScreenUtils from a horizontal 0 and vertical 300,
        // set in the constructor so it applies before the first show.
        ll.x = adaptScreen.screenTransformW(0);
        ll.y = adaptScreen.screenTransformH(300);
        window.setAttributes(ll);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_file);

        layout = findViewById(R.id.colorLayout01);
        ok = findViewById(R.id.ok);

        // The picker starts at white and is sized from AdaptScreenUtils.ZoomW(1) scaled by 1.1. It
        // gets the owner directly, so a listener set after onCreate never reaches it.
        cpv = new ColorPickerView(context,Color.WHITE, adaptScreen.ZoomW(1) * 1.1,null,onSelectColorChange);
        layout.addView(cpv);
        ok.setOnClickListener(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only back-key release restores the captured lists, and it does so before the default
        // handling closes the dialog; other keys go straight to Dialog.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (onSelectColorChange != null) {
                onSelectColorChange.setColorChange(color, sences);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // No setColorChange call here, so whatever the picker reported to the owner stays in
        // effect.
        this.dismiss();
    }
}
