/*
 * Holds one record of three strings, name, need and id, parsed from JSON and written back under
 * the same keys.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SIGNUPFILEDS")
public class SIGNUPFILEDS extends Model {
    @Column(name = "name")
    public String name;
    @Column(name = "need")
    public String need;
    /**
     * The JSON key is "id" but the column is SIGNUPFILEDS_id. fromJson and toJson use the key,
     * while stored rows use the column name.
     */
    @Column(name = "SIGNUPFILEDS_id")
    public String id;

    /**
     * Null input leaves the fields unchanged, and absent keys become "".
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            need = jsonObject.optString("need");

            id = jsonObject.optString("id");
            name = jsonObject.optString("name");

        }

    }

    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();

        localItemObject.put("need", need);

        localItemObject.put("id", id);
        localItemObject.put("name", name);
        return localItemObject;
    }
}
