/*
 * Shows goods in rows of two from two parallel lists: objects supplies the left item of each row
 * and objects2 the right one at the same index. getView inflates or reuses a row, caches its child
 * views in a ViewHolder and passes both items to initializeViews. initializeViews casts them to
 * ZhitongcheModel.DataEntity and fills in prices, name, stock and promotion badges and click
 * handlers. Only objects sets the row count; a row with no entry in objects2 gets null as its
 * second item and shows just the left cell. The image variant is picked from the userInfo
 * preferences on every bind.
 */
package com.jalreto.shareholder.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreto.shareholder.EcmobileApp;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.activity.B2_ProductDetailActivity;
import com.jalreto.shareholder.model.ZhitongcheModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class C0_ShoppingCarFragmentListviewItemRowAdapter<T> extends BaseAdapter {
	private Context context;
	/**
	 * Left-hand item of each row; its size is the row count.
	 */
	private List<T> objects = new ArrayList<T>();
	/**
	 * Right-hand item of each row, read at the same index as objects. It may be shorter, leaving
	 * the final rows with one item.
	 */
	private List<T> objects2 = new ArrayList<T>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater layoutInflater;

	public C0_ShoppingCarFragmentListviewItemRowAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the given lists themselves, not copies, so later setMoreObjects calls add into the
	 * caller's lists. Neither setter notifies observers, so as with any BaseAdapter a shown list
	 * updates only after notifyDataSetChanged.
	 */
	public void setObjects(List<T> objects, List<T> objects2) {
		this.objects = objects;
		this.objects2 = objects2;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public T getItem(int position) {
		T item = null;
		// An out-of-range position, or a null list, is swallowed here and yields null instead of
		// throwing.
		try {
			item = objects.get(position);
		} catch (Exception e) {

		}
		return item;
	}

	public T getItem2(int position) {
		T item2 = null;
		// This null tells a row it has no right-hand item: with 5 left and 4 right items, row 4
		// gets null here.
		try {
			item2 = objects2.get(position);
		} catch (Exception e) {

		}
		return item2;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child views are looked up once per inflated row. Both halves use the same ids, so each
		// lookup runs within its own half to find the right child.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.c0_shopping_car_fragment_listview_item_row, null);
			viewHolder = new ViewHolder();
			viewHolder.itemOne = convertView.findViewById(R.id.item_one);
			viewHolder.itemTwo = convertView.findViewById(R.id.item_two);
			viewHolder.itemOne_c0_image = (ImageView) viewHolder.itemOne.findViewById(R.id.c0_image);
			viewHolder.itemOne_c0_shangchengjiage = (TextView) viewHolder.itemOne.findViewById(R.id.c0_shangchengjiage);
			viewHolder.itemOne_c0_shangdianjiage = (TextView) viewHolder.itemOne.findViewById(R.id.c0_shangdianjiage);
			viewHolder.itemOne_c0_buy = (ImageView) viewHolder.itemOne.findViewById(R.id.c0_buy);
			viewHolder.itemOne_c0_name = (TextView) viewHolder.itemOne.findViewById(R.id.c0_name);
			viewHolder.itemOne_c0_chaozhi = (ImageView) viewHolder.itemOne.findViewById(R.id.c0_chaozhi);
			viewHolder.itemOne_c0_no_stock = (ImageView) viewHolder.itemOne.findViewById(R.id.iv_no_stock);

			viewHolder.itemTwo_c0_image = (ImageView) viewHolder.itemTwo.findViewById(R.id.c0_image);
			viewHolder.itemTwo_c0_shangchengjiage = (TextView) viewHolder.itemTwo.findViewById(R.id.c0_shangchengjiage);
			viewHolder.itemTwo_c0_shangdianjiage = (TextView) viewHolder.itemTwo.findViewById(R.id.c0_shangdianjiage);
			viewHolder.itemTwo_c0_buy = (ImageView) viewHolder.itemTwo.findViewById(R.id.c0_buy);
			viewHolder.itemTwo_c0_name = (TextView) viewHolder.itemTwo.findViewById(R.id.c0_name);
			viewHolder.itemTwo_c0_chaozhi = (ImageView) viewHolder.itemTwo.findViewById(R.id.c0_chaozhi);
			viewHolder.itemTwo_c0_no_stock = (ImageView) viewHolder.itemTwo.findViewById(R.id.iv_no_stock);
			convertView.setTag(viewHolder);
		}
		// Read from the tag in both cases, so fresh and recycled rows follow one path.
		viewHolder = (ViewHolder) convertView.getTag();
		T eachItem = getItem(position);
		T eachItem2 = getItem2(position);
		initializeViews(viewHolder, eachItem, eachItem2);
		return convertView;
	}

	/**
	 * Fills one row; object[0] is the left item and object[1] the right one, which may be null.
	 */
	private void initializeViews(final ViewHolder holder, final T... object) {
		final ZhitongcheModel.DataEntity one = (ZhitongcheModel.DataEntity) object[0];
		final ZhitongcheModel.DataEntity two = (ZhitongcheModel.DataEntity) object[1];

		//加载图片
		SharedPreferences oDefaultPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// The default "mind" matches neither "high" nor "low", so it falls through to the network
		// check below.
		String imageType = oDefaultPreferences.getString("imageType", "mind");//从配置文件中访问数据

		if (two != null) {
			//如果有两组数据就把2对应的那个item也显示出来
			holder.itemTwo.setVisibility(View.VISIBLE);

			// "high" always loads thumb and "low" always loads small. Any other setting loads
			// small when netType is not "wifi" and thumb otherwise. With no saved preferences both
			// defaults apply, so thumb is loaded.
			if (imageType.equals("high")) {
				imageLoader.displayImage(one.getImg().getThumb(), holder.itemOne_c0_image, EcmobileApp.options);
				imageLoader.displayImage(two.getImg().getThumb(), holder.itemTwo_c0_image, EcmobileApp.options);
			} else if (imageType.equals("low")) {
				imageLoader.displayImage(one.getImg().getSmall(), holder.itemOne_c0_image, EcmobileApp.options);
				imageLoader.displayImage(two.getImg().getSmall(), holder.itemTwo_c0_image, EcmobileApp.options);
			} else if (!(oDefaultPreferences.getString("netType", "wifi").equals("wifi"))) {
				imageLoader.displayImage(one.getImg().getSmall(), holder.itemOne_c0_image, EcmobileApp.options);
				imageLoader.displayImage(two.getImg().getSmall(), holder.itemTwo_c0_image, EcmobileApp.options);
			} else {
				imageLoader.displayImage(one.getImg().getThumb(), holder.itemOne_c0_image, EcmobileApp.options);
				imageLoader.displayImage(two.getImg().getThumb(), holder.itemTwo_c0_image, EcmobileApp.options);
			}

			holder.itemOne_c0_shangchengjiage.setText(one.getShop_price());
			holder.itemTwo_c0_shangchengjiage.setText(two.getShop_price());
			holder.itemOne_c0_shangdianjiage.setText(one.getMarket_price());
			holder.itemTwo_c0_shangdianjiage.setText(two.getMarket_price());

			// Stock is compared as the string "0". That value shows the out-of-stock badge and
			// swaps in the disabled buy button; any other value restores the normal state, which
			// also resets a recycled row.
			if ("0".equals(two.getGoods_number())) {
				holder.itemTwo_c0_no_stock.setVisibility(View.VISIBLE);
				holder.itemTwo_c0_buy.setImageResource(R.drawable.cant_btn_buy);
			} else {
				holder.itemTwo_c0_no_stock.setVisibility(View.GONE);
				holder.itemTwo_c0_buy.setImageResource(R.drawable.btn_buy);
			}
			if ("0".equals(one.getGoods_number())) {
				holder.itemOne_c0_no_stock.setVisibility(View.VISIBLE);
				holder.itemOne_c0_buy.setImageResource(R.drawable.cant_btn_buy);
			} else {
				holder.itemOne_c0_no_stock.setVisibility(View.GONE);
				holder.itemOne_c0_buy.setImageResource(R.drawable.btn_buy);
			}
			holder.itemOne_c0_name.setText(one.getName());
			holder.itemTwo_c0_name.setText(two.getName());

			// An empty promotion price hides the badge with INVISIBLE, which keeps its layout
			// space. Any other value, null included, shows it.
			if ("".equals(one.getPromote_price())) {
				holder.itemOne_c0_chaozhi.setVisibility(View.INVISIBLE);
			} else {
				holder.itemOne_c0_chaozhi.setVisibility(View.VISIBLE);
			}
			if ("".equals(two.getPromote_price())) {
				holder.itemTwo_c0_chaozhi.setVisibility(View.INVISIBLE);
			} else {
				holder.itemTwo_c0_chaozhi.setVisibility(View.VISIBLE);
			}

			// Listeners are set on every bind, so a recycled row opens the goods it now shows,
			// identified by goods_id.
			holder.itemOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, B2_ProductDetailActivity.class);
					intent.putExtra("good_id", one.getGoods_id());
					context.startActivity(intent);
				}
			});
			holder.itemTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, B2_ProductDetailActivity.class);
					intent.putExtra("good_id", two.getGoods_id());
					context.startActivity(intent);
				}
			});
		} else {//没有第二个数据就直接把2的那个隐藏
			//设置为透明
			holder.itemTwo.setVisibility(View.INVISIBLE);

			// Applies the same image rule as the two-item branch to the left cell only.
			if (imageType.equals("high")) {
				imageLoader.displayImage(one.getImg().getThumb(), holder.itemOne_c0_image, EcmobileApp.options);
			} else if (imageType.equals("low")) {
				imageLoader.displayImage(one.getImg().getSmall(), holder.itemOne_c0_image, EcmobileApp.options);
			} else if (!(oDefaultPreferences.getString("netType", "wifi").equals("wifi"))) {
				imageLoader.displayImage(one.getImg().getSmall(), holder.itemOne_c0_image, EcmobileApp.options);
			} else {
				imageLoader.displayImage(one.getImg().getThumb(), holder.itemOne_c0_image, EcmobileApp.options);
			}

			if ("0".equals(one.getGoods_number())) {
				holder.itemOne_c0_no_stock.setVisibility(View.VISIBLE);
				holder.itemOne_c0_buy.setImageResource(R.drawable.cant_btn_buy);
			} else {
				holder.itemOne_c0_no_stock.setVisibility(View.GONE);
				holder.itemOne_c0_buy.setImageResource(R.drawable.btn_buy);
			}
			holder.itemOne_c0_shangchengjiage.setText(one.getShop_price());
			holder.itemOne_c0_shangdianjiage.setText(one.getMarket_price());
			holder.itemOne_c0_name.setText(one.getName());

			if ("".equals(one.getPromote_price())) {
				holder.itemOne_c0_chaozhi.setVisibility(View.INVISIBLE);
			} else {
				holder.itemOne_c0_chaozhi.setVisibility(View.VISIBLE);
			}

			holder.itemOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, B2_ProductDetailActivity.class);
					intent.putExtra("good_id", one.getGoods_id());
					context.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Caches the child views of both halves of a row. The fields are filled once when the row is
	 * inflated and reached later through the row's tag.
	 */
	protected class ViewHolder {
		private View itemOne;
		private ImageView itemOne_c0_image;
		private TextView itemOne_c0_shangchengjiage;
		private TextView itemOne_c0_shangdianjiage;
		private ImageView itemOne_c0_buy;
		private TextView itemOne_c0_name;
		private ImageView itemOne_c0_chaozhi;
		private ImageView itemOne_c0_no_stock;

		private View itemTwo;
		private ImageView itemTwo_c0_image;
		private TextView itemTwo_c0_shangchengjiage;
		private TextView itemTwo_c0_shangdianjiage;
		private ImageView itemTwo_c0_buy;
		private TextView itemTwo_c0_name;
		private ImageView itemTwo_c0_chaozhi;
		private ImageView itemTwo_c0_no_stock;
	}

	/**
	 * Appends a further batch to both lists in step, keeping index i of each on the same row; it
	 * adds into whatever lists setObjects stored.
	 */
	public void setMoreObjects(List<T> objects, List<T> objects2) {
		this.objects.addAll(objects);
		this.objects2.addAll(objects2);
	}

}
