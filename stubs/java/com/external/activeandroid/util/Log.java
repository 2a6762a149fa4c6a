// Stand-in for ActiveAndroid's com.activeandroid.util.Log: writes to android.util.Log.
package com.external.activeandroid.util;

public final class Log {
    private Log() {
    }

    public static int i(String tag, String msg) {
        // Logs even when ActiveAndroid's logging would be off.
        return android.util.Log.i(tag, msg);
    }
}
