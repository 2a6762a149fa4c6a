/*
 * Holds the server base URL, read once when the class loads; being public and non-final, it can
 * also be reassigned while the app runs.
 */
package com.jalreto.shareholder;

public class ECMobileAppConst {
    /**
     * Base of every request URL: a path such as "/user/info" is appended to it. Set with the
     * system property "shop.server"; the default is the shop server stand-in on this machine.
     */
    public static String SERVER_PRODUCTION = System.getProperty("shop.server", "http://127.0.0.1:8630/?url=");
}
