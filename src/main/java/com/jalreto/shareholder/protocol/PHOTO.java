/*
 * Holds three strings, small, thumb and url, read from JSON and written back with the same keys.
 * NEAR_DATA nests one under "photo", and Serializable lets it travel inside serialized objects.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PHOTO")
public class PHOTO extends Model implements Serializable {
    @Column(name = "small")
    public String small;
    @Column(name = "thumb")
    public String thumb;
    @Column(name = "url")
    public String url;

    /**
     * Null input, which NEAR_DATA passes when "photo" is absent, leaves all three fields null.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            small = jsonObject.optString("small");

            thumb = jsonObject.optString("thumb");

            url = jsonObject.optString("url");
        }
    }

    /**
     * Null fields are dropped, so an unfilled photo gives {}.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("small", small);
        localItemObject.put("thumb", thumb);
        localItemObject.put("url", url);
        return localItemObject;
    }
}
