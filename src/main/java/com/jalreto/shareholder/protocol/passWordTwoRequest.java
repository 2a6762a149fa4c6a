/*
 * Payment-password check request with a name and a second password, both strings, copied between a
 * JSON object and public fields under the same two keys.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *支付密码验证
 */
public class passWordTwoRequest {

    @Column(name = "name")
    public String name;

    @Column(name = "password2")
    public String password2;



    public void fromJson(JSONObject paramWrapper)
            throws JSONException {
        if (paramWrapper == null)
            return;
        // Missing keys become empty strings, so neither field is null after a parse.
        this.name = paramWrapper.optString("name");
        this.password2 = paramWrapper.optString("password2");

    }

    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();
        // A null field makes put leave its key out, so an unset password2 is not sent.
        itemObject.put("name", this.name);
        itemObject.put("password2", this.password2);
        return itemObject;
    }

}
