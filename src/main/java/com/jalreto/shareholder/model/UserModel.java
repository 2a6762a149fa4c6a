/*
 * Each request method builds a JSON body and posts it. One OnMessageResponse handles every answer
 * and records its status; after a successful sign-in it also fills the shared SESSION and saves
 * sid, uid and shangjia, and only then notifies listeners through the base handler. tran and
 * tixian send the session, so signin must succeed first.
 */
package com.jalreto.shareholder.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.shareholder.EcmobileApp;
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.protocol.STATUS;
import com.jalreto.shareholder.protocol.USER;
import com.jalreto.shareholder.protocol.UserTiXianRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in, transfer and withdrawal. succeed and error_desc hold the status of the last answer;
 * listeners read them after super.OnMessageResponse hands the answer on.
 */
public class UserModel extends BaseModel {
    /**
     * 1 means success. It is also set to 0 when there is no body, so an earlier success never
     * carries over.
     */
    public int succeed;
    /**
     * The server's error text, or the transport message when no body arrived.
     */
    public String error_desc;

    public UserModel(Context context) {
        super(context);
    }

    /**
     * Sends no session, since none exists before sign-in; a JSONException still posts whatever was
     * already put.
     */
    public void signin(String name, String password) {
        JSONObject request = new JSONObject();
        try {
            request.put("name", name);
            request.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("/user/signin", request);
    }

    // type is the balance the money leaves: 0 u_zonge, 1 u_yongjin, 2 u_dianbu, 3 u_neifenhong, 4 u_huokuan.
    public void tran(String user_name, double money, String password, String type) {
        // money is put as a number, not a string, so 12.5 is sent as "money":12.5; a JSONException
        // still posts the partly built body.
        JSONObject request = new JSONObject();
        try {
            request.put("session", SESSION.getInstance().toJson());
            request.put("user_name", user_name);
            request.put("money", money);
            request.put("password", password);
            request.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("/user/tran", request);
    }

    public void tixian(String note, double money, String password, String sign_type) {
        // note, money, password and sign_type are passed on unchecked; a JSON failure skips the
        // post.
        UserTiXianRequest request = new UserTiXianRequest();
        request.session = SESSION.getInstance();
        request.note = note;
        request.money = money;
        request.password = password;
        request.sign_type = sign_type;
        try {
            post("/user/cash", request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // No body means the request failed in transport; status.getMessage() supplies the text.
        if (jo == null) {
            succeed = 0;
            error_desc = status.getMessage();
        } else {
            STATUS responseStatus = new STATUS();
            responseStatus.fromJson(jo.optJSONObject("status"));
            succeed = responseStatus.succeed;
            error_desc = responseStatus.error_desc;
            // Only a successful sign-in changes stored state; transfer and withdrawal answers
            // update only succeed and error_desc.
            if (url.endsWith("/user/signin") && succeed == 1) {
                // If a successful answer lacks data, data is null and the next line throws.
                JSONObject data = jo.optJSONObject("data");
                // The shared SESSION is filled in place, so every later request picks up the new
                // uid and sid.
                SESSION.getInstance().fromJson(data.optJSONObject("session"));
                USER user = new USER();
                user.fromJson(data.optJSONObject("user"));
                EcmobileApp.sp.edit().putString("sj", user.shangjia).commit();
                // sid and uid are read from the session just filled, so the "userInfo" file holds
                // the same values as SESSION.
                SharedPreferences.Editor editor = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
                editor.putString("shangjia", user.shangjia);
                editor.putString("sid", SESSION.getInstance().sid);
                editor.putString("uid", SESSION.getInstance().uid);
                editor.commit();
            }
        }
        // Runs last, so listeners see succeed, error_desc and the new session.
        super.OnMessageResponse(url, jo, status);
    }
}
