/*
 * Holds three static string constants that other classes read directly by name.
 */
package com.jalreto.shareholder.ipspay;

public class Constant {

    public static final String DES_KEY = "YOUR_DES_KEY";
    public static final String DES_IV = "YOUR_DES_IV";
    public static final String MD5_CERT = "YOUR_MD5_CERT";//需要您自行配置

}
