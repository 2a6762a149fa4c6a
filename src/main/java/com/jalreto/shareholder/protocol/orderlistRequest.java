/*
 * Order-list request made of a session, a type string and a PAGINATION object. fromJson builds the
 * two nested objects from their keys and copies the type. toJson writes each nested object only
 * when it is set and always puts the type key. Keys are written in the order session, type,
 * pagination.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*订单列表接口*/
@Table(name="orderlistRequest")
public class orderlistRequest  extends Model {

    @Column(name = "session")
    public SESSION session;
    /*无效订单-invalid, 已付款-payed, 已完成-completed*/
    @Column(name = "type")
    public String type;
    @Column(name = "pagination")
    public PAGINATION pagination;

    public void fromJson(JSONObject paramWrapper)
            throws JSONException {
        if(paramWrapper == null)
            return;

        // A fresh SESSION is assigned whenever the wrapper is non-null, even if the input has no
        // "session" key.
        SESSION session = new SESSION();
        session.fromJson(paramWrapper.optJSONObject("session"));
        this.session = session;

        // A missing type gives an empty string rather than null, and toJson then writes that empty
        // string under "type".
        this.type = paramWrapper.optString("type");

        // Pagination is rebuilt on each parse the same way, so an input without "pagination" still
        // leaves a non-null object.
        PAGINATION pagination = new PAGINATION();
        pagination.fromJson(paramWrapper.optJSONObject("pagination"));
        this.pagination = pagination;

    }



    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();
        // The null checks cover fields never filled by fromJson, since a successful parse leaves
        // both nested fields set.
        if( this.session != null)
            itemObject.put("session",this.session.toJson());
        itemObject.put("type", this.type);
        if( this.pagination != null)
            itemObject.put("pagination",this.pagination.toJson());

        return itemObject;
    }

}
