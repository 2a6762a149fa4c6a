/*
 * fromJson reads the image, name, subtotal and quantity of one goods entry, and toJson writes them
 * back; img is rebuilt as a new PHOTO on every parse.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods line of an order, as E4_HistoryAdapter draws it into trade_body.
 */
@Table(name = "ORDER_GOODS_LIST")
public class ORDER_GOODS_LIST extends Model implements Serializable {
    @Column(name = "img")
    public PHOTO img;
    @Column(name = "name")
    public String name;
    @Column(name = "subtotal")
    public String subtotal;
    /**
     * Kept as a string such as "2", so no numeric check happens here.
     */
    @Column(name = "goods_number")
    public String goods_number;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null object leaves all fields as they were; missing string keys become "".
        if (jsonObject != null) {
            // A PHOTO is created even when img is missing, so img is non-null after any non-null
            // parse.
            PHOTO photo = new PHOTO();
            photo.fromJson(jsonObject.optJSONObject("img"));
            img = photo;

            name = jsonObject.optString("name");

            subtotal = jsonObject.optString("subtotal");

            goods_number = jsonObject.optString("goods_number");
        }
    }

    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        // img is written only when set; a null name, subtotal or goods_number drops its key.
        if (null != img) {
            localItemObject.put("img", img.toJson());
        }
        localItemObject.put("name", name);
        localItemObject.put("subtotal", subtotal);
        localItemObject.put("goods_number", goods_number);
        return localItemObject;
    }
}
