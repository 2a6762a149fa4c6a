/*
 * Lists spending records in a pull-to-refresh XListView. RecordModel sends requests for the record
 * type given by the intent. Because this activity registers as its listener, every reply arrives
 * in OnMessageResponse, which stops the list's spinners and parses the JSON into RecordMoneyBean.
 * It then either builds the adapter on the first reply or swaps the new rows into the same list.
 * Refresh re-requests the records, and load more passes count, which grows by 10 after each
 * accepted reply.
 */
package com.jalreto.shareholder.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreto.BeeFramework.Utils.Utils;
import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.adapterhelp.RecordAdapter;
import com.jalreto.shareholder.bean.RecordMoneyBean;
import com.jalreto.shareholder.fragment.E0_ProfileFragment;
import com.jalreto.shareholder.model.RecordModel;
import com.jalreto.shareholder.protocol.USER;
import com.jalreto.shareholder.utils.utils;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecodActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse, XListView.IXListViewListener {
	private XListView xListView;
	private ImageView tb_back;
	private TextView title_name;
	private ImageView serch;
	private String type;
	private RecordModel recordModel;
	private USER user;
	/**
	 * Starts at 10 and rises by 10 per successful /user/record reply, refresh replies included:
	 * after the first reply it is 20, so the next load more sends 20.
	 */
	private int count=10;
	private RecordAdapter recordAdapter;
	private String total_money;
	private int total;
	private ArrayList<RecordMoneyBean.DataBean> rd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_layout);
		user = E0_ProfileFragment.user;
		recordModel = new RecordModel(this);
		recordModel.addResponseListener(this);

		// getExtras() must be non-null and hold "type"; "total_money" may be absent and is then
		// passed to the adapter as null.
		type = getIntent().getExtras().getString("type");
		total_money = getIntent().getExtras().getString("total_money");
		utils.l("money==================================" + total_money);
		initView();
		initEvent();
		initData();
	}

	private void initData() {
		recordModel.xiaofeijilu(type);
	}

	private void initEvent() {
		tb_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		tb_back = (ImageView) findViewById(R.id.tb_back);
		serch = (ImageView) findViewById(R.id.serch);
		title_name = (TextView) findViewById(R.id.title_name);
		xListView = (XListView) findViewById(R.id.xlistView);
		xListView.setPullLoadEnable(true);
		xListView.setRefreshTime();
		xListView.setXListViewListener(this,1);
		title_name.setText("消费记录");
		tb_back.setVisibility(View.VISIBLE);
		serch.setVisibility(View.GONE);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Both spinners stop before the URL check, so any reply, whatever its URL or status, ends
		// a pending refresh or load.
		xListView.stopRefresh();
		xListView.stopLoadMore();
		if (url.endsWith("/user/record")) {
			RecordMoneyBean recordMoneyBean = Utils.json2Bean(jo.toString(), RecordMoneyBean.class);
			if (jo != null && status.getCode() == 200) {
//				log_id=0时，表示已经加载完全，取消回滚操作 	
				if (recordMoneyBean.getData() != null && !recordMoneyBean.getData().isEmpty()
						&& (recordMoneyBean.getData().get(0).getLog_id() == null || recordMoneyBean.getData().get(0).getLog_id().equals("0"))) {
					xListView.setPullLoadEnable(false);
				}

				if (recordMoneyBean.getData() == null || recordMoneyBean.getData().size() == 0) {
					xListView.setPullLoadEnable(false);
				}
				count+= 10;

				 if (recordAdapter == null) {
				 	 // The cast holds only if the parsed list is an ArrayList. A reply without a list
				 	 // (one the server refused) starts an empty one.
				 	 rd = recordMoneyBean.getData() == null ? new ArrayList<RecordMoneyBean.DataBean>()
				 			 : (ArrayList<RecordMoneyBean.DataBean>) recordMoneyBean.getData();
					 recordAdapter = new RecordAdapter(this, rd, user, total_money);
					 xListView.setAdapter(recordAdapter);
				 } else {
				 	 ArrayList<RecordMoneyBean.DataBean> rd2 = (ArrayList<RecordMoneyBean.DataBean>) recordMoneyBean.getData();
					 // rd is the list the adapter was built with, so it is emptied and refilled in
					 // place; a reply replaces the shown rows rather than appending to them.
					 rd.clear();
					 if (rd2 != null) {
						 rd.addAll(rd2);
					 }
					 recordAdapter.setNd(rd);
					 recordAdapter.notifyDataSetChanged();
				 }
			}
		}
	}
	@Override
	protected void onResume() {
		   // onResume follows onCreate, so on first start the list is requested here as well as in
		   // initData, and again each time the screen returns to the foreground.
		   recordModel.xiaofeijilu(type);
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		
	}


	@Override
	public void onRefresh(int id) {
		recordModel.xiaofeijilu(type);
	}

	@Override
	public void onLoadMore(int id) {
		recordModel.xiaofeijiluMore(type,count);
	}
}
