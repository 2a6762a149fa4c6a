/*
 * Holds three paging ints, total, more and count, copied unchanged between JSON and columns.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PAGINATED")
public class PAGINATED extends Model {
    @Column(name = "total")
    public int total;
    @Column(name = "more")
    public int more;
    @Column(name = "count")
    public int count;

    /**
     * optInt turns a missing or non-numeric key into 0, so an object without paging keys reads as
     * total 0, more 0, count 0. Null input keeps the previous values.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            total = jsonObject.optInt("total");

            more = jsonObject.optInt("more");

            count = jsonObject.optInt("count");
        }
    }

    /**
     * All three keys are always written, because int fields can't be null.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("total", total);
        localItemObject.put("more", more);
        localItemObject.put("count", count);
        return localItemObject;
    }
}
