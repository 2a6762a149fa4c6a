/*
 * Default screen-side listener: subclass fragments inherit a BusinessResponse that does nothing
 * until they override it.
 */
package com.jalreto.BeeFramework.fragment;

import android.support.v4.app.Fragment;

import com.androidquery.callback.AjaxStatus;
import com.jalreto.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's tab fragments: a support Fragment that can listen to models. Fragments that
 * register with a model override OnMessageResponse; by default an answer is ignored.
 */
public class BaseFragment extends Fragment implements BusinessResponse {

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
    }
}
