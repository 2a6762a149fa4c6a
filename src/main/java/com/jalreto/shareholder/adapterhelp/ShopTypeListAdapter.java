/*
 * Same as CommonAdapter under another name: the constructor forwards, and subclasses provide
 * convert.
 */
package com.jalreto.shareholder.adapterhelp;

import android.content.Context;

import java.util.List;

/**
 * 城市下拉菜单的适配器
 */
public abstract class ShopTypeListAdapter<T> extends CommonAdapter<T> {

	public ShopTypeListAdapter(Context context, List<T> datas, int itemLayoutId) {
		super(context, datas, itemLayoutId);
	}
}
