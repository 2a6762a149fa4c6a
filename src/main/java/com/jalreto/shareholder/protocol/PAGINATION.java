/*
 * Paging for requests: list models set page and count and pass it inside their request.
 * SearchModel derives page from its list length; RecordModel keeps page 1 and grows count.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page a list request asks for (from 1) and how many entries a page holds.
 */
@Table(name = "PAGINATION")
public class PAGINATION extends Model {
    /**
     * 0 when created with new, so callers must set it; page 2 with count 10 asks for entries 11 to
     * 20.
     */
    @Column(name = "page")
    public int page;
    @Column(name = "count")
    public int count;

    /**
     * Null input keeps the current values. A missing key reads as 0.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            page = jsonObject.optInt("page");

            count = jsonObject.optInt("count");
        }
    }

    /**
     * Both keys are always written.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("page", page);
        localItemObject.put("count", count);
        return localItemObject;
    }
}
