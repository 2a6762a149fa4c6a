/*
 * Converts one time-and-context entry between org.json objects and a row of the ActiveAndroid
 * table EXPRESS.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "EXPRESS")
public class EXPRESS extends Model {

	@Column(name = "time")
	public String time;

	@Column(name = "context")
	public String context;

	public EXPRESS() {
		super();
	}

	/**
	 * Missing keys become empty strings via optString; a null argument leaves both fields as they
	 * were.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(null != jsonObject){

			time = jsonObject.optString("time");
			context = jsonObject.optString("context");
		}

	}

	/**
	 * A null field is omitted, since put with a null value drops the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray localItemArray = new JSONArray();
		localItemObject.put("time", time);
		localItemObject.put("context", context);
		return localItemObject;
	}

}
