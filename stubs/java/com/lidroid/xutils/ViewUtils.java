// Stand-in for xUtils' com.lidroid.xutils.ViewUtils. inject binds fields annotated with xUtils'
// @ViewInject; no field in this project carries that annotation, so there is nothing to bind and
// inject does nothing.
package com.lidroid.xutils;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void inject(Object handler, View view) {
    }
}
