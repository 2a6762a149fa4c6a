/*
 * Logging and toast shortcuts: l logs at info level under the tag "utils", and t shows a short
 * toast that needs context set first.
 */
package com.jalreto.shareholder.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class utils {
    /** The application; EcmobileApp.onCreate sets it. */
    public static Context context;

    public static void l(String msg) {
        Log.i("utils", msg);
    }

    public static void t(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
