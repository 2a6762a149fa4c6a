/*
 * Sends a session-style JSON request as a form post and fans the answer out to its registered
 * listeners. Failures and non-JSON bodies still reach every listener, with jo null. Listeners are
 * added and removed by screens around their lifetime.
 */
package com.jalreto.BeeFramework.model;

import android.content.Context;
import android.util.Log;

import com.androidquery.callback.AjaxStatus;
import com.jalreto.shareholder.ECMobileAppConst;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Base of the models that post a request object to the shop server. Each answer comes back on the
 * main thread through OnMessageResponse, which subclasses override to read it before calling
 * super, which hands it to every listener.
 */
public class BaseModel implements BusinessResponse {
    private static final String TAG = "BaseModel";

    protected Context mContext;
    /**
     * Holds each listener at most once, in the order they were added.
     */
    private final ArrayList<BusinessResponse> listeners = new ArrayList<BusinessResponse>();

    public BaseModel(Context context) {
        mContext = context;
    }

    public void addResponseListener(BusinessResponse l) {
        // Adding a listener twice has no effect, so it is still called only once per answer.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeResponseListener(BusinessResponse l) {
        listeners.remove(l);
    }

    /**
     * Posts the form field "json" = request to SERVER_PRODUCTION + path. jo is null when the
     * request failed or the body is not a JSON object; the status code is the HTTP code, or
     * AjaxStatus.NETWORK_ERROR when no answer came.
     */
    public void post(String path, JSONObject request) {
        // E.g. the path "/goods" is appended directly to SERVER_PRODUCTION.
        final String url = ECMobileAppConst.SERVER_PRODUCTION + path;
        RequestParams params = new RequestParams();
        // request must not be null; it is sent as its JSON text.
        params.addBodyParameter("json", request.toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject jo = null;
                try {
                    // A body that is not a JSON object leaves jo null, but listeners are still
                    // told, with the HTTP code.
                    jo = new JSONObject(responseInfo.result);
                } catch (JSONException e) {
                    Log.w(TAG, url + " answered no JSON object");
                }
                answer(url, jo, new AjaxStatus(responseInfo.statusCode, "OK"));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure without an HTTP code, code 0, is reported as NETWORK_ERROR so
                // listeners can tell it apart.
                int code = error.getExceptionCode() != 0 ? error.getExceptionCode() : AjaxStatus.NETWORK_ERROR;
                answer(url, null, new AjaxStatus(code, msg));
            }
        });
    }

    /**
     * Catches what a listener throws while reading the answer, so a bad answer is logged instead
     * of leaving the callback.
     */
    private void answer(String url, JSONObject jo, AjaxStatus status) {
        try {
            OnMessageResponse(url, jo, status);
        } catch (JSONException e) {
            Log.w(TAG, url, e);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Iterates over a copy, so a listener may add or remove listeners, itself included, while
        // being called.
        for (BusinessResponse l : new ArrayList<BusinessResponse>(listeners)) {
            l.OnMessageResponse(url, jo, status);
        }
    }
}
