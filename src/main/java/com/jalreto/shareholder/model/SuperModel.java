/*
 * Base for response models that sends a POST to ECMobileAppConst.SERVER_PRODUCTION plus a path
 * through xUtils HttpUtils. It parses the string body with Gson into the given class and stores
 * the result. It reports to the one registered HttpCallBack with the caller's tag. A parse error,
 * a missing listener or a network failure instead yields tag 100 and a centered toast. The
 * listener must be set before the response arrives, because it is read at that moment, not when
 * the request is sent.
 */
package com.jalreto.shareholder.model;

import android.content.Context;
import android.view.Gravity;

import com.jalreto.BeeFramework.view.MyProgressDialog;
import com.jalreto.BeeFramework.view.ToastView;
import com.jalreto.shareholder.ECMobileAppConst;
import com.jalreto.shareholder.R;
import com.external.KLog.KLog;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class SuperModel<T> {
    /**
     * One listener shared by every request on this instance; replacing it also redirects responses
     * still in flight.
     */
    private HttpCallBack httpCallBack;

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }

    /**
     * After this, a late success still sets object and then ends in the catch, so the toast shows
     * with no callback.
     */
    public void setNullBack() {
        this.httpCallBack = null;
    }

    /**
     * tag is the type passed to httpPOST on success, or 100 on any error, so a request using type
     * 100 cannot be told apart from an error.
     */
    public interface HttpCallBack {
        void onHttpCallBack(Object object, int tag);
    }

    /**
     * Last parsed body; a failed parse leaves the previous value, and that stale value or null is
     * what the error callback receives.
     */
    private T object;

    public T getObject() {
        return object;
    }

    //网络请求-POST
    public void httpPOST(final Context context, final String url, RequestParams requestParams, final Class<T> clazz, final int type) {
        // Returns at once; the result comes later through httpCallBack.
        final MyProgressDialog myProgressDialog = new MyProgressDialog(context, context.getString(R.string.hold_on));
        HttpUtils httpUtils = new HttpUtils();
        // url is appended to the fixed server base, so callers pass only the part after it.
        httpUtils.send(HttpRequest.HttpMethod.POST, ECMobileAppConst.SERVER_PRODUCTION + url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    KLog.d("网络请求地址", url);
                    KLog.json("网络请求", responseInfo.result);
                    // Assigned before the listener check, so object updates even with no listener;
                    // an empty body makes Gson return null, which then reaches the listener with
                    // the request's own tag.
                    object = new Gson().fromJson(responseInfo.result, clazz);
                    // With no listener, throwing sends control to the catch so the user still sees
                    // the toast.
                    if (httpCallBack != null)
                        httpCallBack.onHttpCallBack(object, type);
                    else
                        throw new Exception("No HttpCallBackListener Added Exception");
                } catch (Exception e) {
                    // An exception thrown inside the listener's own success handling also lands
                    // here, so the same listener can be called twice: first with type, then with
                    // 100.
                    if (httpCallBack != null)
                        httpCallBack.onHttpCallBack(object, 100);
                    ToastView toastview = new ToastView(context, "网络响应超时");
                    toastview.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toastview.show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network-level failure gets the same tag-100 callback and toast as a parse
                // error, and the message is also logged.
                if (httpCallBack != null)
                    httpCallBack.onHttpCallBack(object, 100);
                ToastView toastview = new ToastView(context, "网络响应超时");
                toastview.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toastview.show();
                myProgressDialog.dismiss();
                KLog.d(msg);
            }
        });
    }

    //网络请求-POST
    public void httpPOST(final Context context, final String url, final Class<T> clazz, final int type) {
        // Same flow as the overload above, but the POST carries no request parameters and the
        // toast text differs.
        new MyProgressDialog(context, context.getString(R.string.hold_on));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, ECMobileAppConst.SERVER_PRODUCTION + url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Logs only the body, not the url as the first overload does.
                    KLog.json(responseInfo.result);
                    object = new Gson().fromJson(responseInfo.result, clazz);
                    if (httpCallBack != null)
                        httpCallBack.onHttpCallBack(object, type);
                    else
                        throw new Exception("No HttpCallBackListener Added Exception");
                } catch (Exception e) {
                    if (httpCallBack != null)
                        httpCallBack.onHttpCallBack(object, 100);
                    ToastView toastview = new ToastView(context, "网络超时");
                    toastview.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toastview.show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (httpCallBack != null)
                    httpCallBack.onHttpCallBack(object, 100);
                ToastView toastview = new ToastView(context, "网络超时");
                toastview.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toastview.show();
                KLog.d(msg);
            }
        });
    }
}
