/*
 * Runs one update check: update_apk registers a listener on a BaseModel and only then posts the
 * session to /update. The answer reaches OnMessageResponse, which compares the offered
 * version_code with the installed one and either toasts or starts the download. Every outcome is
 * reported through utils.t, so utils.context must already be set.
 */
package com.jalreto.shareholder.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.androidquery.callback.AjaxStatus;
import com.external.alipay.FileDownloader;
import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.protocol.updateRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Asks /update for the newest package; when its version_code is above this app's versionCode it
 * downloads the package into the app's files with FileDownloader, which then offers to install it.
 */
public class UpdateAPK {

	public static void update_apk(final Context context) {
		BaseModel model = new BaseModel(context);
		model.addResponseListener(new BusinessResponse() {
			@Override
			public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
				// Anything but succeed 1, or no answer at all, ends here with a failure toast.
				if (jo == null || jo.optJSONObject("status").optInt("succeed") != 1) {
					utils.t("检查更新失败");
					return;
				}
				JSONObject data = jo.optJSONObject("data");
				int versionCode;
				try {
					versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					// Without package info the installed version counts as 0, so any positive
					// version_code is taken as newer.
					versionCode = 0;
				}
				// Equal counts as current: with 2 installed, an offer of 2 toasts 已是最新版本 and an
				// offer of 3 downloads.
				if (data.optInt("version_code") <= versionCode) {
					utils.t("已是最新版本");
					return;
				}
				utils.t("正在下载新版本");
				// The path never changes, so every check writes to the same file in the app's
				// files directory.
				File apk = new File(context.getFilesDir(), "shareholder.apk");
				new FileDownloader(context, data.optString("url"), apk.getPath()).start();
			}
		});
		updateRequest request = new updateRequest();
		request.session = SESSION.getInstance();
		try {
			model.post("/update", request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
