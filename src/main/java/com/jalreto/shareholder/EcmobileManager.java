/*
 * Only holds the RegisterApp callback interface, which reports registration as one boolean.
 */
package com.jalreto.shareholder;

public class EcmobileManager {

    /** Told whether registering the app with the server succeeded. */
    public interface RegisterApp {
        void onRegisterResponse(boolean success);
    }
}
