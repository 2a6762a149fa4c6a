/*
 * Holds one entry of four strings, price, label, format_price and id, copied between JSON and
 * columns by fromJson and toJson under matching keys.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SPECIFICATION_VALUE")
public class SPECIFICATION_VALUE extends Model {
    @Column(name = "price")
    public String price;
    @Column(name = "label")
    public String label;
    @Column(name = "format_price")
    public String format_price;
    /**
     * The JSON key "id" is stored in a column named SPECIFICATION_VALUE_id.
     */
    @Column(name = "SPECIFICATION_VALUE_id")
    public String id;
    /**
     * This field has no column and neither fromJson nor toJson touches it, so it is not stored or
     * serialized. It stays null unless other code assigns it.
     */
    public SPECIFICATION specification;

    public SPECIFICATION_VALUE() {
        super();
    }

    /**
     * price and format_price are both copied as text, and neither is derived from the other here.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            id = jsonObject.optString("id");
            price = jsonObject.optString("price");
            label = jsonObject.optString("label");
            format_price = jsonObject.optString("format_price");
        }
    }

    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("id", id);
        localItemObject.put("price", price);
        localItemObject.put("label", label);
        localItemObject.put("format_price", format_price);
        return localItemObject;
    }
}
