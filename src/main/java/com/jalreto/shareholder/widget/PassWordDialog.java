/*
 * Dialog that shows a password entry field and keeps the finished entry in pwd. onCreate inflates
 * the password_dialog layout, styles the PayPwdEditText and registers a listener that stores the
 * text when entry finishes. layoutRes is set by two constructors but is not read: onCreate always
 * inflates R.layout.password_dialog. The BusinessResponse callback has an empty body.
 */
package com.jalreto.shareholder.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.R;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class PassWordDialog extends Dialog implements
BusinessResponse{

	Context context;
	int layoutRes;

	String pwd;

	private PayPwdEditText ppe_pwd;
	private RelativeLayout password_layout;


	public PassWordDialog(Context context) {
		super(context);
		this.context = context;
	}

	public PassWordDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// With this constructor the theme id is stored as layoutRes as well.
		layoutRes = theme;
	}

	public PassWordDialog(Context context, int theme, int resLayout) {
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		LayoutInflater inflater = LayoutInflater.from(context);		
		// Inflated with no parent, so the root's layout params come from setContentView.
		View view = inflater.inflate( R.layout.password_dialog, null);

		setContentView(view);

		ppe_pwd = (PayPwdEditText)findViewById(R.id.ppe_pwd);
		//密码 编辑框 样式修改
		ppe_pwd.initStyle(R.drawable.edit_num_bg_red,6,0.33f,R.color.color999999,R.color.color999999,20);

		ppe_pwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {

			@Override
			public void onFinish(String str) {

				// Each finished entry replaces the one before, so pwd holds only the latest.
				pwd = str;

			}
		});

	}
	@Override
	public void OnMessageResponse(final String url, JSONObject jo, AjaxStatus status) throws JSONException {

	}

}
