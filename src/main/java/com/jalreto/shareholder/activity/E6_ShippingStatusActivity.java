/*
 * Shows the shipping trace of one order. onCreate puts the order number from the intent on screen
 * and posts the order id with the session to /order/express. OnMessageResponse parses the answer
 * into orderexpressResponse and passes a null answer or a failed status to utils.t. Otherwise it
 * fills in the carrier and waybill and adds one text row per step.
 */
package com.jalreto.shareholder.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.protocol.EXPRESS;
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.protocol.orderexpressResponse;
import com.jalreto.shareholder.utils.utils;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shipping status of one order ("order_sn", "order_id"): carrier, waybill number and every step
 * of /order/express.
 */
public class E6_ShippingStatusActivity extends BaseActivity implements BusinessResponse {
	private TextView company;
	private TextView number;
	private LinearLayout steps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e6_shipping_status);
		((TextView) findViewById(R.id.top_view_text)).setText("物流信息");
		ImageView back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView sn = (TextView) findViewById(R.id.shipping_status_sn);
		sn.setText(getIntent().getStringExtra("order_sn"));
		company = (TextView) findViewById(R.id.shipping_status_company);
		number = (TextView) findViewById(R.id.shipping_status_number);
		steps = (LinearLayout) findViewById(R.id.shipping_status_steps);

		BaseModel model = new BaseModel(this);
		model.addResponseListener(this);
		try {
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			// A missing extra sends order id 0.
			request.put("order_id", getIntent().getIntExtra("order_id", 0));
			model.post("/order/express", request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A null answer is treated as a network failure and leaves every field empty.
		if (jo == null) {
			utils.t("网络错误");
			return;
		}
		orderexpressResponse response = new orderexpressResponse();
		response.fromJson(jo);
		// Any succeed value other than 1 hands the server's error_desc to utils.t and returns
		// before any view is touched.
		if (response.status.succeed != 1) {
			utils.t(response.status.error_desc);
			return;
		}
		company.setText(response.data.shipping_name);
		number.setText(response.data.invoice_no);
		// Old rows are dropped first, so a repeated answer does not stack duplicate steps.
		steps.removeAllViews();
		for (EXPRESS step : response.data.content) {
			TextView row = new TextView(this);
			// Each step is one TextView with the time on the first line and the description on the
			// second, padded 10 pixels above and below.
			row.setText(step.time + "\n" + step.context);
			row.setPadding(0, 10, 0, 10);
			steps.addView(row);
		}
	}
}
