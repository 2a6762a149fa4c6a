/*
 * A thin CommonAdapter subtype; the constructor only forwards its arguments, and subclasses write
 * convert.
 */
package com.jalreto.shareholder.adapterhelp;

import android.content.Context;

import java.util.List;

/**
 * 年龄下拉菜单的适配器
 */
public abstract class ListDropDownAdapter<T> extends CommonAdapter<T> {

	public ListDropDownAdapter(Context context, List<T> datas, int itemLayoutId) {
		super(context, datas, itemLayoutId);
	}
}
