/*
 * getView gets a ViewHolder from ViewHolder.get, reusing the recycled row view when there is one,
 * and passes it with the item to the subclass's convert.
 */
package com.jalreto.shareholder.adapterhelp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the drop-down menu adapters: one row of itemLayoutId per item, bound by convert.
 * checkItemPosition is the checked row (0 at first); subclasses read it in convert, and
 * setCheckItem moves it and redraws the rows.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	/**
	 * Stored, not copied, so getCount and getItem read the caller's list directly and its changes
	 * show after notifyDataSetChanged.
	 */
	protected List<T> mDatas;
	protected int checkItemPosition = 0;
	private final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		mContext = context;
		mDatas = datas;
		mItemLayoutId = itemLayoutId;
	}

	public abstract void convert(ViewHolder helper, T item);

	public void setCheckItem(int position) {
		checkItemPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}
}
