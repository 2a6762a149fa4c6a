/*
 * A two-field record read from and written to JSON; SearchModel hands a FILTER to searchRequest
 * for each goods search.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a goods search looks for: a category and/or keywords.
 */
@Table(name = "FILTER")
public class FILTER extends Model {
    /**
     * Sent as a string such as "12"; a null value drops the key.
     */
    @Column(name = "category_id")
    public String category_id;
    /**
     * Free text; with both fields null, toJson gives {}.
     */
    @Column(name = "keywords")
    public String keywords;

    /**
     * Null input keeps the current values. A missing key becomes "".
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            category_id = jsonObject.optString("category_id");

            keywords = jsonObject.optString("keywords");
        }
    }

    /**
     * Null fields are left out, so a filter with only a category gives {"category_id":"1"}.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("category_id", category_id);
        localItemObject.put("keywords", keywords);
        return localItemObject;
    }
}
