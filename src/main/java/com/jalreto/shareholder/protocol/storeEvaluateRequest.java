/*
 * Store rating and comment submission holding a session and store, score, distance, address,
 * comment, log and star values as strings. fromJson builds the session and copies every string.
 * toJson writes them back under the same keys, except that act is always sent as "comment"
 * whatever the field holds.
 */
package com.jalreto.shareholder.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*店铺评分评论提交*/
public class storeEvaluateRequest {
    /**
     * The fields carry no column annotations, so only the JSON methods use them.
     */
    public SESSION session;
    /*店铺id*/
    public String store_id;
    public String store_name;
    /*评分*/
    public String pingfen;
    /*距离*/
    public String juli;
    /*评论人数*/
    public String num;
    /*地址*/
    public String address;
    /*评论*/
    public String comments;
    /*固定*/
    public String act;
    /*日志id*/
    public String log_id;
    /*星级*/
    public String xing;

    public void fromJson(JSONObject paramWrapper)
            throws JSONException {
        if (paramWrapper == null)
            return;
        // A fresh SESSION is assigned on every non-null parse, even when the input has no
        // "session" key.
        SESSION session = new SESSION();
        session.fromJson(paramWrapper.optJSONObject("session"));
        this.session = session;
        this.store_id = paramWrapper.optString("store_id");
        this.store_name = paramWrapper.optString("store_name");
        this.pingfen = paramWrapper.optString("pingfen");
        this.juli = paramWrapper.optString("juli");
        this.num = paramWrapper.optString("num");
        this.address = paramWrapper.optString("address");
        this.comments = paramWrapper.optString("comments");
        // The parsed act is stored but not used by toJson, which writes a fixed value.
        this.act = paramWrapper.optString("act");
        this.log_id = paramWrapper.optString("log_id");
        this.xing = paramWrapper.optString("xing");

    }

    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();
        if (this.session != null) {
            itemObject.put("session", this.session.toJson());
        }
        itemObject.put("store_id", this.store_id);
        itemObject.put("store_name", this.store_name);
        itemObject.put("pingfen", this.pingfen);
        itemObject.put("juli", this.juli);
        itemObject.put("num", this.num);
        itemObject.put("address", this.address);
        itemObject.put("comments", this.comments);
        // Writes "comment" regardless of this.act; for example, an act of "" or "view" still
        // serializes as "comment".
        itemObject.put("act", "comment");
        // log_id and xing are strings; a null one is dropped by put, while an empty one is sent as
        // an empty value.
        itemObject.put("log_id", this.log_id);
        itemObject.put("xing", this.xing);
        return itemObject;
    }
}
