/*
 * Lets the user view and change a low and high price pair through ShouKuanSettingModel, with this
 * activity registered as the model's response listener. onCreate binds the views and then sends a
 * load request. The response handler treats the first reply on the price URL as that load: it
 * fills the two fields from the reply and keeps the same values in oldLow and oldHig. Submit sends
 * the fields again with the "up" argument unless they still match the kept pair. A later
 * successful reply closes the screen.
 */
package com.jalreto.shareholder.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreto.BeeFramework.Utils.Utils;
import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.EcmobileManager;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.bean.ShouKuanSettingBean;
import com.jalreto.shareholder.model.ShouKuanSettingModel;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格设置
 */

public class ShouKuanSetting extends BaseActivity implements BusinessResponse, EcmobileManager.RegisterApp {

    private EditText low, hig;
    private Button submit;
    private ShouKuanSettingModel shouKuanSettingModel;
    private ImageView serch, tb_back;
    private TextView title_name;
    /**
     * Starts true so the first price reply is handled as the initial load; it is cleared there and
     * never set back.
     */
    private boolean isFirst = true;
    /**
     * Last loaded prices as text. They stay null when the load brought no high price, and then no
     * input can match them as unchanged.
     */
    private String oldLow;
    private String oldHig;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.storemanager_setting);
        shouKuanSettingModel = new ShouKuanSettingModel(this);
        shouKuanSettingModel.addResponseListener(this);
        serch = (ImageView) findViewById(R.id.serch);
        tb_back = (ImageView) findViewById(R.id.tb_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("价格设置");

        tb_back.setVisibility(View.VISIBLE);
        serch.setVisibility(View.GONE);

        // Views must be bound before initEvent attaches listeners and before initData reads the
        // field texts.
        initView();
        initEvent();

        initData();
    }

    private void initData() {
        // Sends the current field texts with an empty third argument. The isFirst flag, not this
        // argument, routes the reply to the loading branch.
        shouKuanSettingModel.shouKuanSetting(low.getText().toString(), hig.getText().toString(), "");
    }


    private void initEvent() {
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // An unchanged range is not sent again; otherwise both fields must be filled.
                if (low.getText().toString().trim().equals(oldLow) && hig.getText().toString().trim().equals(oldHig)) {
                    Toast.makeText(ShouKuanSetting.this, "价格无变化", Toast.LENGTH_SHORT).show();
                } else if (!low.getText().toString().equals("") && !hig.getText().toString().equals("")) {
                    shouKuanSettingModel.shouKuanSetting(low.getText().toString(), hig.getText().toString(), "up");
                } else {
                    Toast.makeText(ShouKuanSetting.this, "内容不能为空!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tb_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void initView() {
        submit = (Button) findViewById(R.id.submit);
        low = (EditText) findViewById(R.id.edit_low);
        hig = (EditText) findViewById(R.id.edit_hig);
    }

    @Override
    public void onRegisterResponse(boolean result) {

    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo,
                                  AjaxStatus status) throws JSONException {

        if (isFirst) {

        }
        // Every reply is parsed into the bean before the URL is checked.
        ShouKuanSettingBean shouKuanSettingBean = Utils.json2Bean(jo.toString(), ShouKuanSettingBean.class);
        // The load and the save share this URL. The first response is the initial load; it
        // fills the fields only when it holds a saved high price.
        if (url.endsWith("/user/price")) {
            if (isFirst) {

                isFirst = false;
                if (shouKuanSettingBean.getData() != null && !shouKuanSettingBean.getData().isEmpty()
                        && shouKuanSettingBean.getData().get(0).getHigh_price() != null) {
                    // Concatenating with "" turns whatever the bean returns into text. The same
                    // strings become the baseline for the unchanged check.
                    low.setText(shouKuanSettingBean.getData().get(0).getLower_price() + "");
                    hig.setText(shouKuanSettingBean.getData().get(0).getHigh_price() + "");

                    oldLow = shouKuanSettingBean.getData().get(0).getLower_price() + "";
                    oldHig = shouKuanSettingBean.getData().get(0).getHigh_price() + "";
                }
            } else {

                // The save reply closes the activity only when the status flag is 1; any other
                // value leaves the screen open with no message.
                if (shouKuanSettingBean.getStatus().getSucceed() == 1) {
                    if (!isFirst) {
                        Toast.makeText(ShouKuanSetting.this, "价格设置成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

            }
        }
    }

}
