/*
 * Holds one mutable static path shared by the whole app; it stays null until assigned.
 */
package com.jalreto.shareholder.model;

public class ProtocolConst {
    // Folder for the app's pictures: <cacheDir>/ECMobile/cache, set by EcmobileApp when the app starts.
    public static String FILEPATH;
}
