/*
 * fetchPreSearch and fetchPreSearchMore set page, and search sends it. OnMessageResponse then
 * updates simplegoodsList and paginated before handing the answer to BaseModel, so listeners see
 * the updated list. The page field is the only link between a request and its answer: it decides
 * whether the list is cleared.
 */
package com.jalreto.shareholder.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.shareholder.protocol.FILTER;
import com.jalreto.shareholder.protocol.PAGINATED;
import com.jalreto.shareholder.protocol.PAGINATION;
import com.jalreto.shareholder.protocol.SIMPLEGOODS;
import com.jalreto.shareholder.protocol.STATUS;
import com.jalreto.shareholder.protocol.searchRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Goods search for the product list: searchRequest (FILTER, PAGINATION) to /search. The goods of
 * every page fetched so far stay in simplegoodsList; a first page replaces them.
 */
public class SearchModel extends BaseModel {

    /**
     * Page size sent with every request, and the divisor used to derive the next page from the
     * list length.
     */
    public static final int PAGE_COUNT = 10;
    /**
     * Grows across pages and is cleared only when a page-1 answer succeeds.
     */
    public ArrayList<SIMPLEGOODS> simplegoodsList = new ArrayList<SIMPLEGOODS>();
    /**
     * Refreshed from the answer's paginated object on every success; left unchanged after a
     * failure.
     */
    public PAGINATED paginated = new PAGINATED();
    /**
     * Page of the latest request, read back when the answer arrives, so it must still describe the
     * request being answered.
     */
    private int page = 1;

    public SearchModel(Context context) {
        super(context);
    }

    public void fetchPreSearch(FILTER filter) {
        page = 1;
        search(filter);
    }

    public void fetchPreSearchMore(FILTER filter) {
        // Next page from the number of goods held, using integer division: 20 goods give 20/10+1 =
        // 3, and 25 goods also give 3.
        page = simplegoodsList.size() / PAGE_COUNT + 1;
        search(filter);
    }

    private void search(FILTER filter) {
        searchRequest request = new searchRequest();
        request.filter = filter;
        request.pagination = new PAGINATION();
        request.pagination.page = page;
        request.pagination.count = PAGE_COUNT;
        try {
            post("/search", request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only /search answers with a body are parsed; any other URL or a null body goes straight
        // to the base handler.
        if (jo != null && url.endsWith("/search")) {
            STATUS responseStatus = new STATUS();
            responseStatus.fromJson(jo.optJSONObject("status"));
            if (responseStatus.succeed == 1) {
                // The list is cleared only on a successful first page, so a failed refresh keeps
                // the old list.
                if (page == 1) {
                    simplegoodsList.clear();
                }
                JSONArray data = jo.optJSONArray("data");
                // A missing data array adds nothing, but the answer still counts as a success and
                // paginated is still read.
                for (int i = 0; data != null && i < data.length(); i++) {
                    SIMPLEGOODS goods = new SIMPLEGOODS();
                    goods.fromJson(data.getJSONObject(i));
                    simplegoodsList.add(goods);
                }
                paginated.fromJson(jo.optJSONObject("paginated"));
            }
        }
        // Runs after the list is updated, for every answer including failures.
        super.OnMessageResponse(url, jo, status);
    }
}
