/*
 * Parses a shipment answer into the carrier name, the waybill number and a list of EXPRESS steps,
 * and writes the same shape back out; content is rebuilt on every parse.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*物流数据: 快递公司, 运单号, 各步*/
@Table(name = "ORDER_EXPRESS_DATA")
public class ORDER_EXPRESS_DATA extends Model {

	@Column(name = "shipping_name")
	public String shipping_name;

	@Column(name = "invoice_no")
	public String invoice_no;

	public ArrayList<EXPRESS> content = new ArrayList<EXPRESS>();

	/**
	 * A null object leaves fields unchanged. Missing keys become empty strings and no steps.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(null != jsonObject){

			shipping_name = jsonObject.optString("shipping_name");
			invoice_no = jsonObject.optString("invoice_no");
			// Cleared before refilling, so a repeated parse replaces the steps instead of adding
			// to them.
			content.clear();
			JSONArray subItemArray = jsonObject.optJSONArray("content");
			if(null != subItemArray){
				for(int i = 0; i < subItemArray.length(); i++){
					EXPRESS subItem = new EXPRESS();
					// An element that is not an object throws and stops the parse, keeping the
					// steps read so far.
					subItem.fromJson(subItemArray.getJSONObject(i));
					content.add(subItem);
				}
			}
		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("shipping_name", shipping_name);
		localItemObject.put("invoice_no", invoice_no);
		for(int i = 0; i < content.size(); i++){
			itemJSONArray.put(content.get(i).toJson());
		}
		// content is always present in the output, as [] when there are no steps.
		localItemObject.put("content", itemJSONArray);
		return localItemObject;
	}

}
