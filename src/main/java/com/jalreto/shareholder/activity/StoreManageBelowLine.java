/*
 * Runs a payment-collection screen ("收款") that takes an account and password, looks the account
 * up, and submits amounts split across six balance types. onCreate makes two models that report
 * back to this activity, binds the views, then attaches listeners. Leaving the account field or
 * tapping the search label calls CostUserModel.searchUser. Its reply in OnMessageResponse stores
 * each balance as a cap for the matching input, clears the inputs and shows a row for each
 * non-empty balance. Text watchers keep each amount to two decimals and within its cap. Submit
 * validates the form and calls ShowBelowLineModel.shopManageBelowLine; a successful reply closes
 * the screen.
 */
package com.jalreto.shareholder.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreto.BeeFramework.Utils.Utils;
import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.EcmobileManager;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.bean.CostUserBean;
import com.jalreto.shareholder.bean.ShopBelowLineBean;
import com.jalreto.shareholder.model.ConfigModel;
import com.jalreto.shareholder.model.CostUserModel;
import com.jalreto.shareholder.model.ShowBelowLineModel;
import com.jalreto.shareholder.protocol.STATUS;
import com.jalreto.shareholder.utils.utils;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives both models' replies through BusinessResponse.OnMessageResponse, which tells them apart
 * by URL suffix; the EcmobileManager.RegisterApp callback is implemented but does nothing here.
 */
public class StoreManageBelowLine extends BaseActivity implements
        BusinessResponse, EcmobileManager.RegisterApp {

    private ImageView tb_back;
    private TextView title_name;
    private ImageView serch;
    private Button submit;
    private EditText edit_amount;
    private EditText edit_username;
    private EditText edit_password;
    private EditText txt_number_yue_dianbu;
    private EditText txt_number_yue_useryue;
    private EditText txt_number_yue_yongjin;
    private EditText txt_number_yue_waifenhong;
    private EditText txt_number_yue_neifenhong;
    private EditText txt_number_yue_daikuan;
    private CostUserModel costUserModel;
    private ShowBelowLineModel showBelowLineModel;
    /**
     * The six values sent on submit, one per balance type, copied from the amount inputs at click
     * time with "0" for any blank field. Each has a user_* partner that holds the balance from the
     * last successful lookup and caps that input.
     */
    private String yue;
    //这个余额是用来判断输入否非法的
    private String user_yue;
    private String yongjin;
    private String user_yongjin;
    private String dianbu;
    private String user_dianbu;
    private String neihong;
    private String user_neihong;
    private String waihong;
    private String user_waihong;
    private String huokuan;
    private String user_huokuan;
    /**
     * Read from the form each time submit is tapped, not as the user types.
     */
    private String amount;
    private String username;
    private String password;
    private TextView user_search;
    /**
     * Container for the balance rows; shown after a successful account lookup and hidden when a
     * lookup fails.
     */
    private LinearLayout money_type;
    /**
     * Labels that show each looked-up balance with a "￥" prefix.
     */
    private TextView txt_yue_useryue;
    private TextView txt_yue_yongjin;
    private TextView txt_yue_neifenhong;
    private TextView txt_yue_daikuan;
    private TextView txt_yue_waifenhong;
    private TextView txt_yue_dianbu;
    /**
     * Rows for each balance type; a row is hidden when its balance string from the lookup is
     * empty.
     */
    private RelativeLayout view_yue_useryue;
    private RelativeLayout view_yue_yongjin;
    private RelativeLayout view_yue_dianbu;
    private RelativeLayout view_yue_neifenhong;
    private RelativeLayout view_yue_waifenhong;
    private RelativeLayout view_yue_daikuan;

    private ConfigModel configModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must run before any findViewById call, or every lookup returns null.
        setContentView(R.layout.storemanager_below_the_line);

        serch = (ImageView) findViewById(R.id.serch);
        tb_back = (ImageView) findViewById(R.id.tb_back);
        title_name = (TextView) findViewById(R.id.title_name);

        title_name.setText("收款");
        tb_back.setVisibility(View.VISIBLE);
        // 右上角搜索按钮
        serch.setVisibility(View.GONE);

        // Both models register this activity as their listener, so both of their replies arrive in
        // OnMessageResponse.
        showBelowLineModel = new ShowBelowLineModel(this);
        showBelowLineModel.addResponseListener(this);

        costUserModel = new CostUserModel(this);
        costUserModel.addResponseListener(this);

        // initView must run before initEvent, because initEvent attaches listeners to the fields
        // it fills; reversing them would throw a NullPointerException.
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化控件事件
     */
    private void initEvent() {
        //用户输入框失去焦点方法
        edit_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Lookup fires only when focus leaves the field. An empty field, or one still
                // holding the prompt string, shows a hint instead of sending a request.
                if (!hasFocus) {
                    if (edit_username.getText().toString().isEmpty() || edit_username.getText().toString().equals("请输入消费账号进行查询")) {
                        utils.t("请输入消费账号");
                    } else {
                        // The result is handled asynchronously in OnMessageResponse under the
                        // "/user/cost_user" branch.
                        costUserModel.searchUser(edit_username.getText().toString());
                    }

                }
            }
        });

        //  确认按钮
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are captured at click time, so edits made after a lookup are what get
                // submitted.
                amount = edit_amount.getText().toString();
                password = edit_password.getText().toString();
                username = edit_username.getText().toString();
                // Checks run in order: account, then password, then at least one amount. The first
                // failure shows a toast, and no request is sent.
                if (edit_username.getText().toString().isEmpty()) {
                    utils.t("请输入收款账号");
                } else {
                    if (edit_password.getText().toString().isEmpty()) {
                        utils.t("请输入消费密码");
                    } else if (password == null || username == null){
                        utils.t("请输入转账账号和密码");
                    }else {
                        // All six amount inputs blank means nothing to charge, so only a prompt is
                        // shown.
                        if (txt_number_yue_useryue.getText().toString().isEmpty() && txt_number_yue_yongjin.getText().toString().isEmpty()
                                && txt_number_yue_dianbu.getText().toString().isEmpty() && txt_number_yue_neifenhong.getText().toString().isEmpty()
                                && txt_number_yue_waifenhong.getText().toString().isEmpty() && txt_number_yue_daikuan.getText().toString().isEmpty()) {
                            utils.t("请输入收款金额");
                        } else {
                            // Blank inputs become "0", so the model always receives six numeric
                            // strings. Example: only commission typed as "20" gives yue "0",
                            // yongjin "20" and the other four "0".
                            if (txt_number_yue_useryue.getText().toString().isEmpty()){
                                yue=0+"";
                            }else {
                                yue=txt_number_yue_useryue.getText().toString();
                            }
                            if (txt_number_yue_yongjin.getText().toString().isEmpty()){
                                yongjin=0+"";
                            }else {
                                yongjin=txt_number_yue_yongjin.getText().toString();
                            }
                            if (txt_number_yue_dianbu.getText().toString().isEmpty()){
                                dianbu=0+"";
                            }else {
                                dianbu=txt_number_yue_dianbu.getText().toString();
                            }
                            if (txt_number_yue_neifenhong.getText().toString().isEmpty()){
                                neihong=0+"";
                            }else {
                                neihong=txt_number_yue_neifenhong.getText().toString();
                            }
                            if (txt_number_yue_waifenhong.getText().toString().isEmpty()){
                                waihong=0+"";
                            }else {
                                waihong=txt_number_yue_waifenhong.getText().toString();
                            }
                            if (txt_number_yue_daikuan.getText().toString().isEmpty()){
                                huokuan=0+"";
                            }else {
                                huokuan=txt_number_yue_daikuan.getText().toString();
                            }
                            // The argument order here puts huokuan before waihong, unlike the
                            // field order; keep it matched when editing. The reply comes back
                            // under "/user/shoukuan".
                            showBelowLineModel.shopManageBelowLine(username, password, yue, yongjin, dianbu
                                    , neihong, huokuan, waihong);
                        }
                    }
                }
            }
        });
//返回按钮事件
        tb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 用户输入筛选
        edit_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                checIt(0);
            }

        });



        /*
        *可用余额
        */
        txt_number_yue_useryue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                float userMoney = 0;
                if (!TextUtils.isEmpty(user_yue)){
                    // The cap is re-read on every edit, so a later lookup that overwrites user_yue
                    // applies at once.
                    userMoney = Float.parseFloat(user_yue);
                }
                String mInputmoney = txt_number_yue_useryue.getText().toString();
                if (!TextUtils.isEmpty(mInputmoney)) {
                    // A lone "." becomes "0.", so Float.parseFloat below gets a number with a
                    // leading digit. mInputmoney still holds the old text after this, which is why
                    // the checks below read getText() again.
                    if (mInputmoney.startsWith(".")) {
                        String temp = txt_number_yue_useryue.getText().toString();
                        txt_number_yue_useryue.setText("0" + temp);
                        txt_number_yue_useryue.setSelection(txt_number_yue_useryue.getText().length());
                    }
                    if (mInputmoney.contains(".")) {
                        // More than two digits after the point are cut off. Example: "3.14159" has
                        // its point at index 1, 1 + 3 = 4 < 7, so the text becomes substring(0, 4)
                        // = "3.14".
                        if (txt_number_yue_useryue.getText().toString().indexOf(".") + 3 < txt_number_yue_useryue.getText().toString().length()) {
                            txt_number_yue_useryue.setText(
                                    txt_number_yue_useryue.getText().toString().substring(
                                            0,
                                            txt_number_yue_useryue.getText().toString().indexOf(".") + 3
                                    )
                            );
                        }
                    }
                    // Input over the cap is replaced with the cap as Java formats a float.
                    // Example: cap "50", typed "60", gives the text "50.0"; on re-entry 50.0 is
                    // not above 50, so the chain ends.
                    if (Float.parseFloat(txt_number_yue_useryue.getText().toString()) > userMoney) {
                        txt_number_yue_useryue.setText("" + userMoney);
                    }
                }
            }

        });

        /*
        *佣金
        */
        txt_number_yue_yongjin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                float userMoney = 0;
                if (!TextUtils.isEmpty(user_yongjin)){
                    // Empty or absent cap leaves userMoney at 0, so any positive entry is reset to
                    // "0.0".
                    userMoney = Float.parseFloat(user_yongjin);
                }
                String mInputmoney = txt_number_yue_yongjin.getText().toString();
                if (!TextUtils.isEmpty(mInputmoney)) {
                    if (mInputmoney.startsWith(".")) {
                        String temp = txt_number_yue_yongjin.getText().toString();
                        txt_number_yue_yongjin.setText("0" + temp);
                        txt_number_yue_yongjin.setSelection(txt_number_yue_yongjin.getText().length());
                    }
                    if (mInputmoney.contains(".")) {
                        if (txt_number_yue_yongjin.getText().toString().indexOf(".") + 3 < txt_number_yue_yongjin.getText().toString().length()) {
                            txt_number_yue_yongjin.setText(
                                    txt_number_yue_yongjin.getText().toString().substring(
                                            0,
                                            txt_number_yue_yongjin.getText().toString().indexOf(".") + 3
                                    )
                            );
                        }
                    }
                    if (Float.parseFloat(txt_number_yue_yongjin.getText().toString()) > userMoney) {
                        txt_number_yue_yongjin.setText("" + userMoney);
                    }
                }
            }

        });

        /*
       *店补
       */
        txt_number_yue_dianbu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                float userMoney = 0;
                if (!TextUtils.isEmpty(user_dianbu)){
                    // Cap taken from the last successful lookup; 0 when none has succeeded.
                    userMoney = Float.parseFloat(user_dianbu);
                }
                String mInputmoney = txt_number_yue_dianbu.getText().toString();
                if (!TextUtils.isEmpty(mInputmoney)) {
                    if (mInputmoney.startsWith(".")) {
                        String temp = txt_number_yue_dianbu.getText().toString();
                        txt_number_yue_dianbu.setText("0" + temp);
                        txt_number_yue_dianbu.setSelection(txt_number_yue_dianbu.getText().length());
                    }
                    if (mInputmoney.contains(".")) {
                        if (txt_number_yue_dianbu.getText().toString().indexOf(".") + 3 < txt_number_yue_dianbu.getText().toString().length()) {
                            txt_number_yue_dianbu.setText(
                                    txt_number_yue_dianbu.getText().toString().substring(
                                            0,
                                            txt_number_yue_dianbu.getText().toString().indexOf(".") + 3
                                    )
                            );
                        }
                    }
                    if (Float.parseFloat(txt_number_yue_dianbu.getText().toString()) > userMoney) {
                        txt_number_yue_dianbu.setText("" + userMoney);
                    }
                }
            }

        });


        /*
       *内分红
       */
        txt_number_yue_neifenhong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                float userMoney = 0;
                if (!TextUtils.isEmpty(user_neihong)){
                    // Cap taken from the last successful lookup; 0 when none has succeeded.
                    userMoney = Float.parseFloat(user_neihong);
                }
                String mInputmoney = txt_number_yue_neifenhong.getText().toString();
                if (!TextUtils.isEmpty(mInputmoney)) {
                    if (mInputmoney.startsWith(".")) {
                        String temp = txt_number_yue_neifenhong.getText().toString();
                        txt_number_yue_neifenhong.setText("0" + temp);
                        txt_number_yue_neifenhong.setSelection(txt_number_yue_neifenhong.getText().length());
                    }
                    if (mInputmoney.contains(".")) {
                        if (txt_number_yue_neifenhong.getText().toString().indexOf(".") + 3 < txt_number_yue_neifenhong.getText().toString().length()) {
                            txt_number_yue_neifenhong.setText(
                                    txt_number_yue_neifenhong.getText().toString().substring(
                                            0,
                                            txt_number_yue_neifenhong.getText().toString().indexOf(".") + 3
                                    )
                            );
                        }
                    }
                    if (Float.parseFloat(txt_number_yue_neifenhong.getText().toString()) > userMoney) {
                        txt_number_yue_neifenhong.setText("" + userMoney);
                    }
                }
            }

        });


        /*
       *外分红
       */
        txt_number_yue_waifenhong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                float userMoney = 0;
                if (!TextUtils.isEmpty(user_waihong)){
                    // Cap taken from the last successful lookup; 0 when none has succeeded.
                    userMoney = Float.parseFloat(user_waihong);
                }
                String mInputmoney = txt_number_yue_waifenhong.getText().toString();
                if (!TextUtils.isEmpty(mInputmoney)) {
                    if (mInputmoney.startsWith(".")) {
                        String temp = txt_number_yue_waifenhong.getText().toString();
                        txt_number_yue_waifenhong.setText("0" + temp);
                        txt_number_yue_waifenhong.setSelection(txt_number_yue_waifenhong.getText().length());
                    }
                    if (mInputmoney.contains(".")) {
                        if (txt_number_yue_waifenhong.getText().toString().indexOf(".") + 3 < txt_number_yue_waifenhong.getText().toString().length()) {
                            txt_number_yue_waifenhong.setText(
                                    txt_number_yue_waifenhong.getText().toString().substring(
                                            0,
                                            txt_number_yue_waifenhong.getText().toString().indexOf(".") + 3
                                    )
                            );
                        }
                    }
                    if (Float.parseFloat(txt_number_yue_waifenhong.getText().toString()) > userMoney) {
                        txt_number_yue_waifenhong.setText("" + userMoney);
                    }
                }
            }

        });


        /*
      *货款
      */
        txt_number_yue_daikuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                float userMoney = 0;
                if (!TextUtils.isEmpty(user_huokuan)){
                    // Cap taken from the last successful lookup; 0 when none has succeeded.
                    userMoney = Float.parseFloat(user_huokuan);
                }
                String mInputmoney = txt_number_yue_daikuan.getText().toString();
                if (!TextUtils.isEmpty(mInputmoney)) {
                    if (mInputmoney.startsWith(".")) {
                        String temp = txt_number_yue_daikuan.getText().toString();
                        txt_number_yue_daikuan.setText("0" + temp);
                        txt_number_yue_daikuan.setSelection(txt_number_yue_daikuan.getText().length());
                    }
                    if (mInputmoney.contains(".")) {
                        if (txt_number_yue_daikuan.getText().toString().indexOf(".") + 3 < txt_number_yue_daikuan.getText().toString().length()) {
                            txt_number_yue_daikuan.setText(
                                    txt_number_yue_daikuan.getText().toString().substring(
                                            0,
                                            txt_number_yue_daikuan.getText().toString().indexOf(".") + 3
                                    )
                            );
                        }
                    }
                    if (Float.parseFloat(txt_number_yue_daikuan.getText().toString()) > userMoney) {
                        txt_number_yue_daikuan.setText("" + userMoney);
                    }
                }
            }

        });

        //放大图标的搜索事件
        user_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same guard as the focus listener, so tapping the search label with an empty
                // field or the prompt string shows a hint instead of sending a request.
                if (edit_username.getText().toString().isEmpty() || edit_username.getText().toString().equals("请输入消费账号进行查询")) {
                    utils.t("请输入消费账号");
                } else {
                    costUserModel.searchUser(edit_username.getText().toString());
                }

            }
        });

    }

    /**
     * Normalises the total-amount field. An empty field only shows a prompt. A leading point gets
     * a "0" in front. More than two decimals are cut off. Each
     * setText re-enters through the watcher, so one change per call is enough. Example: "12.345"
     * becomes "12.34".
     */
    private void checIt(int i) {
        // Runs after every edit, so clearing the field with backspace shows this toast each time
        // it becomes empty.
        if (edit_amount.getText().toString().equals("")) {
            Toast.makeText(StoreManageBelowLine.this, "请输入转账金额", Toast.LENGTH_SHORT).show();
        } else if (edit_amount.getText().toString().startsWith(".")) {
            String temp = edit_amount.getText().toString();
            edit_amount.setText("0" + temp);
            edit_amount.setSelection(edit_amount.getText().length());
        } else if (edit_amount.getText().toString().indexOf(".") != -1
                && edit_amount.getText().toString().indexOf(".") + 3 < edit_amount.getText().toString().length()) {
            // Example: "7.891" has its point at index 1, 1 + 3 = 4 < 5, so the text becomes
            // "7.89".
            edit_amount.setText(edit_amount.getText().toString().substring(0, edit_amount.getText().toString().indexOf(".") + 3));
        } else {
            if (!"".equals(edit_amount.getText().toString()) && Float.parseFloat(edit_amount.getText().toString()) != 0) {
                if (edit_amount.getText().toString().startsWith(".") && edit_amount.getText().toString().length() > 1) {
                    String temp = edit_amount.getText().toString();
                    edit_amount.setText("0" + temp);
                    edit_amount.setSelection(edit_amount.getText().length());
                } else if (edit_amount.getText().toString().indexOf(".") != -1
                        && edit_amount.getText().toString().indexOf(".") + 3 < edit_amount.getText().toString().length()) {
                    edit_amount.setText(edit_amount.getText().toString().substring(0, edit_amount.getText().toString().indexOf(".") + 3));
                }
            }

        }
    }

    /**
     * Empty; onCreate still calls it between initView and initEvent.
     */
    private void initData() {
    }

    /**
     * Binds every view used by the listeners and the response handler; submit is looked up by the
     * same id twice.
     */
    private void initView() {
        submit = (Button) findViewById(R.id.submit);
        money_type = (LinearLayout) findViewById(R.id.money_type);
        edit_amount = (EditText) findViewById(R.id.edit_money);
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_password = (EditText) findViewById(R.id.edit_password);
        submit = (Button) findViewById(R.id.submit);
        // The available-balance input is bound to the view with id edit_order.
        txt_number_yue_useryue = (EditText) findViewById(R.id.edit_order);
        txt_number_yue_yongjin = (EditText) findViewById(R.id.txt_number_yue_yongjin);
        txt_number_yue_dianbu = (EditText) findViewById(R.id.txt_number_yue_dianbu);
        txt_number_yue_neifenhong = (EditText) findViewById(R.id.txt_number_yue_neifenhong);
        txt_number_yue_daikuan = (EditText) findViewById(R.id.txt_number_yue_daikuan);
        txt_number_yue_waifenhong = (EditText) findViewById(R.id.txt_number_yue_waifenhong);
        user_search = (TextView) findViewById(R.id.user_search);

        // Balance labels and their rows, filled or hidden by OnMessageResponse after a lookup.
        txt_yue_useryue = (TextView) findViewById(R.id.txt_yue_useryue);
        txt_yue_yongjin = (TextView) findViewById(R.id.txt_yue_yongjin);
        txt_yue_neifenhong = (TextView) findViewById(R.id.txt_yue_neifenhong);
        txt_yue_daikuan = (TextView) findViewById(R.id.txt_yue_daikuan);
        txt_yue_waifenhong = (TextView) findViewById(R.id.txt_yue_waifenhong);
        txt_yue_dianbu = (TextView) findViewById(R.id.txt_yue_dianbu);

        view_yue_useryue = (RelativeLayout) findViewById(R.id.view_yue_useryue);
        view_yue_yongjin = (RelativeLayout) findViewById(R.id.view_yue_yongjin);
        view_yue_dianbu = (RelativeLayout) findViewById(R.id.view_yue_dianbu);
        view_yue_neifenhong = (RelativeLayout) findViewById(R.id.view_yue_neifenhong);
        view_yue_waifenhong = (RelativeLayout) findViewById(R.id.view_yue_waifenhong);
        view_yue_daikuan = (RelativeLayout) findViewById(R.id.view_yue_daikuan);
    }


    @Override
    public void onRegisterResponse(boolean isOk) {

    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Logs each full response body under the tag "x_log".
        Log.d("x_log", "111=============================" + jo.toString());
        // The shared STATUS object is parsed from the response's "status" object and supplies
        // error_desc for the failure toasts in both branches.
        STATUS s = new STATUS();
        s.fromJson(jo.optJSONObject("status"));
        // Responses are routed by URL suffix. The account lookup and the collection request each
        // have a branch, and any other URL is ignored.
        if (url.endsWith("/user/cost_user")){
            CostUserBean costUserBean = Utils.json2Bean(jo.toString(), CostUserBean.class);
            // A succeed value of 1 marks a found account; anything else hides the balance rows and
            // shows the server's error_desc.
            if (costUserBean.getStatus().getSucceed() == 1) {
                money_type.setVisibility(View.VISIBLE);

                // These overwrite the caps from any earlier lookup, and the amounts typed for an
                // earlier account are cleared.
                user_yue = costUserBean.getData().getUser_money();
                user_yongjin = costUserBean.getData().getU_yongjin();
                user_dianbu = costUserBean.getData().getU_dianbu();
                user_neihong = costUserBean.getData().getU_neifenhong();
                user_waihong = costUserBean.getData().getWxh_money();
                user_huokuan = costUserBean.getData().getU_huokuan();
                for (EditText part : new EditText[] {txt_number_yue_useryue, txt_number_yue_yongjin, txt_number_yue_dianbu,
                        txt_number_yue_neifenhong, txt_number_yue_waifenhong, txt_number_yue_daikuan}) {
                    // Clearing each input re-enters its watcher, but an empty text skips every
                    // check, so no cap is applied during the reset.
                    part.setText("");
                }

                // A row is hidden when its balance string is empty; otherwise its label shows it
                // with a "￥" prefix, e.g. "88.50" shows as "￥88.50".
                if (user_yue.isEmpty()){
                    view_yue_useryue.setVisibility(View.GONE);
                }else {
                    txt_yue_useryue.setText("￥"+user_yue);
                    view_yue_useryue.setVisibility(View.VISIBLE);
                }
                if (user_yongjin.isEmpty()){
                    view_yue_yongjin.setVisibility(View.GONE);
                }else {
                    txt_yue_yongjin.setText("￥"+user_yongjin);
                    view_yue_yongjin.setVisibility(View.VISIBLE);
                }
                if (user_dianbu.isEmpty()){
                    view_yue_dianbu.setVisibility(View.GONE);
                }else {
                    txt_yue_dianbu.setText("￥"+user_dianbu);
                    view_yue_dianbu.setVisibility(View.VISIBLE);
                }
                if (user_neihong.isEmpty()){
                    view_yue_neifenhong.setVisibility(View.GONE);
                }else {
                    txt_yue_neifenhong.setText("￥"+user_neihong);
                    view_yue_neifenhong.setVisibility(View.VISIBLE);
                }
                if (user_waihong.isEmpty()){
                    view_yue_waifenhong.setVisibility(View.GONE);
                }else {
                    txt_yue_waifenhong.setText("￥"+user_waihong);
                    view_yue_waifenhong.setVisibility(View.VISIBLE);
                }
                if (user_huokuan.isEmpty()){
                    view_yue_daikuan.setVisibility(View.GONE);
                }else {
                    txt_yue_daikuan.setText("￥"+user_huokuan);
                    view_yue_daikuan.setVisibility(View.VISIBLE);
                }


            } else {
                // Hiding the container keeps balances from an earlier lookup out of view. The
                // user_* caps, though, keep their earlier values.
                money_type.setVisibility(View.GONE);
                utils.t(s.error_desc);
            }
        }else if (url.endsWith("/user/shoukuan")){
            // The collection reply is mapped to ShopBelowLineBean; a succeed value of 1 shows a
            // success toast and closes the screen with finish().
            ShopBelowLineBean shopBelowLineBean = Utils.json2Bean(jo.toString(), ShopBelowLineBean.class);
            if (shopBelowLineBean.getStatus().getSucceed() == 1) {
                Toast.makeText(this, "收款成功！", Toast.LENGTH_SHORT).show();
                finish();
            }

            // The failure toast uses the STATUS parsed above, so the message shown is the server's
            // error_desc for this request.
            if (s.succeed != 1) {
                utils.t(s.error_desc);
            }

        }
    }
}
