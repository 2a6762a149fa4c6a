/*
 * Fills one list row with up to two goods. onFinishInflate looks up the four view arrays, with
 * index 0 for the left good and 1 for the right, so bindData works only after inflation has
 * finished. bindData walks both indices: a filled place gets its name, price, image and a click
 * that opens B2_ProductDetailActivity with its goods_id, and an empty place is hidden.
 */
package com.jalreto.shareholder.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreto.shareholder.EcmobileApp;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.activity.B2_ProductDetailActivity;
import com.jalreto.shareholder.protocol.SIMPLEGOODS;
import com.jalreto.shareholder.protocol.USER;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A row of the product list (root of b1_product_call): one or two goods side by side. A tap on a
 * good opens its detail.
 */
public class TwoGoodItemCell extends LinearLayout {

    private View[] goods;
    private ImageView[] photos;
    private TextView[] names;
    private TextView[] prices;

    public TwoGoodItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up once after inflation; bindData expects every one of these ids to exist in the
        // layout.
        goods = new View[]{findViewById(R.id.good_one), findViewById(R.id.good_two)};
        photos = new ImageView[]{(ImageView) findViewById(R.id.good_one_photo), (ImageView) findViewById(R.id.good_two_photo)};
        names = new TextView[]{(TextView) findViewById(R.id.good_one_name), (TextView) findViewById(R.id.good_two_name)};
        prices = new TextView[]{(TextView) findViewById(R.id.good_one_price), (TextView) findViewById(R.id.good_two_price)};
    }

    /**
     * listData holds one or two goods; with one the right place stays empty. user is not read.
     */
    public void bindData(List<SIMPLEGOODS> listData, USER user) {
        // "low" in the settings loads the small image, anything else the thumb.
        boolean low = "low".equals(getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("imageType", "mind"));
        // Index 0 maps to good_one and index 1 to good_two; goods beyond the second are ignored.
        for (int i = 0; i < 2; i++) {
            if (i >= listData.size()) {
                // INVISIBLE rather than GONE keeps the empty place's space, so a row with one good
                // keeps its shape.
                goods[i].setVisibility(View.INVISIBLE);
                continue;
            }
            final SIMPLEGOODS simplegoods = listData.get(i);
            // bindData can run again on the same cell, so a place hidden by an earlier bind has to
            // be shown again.
            goods[i].setVisibility(View.VISIBLE);
            names[i].setText(simplegoods.name);
            prices[i].setText(simplegoods.shop_price);
            ImageLoader.getInstance().displayImage(low ? simplegoods.img.small : simplegoods.img.thumb, photos[i], EcmobileApp.options);
            // Each bind sets a new listener that captures this good, so a rebound cell opens the
            // good it now shows.
            goods[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), B2_ProductDetailActivity.class);
                    // The detail screen receives goods_id under the key good_id.
                    intent.putExtra("good_id", simplegoods.goods_id);
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
