package com.jalreto.shareholder.model;

import android.os.Environment;

public class ProtocolConst {
    // Folder for the app's pictures on the SD card.
    public static final String FILEPATH = Environment.getExternalStorageDirectory() + "/ECMobile/cache";
}
