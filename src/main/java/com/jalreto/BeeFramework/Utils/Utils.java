/*
 * Turns JSON text into an object of the given class, using a new Gson each call.
 */
package com.jalreto.BeeFramework.Utils;

import com.google.gson.Gson;

public class Utils {

    /** Builds a clazz from the JSON text with Gson. */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
