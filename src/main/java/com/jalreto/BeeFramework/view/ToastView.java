/*
 * Wraps a Toast made once at construction; setGravity and show pass through, so gravity must be
 * set before show to take effect.
 */
package com.jalreto.BeeFramework.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short android.widget.Toast with the given text.
 */
public class ToastView {
    private final Toast toast;

    public ToastView(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
