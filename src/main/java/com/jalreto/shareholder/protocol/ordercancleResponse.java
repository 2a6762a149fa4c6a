/*
 * Response to the order-cancel call, holding a single STATUS object that is moved to and from the
 * "status" key.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name="ordercancleResponse")
public class ordercancleResponse extends Model {

    @Column(name = "status")
    public STATUS status;

    @Override
    public void fromJson(JSONObject paramWrapper) throws JSONException {
        if(paramWrapper == null)
            return;

        // A STATUS instance is assigned on every non-null parse, whether or not the input contains
        // "status".
        STATUS status = new STATUS();
        status.fromJson(paramWrapper.optJSONObject("status"));
        this.status = status;

    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();

        // When status is null the result is an empty JSON object.
        if (this.status != null) {
            itemObject.put("status", this.status.toJson());
        }

        return itemObject;
    }

}
