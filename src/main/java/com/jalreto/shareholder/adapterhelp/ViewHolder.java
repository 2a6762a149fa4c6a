/*
 * CommonAdapter calls get for every row. A null convertView inflates the layout and builds a new
 * holder; otherwise the holder stored in the view's tag is reused and only its position is
 * updated. Views fetched by id are cached per holder, so rebinding a recycled row skips the
 * lookups.
 */
package com.jalreto.shareholder.adapterhelp;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder of CommonAdapter: inflated once per row view and kept in its tag, it caches the views
 * looked up by id and knows the position it is bound to.
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// This tag is what get reads back when the list recycles the view.
		mConvertView.setTag(this);
	}

	/**
	 * 复用 convertView 的 holder，没有时新建
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId)
				: (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * The first lookup of an id searches the row and later ones hit the cache; an id the row lacks
	 * caches null and is searched again on the next call.
	 */
	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setTextColor(int viewId, int color) {
		((TextView) getView(viewId)).setTextColor(color);
	}
}
