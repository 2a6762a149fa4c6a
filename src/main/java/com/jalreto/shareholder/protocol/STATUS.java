/*
 * Reads and writes the status block each server answer carries; callers such as UpdateAPK treat
 * succeed == 1 as success.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "status" of every answer: succeed 1 or 0, and on failure a code and a text to show.
 */
@Table(name = "STATUS")
public class STATUS extends Model {
    @Column(name = "succeed")
    public int succeed;
    @Column(name = "error_code")
    public int error_code;
    @Column(name = "error_desc")
    public String error_desc;

    /**
     * Null input keeps the current values. A missing succeed or error_code reads as 0 and a
     * missing error_desc as "".
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            succeed = jsonObject.optInt("succeed");

            error_code = jsonObject.optInt("error_code");

            error_desc = jsonObject.optString("error_desc");
        }
    }

    /**
     * Always writes the two ints as numbers, so a new object gives succeed 0 and error_code 0.
     * error_desc is left out when null, because org.json's put drops a null value.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("succeed", succeed);
        localItemObject.put("error_code", error_code);
        localItemObject.put("error_desc", error_desc);
        return localItemObject;
    }
}
