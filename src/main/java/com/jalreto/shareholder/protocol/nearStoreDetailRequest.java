/*
 * Nearby-store detail request holding a session object and the store's id, score, average spend,
 * distance and review count as strings. fromJson builds a fresh SESSION from the nested object and
 * copies the strings. toJson writes the session only when one is set and always puts the five
 * string keys.
 */
package com.jalreto.shareholder.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class nearStoreDetailRequest {
    /**
     * Unlike the other fields, this one is a nested object, so its JSON form comes from SESSION's
     * own toJson and fromJson.
     */
    public SESSION session;
    /*店铺id*/
    public String store_id;
    /*评分*/
    public String pingfen;
    /*人均消费*/
    public String amount;
    /*距离公里*/
    public String juli;
    /*评论人数*/
    public String num;

    public void fromJson(JSONObject paramWrapper)
            throws JSONException {
        if (paramWrapper == null)
            return;

        // A new SESSION is created on every non-null parse, even when the "session" key is absent,
        // so this field is non-null after fromJson returns.
        SESSION session = new SESSION();
        session.fromJson(paramWrapper.optJSONObject("session"));
        this.session = session;
        this.store_id = paramWrapper.optString("store_id");
        this.pingfen = paramWrapper.optString("pingfen");
        this.amount = paramWrapper.optString("amount");
        this.juli = paramWrapper.optString("juli");
        this.num = paramWrapper.optString("num");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();
        // The guard only skips the key when fromJson has never run or the field was set to null by
        // hand.
        if (this.session != null) {
            itemObject.put("session", this.session.toJson());
        }
        itemObject.put("store_id", this.store_id);
        itemObject.put("pingfen", this.pingfen);
        itemObject.put("amount", this.amount);
        itemObject.put("juli", this.juli);
        itemObject.put("num", this.num);
        return itemObject;
    }
}
