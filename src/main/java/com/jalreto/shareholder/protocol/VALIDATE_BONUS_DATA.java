/*
 * Carries two strings, bouns and bonus_formated, from a JSON object into fields and back, using
 * identical key and column names.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "VALIDATE_BONUS_DATA")
public class VALIDATE_BONUS_DATA extends Model {
    /**
     * The name bouns is shared by JSON key, column and field, and renaming any one stops it
     * matching payloads or stored rows.
     */
    @Column(name = "bouns")
    public String bouns;
    @Column(name = "bonus_formated")
    public String bonus_formated;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            bouns = jsonObject.optString("bouns");

            bonus_formated = jsonObject.optString("bonus_formated");
        }
    }

    /**
     * Null fields are omitted, so an instance that was never parsed yields {}.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("bouns", bouns);
        localItemObject.put("bonus_formated", bonus_formated);
        return localItemObject;
    }
}
