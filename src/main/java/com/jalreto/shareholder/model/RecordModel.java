/*
 * Both entry points build a recordRequest with the shared session, a pagination that always starts
 * at page 1, and the balance type, then post it. xiaofeijilu is simply load-more with a count of
 * 10.
 */
package com.jalreto.shareholder.model;

import android.content.Context;

import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.shareholder.protocol.PAGINATION;
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.protocol.recordRequest;

import org.json.JSONException;

/**
 * 余额记录：the changes of one balance (type "0".."5") from /user/record. Load-more asks for the
 * first count records again, so the screen replaces its list with the longer one.
 */
public class RecordModel extends BaseModel {

    public RecordModel(Context context) {
        super(context);
    }

    /**
     * First load, with the same count of 10 that one load-more step adds.
     */
    public void xiaofeijilu(String type) {
        xiaofeijiluMore(type, 10);
    }

    public void xiaofeijiluMore(String type, int count) {
        recordRequest request = new recordRequest();
        request.session = SESSION.getInstance();
        request.pagination = new PAGINATION();
        // Page stays 1, so a larger count fetches again from the start: with 10 records shown, a
        // count of 20 returns records 1 to 20 in one answer.
        request.pagination.page = 1;
        request.pagination.count = count;
        request.type = type;
        try {
            post("/user/record", request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
