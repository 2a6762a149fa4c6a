/*
 * Converts the result of a completed flow, an ORDER_INFO plus order_sn and order_id, between
 * org.json objects and an ActiveAndroid row.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "FLOW_DONE_DATA")
public class FLOW_DONE_DATA extends Model {

	@Column(name = "order_info")
	public ORDER_INFO order_info;

	@Column(name = "order_sn")
	public String order_sn;

	@Column(name = "order_id")
	public int order_id;

	public FLOW_DONE_DATA() {
		super();
	}

	/**
	 * Always replaces order_info with a fresh ORDER_INFO, even when the key is absent; then
	 * optJSONObject yields null, and ORDER_INFO.fromJson decides what that gives.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
    	if(null != jsonObject){
    	  	ORDER_INFO order_info_item = new ORDER_INFO();
			order_info_item.fromJson(jsonObject.optJSONObject("order_info"));
			order_info = order_info_item;
			
			order_sn = jsonObject.optString("order_sn");
			
			// optInt gives 0 when the key is missing or not numeric, and coerces a numeric string,
			// so "12" yields 12.
			order_id = jsonObject.optInt("order_id");
			
    	}
	
	}

	public JSONObject toJson() throws JSONException{
		JSONObject localItemObject = new JSONObject();	
		JSONArray localItemArray = new JSONArray();
		// Covers objects never passed through fromJson; after fromJson, order_info is never null.
		if (order_info != null) {
			localItemObject.put("order_info", order_info.toJson());
		}
		localItemObject.put("order_sn", order_sn);
		localItemObject.put("order_id", order_id);

		return localItemObject;
	}

}
