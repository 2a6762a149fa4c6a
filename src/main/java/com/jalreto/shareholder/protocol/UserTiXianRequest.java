/*
 * Plain request object, not a stored model, pairing a SESSION with money, note, password and
 * sign_type, convertible to and from JSON.
 */
package com.jalreto.shareholder.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTiXianRequest {
    public Double money;
    public String note;
    public String password;
    public String sign_type;
	public SESSION session;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			SESSION session = new SESSION();
			session.fromJson(jsonObject.optJSONObject("session"));
			this.session = session;
			
			// optDouble gives NaN for a missing or non-numeric value.
			money = jsonObject.optDouble("money");
			
			note = jsonObject.optString("note");
			
			password = jsonObject.optString("password");
			
			sign_type = jsonObject.optString("sign_type");
			
		}
	}
	public JSONObject toJson() throws JSONException {
		
		JSONObject localItemObject = new JSONObject();
		JSONArray localJSONArray = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// A null money drops the key. A NaN value, as read from a payload without money, makes put
		// throw JSONException, because JSONObject rejects non-finite numbers.
		localItemObject.put("money", money);
		localItemObject.put("note", note);
		localItemObject.put("password", password);
		localItemObject.put("sign_type", sign_type);
		return localItemObject;
	}
}
