/*
 * Copies the store's details, the user's comment text, the rating values and log_id into a
 * storeEvaluateRequest with the shared session and posts it once. The answer is left to BaseModel.
 */
package com.jalreto.shareholder.model;

import android.content.Context;

import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.protocol.storeEvaluateRequest;

import org.json.JSONException;

/**
 * 商家评论提交 (/user/store_comment).
 */
public class StoreEvaluateModel extends BaseModel {

    public StoreEvaluateModel(Context context) {
        super(context);
    }

    /**
     * Every value is a string passed on as given; nothing here checks that comments is non-empty
     * or that pingfen or xing lie in any range.
     */
    public void evaluatePost(String store_id, String store_name, String pingfen, String juli, String num,
                             String address, String comments, String log_id, String xing) {
        storeEvaluateRequest request = new storeEvaluateRequest();
        request.session = SESSION.getInstance();
        request.store_id = store_id;
        request.store_name = store_name;
        request.pingfen = pingfen;
        request.juli = juli;
        request.num = num;
        request.address = address;
        request.comments = comments;
        request.log_id = log_id;
        request.xing = xing;
        try {
            post("/user/store_comment", request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
