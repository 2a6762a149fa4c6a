/*
 * Application start-up that prepares the preferences, the cache path, the saved session, the
 * ActiveAndroid database and the image loader before any screen runs. Screens read its static
 * fields directly, so those fields are set only once onCreate has run.
 */
package com.jalreto.shareholder;

import android.app.Application;
import android.content.SharedPreferences;

import com.external.activeandroid.ActiveAndroid;
import com.jalreto.shareholder.model.ProtocolConst;
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.utils.utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class EcmobileApp extends Application {
    /** How goods pictures are shown: default_image while loading and when there is none. */
    public static DisplayImageOptions options;
    /** The "ecmobile" preferences. */
    public static SharedPreferences sp;
    /**
     * One shared editor for sp; its changes are stored only after commit or apply.
     */
    public static SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        // utils receives the application context before anything else here runs.
        utils.context = this;
        sp = getSharedPreferences("ecmobile", MODE_PRIVATE);
        editor = sp.edit();
        // The cache path is built under the app's own cache directory.
        ProtocolConst.FILEPATH = getCacheDir() + "/ECMobile/cache";

        // the session kept by the last sign-in
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Without a kept sign-in, uid and sid take the default value given here.
        SESSION.getInstance().uid = userInfo.getString("uid", "");
        SESSION.getInstance().sid = userInfo.getString("sid", "");

        ActiveAndroid.initialize(this);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_image)
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // An already initialised loader is destroyed first so that the configuration given here is
        // the one in use.
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }
}
