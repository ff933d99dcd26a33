/*
 * Base Dialog for the app's popups that resets screen density against a 1080 value whenever a
 * dialog is created. Each subclass here calls super.onCreate before setContentView, so the reset
 * runs before their layouts are inflated.
 */
package com.lorvotor.avatar.factory.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lorvotor.avatar.factory.app.DensityHelper;

public class DDialog extends Dialog {

    public DDialog(Context context) {
        super(context);
    }

    public DDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after the platform onCreate and before any subclass inflates its content, so the
        // subclass views are built under the density set here.
        DensityHelper.resetDensity(this.getContext(), 1080);
    }
}
