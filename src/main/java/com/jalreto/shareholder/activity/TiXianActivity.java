/*
 * Collects an amount, a remark and a password, and submits them through UserModel.tixian together
 * with the sign_type extra from the launch intent. Submit checks the three fields in order and
 * stops at the first empty one with a centered toast; otherwise it parses the amount and sends the
 * request. The reply on the cash URL is judged from the model's succeed and error_desc fields, not
 * from the JSON passed in. Success closes the screen and failure shows the error text.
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

public class TiXianActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

    private TextView title;
    private UserModel userModel;
    private EditText toneme, money, password;
    private Button submit;
    private ImageView top_view_back;
    /**
     * Read once from the intent extras and forwarded unchanged with each request; getExtras must
     * not return null.
     */
    private String sign_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        sign_type = getIntent().getExtras().getString("sign_type");
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("提现");
        userModel = new UserModel(this);
        // Registers this activity so the model's replies reach OnMessageResponse.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.submit:
                // All three inputs are trimmed, so spaces around the password are dropped before
                // it is sent.
                String moneyStr = money.getText().toString().trim();
                String tonemeStr = toneme.getText().toString().trim();
                String passwordStr = password.getText().toString().trim();

                if (TextUtils.isEmpty(moneyStr)) {
                    ToastView toast = new ToastView(this, "请输入转账金额");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // The break leaves the switch, so later fields are not checked and nothing is
                    // sent.
                    break;
                }
                if (TextUtils.isEmpty(tonemeStr)) {
                    ToastView toast = new ToastView(this, "请输入备注信息");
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
                // Double.valueOf accepts input like "12.5". Text it cannot parse, such as a lone
                // point, is refused like an empty amount.
                try {
                    userModel.tixian(tonemeStr, Double.valueOf(moneyStr), passwordStr, sign_type);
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

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/user/cash")) {
            // Only a succeed value of 1 counts as success. Any other value shows error_desc
            // through utils.t and keeps the screen open.
            if (userModel.succeed == 1) {
                ToastView toast = new ToastView(this, "提现成功");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            } else {

                utils.t(userModel.error_desc);
            }
        }
    }

}
