/*
 * Opens the payment layout for an unpaid order passed in by the caller, keeping the order and its
 * order_info for later use and logging the order. The BusinessResponse callback is empty, so no
 * network reply changes this screen.
 */
package com.jalreto.shareholder.activity;

import android.os.Bundle;

import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.protocol.GOODORDER;
import com.jalreto.shareholder.protocol.ORDER_INFO;
import com.external.activeandroid.util.Log;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class DaiFuKuanPay extends BaseActivity implements
		BusinessResponse {
	private final static String TAG = "DaiFuKuanPay";
	private GOODORDER order;
	private ORDER_INFO info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daifukuan_order_pay);
		
		// The intent must carry a GOODORDER under "order"; without it order is null and the next
		// line throws.
		order = (GOODORDER) getIntent().getSerializableExtra("order");
		info = order.order_info;
		
		Log.i(TAG, "order=======================" + order.toString());
	}

	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		
	}

}
