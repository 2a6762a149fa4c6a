/*
 * Adds nothing to CommonAdapter; subclasses still supply convert, and the constructor passes
 * through unchanged.
 */
package com.jalreto.shareholder.adapterhelp;

import android.content.Context;

import java.util.List;

/**
 * 星座下拉菜单的适配器
 */
public abstract class ConstellationAdapter<T> extends CommonAdapter<T> {

	public ConstellationAdapter(Context context, List<T> datas, int itemLayoutId) {
		super(context, datas, itemLayoutId);
	}
}
