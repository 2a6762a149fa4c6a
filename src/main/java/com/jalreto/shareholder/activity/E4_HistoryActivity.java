/*
 * Order list for one state. The "flag" extra picks the mode and title, and loadOrders posts
 * /order/list. Adapter taps come back through handler as pay, cancel or confirm posts on the same
 * model. Every answer arrives in OnMessageResponse: a list answer refills orders and rebuilds the
 * adapter, and any other answer shows a toast and loads the list again.
 */
package com.jalreto.shareholder.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.adapter.E4_HistoryAdapter;
import com.jalreto.shareholder.protocol.GOODORDER;
import com.jalreto.shareholder.protocol.ORDER_INFO;
import com.jalreto.shareholder.protocol.PAGINATION;
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.protocol.STATUS;
import com.jalreto.shareholder.protocol.orderaffirmReceivedRequest;
import com.jalreto.shareholder.protocol.ordercancleRequest;
import com.jalreto.shareholder.protocol.orderlistRequest;
import com.jalreto.shareholder.protocol.orderpayRequest;
import com.jalreto.shareholder.utils.utils;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders of one state ("flag": await_pay, await_ship, shipped, finished), shown by E4_HistoryAdapter
 * in mode 1..4. The adapter hands pay (what 1), cancel (what 2) and confirm receipt (what 3) to
 * handler; the list reloads after each answer.
 */
public class E4_HistoryActivity extends BaseActivity implements BusinessResponse {
	/**
	 * The position plus one is the mode: e.g. "shipped" is at index 2, giving mode 3 and the title
	 * at TITLES[2].
	 */
	private static final String[] FLAGS = {"await_pay", "await_ship", "shipped", "finished"};
	private static final String[] TITLES = {"待付款", "待发货", "已发货", "已完成"};
	private String flag;
	private BaseModel orderModel;
	/**
	 * The same list object is cleared and refilled on every reload, and each new adapter gets it.
	 */
	private ArrayList<GOODORDER> orders = new ArrayList<GOODORDER>();
	private E4_HistoryAdapter adapter;

	/**
	 * Built while the activity is created on the main thread, so messages are handled there and
	 * may post and touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The adapter must send the GOODORDER of the tapped row as obj.
			GOODORDER order = (GOODORDER) msg.obj;
			try {
				if (msg.what == 1) {
					// The adapter has written the entered parts into order_info.
					ORDER_INFO info = order.order_info;
					orderpayRequest request = new orderpayRequest();
					request.session = SESSION.getInstance();
					request.order_id = order.order_id;
					// order_amount is text such as "12.50", sent as the number 12.5.
					request.amount = Double.parseDouble(info.order_amount);
					request.surplus = info.surplus;
					request.surplus_new = info.wxh_money;
					request.pay_yongjin = info.u_yongjin;
					request.pay_dianbu = info.u_dianbu;
					request.pay_neifenhong = info.u_neifenhong;
					request.pay_huokuan = info.u_huokuan;
					// The answer arrives in OnMessageResponse, which reloads the list.
					orderModel.post("/order/pay", request.toJson());
				} else if (msg.what == 2) {
					ordercancleRequest request = new ordercancleRequest();
					request.session = SESSION.getInstance();
					request.order_id = order.order_id;
					orderModel.post("/order/cancel", request.toJson());
				} else if (msg.what == 3) {
					orderaffirmReceivedRequest request = new orderaffirmReceivedRequest();
					request.session = SESSION.getInstance();
					request.order_id = order.order_id;
					orderModel.post("/order/affirmReceived", request.toJson());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e4_history);
		flag = getIntent().getStringExtra("flag");
		int mode = 0;
		for (int i = 0; i < FLAGS.length; i++) {
			if (FLAGS[i].equals(flag)) {
				// An unknown or missing flag leaves mode 0 and the title empty.
				mode = i + 1;
			}
		}
		TextView title = (TextView) findViewById(R.id.top_view_text);
		title.setText(mode > 0 ? TITLES[mode - 1] : "");
		ImageView back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The list first shows empty until the first list answer.
		showOrders(mode);
		// Must exist before any handler message, since handler posts through it.
		orderModel = new BaseModel(this);
		orderModel.addResponseListener(this);
		// The profile refreshes its badges when this screen returns.
		setResult(RESULT_OK);
		loadOrders();
	}

	/**
	 * A new adapter each time: a reloaded list starts with no typed amounts, so no order inherits
	 * those of the one that was drawn at its row.
	 */
	private void showOrders(int mode) {
		adapter = new E4_HistoryAdapter(this, orders, mode);
		adapter.parentHandler = handler;
		((ListView) findViewById(R.id.history_list)).setAdapter(adapter);
	}

	private void loadOrders() {
		orderlistRequest request = new orderlistRequest();
		request.session = SESSION.getInstance();
		request.type = flag;
		// One page, large enough for every order of one state.
		PAGINATION pagination = new PAGINATION();
		pagination.page = 1;
		pagination.count = 100;
		request.pagination = pagination;
		try {
			orderModel.post("/order/list", request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A failed request of any kind only shows a toast; the list is not reloaded.
		if (jo == null) {
			utils.t("网络错误");
			return;
		}
		STATUS result = new STATUS();
		result.fromJson(jo.optJSONObject("status"));
		if (url.endsWith("/order/list")) {
			if (result.succeed == 1) {
				// Only a successful list answer replaces the orders; a failed one keeps the old
				// list on screen.
				orders.clear();
				JSONArray data = jo.optJSONArray("data");
				for (int i = 0; data != null && i < data.length(); i++) {
					GOODORDER order = new GOODORDER();
					order.fromJson(data.getJSONObject(i));
					orders.add(order);
				}
				// Reuses the mode of the current adapter, so the new one shows the same state.
				showOrders(adapter.flag);
			} else {
				utils.t(result.error_desc);
			}
			// Returns here so a list answer never starts another list load.
			return;
		}
		if (result.succeed == 1) {
			if (url.endsWith("/order/pay")) {
				utils.t("付款成功");
			} else if (url.endsWith("/order/cancel")) {
				utils.t("订单已取消");
			} else if (url.endsWith("/order/affirmReceived")) {
				utils.t("已确认收货");
			}
		} else {
			utils.t(result.error_desc);
		}
		// Reloads after any other answer, success or not, so amounts and states shown match the
		// server.
		loadOrders();
	}
}
