// Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent). Page views went to
// Umeng's service, which is not part of this build: the calls do nothing.
package com.umeng.analytics;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
