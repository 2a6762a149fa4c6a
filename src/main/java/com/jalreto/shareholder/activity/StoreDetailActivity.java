/*
 * Shows a list of entries for one store, fetched through NearStoreDetailModel with store_id and
 * four other values from the launch intent. The same request goes out from onCreate, onResume,
 * pull-to-refresh and a tap on the no-network panel. Each reply on the nearshop URL rebuilds the
 * list adapter from scratch. Visibility of the list and the no-network panel is set from the
 * device's connection state in onResume and again from each reply's outcome. The search icon opens
 * the product list screen.
 */
package com.jalreto.shareholder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalreto.BeeFramework.Utils.NetUtils;
import com.jalreto.BeeFramework.Utils.Utils;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.adapterhelp.StoreMessageAdapter;
import com.jalreto.shareholder.bean.NearStoreDetailBean;
import com.jalreto.shareholder.fragment.E0_ProfileFragment;
import com.jalreto.shareholder.model.NearStoreDetailModel;
import com.jalreto.shareholder.protocol.USER;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情页面
 */
public class StoreDetailActivity extends Activity implements BusinessResponse, XListView.IXListViewListener {
    /**
     * These six values are copied once from the launch intent and reused unchanged for every
     * request.
     */
    private String store_id;
    private String pingfen;
    private String amount;
    private String juli;
    private String num;
    private String store_name;
    private XListView xListView;
    private NearStoreDetailModel nearStoreDetailModel;
    private USER user;
    private ImageView serch;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LinearLayout no_wifi;
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_detail_layout);
        nearStoreDetailModel = new NearStoreDetailModel(this);
        nearStoreDetailModel.addResponseListener(this);
        // Reads the static user at creation time. A later change to that field is not seen until
        // the activity is created again.
        user = E0_ProfileFragment.user;

        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras, so this activity must be
        // started with a bundle. A key missing from that bundle gives null here.
        store_id = intent.getExtras().getString("store_id");
        pingfen = intent.getExtras().getString("pingfen");
        amount = intent.getExtras().getString("amount");
        juli = intent.getExtras().getString("juli");
        num = intent.getExtras().getString("num");
        store_name = intent.getExtras().getString("store_name");

        initView();
        initEvent();
        initData();
    }

    private void initData() {
        nearStoreDetailModel.nearStoreDetail(store_id, pingfen, amount, juli, num);
    }

    private void initEvent() {
        no_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                nearStoreDetailModel.nearStoreDetail(store_id, pingfen, amount, juli, num);
            }
        });

        serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(StoreDetailActivity.this, B1_ProductListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        xListView = (XListView) findViewById(R.id.xlistView);
        // Passes 0 as the list id, which comes back in onRefresh and onLoadMore.
        xListView.setXListViewListener(this, 0);
        no_wifi = (LinearLayout) findViewById(R.id.no_wifi);
        serch = (ImageView) findViewById(R.id.serch);
    }

    protected void onResume() {
        super.onResume();
        if (NetUtils.isConnected(this)) {
            xListView.setVisibility(View.VISIBLE);
            no_wifi.setVisibility(View.GONE);
        } else {
            xListView.setVisibility(View.GONE);
            no_wifi.setVisibility(View.VISIBLE);
        }
        // onResume also runs right after onCreate, so on first display the request goes out twice.
        // It is sent again each time the screen returns to the front.
        nearStoreDetailModel.nearStoreDetail(store_id, pingfen, amount, juli, num);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Replies for any other URL are ignored.
        if (url.endsWith("/user/nearshop")) {
            Log.d("x_log", "111=============================" + jo);
            // Refresh is stopped first so the pull header ends whatever the reply's outcome.
            xListView.stopRefresh();
            // A reply counts as good only when it has a JSON body and HTTP code 200. Otherwise the
            // list is hidden behind the no-network panel.
            if ((jo != null) && (status.getCode() == 200)) {
                xListView.setVisibility(View.VISIBLE);
                no_wifi.setVisibility(View.GONE);
                NearStoreDetailBean nearStoreDetailBean = Utils.json2Bean(jo.toString(), NearStoreDetailBean.class);
                // Paging is turned off when the first entry's log_id is null or "0". It is also
                // turned off below when the list is null or empty, and nothing here turns it back
                // on.
                if (nearStoreDetailBean.getData() != null && nearStoreDetailBean.getData().size() > 0
                        && (nearStoreDetailBean.getData().get(0).getLog_id() == null || nearStoreDetailBean.getData().get(0).getLog_id().equals("0")))
                    xListView.setPullLoadEnable(false);
                if (nearStoreDetailBean.getData() == null || nearStoreDetailBean.getData().size() == 0) {
                    xListView.setPullLoadEnable(false);
                }
                // A new adapter replaces the old one on every reply. The cast requires getData to
                // return an ArrayList, and a null list is passed through as null.
                xListView.setAdapter(new StoreMessageAdapter(this, (ArrayList<NearStoreDetailBean.DataBean>) nearStoreDetailBean.getData(), user));
            } else {
                xListView.setVisibility(View.GONE);
                no_wifi.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh(int id) {
        // Pull-to-refresh repeats the full request with the same intent values.
        nearStoreDetailModel.nearStoreDetail(store_id, pingfen, amount, juli, num);
    }

    @Override
    public void onLoadMore(int id) {

    }

}
