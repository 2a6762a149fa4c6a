/*
 * Holds an integer price_min and price_max pair, converted to and from JSON under matching keys.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PRICE_RANGE extends Model {
    @Column(name = "price_min")
    public int price_min;
    @Column(name = "price_max")
    public int price_max;

    public PRICE_RANGE() {
        super();
    }

    /**
     * Missing or non-numeric bounds become 0. Nothing checks that price_min is at most price_max,
     * so {"price_min":50,"price_max":10} is kept as given.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            price_min = jsonObject.optInt("price_min");

            price_max = jsonObject.optInt("price_max");
        }
    }

    /**
     * Both bounds are always written, as 0 when never set.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("price_min", price_min);
        localItemObject.put("price_max", price_max);
        return localItemObject;
    }
}
