/*
 * Shows two parallel lists of product entries as two-column rows: row i pairs objects[i] on the
 * left with objects2[i] on the right. getView inflates a row once, caches both cells' child views
 * in a ViewHolder tag, and passes the pair to initializeViews. initializeViews fills the cells,
 * using an image size chosen from the "userInfo" preferences. It also makes each cell open
 * B2_ProductDetailActivity with that product's goods id. setObjects swaps in list references,
 * setMoreObjects replaces the contents of the current lists, and addMoreObjects appends to them.
 */
package com.jalreto.shareholder.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalreto.shareholder.EcmobileApp;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.activity.B2_ProductDetailActivity;
import com.jalreto.shareholder.model.D0_Category_Viewpager_Fragment_Model;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class D0_Category_Viewpager_Fragment_Adapter<T> extends BaseAdapter {
	/**
	 * Both lists start empty, so getCount returns 0 before any data is set.
	 */
	private List<T> objects = new ArrayList<T>();
	private List<T> objects2 = new ArrayList<T>();
	private LayoutInflater layoutInflater;
	private Context context;
	
	private ImageLoader imageLoader;

    public D0_Category_Viewpager_Fragment_Adapter(Context context) {
		super();
		imageLoader = ImageLoader.getInstance();
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}
    
    /**
     * Keeps the caller's list objects rather than copies, so later clear and addAll calls change
     * those same lists.
     */
    public void setObjects(List<T> object,List<T> object2) {
        this.objects = object;
        this.objects2 = object2;
    }

    /**
     * Each row shows one item from the first list (and the matching item
     * from the second list, if any).
     */
    public int getCount() {
    	
        // Only the first list sets the row count. With 5 left entries and 4 right ones there are 5
        // rows, and the last row shows only its left cell.
        return objects.size();
    }

    /**
     * Returns null when the position is out of range.
     */
	public T getItem(int i) {
        T data = null;
        // An out-of-range index throws inside the try block, so this method returns null instead
        // of crashing.
        try {
            data = objects.get(i);
        } catch (Exception e) {

        }

        return data;
    }
    
   	/**
   	 * Same lookup for the right column. A null result here sends initializeViews down the
   	 * single-cell branch.
   	 */
   	public T getItem2(int i) {
           T data = null;
           try {
               data = objects2.get(i);
           } catch (Exception e) {

           }

           return data;
       }


    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	// Views are inflated and looked up only for new rows; a recycled row reuses the ViewHolder
    	// stored in its tag.
    	if (convertView == null) {
    		convertView = layoutInflater.inflate(R.layout.c0_shopping_car_fragment_listview_item_row, null);
    		
    		ViewHolder viewHolder = new ViewHolder();
    		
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
    	
    	// Both items go through the varargs array: index 0 is the left entry and index 1 the right
    	// one.
    	initializeViews((ViewHolder) convertView.getTag(), getItem(position),getItem2(position));
    	
        return convertView;
    }
    
    protected class ViewHolder {
    	
    	private ImageView itemOne_c0_image;
    	private TextView itemOne_c0_shangchengjiage;
    	private TextView itemOne_c0_shangdianjiage;
    	private ImageView itemOne_c0_buy;
    	private TextView itemOne_c0_name;
    	private ImageView itemOne_c0_chaozhi;
    	private ImageView itemOne_c0_no_stock;
    	
    	private ImageView itemTwo_c0_image;
    	private TextView itemTwo_c0_shangchengjiage;
    	private TextView itemTwo_c0_shangdianjiage;
    	private ImageView itemTwo_c0_buy;
    	private TextView itemTwo_c0_name;
    	private ImageView itemTwo_c0_chaozhi;
    	private ImageView itemTwo_c0_no_stock;
    	
    	private View itemOne;
    	private View itemTwo;
    	
    }

    private void initializeViews(ViewHolder holder, T... object) {
        
    	// T must be DataEntity, or these casts throw. one is non-null for any position below
    	// getCount.
    	final D0_Category_Viewpager_Fragment_Model.DataEntity one = (D0_Category_Viewpager_Fragment_Model.DataEntity) object[0];
        final D0_Category_Viewpager_Fragment_Model.DataEntity two = (D0_Category_Viewpager_Fragment_Model.DataEntity) object[1];
		
        SharedPreferences spu = context
				.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Any value other than "high" or "low", including the default used when the key is absent,
		// falls through to the network-type check.
		String imageType = spu.getString("imageType", "mind");
		
		if (two != null) {
			
			holder.itemTwo.setVisibility(View.VISIBLE);
			
			// "high" loads thumb images and "low" loads small ones. Otherwise "wifi" loads thumb
			// and any other network loads small; for example, no imageType with netType "4g" gives
			// small.
			if (imageType.equals("high")){
				imageLoader.displayImage(one.getImg().getThumb(), holder.itemOne_c0_image, EcmobileApp.options);
				imageLoader.displayImage(two.getImg().getThumb(), holder.itemTwo_c0_image, EcmobileApp.options);
			}else if(imageType.equals("low")){
				imageLoader.displayImage(one.getImg().getSmall(), holder.itemOne_c0_image, EcmobileApp.options);
				imageLoader.displayImage(two.getImg().getSmall(), holder.itemTwo_c0_image, EcmobileApp.options);
			}else{
				String netType = spu.getString("netType", "wifi");
				
				if (netType.equals("wifi")) {
					
					imageLoader.displayImage(one.getImg().getThumb(), holder.itemOne_c0_image, EcmobileApp.options);
					imageLoader.displayImage(two.getImg().getThumb(), holder.itemTwo_c0_image, EcmobileApp.options);
				} else {
					imageLoader.displayImage(one.getImg().getSmall(), holder.itemOne_c0_image, EcmobileApp.options);
					imageLoader.displayImage(two.getImg().getSmall(), holder.itemTwo_c0_image, EcmobileApp.options);
				}
			}
			
			
			holder.itemOne_c0_shangchengjiage.setText(one.getShop_price());
			holder.itemTwo_c0_shangchengjiage.setText(two.getShop_price());
			// The market price is shown struck through, using HTML strike tags rendered by
			// Html.fromHtml.
			holder.itemOne_c0_shangdianjiage.setText(Html.fromHtml("<STRIKE>"+one.getMarket_price()+"</STRIKE>"));
			holder.itemTwo_c0_shangdianjiage.setText(Html.fromHtml("<s>"+two.getMarket_price()+"</s>"));
			
			// Stock is compared as the string "0". Both states are set on every bind because views
			// are recycled, and a badge left from an earlier row would otherwise stay.
			if ("0".equals(two.getGoods_number())) {
				holder.itemTwo_c0_no_stock.setVisibility(View.VISIBLE);
				holder.itemTwo_c0_buy.setImageResource(R.drawable.cant_btn_buy);
			}else {
				holder.itemTwo_c0_no_stock.setVisibility(View.GONE);
				holder.itemTwo_c0_buy.setImageResource(R.drawable.btn_buy);
			}
			if ("0".equals(one.getGoods_number())) {
				holder.itemOne_c0_no_stock.setVisibility(View.VISIBLE);
				holder.itemOne_c0_buy.setImageResource(R.drawable.cant_btn_buy);
			}else {
				holder.itemOne_c0_no_stock.setVisibility(View.GONE);
				holder.itemOne_c0_buy.setImageResource(R.drawable.btn_buy);
			}
			holder.itemOne_c0_name.setText(one.getName());
			holder.itemTwo_c0_name.setText(two.getName());
			
			// An empty promote price hides the badge with INVISIBLE, which keeps its space. A null
			// value does not equal "", so the badge shows.
			if ("".equals(one.getPromote_price())) {
				holder.itemOne_c0_chaozhi.setVisibility(View.INVISIBLE);
			}else {
				holder.itemOne_c0_chaozhi.setVisibility(View.VISIBLE);
			}
			if ("".equals(two.getPromote_price())) {
				holder.itemTwo_c0_chaozhi.setVisibility(View.INVISIBLE);
			}else {
				holder.itemTwo_c0_chaozhi.setVisibility(View.VISIBLE);
			}
			
			
			// Listeners are set on every bind, replacing those from the row this view last showed.
			// Each one captures its own final entry.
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
		}else {
			
			// INVISIBLE keeps the right cell's layout space. This branch loads the small image
			// through Glide, whatever the preference, resized to 300x400 with a placeholder.
			holder.itemTwo.setVisibility(View.INVISIBLE);
			Glide.with(context).load(one.getImg().getSmall()).placeholder(R.drawable.default_image).override(300, 400)
			.into(holder.itemOne_c0_image);
			
			if ("0".equals(one.getGoods_number())) {
				holder.itemOne_c0_no_stock.setVisibility(View.VISIBLE);
				holder.itemOne_c0_buy.setImageResource(R.drawable.cant_btn_buy);
			}else {
				holder.itemOne_c0_no_stock.setVisibility(View.GONE);
				holder.itemOne_c0_buy.setImageResource(R.drawable.btn_buy);
			}
			
			holder.itemOne_c0_shangchengjiage.setText(one.getShop_price());
			// Here the market price is set as plain text, without the strike-through used in the
			// two-cell branch.
			holder.itemOne_c0_shangdianjiage.setText(one.getMarket_price());
			holder.itemOne_c0_name.setText(one.getName());
			if ("".equals(one.getPromote_price())) {
				holder.itemOne_c0_chaozhi.setVisibility(View.INVISIBLE);
			}else {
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
     * 清空东西，再添加东西到列表
     * @param objects
     */
    public void  setMoreObjects(List<T> objects, List<T> objects2) {
        // The current lists are cleared in place. After setObjects these are the caller's lists,
        // so their contents are emptied too.
        this.objects.clear();
        this.objects2.clear();
        this.objects.addAll(objects);
        this.objects2.addAll(objects2);
    }
    
    /**
     * 不清空，添加东西到列表
     * @param objects
     */
    public void addMoreObjects(List<T> objects, List<T> objects2) {
        // Rows pair entries by index, so appending different counts to the two lists shifts which
        // right entry sits beside each left one.
        this.objects.addAll(objects);
        this.objects2.addAll(objects2);
    }
}
