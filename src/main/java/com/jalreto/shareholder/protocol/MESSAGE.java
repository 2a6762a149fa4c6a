/*
 * Converts a message between org.json objects and a row of the ActiveAndroid table MESSAGE, with
 * content, action, parameter, time, id, custom data and creation time.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "MESSAGE")
public class MESSAGE extends Model {

	@Column(name = "content")
	public String content;

	@Column(name = "action")
	public String action;

	@Column(name = "parameter")
	public String parameter;

	@Column(name = "time")
	public String time;

	/**
	 * The JSON key id is stored in column message_id.
	 */
	@Column(name = "message_id")
	public int id;

	@Column(name = "custom_data")
	public String custom_data;

	@Column(name = "created_at")
	public String created_at;

	public MESSAGE() {
		super();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null != jsonObject) {
			// Parses into a temporary MESSAGE, then copies each field onto this object; the opt
			// calls cannot throw, so the end state is the same as assigning directly.
			MESSAGE message_item = new MESSAGE();
			message_item.content = jsonObject.optString("content");
			message_item.action = jsonObject.optString("action");

			message_item.parameter = jsonObject.optString("parameter");
			message_item.time = jsonObject.optString("time");
			// 0 here means either a server-sent 0 or a missing or non-numeric id.
			message_item.id = jsonObject.optInt("id");

			message_item.custom_data = jsonObject.optString("custom_data");
			message_item.created_at = jsonObject.optString("created_at");

			content = message_item.content;
			action = message_item.action;

			parameter = message_item.parameter;
			time = message_item.time;
			id = message_item.id;

			custom_data = message_item.custom_data;
			created_at = message_item.created_at;

		}

	}

	/**
	 * String fields that are null are dropped from the result, while the int id is always written,
	 * as 0 if never set.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("content", content);
		localItemObject.put("action", action);
		localItemObject.put("parameter", parameter);
		localItemObject.put("time", time);
		localItemObject.put("id", id);
		localItemObject.put("custom_data", custom_data);
		localItemObject.put("created_at", created_at);
		return localItemObject;
	}

}
