/*
 * Logistics-view response made of a STATUS and an ORDER_EXPRESS_DATA payload. fromJson hands each
 * nested object to its own type's parser. toJson asks each non-null part for its JSON form and
 * puts it under the same key it was read from.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*查看物流接口*/
@Table(name="orderexpressResponse")
public class orderexpressResponse extends Model {

    @Column(name = "status")
    public STATUS status;
    /*物流数据*/
    @Column(name = "data")
    public ORDER_EXPRESS_DATA data;

    @Override
    public void fromJson(JSONObject paramWrapper) throws JSONException {
        if(paramWrapper == null)
            return;

        // Status and data are each built fresh from their nested objects, so both fields are
        // non-null after a non-null parse even if a key is missing.
        STATUS status = new STATUS();
        status.fromJson(paramWrapper.optJSONObject("status"));
        this.status = status;

        ORDER_EXPRESS_DATA data = new ORDER_EXPRESS_DATA();
        data.fromJson(paramWrapper.optJSONObject("data"));
        this.data = data;

    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();

        if (this.status != null) {
            itemObject.put("status", this.status.toJson());
        }

        // Data is written only when present, so a response built by hand without data serializes
        // to just its status.
        if (this.data != null) {
            itemObject.put("data", this.data.toJson());
        }

        return itemObject;
    }

}
