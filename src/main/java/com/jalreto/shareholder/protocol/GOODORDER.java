/*
 * fromJson copies one order field by field, building a new ORDER_INFO and refilling goods_list,
 * and toJson writes the same keys back. The scalar fields carry @Column; goods_list does not.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order of /order/list. Serializable, so DaiFuKuanPay can take it whole as an intent extra.
 */
@Table(name = "GOODORDER")
public class GOODORDER extends Model implements Serializable {
    /**
     * Reads as 0 when the key is missing.
     */
    @Column(name = "order_id")
    public int order_id;
    @Column(name = "order_sn")
    public String order_sn;
    /**
     * Milliseconds since the epoch, as E4_HistoryAdapter formats it.
     */
    @Column(name = "order_time")
    public long order_time;
    /**
     * Amounts stay strings as sent, so no rounding or currency parsing happens here.
     */
    @Column(name = "total_fee")
    public String total_fee;
    @Column(name = "formated_shipping_fee")
    public String formated_shipping_fee;
    @Column(name = "formated_bonus")
    public String formated_bonus;
    @Column(name = "formated_integral_money")
    public String formated_integral_money;
    @Column(name = "message")
    public String message;
    @Column(name = "order_info")
    public ORDER_INFO order_info;

    /**
     * Never null; emptied at the start of every parse.
     */
    public ArrayList<ORDER_GOODS_LIST> goods_list = new ArrayList<ORDER_GOODS_LIST>();

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // Null input keeps the previous order unchanged.
        if (jsonObject != null) {
            order_id = jsonObject.optInt("order_id");

            order_sn = jsonObject.optString("order_sn");

            // optLong gives 0 for a missing or non-numeric value.
            order_time = jsonObject.optLong("order_time");

            total_fee = jsonObject.optString("total_fee");

            formated_shipping_fee = jsonObject.optString("formated_shipping_fee");

            formated_bonus = jsonObject.optString("formated_bonus");

            formated_integral_money = jsonObject.optString("formated_integral_money");

            message = jsonObject.optString("message");

            // A new ORDER_INFO is built even when order_info is absent, so order_info is never
            // null after a non-null parse.
            ORDER_INFO info = new ORDER_INFO();
            info.fromJson(jsonObject.optJSONObject("order_info"));
            order_info = info;

            // Cleared first, so parsing the same object twice does not double the goods.
            goods_list.clear();
            JSONArray subItemArray = jsonObject.optJSONArray("goods_list");
            if (null != subItemArray) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    ORDER_GOODS_LIST subItem = new ORDER_GOODS_LIST();
                    // getJSONObject throws if an element is not an object, ending the parse with
                    // goods_list only partly filled.
                    subItem.fromJson(subItemArray.getJSONObject(i));
                    goods_list.add(subItem);
                }
            }
        }
    }

    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // order_id and order_time are written as numbers and the fee fields as strings; any null
        // string drops its key.
        localItemObject.put("order_id", order_id);
        localItemObject.put("order_sn", order_sn);
        localItemObject.put("order_time", order_time);
        localItemObject.put("total_fee", total_fee);
        localItemObject.put("formated_shipping_fee", formated_shipping_fee);
        localItemObject.put("formated_bonus", formated_bonus);
        localItemObject.put("formated_integral_money", formated_integral_money);
        localItemObject.put("message", message);
        // order_info is written only when set, while goods_list is always written, as [] when
        // empty.
        if (null != order_info) {
            localItemObject.put("order_info", order_info.toJson());
        }
        for (int i = 0; i < goods_list.size(); i++) {
            itemJSONArray.put(goods_list.get(i).toJson());
        }
        localItemObject.put("goods_list", itemJSONArray);
        return localItemObject;
    }

}
