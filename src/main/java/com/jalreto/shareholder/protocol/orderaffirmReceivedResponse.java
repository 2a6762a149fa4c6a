/*
 * Response to the confirm-receipt call, holding only a STATUS object that is parsed from and
 * written to the "status" key.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name="orderaffirmReceivedResponse")
public class orderaffirmReceivedResponse extends Model {

    @Column(name = "status")
    public STATUS status;

    @Override
    public void fromJson(JSONObject paramWrapper) throws JSONException {
        if(paramWrapper == null)
            return;

        // The status is created even when the key is missing, so the field is non-null after any
        // non-null parse.
        STATUS status = new STATUS();
        status.fromJson(paramWrapper.optJSONObject("status"));
        this.status = status;

    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();

        // Omits "status" entirely when the field is null, so the output may be an empty object.
        if (this.status != null) {
            itemObject.put("status", this.status.toJson());
        }

        return itemObject;
    }

}
