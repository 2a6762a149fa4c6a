/*
 * The constructor builds only the empty header row and the container, and setDropDownMenu fills
 * them. It stacks content, mask and popups in that order, so each later child draws on top. A
 * tab's index among the header children is also the index of its popup. current_tab_position alone
 * records which one is open, and switchMenu and closeMenu keep the header colour, popup, mask and
 * that index in step.
 */
package com.jalreto.shareholder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreto.shareholder.R;

import java.util.List;

/**
 * A row of tab headers above a content view. Tapping header i opens popup view i over the content,
 * under a dimming mask; tapping the same header or the mask closes it.
 */
public class DropDownMenu extends LinearLayout {
	// 顶部菜单布局
	private LinearLayout tabMenuView;
	// 内容、遮罩和弹出菜单叠放的容器
	private FrameLayout containerView;
	// 弹出菜单父布局
	private FrameLayout popupMenuViews;
	// 遮罩半透明View，点击可关闭菜单
	private View maskView;
	// 打开的tab位置，-1表示菜单关闭
	private int current_tab_position = -1;

	public DropDownMenu(Context context) {
		this(context, null);
	}

	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabMenuView = new LinearLayout(context);
		tabMenuView.setBackgroundResource(R.color.white);
		addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		containerView = new FrameLayout(context);
		addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * popupViews.get(i) belongs to tabTexts.get(i).
	 */
	public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
		// Each header has zero width and weight 1, so n tabs share the row equally; the padding is
		// in pixels, not dp.
		for (int i = 0; i < tabTexts.size(); i++) {
			final TextView tab = new TextView(getContext());
			tab.setText(tabTexts.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setTextColor(getResources().getColor(R.color.drop_down_unselected));
			tab.setPadding(0, 24, 0, 24);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switchMenu(tab);
				}
			});
			tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Added first so that the mask and popups added after it draw above it.
		containerView.addView(contentView);
		maskView = new View(getContext());
		maskView.setBackgroundColor(0x88888888);
		maskView.setVisibility(GONE);
		maskView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
		containerView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		popupMenuViews = new FrameLayout(getContext());
		popupMenuViews.setVisibility(GONE);
		// Popups start hidden and sit in tab order, so popup i lines up with header i; the list
		// must hold at least one view per tab.
		for (View popupView : popupViews) {
			popupView.setVisibility(GONE);
			popupView.setBackgroundResource(R.color.white);
			popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Sets the text of the open tab.
	 */
	public void setTabText(String text) {
		// With no tab open there is no header to rename, so the call does nothing.
		if (current_tab_position != -1) {
			((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
		}
	}

	public void closeMenu() {
		// Undoes everything switchMenu set for the open tab and then marks the menu closed; while
		// closed it does nothing.
		if (current_tab_position != -1) {
			((TextView) tabMenuView.getChildAt(current_tab_position)).setTextColor(getResources().getColor(R.color.drop_down_unselected));
			popupMenuViews.getChildAt(current_tab_position).setVisibility(GONE);
			popupMenuViews.setVisibility(GONE);
			maskView.setVisibility(GONE);
			current_tab_position = -1;
		}
	}

	public boolean isShowing() {
		return current_tab_position != -1;
	}

	/**
	 * Opens the popup of the tapped tab, or closes the menu when that tab is already open.
	 */
	private void switchMenu(View target) {
		// Only headers are children of tabMenuView, so this index is the tab's position in
		// tabTexts.
		int position = tabMenuView.indexOfChild(target);
		if (position == current_tab_position) {
			closeMenu();
			return;
		}
		// Closing first restores the old header and hides its popup, so at most one popup shows.
		// With tab 0 open, tapping tab 2 hides popup 0, shows popup 2 and sets the position to 2.
		closeMenu();
		((TextView) target).setTextColor(getResources().getColor(R.color.drop_down_selected));
		popupMenuViews.getChildAt(position).setVisibility(VISIBLE);
		popupMenuViews.setVisibility(VISIBLE);
		maskView.setVisibility(VISIBLE);
		current_tab_position = position;
	}
}
