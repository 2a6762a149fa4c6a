/*
 * Copies the store id and the figures the caller passes into a nearStoreDetailRequest with the
 * current session, turns it into JSON and posts it. The answer goes to the inherited BaseModel
 * handling, because there is no override here.
 */
package com.jalreto.shareholder.model;

import android.content.Context;

import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.protocol.nearStoreDetailRequest;

import org.json.JSONException;

/**
 * 商家详情：this user's purchases at a store, with the store's details (/user/nearshop).
 */
public class NearStoreDetailModel extends BaseModel {

    public NearStoreDetailModel(Context context) {
        super(context);
    }

    /**
     * None of the five strings is checked or converted here; the values reach request.toJson()
     * exactly as the caller gives them.
     */
    public void nearStoreDetail(String store_id, String pingfen, String amount, String juli, String num) {
        nearStoreDetailRequest request = new nearStoreDetailRequest();
        // Assigns the SESSION singleton itself, so the request serialises whatever uid and sid it
        // holds when toJson runs.
        request.session = SESSION.getInstance();
        request.store_id = store_id;
        request.pingfen = pingfen;
        request.amount = amount;
        request.juli = juli;
        request.num = num;
        try {
            post("/user/nearshop", request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
