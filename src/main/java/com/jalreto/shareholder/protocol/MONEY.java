/*
 * Holds six string fields read from and written back to org.json objects. Unlike the other
 * protocol classes, it does not extend Model, so its @Column annotations sit on a plain class.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MONEY {

	@Column(name = "user_money")
	public String user_money;

	@Column(name = "wxh")
	public String wxh;

	@Column(name = "yongjin")
	public String yongjin;

	@Column(name = "dianbu")
	public String dianbu;

	@Column(name = "neifenhong")
	public String neifenhong;

	@Column(name = "huokuan")
	public String huokuan;

	/**
	 * Each key is read on its own, so the order here differs harmlessly from toJson; missing keys
	 * become empty strings, and a null argument changes nothing.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(null != jsonObject) {
			wxh = jsonObject.optString("wxh");
			yongjin = jsonObject.optString("yongjin");
			dianbu = jsonObject.optString("dianbu");
			neifenhong = jsonObject.optString("neifenhong");
			huokuan = jsonObject.optString("huokuan");
			user_money = jsonObject.optString("user_money");
		}
	}

	/**
	 * Writes the same six keys that fromJson reads; any field still null is left out of the
	 * output.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray localItemArray = new JSONArray();
		localItemObject.put("user_money", user_money);
		localItemObject.put("wxh", wxh);
		localItemObject.put("yongjin", yongjin);
		localItemObject.put("dianbu", dianbu);
		localItemObject.put("neifenhong", neifenhong);
		localItemObject.put("huokuan", huokuan);
		return localItemObject;
	}
}
