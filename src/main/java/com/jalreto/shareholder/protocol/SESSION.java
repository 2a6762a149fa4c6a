/*
 * A lazily created singleton: getInstance builds the object on first use and returns the same one
 * afterwards. fromJson overwrites uid and sid in place, so every holder of the reference sees the
 * change.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's id and session id. getInstance() is the app's current session, which
 * requests copy; sign-in fills it and sign-out clears it.
 */
@Table(name = "SESSION")
public class SESSION extends Model {
    /**
     * UserModel also saves this value under "uid" in the "userInfo" preferences after sign-in.
     */
    @Column(name = "uid")
    public String uid;
    @Column(name = "sid")
    public String sid;

    private static SESSION instance;

    /**
     * Never returns null. Before sign-in, uid and sid are null, so toJson gives {}.
     */
    public static SESSION getInstance() {
        if (instance == null) {
            instance = new SESSION();
        }
        return instance;
    }

    /**
     * Null input keeps the current values. A missing key becomes "".
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            uid = jsonObject.optString("uid");

            sid = jsonObject.optString("sid");
        }
    }

    /**
     * Null fields are left out.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("uid", uid);
        localItemObject.put("sid", sid);
        return localItemObject;
    }
}
