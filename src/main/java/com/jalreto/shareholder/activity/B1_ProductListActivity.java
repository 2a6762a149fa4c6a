/*
 * Goods search screen. A FILTER, optionally filled from the intent, is sent through SearchModel on
 * opening, on search, on pull to refresh and on load more. Every answer stops the list's
 * indicators. A search answer then updates paging, the empty notice and the adapter, which shares
 * the model's goods list.
 */
package com.jalreto.shareholder.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.adapter.B1_ProductListAdapter;
import com.jalreto.shareholder.fragment.E0_ProfileFragment;
import com.jalreto.shareholder.model.SearchModel;
import com.jalreto.shareholder.protocol.FILTER;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods list and search. The optional extra "filter" is a FILTER as json (e.g. a category from
 * the near tab); the keyword box searches within it. Two goods a row, ten goods a page.
 */
public class B1_ProductListActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener {

    /**
     * With no usable "filter" extra, the search starts from an empty FILTER.
     */
    private FILTER filter = new FILTER();
    private SearchModel searchModel;
    private B1_ProductListAdapter adapter;
    private XListView goodsList;
    private EditText searchInput;
    private TextView nullResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b1_product_list);
        String filterString = getIntent().getStringExtra("filter");
        if (filterString != null) {
            try {
                // Malformed JSON is only logged, so filter keeps whatever was set before the parse
                // failed.
                filter.fromJson(new JSONObject(filterString));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ImageView back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.setText(filter.keywords);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter.keywords = searchInput.getText().toString().trim();
                searchModel.fetchPreSearch(filter);
            }
        });
        nullResult = (TextView) findViewById(R.id.null_result);
        goodsList = (XListView) findViewById(R.id.goods_listview);
        goodsList.setPullRefreshEnable(true);
        // Load-more stays off until an answer says there are more pages.
        goodsList.setPullLoadEnable(false);
        // The id 0 given here comes back as id in onRefresh and onLoadMore.
        goodsList.setXListViewListener(this, 0);

        searchModel = new SearchModel(this);
        searchModel.addResponseListener(this);
        // The adapter holds the model's own list, so notifyDataSetChanged shows what the model has
        // put there.
        adapter = new B1_ProductListAdapter(this, searchModel.simplegoodsList, E0_ProfileFragment.user);
        goodsList.setAdapter(adapter);
        searchModel.fetchPreSearch(filter);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Both indicators stop on every answer, failures included, so a pull never spins forever.
        goodsList.stopRefresh();
        goodsList.stopLoadMore();
        if (url.endsWith("/search")) {
            // Load-more is allowed only while the last page reported more == 1.
            goodsList.setPullLoadEnable(searchModel.paginated.more == 1);
            // The empty notice shows exactly when the model's list holds no goods.
            nullResult.setVisibility(searchModel.simplegoodsList.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(int id) {
        searchModel.fetchPreSearch(filter);
    }

    @Override
    public void onLoadMore(int id) {
        // Passes the same filter, keyword included, to fetchPreSearchMore.
        searchModel.fetchPreSearchMore(filter);
    }
}
