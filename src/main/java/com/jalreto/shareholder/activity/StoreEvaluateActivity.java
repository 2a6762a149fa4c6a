/*
 * Shows a store's details passed in through the launch intent and lets the user post a star rating
 * and a comment for it through StoreEvaluateModel. onCreate reads the intent extras, binds the
 * views, wires the submit and search taps, and fills the header from the extras without any
 * network fetch. Submitting sends the rating and comment together with the passed store values. A
 * successful reply on the store_comment URL closes the screen. Connectivity is checked when the
 * screen is built, to choose between the content and the no-network panel, and again when a reply
 * arrives.
 */
package com.jalreto.shareholder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreto.BeeFramework.Utils.NetUtils;
import com.jalreto.BeeFramework.Utils.Utils;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.EcmobileApp;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.bean.StoreEvaluateBean;
import com.jalreto.shareholder.model.StoreEvaluateModel;
import com.jalreto.shareholder.widget.RatingBarView;
import com.external.KLog.KLog;
import com.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**商家评论页面*/
public class StoreEvaluateActivity extends Activity implements BusinessResponse {
    private Button btn_evaluate;
    private RatingBar store_rb;
    private ImageView store_img;
    private TextView store_money;
    private LinearLayout linear1;// 内容容器
    private LinearLayout no_wifi;
    private TextView store_add;
    private EditText pinglun;
    private TextView store_juli;
    private RatingBarView store_rab;
    private TextView store_name;
    private TextView store_num;
    /**
     * Holds the rating read from the bar at the moment of submit.
     */
    private float star_rat;
    /**
     * These fields are all filled from intent extras in onCreate; a missing key leaves a field
     * null.
     */
    private String shopName = null;
    private String shopNum = null;
    private String shopMoney = null;
    private String shopAdd = null;
    private String shopJuli = null;
    private String shopStar = null;
    private String shopId = null;
    private String log_id = null;
    private String low = null;
    private String hig = null;
    private String pingfen = null;
    private String store_id = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    StoreEvaluateModel storeEvaluateModel;
    private ImageView serch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_evaluate_layout);
        // Applies the default configuration to the shared ImageLoader before initData displays an
        // image.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        storeEvaluateModel = new StoreEvaluateModel(this);
        storeEvaluateModel.addResponseListener(this);
        // getExtras returns null when no extras were passed, so launching without a bundle fails
        // here.
        shopName = getIntent().getExtras().getString("shopName");
        shopNum = getIntent().getExtras().getString("shopNum");
        shopMoney = getIntent().getExtras().getString("shopMoney");
        shopAdd = getIntent().getExtras().getString("shopAdd");
        shopJuli = getIntent().getExtras().getString("shopJuli");
        shopStar = getIntent().getExtras().getString("shopStar");
        shopId = getIntent().getExtras().getString("shopId");
        log_id = getIntent().getExtras().getString("log_id");
        low = getIntent().getExtras().getString("low");
        hig = getIntent().getExtras().getString("hig");
        pingfen = getIntent().getExtras().getString("pingfen");
        store_id = getIntent().getExtras().getString("store_id");

        initView();
        initEvent();
        initData();
    }

    private void initEvent() {
        btn_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {//提交评论
                // getRating returns a float such as 3.5, which is sent as the text "3.5". The
                // comment text is sent even when it is empty.
                star_rat = store_rb.getRating();
                KLog.d("start=======================================" + star_rat);
                // The store is identified by shopId; pingfen, log_id and the other extras are
                // forwarded as received.
                storeEvaluateModel.evaluatePost(shopId, shopName, pingfen, shopJuli, shopNum, shopAdd, pinglun.getText().toString(), log_id, star_rat + "");
            }
        });

        serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(StoreEvaluateActivity.this, B1_ProductListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {

        store_name = (TextView) findViewById(R.id.store_name);
        store_add = (TextView) findViewById(R.id.store_add);
        store_juli = (TextView) findViewById(R.id.store_juli);
        store_rab = (RatingBarView) findViewById(R.id.store_rab);
        store_num = (TextView) findViewById(R.id.store_num);
        store_money = (TextView) findViewById(R.id.store_money);
        store_rb = (RatingBar) findViewById(R.id.store_rb);
        btn_evaluate = (Button) findViewById(R.id.btn_evaluate);
        store_img = (ImageView) findViewById(R.id.store_img);
        no_wifi = (LinearLayout) findViewById(R.id.no_wifi);
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        pinglun = (EditText) findViewById(R.id.pinglun);
        serch = (ImageView) findViewById(R.id.serch);
    }

    private void initData() {
        // Connectivity is checked only here at build time, and the header below is filled in
        // either case.
        if (NetUtils.isConnected(this)) {
            linear1.setVisibility(View.VISIBLE);
            no_wifi.setVisibility(View.GONE);
        } else {
            linear1.setVisibility(View.GONE);
            no_wifi.setVisibility(View.VISIBLE);
        }
        store_name.setText(shopName);

        // Float.valueOf throws on a null or non-numeric shopJuli, so that extra must be a number.
        // It is divided by 1000 for display: 1234 becomes 1.234, which "##0.00" formats as
        // "1.23km", and 500 becomes "0.50km".
        float f_jl = Float.valueOf(shopJuli) / 1000;
        DecimalFormat fnum = new DecimalFormat("##0.00");
        store_juli.setText(fnum.format(f_jl) + "km");
        store_add.setText(shopAdd);
        // Shows the range as "￥10~￥50" for a low of 10 and a high of 50; a missing extra prints as
        // "null".
        store_money.setText("￥" + low + "~" + "￥" + hig);
        store_num.setText(shopNum);
        // The image path is the "img" extra appended to a fixed base.
        imageLoader.displayImage("http://www.shop-images.example/" + getIntent().getExtras().getString("img"), store_img, EcmobileApp.options);
    }


    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Connectivity is checked again when the reply arrives. When offline, the network toast
        // shows whatever the URL.
        if (NetUtils.isConnected(this)) {
            if (url.endsWith("/user/store_comment")) {
                Log.d("x_log", "111=============================" + jo);
                // A non-200 code shows the network hint and keeps the screen open.
                if (status.getCode() != 200) {
                    Toast.makeText(this, "请检查您的网络", Toast.LENGTH_SHORT).show();
                } else {
                    StoreEvaluateBean storeEvaluateBean = Utils.json2Bean(jo.toString(), StoreEvaluateBean.class);
                    // Any status other than 1 leaves the screen open with no message.
                    if (storeEvaluateBean.getStatus().getSucceed() == 1) {//评论成功
                        Toast.makeText(this, "评论成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

            }
        } else {
            Toast.makeText(this, "请检查您的网络连接！", Toast.LENGTH_SHORT).show();
        }
    }

}
