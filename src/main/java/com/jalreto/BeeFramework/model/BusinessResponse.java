/*
 * One callback shared by models, screens and fragments; implementers may throw JSONException while
 * reading jo, and BaseModel logs it.
 */
package com.jalreto.BeeFramework.model;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the answer of a model's request: jo is the parsed body, or null when there was none,
 * and status carries the HTTP code.
 */
public interface BusinessResponse {
    void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
