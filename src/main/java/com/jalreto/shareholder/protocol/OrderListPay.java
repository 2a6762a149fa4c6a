/*
 * Wraps a single STATUS read from the "status" member of a JSON object and writes it back under
 * the same key.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "OrderListPay")
public class OrderListPay extends Model {
	@Column(name = "status")
	public STATUS status;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			// STATUS is created even if "status" is missing, and its fromJson then receives null
			// from optJSONObject.
			STATUS status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			this.status = status;
			
		}
	}
	public JSONObject toJson() throws JSONException {
		
		JSONObject localItemObject = new JSONObject();
		JSONArray localJSONArray = new JSONArray();
		// The key is left out only when status is null, as on an instance never passed to
		// fromJson.
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		return localItemObject;
	}
}
