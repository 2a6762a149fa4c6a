/*
 * Sign-in screen. It checks that name and password are filled in, hands them to UserModel and
 * waits for that model's answer. It reacts only to the sign-in URL and reads the result from the
 * model's fields rather than from jo. It registers with the model in onCreate and unregisters in
 * onDestroy.
 */
package com.jalreto.shareholder.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.BeeFramework.view.ToastView;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.model.UserModel;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen. UserModel keeps the session of a successful sign-in, then this screen closes.
 */
public class A0_SigninActivity extends BaseActivity implements BusinessResponse, View.OnClickListener {

    private UserModel userModel;
    private EditText userName, password;
    private Button login;
    private ImageView top_view_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a0_signin);
        ((TextView) findViewById(R.id.top_view_text)).setText("登录");
        userModel = new UserModel(this);
        // From here on, every answer of userModel reaches OnMessageResponse.
        userModel.addResponseListener(this);
        userName = (EditText) findViewById(R.id.login_name);
        password = (EditText) findViewById(R.id.login_password);
        login = (Button) findViewById(R.id.login_login);
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Other answers of the same model are ignored here.
        if (url.endsWith("/user/signin")) {
            // succeed and error_desc are read from userModel, so the model must fill them before
            // its listeners are called.
            if (userModel.succeed == 1) {
                finish();
            } else {
                toast(userModel.error_desc);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.login_login:
                // The name is trimmed, but the password is sent exactly as typed, spaces included.
                String name = userName.getText().toString().trim();
                String pwd = password.getText().toString();
                // The name is checked first, so with both fields empty only the name prompt shows.
                if (TextUtils.isEmpty(name)) {
                    toast("请输入用户名");
                } else if (TextUtils.isEmpty(pwd)) {
                    toast("请输入密码");
                } else {
                    userModel.signin(name, pwd);
                }
                break;
            default:
                break;
        }
    }

    private void toast(String text) {
        ToastView toast = new ToastView(this, text);
        // The toast is centred on the screen instead of using the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        // Without this step, an answer arriving after the screen closed would still call into this
        // finished activity.
        userModel.removeResponseListener(this);
        super.onDestroy();
    }
}
