/*
 * Maps an article between org.json objects and the ActiveAndroid table ARTICLE, storing its id,
 * short title and title as columns.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ARTICLE")
public class ARTICLE extends Model {

	/**
	 * The JSON key id is stored under column ARTICLE_id, while fromJson and toJson still use the
	 * key id.
	 */
	@Column(name = "ARTICLE_id")
	public String id;

	@Column(name = "short_title")
	public String short_title;

	@Column(name = "title")
	public String title;

	public ARTICLE() {
		super();
	}

	/**
	 * optString turns a missing key into an empty string, not null; a null jsonObject leaves every
	 * field unchanged.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(null != jsonObject){
			short_title = jsonObject.optString("short_title");
			id = jsonObject.optString("id");
			title = jsonObject.optString("title");
		}
		
	}

	/**
	 * A field still null is left out, since JSONObject.put with a null value drops the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray localItemArray = new JSONArray();
		localItemObject.put("short_title", short_title);
		localItemObject.put("id", id);
		localItemObject.put("title", title);
		return localItemObject;
	}

}
