/*
 * Converts one record between a server JSON object, an ActiveAndroid table row and JSON again.
 * fromJson fills the fields and builds a nested PHOTO from the "photo" member. toJson writes the
 * same keys back. Only photo is public, and no accessors are defined here, so the other fields are
 * reached only through these two methods or through stored rows.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "NEAR_DATA")
public class NEAR_DATA extends Model {
    @Column(name = "id")
    private String id;
    @Column(name = "name")
    private String name;
    @Column(name = "img")
    private String img;
    @Column(name = "add")
    private String add;
    @Column(name = "tel")
    private String tel;
    /**
     * juli, pinfen and amount are read with optInt, so a missing or non-numeric value becomes 0,
     * and a numeric string such as "12" becomes 12.
     */
    @Column(name = "juli")
    private int juli;
    @Column(name = "num")
    private String num;
    @Column(name = "pinfen")
    private int pinfen;
    @Column(name = "amount")
    private int amount;
    @Column(name = "photo")
    public PHOTO photo;


    public NEAR_DATA() {
        super();
    }

    /**
     * A null argument leaves every field as it was. Missing string keys become "" rather than
     * null.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {

            id = jsonObject.optString("id");

            // A PHOTO is built even when "photo" is absent. optJSONObject then returns null,
            // PHOTO.fromJson ignores it, and toJson later writes "photo": {}.
            PHOTO photo = new PHOTO();
            photo.fromJson(jsonObject.optJSONObject("photo"));
            this.photo = photo;


            name = jsonObject.optString("name");

            img = jsonObject.optString("img");

            add = jsonObject.optString("add");

            tel = jsonObject.optString("tel");

            juli = jsonObject.optInt("juli");

            num = jsonObject.optString("num");

            pinfen = jsonObject.optInt("pinfen");

            amount = jsonObject.optInt("amount");


        }
    }

    /**
     * put drops a key whose value is a null String, so a field that was never filled is missing
     * from the output instead of written as JSON null.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("id", id);
        if (photo != null) {
            localItemObject.put("photo", photo.toJson());
        }
        localItemObject.put("name", name);
        localItemObject.put("img", img);
        localItemObject.put("add", add);
        localItemObject.put("tel", tel);
        localItemObject.put("juli", juli);
        localItemObject.put("num", num);
        localItemObject.put("pinfen", pinfen);
        localItemObject.put("amount", amount);


        return localItemObject;
    }
}
