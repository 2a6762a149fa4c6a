/*
 * Carries four string counts, shipped, await_ship, await_pay and finished, parsed from JSON and
 * written back with the same keys. USER builds one from its "order_num" member.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_NUM")
public class ORDER_NUM extends Model {
    @Column(name = "shipped")
    public String shipped;
    @Column(name = "await_ship")
    public String await_ship;
    @Column(name = "await_pay")
    public String await_pay;
    @Column(name = "finished")
    public String finished;

    /**
     * With null input, as when USER's payload lacks "order_num", every field stays null.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            shipped = jsonObject.optString("shipped");

            await_ship = jsonObject.optString("await_ship");

            await_pay = jsonObject.optString("await_pay");

            finished = jsonObject.optString("finished");
        }
    }

    /**
     * Null fields are omitted, so an unfilled instance yields {}.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("shipped", shipped);
        localItemObject.put("await_ship", await_ship);
        localItemObject.put("await_pay", await_pay);
        localItemObject.put("finished", finished);
        return localItemObject;
    }
}
