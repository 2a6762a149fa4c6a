/*
 * Backs a ViewPager of product photos. addPhotosValues stores the list and builds one page per
 * photo up front, each loading the photo's small image through Glide at a fixed 480x800 size.
 * instantiateItem and destroyItem only attach and detach these prebuilt views, so each page's view
 * is also its key for isViewFromObject. addValue must supply the Context before addPhotosValues,
 * because building pages inflates layouts and starts Glide with it. Tapping a page opens
 * B3_ProductPhotoActivity with that page's index.
 */
package com.jalreto.shareholder.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.activity.B3_ProductPhotoActivity;
import com.jalreto.shareholder.protocol.PHOTO;
import com.jalreto.shareholder.utils.utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class B3_ProductPhotoViewPagerAdapter extends PagerAdapter {
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private ArrayList<PHOTO> pictures;//图片集合，包含图片的地址
	/**
	 * Prebuilt pages, in the same order as pictures, so a pager position indexes both lists.
	 */
	List<View> webImageViewList = new ArrayList<View>();

	@Override
	public int getCount() {
		// pictures is set only by addPhotosValues, so the pager needs that call before it asks for
		// a count.
		return pictures.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Stores the Context used to inflate pages, start Glide and launch the photo activity.
	 */
	public void addValue(Context context) {
		this.context = context;
	}

	//将图片保存的地址数组传入适配器
	public void addPhotosValues(ArrayList<PHOTO> urlPictures) {
		pictures = urlPictures;
		add2view();
	}

	//将图片添加到view中
	private void add2view() {
		for (int i = 0; i < pictures.size(); i++) {
			PHOTO imagePath = pictures.get(i);
			// Inflated with no parent; instantiateItem attaches the page to the pager later.
			View webImageView = LayoutInflater.from(context).inflate(R.layout.b2_product_photo_cell, null);
			ImageView imageview = (ImageView) webImageView.findViewById(R.id.good_photo);

			//加载图片
			SharedPreferences oDefaultPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = oDefaultPreferences.edit();
			String imageType = oDefaultPreferences.getString("imageType", "mind");//从配置文件中访问数据
			utils.l("imgurl====================================" + imagePath.small + "thumb===========" + imagePath.thumb);
			int targetW = imageview.getWidth();
			int targetH = imageview.getHeight();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			utils.l("photo===================================" + imagePath.small);
			// Glide loads in the background and shows default_image until the small image arrives.
			// override fixes the decoded size at 480x800 whatever the view's size.
			Glide.with(context)
					.load(imagePath.small)
					.placeholder(R.drawable.default_image)
					.override(480, 800)
					.into(imageview);
			webImageViewList.add(webImageView);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		// Adds the prebuilt page instead of inflating a new one, and the same object is returned,
		// so isViewFromObject matches it by identity.
		view.addView(webImageViewList.get(position));

		//添加监听事件，每一个界面就是一个view，点击后就跳转至B3_ProductPhotoActivity，同时将当前的下标数值传递过去，为了在哪个界面点击就在哪个界面显示出来
		webImageViewList.get(position).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is captured from this call, so the opened activity receives the index
				// of the tapped page.
				Intent it = new Intent(context, B3_ProductPhotoActivity.class);
				//数据传递
				it.putExtra("position", position);
				context.startActivity(it);
			}
		});
		return webImageViewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in webImageViewList for reuse when the page comes back.
		container.removeView(webImageViewList.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

}
