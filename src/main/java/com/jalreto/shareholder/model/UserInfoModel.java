/*
 * getUserInfo posts the session. OnMessageResponse parses the answer, updates user and two
 * preference stores, and only then calls the base handler, so listeners read the new user.
 */
package com.jalreto.shareholder.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.shareholder.EcmobileApp;
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.protocol.STATUS;
import com.jalreto.shareholder.protocol.USER;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * /user/info for the signed-in user. A successful answer replaces user, saves it (so
 * E0_ProfileFragment.userInfo(id) finds it) and refreshes "shangjia" and "sj"; a failed one
 * leaves user as it was.
 */
public class UserInfoModel extends BaseModel {
    /**
     * Null until the first successful answer; listeners read it after the base handler has run.
     */
    public USER user;

    public UserInfoModel(Context context) {
        super(context);
    }

    /**
     * Needs a filled session. A JSONException while adding it still sends the request, with an
     * empty body.
     */
    public void getUserInfo() {
        JSONObject request = new JSONObject();
        try {
            request.put("session", SESSION.getInstance().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("/user/info", request);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // A null body, as when the request fails in transport, is passed on without touching any
        // state.
        if (jo != null) {
            STATUS responseStatus = new STATUS();
            responseStatus.fromJson(jo.optJSONObject("status"));
            if (responseStatus.succeed == 1) {
                USER info = new USER();
                info.fromJson(jo.optJSONObject("data"));
                // Saved before it is assigned, so the stored copy exists by the time listeners
                // react.
                info.save();
                user = info;
                // The same shangjia value goes to two stores: the "userInfo" file under "shangjia"
                // and EcmobileApp.sp under "sj". commit writes synchronously, so both are on disk
                // before the base handler runs.
                mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("shangjia", user.shangjia).commit();
                EcmobileApp.sp.edit().putString("sj", user.shangjia).commit();
            }
        }
        super.OnMessageResponse(url, jo, status);
    }
}
