/*
 * Full-size photo pager. Its adapter reads B2_ProductDetailActivity.pictures live for both the
 * count and each page, and each page is an ImageView whose picture the shared ImageLoader fills.
 * The pager then opens at the "position" extra.
 */
package com.jalreto.shareholder.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.shareholder.EcmobileApp;
import com.jalreto.shareholder.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The pictures of the good open in B2_ProductDetailActivity, full size, starting at "position".
 */
public class B3_ProductPhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b3_product_photo);
        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads the static list each time, so the count follows whatever the detail screen
                // stored last.
                return B2_ProductDetailActivity.pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so a page and its key are the same
                // object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(B3_ProductPhotoActivity.this);
                // Loads asynchronously with the app's options, so default_image shows until the
                // picture arrives or when it fails.
                ImageLoader.getInstance().displayImage(B2_ProductDetailActivity.pictures.get(position).url, imageView, EcmobileApp.options);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page the pager no longer keeps.
                container.removeView((View) object);
            }
        });
        // With no "position" extra the first picture opens; ViewPager clamps a position beyond the
        // last page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
