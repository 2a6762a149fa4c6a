/*
 * Transaction-record request made of a session, a PAGINATION and a record type string. fromJson
 * builds the nested session and pagination from their keys and copies the type. toJson writes each
 * nested object only when set, then always puts the type.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*交易记录*/
@Table(name="recordRequest")
public class recordRequest {

    @Column(name = "session")
    public SESSION session;

    @Column(name = "pagination")
    public PAGINATION pagination;


    /*记录类型 old:总记录 friend:记录 incomed:已收款 ,或者为空,一次获取新的推广记录和总记录*/
    @Column(name = "type")
    public String type;



    public void fromJson(JSONObject paramWrapper)
            throws JSONException {
        if(paramWrapper == null)
            return;

        // Both nested objects are created on every non-null parse, even when their keys are
        // missing.
        SESSION session = new SESSION();
        session.fromJson(paramWrapper.optJSONObject("session"));
        this.session = session;

        PAGINATION pagination = new PAGINATION();
        pagination.fromJson(paramWrapper.optJSONObject("pagination"));
        this.pagination = pagination;

        // An absent type parses to an empty string, which matches the empty case described on the
        // field.
        this.type = paramWrapper.optString("type");

    }


    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();

        if( this.session != null)
            itemObject.put("session",this.session.toJson());
        if( this.pagination != null)
            itemObject.put("pagination",this.pagination.toJson());
        // Even an empty type is written as "type":"", not dropped; only a null type is left out by
        // put.
        itemObject.put("type", this.type);

        return itemObject;
    }

}
