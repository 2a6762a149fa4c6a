/*
 * Copies the customer name, the customer's password and one amount per balance part, plus
 * surplus_new, into a shoukuanRequest with the shared session and posts it in one call. The answer
 * is left to BaseModel.
 */
package com.jalreto.shareholder.model;

import android.content.Context;

import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.protocol.shoukuanRequest;

import org.json.JSONException;

/**
 * 收款：moves each part from the customer, whose password the server checks, to this merchant
 * (/user/shoukuan).
 */
public class ShowBelowLineModel extends BaseModel {

    public ShowBelowLineModel(Context context) {
        super(context);
    }

    /**
     * All amounts are strings passed through as typed; no sum or range is checked here.
     */
    public void shopManageBelowLine(String user_name, String password, String surplus, String yongjin,
                                    String dianbu, String neifenhong, String huokuan, String surplus_new) {
        shoukuanRequest request = new shoukuanRequest();
        request.session = SESSION.getInstance();
        request.user_name = user_name;
        // This is the customer's password; the merchant is identified only by the session.
        request.password = password;
        request.surplus = surplus;
        request.yongjin = yongjin;
        request.dianbu = dianbu;
        request.neifenhong = neifenhong;
        request.huokuan = huokuan;
        request.surplus_new = surplus_new;
        try {
            post("/user/shoukuan", request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
