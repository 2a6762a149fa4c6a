/*
 * Update request carrying only a session, which is parsed from and written to the nested "session"
 * object.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//更新
public class updateRequest {

    @Column(name = "session")
    public SESSION session;


    public void fromJson(JSONObject paramWrapper) throws JSONException {
        if(paramWrapper == null)
            return;
        // The session is built fresh on each non-null parse, so the field is non-null even when
        // the key is absent.
        SESSION session = new SESSION();
        session.fromJson(paramWrapper.optJSONObject("session"));
        this.session = session;


    }


    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();
        // With a null session the request serializes to an empty JSON object.
        if( this.session != null)
            itemObject.put("session",this.session.toJson());




        return itemObject;
    }

}
