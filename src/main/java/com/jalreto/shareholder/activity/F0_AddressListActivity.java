/*
 * Lists the user's saved addresses. onCreate posts only the session to /address/list.
 * OnMessageResponse checks the status object, then inflates one f0_address_list_cell per element
 * of data into the LinearLayout, filling in consignee, tel and address.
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
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.protocol.STATUS;
import com.jalreto.shareholder.utils.utils;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's addresses from /address/list: consignee, phone and address a row.
 */
public class F0_AddressListActivity extends BaseActivity implements BusinessResponse {
	private LinearLayout list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f0_address_list);
		((TextView) findViewById(R.id.top_view_text)).setText("收货地址");
		ImageView back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list = (LinearLayout) findViewById(R.id.address_list);

		BaseModel model = new BaseModel(this);
		model.addResponseListener(this);
		try {
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			model.post("/address/list", request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Null means no answer arrived; the rows already shown stay as they were.
		if (jo == null) {
			utils.t("网络错误");
			return;
		}
		STATUS result = new STATUS();
		result.fromJson(jo.optJSONObject("status"));
		// Only succeed == 1 goes on to draw rows; any other value hands error_desc to utils.t.
		if (result.succeed != 1) {
			utils.t(result.error_desc);
			return;
		}
		// Cleared before adding, so the rows mirror only the latest answer.
		list.removeAllViews();
		JSONArray data = jo.optJSONArray("data");
		// A missing data array draws no rows and leaves the list empty.
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject address = data.getJSONObject(i);
			// Inflated with the list as parent but not attached, so the cell's layout params are
			// resolved against the list; addView below attaches it.
			View row = getLayoutInflater().inflate(R.layout.f0_address_list_cell, list, false);
			((TextView) row.findViewById(R.id.address_consignee)).setText(address.optString("consignee"));
			((TextView) row.findViewById(R.id.address_tel)).setText(address.optString("tel"));
			((TextView) row.findViewById(R.id.address_detail)).setText(address.optString("address"));
			list.addView(row);
		}
	}
}
