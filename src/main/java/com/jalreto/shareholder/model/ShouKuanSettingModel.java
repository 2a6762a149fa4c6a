/*
 * Puts the low and high bounds and the act switch into a shouKuanSettingRequest with the shared
 * session and posts it to one endpoint, so reading and saving differ only by act.
 */
package com.jalreto.shareholder.model;

import android.content.Context;

import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.protocol.shouKuanSettingRequest;

import org.json.JSONException;

/**
 * 价格设置：reads (act "") or saves (act "up") the merchant's price range at /user/price.
 */
public class ShouKuanSettingModel extends BaseModel {

    public ShouKuanSettingModel(Context context) {
        super(context);
    }

    /**
     * None of the three strings is checked here; a low above hig is passed on unchanged.
     */
    public void shouKuanSetting(String low, String hig, String act) {
        shouKuanSettingRequest request = new shouKuanSettingRequest();
        request.session = SESSION.getInstance();
        request.low = low;
        request.hig = hig;
        request.act = act;
        try {
            post("/user/price", request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
