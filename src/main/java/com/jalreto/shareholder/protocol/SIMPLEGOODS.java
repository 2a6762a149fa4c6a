/*
 * Holds one goods entry of a list answer as ActiveAndroid columns and converts it both ways.
 * fromJson copies the known keys and builds a fresh PHOTO from "img". toJson writes the same keys
 * back, nesting the photo's own JSON.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One good of a list (/search, /user/collect/list). Prices and stock are strings as received.
 */
@Table(name = "SIMPLEGOODS")
public class SIMPLEGOODS extends Model {
    @Column(name = "goods_id")
    public String goods_id;
    @Column(name = "name")
    public String name;
    @Column(name = "shop_price")
    public String shop_price;
    @Column(name = "market_price")
    public String market_price;
    @Column(name = "promote_price")
    public String promote_price;
    @Column(name = "goods_number")
    public String goods_number;
    @Column(name = "img")
    public PHOTO img;

    /**
     * A null object leaves every field as it was. optString gives "" for a missing key, so after a
     * call no string field is null.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            goods_id = jsonObject.optString("goods_id");

            name = jsonObject.optString("name");

            shop_price = jsonObject.optString("shop_price");

            market_price = jsonObject.optString("market_price");

            promote_price = jsonObject.optString("promote_price");

            goods_number = jsonObject.optString("goods_number");

            // img is always replaced by a new PHOTO, even when "img" is missing and optJSONObject
            // hands PHOTO.fromJson a null.
            PHOTO photo = new PHOTO();
            photo.fromJson(jsonObject.optJSONObject("img"));
            img = photo;
        }
    }

    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        localItemObject.put("goods_id", goods_id);
        localItemObject.put("name", name);
        localItemObject.put("shop_price", shop_price);
        localItemObject.put("market_price", market_price);
        localItemObject.put("promote_price", promote_price);
        localItemObject.put("goods_number", goods_number);
        // img is null only before any fromJson or when set so, and then the key is left out. A
        // null string field is dropped as well, since org.json's put removes a key given null.
        if (null != img) {
            localItemObject.put("img", img.toJson());
        }
        return localItemObject;
    }
}
