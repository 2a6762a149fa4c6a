/*
 * Builds a drop-down filter bar with three tabs (city, age and constellation) over a placeholder
 * content area. initData fills the string lists and builds the three adapters. initView wraps the
 * adapters in two ListViews and a GridView and hands them to DropDownMenu, and initEvent wires the
 * city list, so the three must run in that order. Picking a row marks it in its adapter, writes
 * the choice on the tab, or the tab's header when the first, unrestricted row is chosen, and
 * closes the menu; a constellation takes effect only when OK is pressed.
 */
package com.jalreto.shareholder.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreto.shareholder.R;
import com.jalreto.shareholder.adapterhelp.ConstellationAdapter;
import com.jalreto.shareholder.adapterhelp.ListDropDownAdapter;
import com.jalreto.shareholder.adapterhelp.ShopTypeListAdapter;
import com.jalreto.shareholder.adapterhelp.ViewHolder;
import com.jalreto.shareholder.widget.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopSerchActivity extends Activity {
	private static final String TAG = "ShopSerchActivity";
	private DropDownMenu mDropDownMenu;
	/**
	 * Tab titles, indexed 0 city, 1 age, 2 constellation; a tab shows its title again whenever row
	 * 0 of its list is picked.
	 */
	private String headers[] = { "城市", "年龄", "星座" };
	private List<View> popupViews = new ArrayList<>();
	/**
	 * 数据源
	 */
	private List<String> mDatas;
	private List<String> mDatas2;
	private List<String> mDatas3;

	/**
	 * Row 0 of each list is 不限 (no restriction); list positions index straight into these arrays,
	 * so citys[position] is the text shown on the tab.
	 */
	private String citys[] = { "不限", "武汉", "北京", "上海", "成都", "广州", "深圳", "重庆",
			"天津", "西安", "南京", "杭州" };
	private String ages[] = { "不限", "18岁以下", "18-22岁", "23-26岁", "27-35岁",
			"35岁以上" };

	private String sexs[] = { "不限", "男", "女" };
	private String constellations[] = { "不限", "白羊座", "金牛座", "双子座", "巨蟹座",
			"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };
	private ListView cityView; // 城市
	private ShopTypeListAdapter<String> shopTypeListAdapter;
	private ListDropDownAdapter<String> ageAdapter;
	private ConstellationAdapter<String> constellationAdapter;
	/**
	 * Set by grid taps and read only when OK is pressed, so the tab text lags the grid until then;
	 * 0 maps to headers[2].
	 */
	private int constellationPosition = 0; // 记住选择的位置，以便默认选择此项
	private int checkItemPosition = 0; // 记住选择的位置，以便默认选择此项
	private RelativeLayout layout3;
	private RelativeLayout layout2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_list_layout);
		mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
		// initView attaches the adapters built here and creates cityView, which initEvent needs,
		// so swapping this order leaves the lists without adapters or throws on cityView.
		initData();
		initView();
		initEvent();
	}

	private void initData() {
		mDatas = new ArrayList<>();
		mDatas2 = new ArrayList<>();
		mDatas3 = new ArrayList<>();
		for (int i = 0; i < citys.length; i++) {
			mDatas.add(citys[i]);
		}
		for (int i = 0; i < ages.length; i++) {
			mDatas2.add(ages[i]);
		}
		for (int i = 0; i < constellations.length; i++) {
			mDatas3.add(constellations[i]);

			// Each convert call redraws one row: the row whose position equals the checked
			// position turns the selected colour with a check icon, and the others revert to the
			// unselected colour with no icon.
			shopTypeListAdapter = new ShopTypeListAdapter<String>(this,
					mDatas, R.layout.item_list_drop_down) {

				@Override
				public void convert(ViewHolder helper, String item) {
					// String item 为 String[] 的元素对象
					((TextView) helper.getView(R.id.text)).setText(item);
					// checkItemPosition here is the adapter's own (moved by setCheckItem); it hides
					// this activity's field. It starts at 0, so the first row draws as selected; at
					// -1 rows keep the colours they last had.
					if (checkItemPosition != -1) {
						if (checkItemPosition == helper.getPosition()) {
							helper.setTextColor(R.id.text, getApplicationContext().getResources().getColor(R.color.drop_down_selected));
							((TextView) helper.getView(R.id.text)).setCompoundDrawablesWithIntrinsicBounds(null, null, getApplicationContext().getResources().getDrawable(R.mipmap.drop_down_checked), null);
						} else {
							((TextView) helper.getView(R.id.text)).setTextColor(getApplicationContext().getResources().getColor(R.color.drop_down_unselected));
							((TextView) helper.getView(R.id.text)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
						}
					}
				}
			};

			// Same marking as the city list, but the selected age row gets a highlighted
			// background instead of a check icon.
			ageAdapter = new ListDropDownAdapter<String>(this,
					mDatas2, R.layout.item_default_drop_down) {

				@Override
				public void convert(ViewHolder helper, String item) {
					// String item 为 String[] 的元素对象

					((TextView) helper.getView(R.id.text)).setText(item);
					if (checkItemPosition != -1) {
						if (checkItemPosition == helper.getPosition()) {
							((TextView) helper.getView(R.id.text)).setTextColor(getApplicationContext().getResources().getColor(R.color.drop_down_selected));
							((TextView) helper.getView(R.id.text)).setBackgroundResource(R.color.check_bg);
						} else {
							((TextView) helper.getView(R.id.text)).setTextColor(getApplicationContext().getResources().getColor(R.color.drop_down_unselected));
							((TextView) helper.getView(R.id.text)).setBackgroundResource(R.color.white);
						}
					}
				}
			};

			// ConstellationAdapter is used raw here, so convert receives Object and casts each
			// item back to String; selection swaps between the check_bg and uncheck_bg drawables.
			constellationAdapter = new ConstellationAdapter(this, mDatas3, R.layout.item_constellation_layout) {
				@Override
				public void convert(ViewHolder helper, Object item) {
					((TextView) helper.getView(R.id.text)).setText((String) item);
					if (checkItemPosition != -1) {
						if (checkItemPosition == helper.getPosition()) {
							((TextView) helper.getView(R.id.text)).setTextColor(getApplicationContext().getResources().getColor(R.color.drop_down_selected));
							((TextView) helper.getView(R.id.text)).setBackgroundResource(R.drawable.check_bg);
						} else {
							((TextView) helper.getView(R.id.text)).setTextColor(getApplicationContext().getResources().getColor(R.color.drop_down_unselected));
							((TextView) helper.getView(R.id.text)).setBackgroundResource(R.drawable.uncheck_bg);
						}
					}
				}
			};
		}


	}

	private void initEvent() {

		/**
		 * 城市
		 */
		cityView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						shopTypeListAdapter.setCheckItem(position);
						// Example: tapping position 3 writes citys[3] on the tab, while tapping
						// position 0 restores headers[0].
						mDropDownMenu
								.setTabText(position == 0 ? headers[0] : citys[position]);
						mDropDownMenu.closeMenu();
					}
				});
	}

	private void initView() {

		layout3 = (RelativeLayout) findViewById(R.id.layout3);
		layout2 = (RelativeLayout) findViewById(R.id.layout2);
		layout3.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.GONE);

		// The city and age lists are built in code with no dividers, and each becomes one
		// drop-down panel.
		cityView = new ListView(this);
		cityView.setAdapter(shopTypeListAdapter);
		cityView.setDividerHeight(0);

		final ListView ageView = new ListView(this);
		ageView.setAdapter(ageAdapter);
		ageView.setDividerHeight(0);
		/**
		 * 年龄
		 */
		ageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				ageAdapter.setCheckItem(position);
				mDropDownMenu
						.setTabText(position == 0 ? headers[1] : ages[position]);
				mDropDownMenu.closeMenu();
			}
		});

		/**
		 * 星座
		 */

		View constellationView = getLayoutInflater().inflate(
				R.layout.custom_layout, null);
		// The constellation panel is an inflated layout holding a grid and an OK button, so that
		// whole view, not the grid alone, is what goes into popupViews.
		GridView constellation = (GridView) constellationView
				.findViewById(R.id.constellation);
		constellation.setAdapter(constellationAdapter);
		TextView ok = (TextView) constellationView.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDropDownMenu
						.setTabText(constellationPosition == 0 ? headers[2]
								: constellations[constellationPosition]);
				mDropDownMenu.closeMenu();
			}
		});
		constellation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Only marks the cell and remembers it; the menu stays open until OK is pressed.
				constellationAdapter.setCheckItem(position);
				constellationPosition = position;
			}
		});

		// Panels are added in the same order as headers: city, age, constellation.
		popupViews.add(cityView);
		popupViews.add(ageView);
		popupViews.add(constellationView);

		// init content view
		TextView contentView = new TextView(this);
		// No filter handler touches this view, so it stays a placeholder whatever is chosen.
		contentView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		contentView.setText("内容显示区域");
		contentView.setGravity(Gravity.CENTER);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);


		// init dropdownview
		mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
	}

	@Override
	public void onBackPressed() {
		//退出activity前关闭菜单
		if (mDropDownMenu.isShowing()) {
			// Back first closes an open menu, and leaves the activity only when no menu is
			// showing.
			mDropDownMenu.closeMenu();
		} else {
			super.onBackPressed();
		}
	}

}
