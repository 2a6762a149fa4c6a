/*
 * Fetches the signed-in user's collected goods ten at a time and shows them in an XListView
 * through a B1_ProductListAdapter. onCreate wires the views and asks for page 1. Pull-to-refresh
 * asks for page 1 again and load-more asks for the next page; both go through fetch, which records
 * the page being requested. OnMessageResponse uses that recorded page to decide whether to replace
 * or append, and turns load-more back on only when the answer says more goods remain.
 */
package com.jalreto.shareholder.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.adapter.B1_ProductListAdapter;
import com.jalreto.shareholder.fragment.E0_ProfileFragment;
import com.jalreto.shareholder.protocol.PAGINATION;
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.protocol.SIMPLEGOODS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The signed-in user's collected goods from /user/collect/list, two a row like the product list,
 * ten a page.
 */
public class E5_CollectionActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener {

    /**
     * The list handed to the adapter at construction; OnMessageResponse clears and extends this
     * same object rather than replacing it.
     */
    private ArrayList<SIMPLEGOODS> goods = new ArrayList<SIMPLEGOODS>();
    private B1_ProductListAdapter adapter;
    private XListView collectList;
    private TextView nullResult;
    private BaseModel model;
    /**
     * Page of the latest request, set in fetch before posting; page 1 means the next answer
     * replaces the list.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e5_collection);
        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nullResult = (TextView) findViewById(R.id.null_result);
        collectList = (XListView) findViewById(R.id.collect_list);
        collectList.setPullRefreshEnable(true);
        // Load-more stays off until an answer reports more pages, so the footer cannot ask for
        // page 2 before page 1 has arrived.
        collectList.setPullLoadEnable(false);
        collectList.setXListViewListener(this, 0);
        adapter = new B1_ProductListAdapter(this, goods, E0_ProfileFragment.user);
        collectList.setAdapter(adapter);
        model = new BaseModel(this);
        model.addResponseListener(this);
        fetch(1);
    }

    private void fetch(int page) {
        this.page = page;
        PAGINATION pagination = new PAGINATION();
        pagination.page = page;
        // Ten per page, so page 3 asks for goods 21 to 30.
        pagination.count = 10;
        try {
            JSONObject request = new JSONObject();
            request.put("session", SESSION.getInstance().toJson());
            request.put("pagination", pagination.toJson());
            model.post("/user/collect/list", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Both spinners are stopped before the null check, so they also end when no answer
        // arrived.
        collectList.stopRefresh();
        collectList.stopLoadMore();
        if (jo == null) {
            return;
        }
        // A refresh or the first load replaces the list; a later page appends, e.g. page 2 adds
        // goods 11 to 20 after the first ten.
        if (page == 1) {
            goods.clear();
        }
        JSONArray data = jo.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            SIMPLEGOODS simplegoods = new SIMPLEGOODS();
            simplegoods.fromJson(data.getJSONObject(i));
            goods.add(simplegoods);
        }
        JSONObject paginated = jo.optJSONObject("paginated");
        // Only more == 1 turns load-more on; a missing paginated object or any other value turns
        // it off, which closes loading after the last page.
        collectList.setPullLoadEnable(paginated != null && paginated.optInt("more") == 1);
        // The empty text shows only when no goods are held after this answer, so an empty later
        // page keeps the earlier goods on screen.
        nullResult.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(int id) {
        fetch(1);
    }

    @Override
    public void onLoadMore(int id) {
        fetch(page + 1);
    }
}
