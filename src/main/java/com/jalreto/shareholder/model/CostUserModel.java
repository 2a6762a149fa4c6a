/*
 * Builds a JSON body from the shared session and the typed user name, then posts it. No response
 * override exists here, so the answer goes through the inherited BaseModel handling.
 */
package com.jalreto.shareholder.model;

import android.content.Context;

import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.shareholder.protocol.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款：looks up the balances of the paying customer (/user/cost_user).
 */
public class CostUserModel extends BaseModel {

    public CostUserModel(Context context) {
        super(context);
    }

    public void searchUser(String user_name) {
        try {
            JSONObject request = new JSONObject();
            // The session is nested as the JSON of SESSION.getInstance(), so sign-in must have
            // filled it before this call; otherwise uid and sid are null and their keys are
            // dropped.
            request.put("session", SESSION.getInstance().toJson());
            request.put("user_name", user_name);
            post("/user/cost_user", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
