/*
 * Wraps a ProgressDialog set up with a message; the constructor does not show it, and dismiss only
 * passes through to the wrapped dialog.
 */
package com.jalreto.BeeFramework.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Holds a ProgressDialog with the given message; callers build it and dismiss it.
 */
public class MyProgressDialog {
    private final ProgressDialog dialog;

    public MyProgressDialog(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
