/*
 * Goods detail screen. It posts the session and the good's id to /goods through a plain BaseModel
 * and fills its views from the "data" object of the answer. The parsed pictures go both to the
 * pager and to the static list that B3_ProductPhotoActivity reads.
 */
package com.jalreto.shareholder.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.adapter.B3_ProductPhotoViewPagerAdapter;
import com.jalreto.shareholder.protocol.PHOTO;
import com.jalreto.shareholder.protocol.SESSION;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Detail of the good "good_id" from /goods: name, prices, stock and its pictures. A tap on a
 * picture opens B3_ProductPhotoActivity at that position, which shows the pictures kept here.
 */
public class B2_ProductDetailActivity extends BaseActivity implements BusinessResponse {

    /** The pictures of the good shown last; B3_ProductPhotoActivity shows these full size. */
    public static ArrayList<PHOTO> pictures = new ArrayList<PHOTO>();

    private TextView goodName;
    private TextView shopPrice;
    private TextView marketPrice;
    private TextView goodsNumber;
    private ViewPager photoPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b2_product_detail);
        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goodName = (TextView) findViewById(R.id.good_name);
        shopPrice = (TextView) findViewById(R.id.good_shop_price);
        marketPrice = (TextView) findViewById(R.id.good_market_price);
        goodsNumber = (TextView) findViewById(R.id.good_number);
        photoPager = (ViewPager) findViewById(R.id.good_photo_pager);

        // A plain BaseModel hands over the raw answer, so this screen parses jo itself.
        BaseModel model = new BaseModel(this);
        model.addResponseListener(this);
        try {
            JSONObject request = new JSONObject();
            request.put("session", SESSION.getInstance().toJson());
            // The extra "good_id" is sent as "goods_id"; if the extra is missing, org.json drops
            // the key instead of storing null.
            request.put("goods_id", getIntent().getStringExtra("good_id"));
            model.post("/goods", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Failures and answers without "data" leave the views as the layout drew them.
        if (jo == null || jo.optJSONObject("data") == null) {
            return;
        }
        JSONObject data = jo.getJSONObject("data");
        goodName.setText(data.optString("name"));
        shopPrice.setText(data.optString("shop_price"));
        marketPrice.setText(data.optString("market_price"));
        // The stock figure is shown after a fixed label.
        goodsNumber.setText("库存：" + data.optString("goods_number"));

        ArrayList<PHOTO> photos = new ArrayList<PHOTO>();
        JSONArray pictureArray = data.optJSONArray("pictures");
        // A missing "pictures" array gives an empty list and an empty pager.
        for (int i = 0; pictureArray != null && i < pictureArray.length(); i++) {
            PHOTO photo = new PHOTO();
            photo.fromJson(pictureArray.getJSONObject(i));
            photos.add(photo);
        }
        // The shared list is replaced only once fully parsed, so the photo screen never sees a
        // half-filled one.
        pictures = photos;
        // A new adapter for each answer, so the pager always shows the latest pictures.
        B3_ProductPhotoViewPagerAdapter photoAdapter = new B3_ProductPhotoViewPagerAdapter();
        photoAdapter.addValue(this);
        photoAdapter.addPhotosValues(photos);
        photoPager.setAdapter(photoAdapter);
    }
}
