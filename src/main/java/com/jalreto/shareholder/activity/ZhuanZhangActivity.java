/*
 * Takes an amount, a recipient user name and a password, and sends them with the type extra
 * through UserModel.tran. Submit checks the amount, then the name, then the password, and stops at
 * the first empty one with a centered toast. The reply on the tran URL is read from the model's
 * succeed and error_desc fields. Success closes the screen and failure shows the returned message.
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
import com.jalreto.shareholder.utils.utils;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanZhangActivity extends BaseActivity implements BusinessResponse, View.OnClickListener {

    private TextView title;
    private UserModel userModel;
    private EditText toneme, money, password;
    private Button submit;
    private ImageView top_view_back;
    /**
     * Comes from the launch intent's extras and is sent unchanged with every transfer request.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_zhang);
        type = getIntent().getExtras().getString("type");
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("转账");
        userModel = new UserModel(this);
        // Without this registration, replies would not reach OnMessageResponse.
        userModel.addResponseListener(this);
        money = (EditText) findViewById(R.id.money);
        toneme = (EditText) findViewById(R.id.toneme);
        password = (EditText) findViewById(R.id.password);
        submit = (Button) findViewById(R.id.submit);
        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Replies for other URLs from the same model are ignored.
        if (url.endsWith("/user/tran")) {
            // succeed and error_desc are read from the model, so jo and status are not consulted
            // here.
            if (userModel.succeed == 1) {
                ToastView toast = new ToastView(this, "转账成功");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            } else {

                utils.t(userModel.error_desc);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.submit:
                String moneyStr = money.getText().toString().trim();
                String tonemeStr = toneme.getText().toString().trim();
                // Trimming applies to the password too, so spaces around it are not sent.
                String passwordStr = password.getText().toString().trim();

                if (TextUtils.isEmpty(moneyStr)) {
                    ToastView toast = new ToastView(this, "请输入转账金额");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Leaves the switch without sending, and the later fields go unchecked.
                    break;
                }
                if (TextUtils.isEmpty(tonemeStr)) {
                    // Unlike the amount prompt, this field's prompt asks for a user name.
                    ToastView toast = new ToastView(this, "请输入用户名");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }

                if (TextUtils.isEmpty(passwordStr)) {
                    ToastView toast = new ToastView(this, "请输入密码");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                // Text like "100" parses to 100.0. Text that Double.valueOf cannot parse, such as a
                // lone point, is refused like an empty amount.
                try {
                    userModel.tran(tonemeStr, Double.valueOf(moneyStr), passwordStr, type);
                } catch (NumberFormatException e) {
                    ToastView toast = new ToastView(this, "请输入转账金额");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            default:
                break;
        }
    }
}
