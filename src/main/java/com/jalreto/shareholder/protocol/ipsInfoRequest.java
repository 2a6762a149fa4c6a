/*
 * Payment-completed request that carries only the order number and copies it between a JSON object
 * and a public field.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付完成请求数据
 */
public class ipsInfoRequest {

    @Column(name = "order_sn")
    public String order_sn;



    public void fromJson(JSONObject paramWrapper) throws JSONException {
        if(paramWrapper == null)
            return;
        // A missing order_sn becomes an empty string, which toJson then writes out as an empty
        // value rather than dropping the key.
        this.order_sn = paramWrapper.optString("order_sn");
    }

    public JSONObject toJson() throws JSONException{
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();
        itemObject.put("order_sn", this.order_sn);

        return itemObject;
    }

}
