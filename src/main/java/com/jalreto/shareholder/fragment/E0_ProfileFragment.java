/*
 * Builds the profile screen for the current account: its balances, points, order counts, avatar
 * and the buttons that open record, transfer and withdraw screens. The signed-in state is the
 * "uid" string in the "userInfo" preferences, and an empty string means signed out. Several paths
 * ask UserInfoModel for the account: onCreateView, onResume, handler message 100, pull-to-refresh
 * and onActivityResult. The reply comes back in OnMessageResponse, which copies the model's user
 * into the static user and then calls setUserInfo to fill the header. The static handler, user and
 * isRefresh are shared by every instance of this fragment. The visibility of two layout rows also
 * depends on the "shangjia" preference and on "sj" in EcmobileApp.sp.
 */
package com.jalreto.shareholder.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreto.BeeFramework.fragment.BaseFragment;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.BeeFramework.view.WebImageView;
import com.jalreto.shareholder.EcmobileApp;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.activity.A0_SigninActivity;
import com.jalreto.shareholder.activity.E4_HistoryActivity;
import com.jalreto.shareholder.activity.E5_CollectionActivity;
import com.jalreto.shareholder.activity.F0_AddressListActivity;
import com.jalreto.shareholder.activity.G0_SettingActivity;
import com.jalreto.shareholder.activity.G2_InfoActivity;
import com.jalreto.shareholder.activity.RecodActivity;
import com.jalreto.shareholder.activity.ShouKuanSetting;
import com.jalreto.shareholder.activity.StoreManageBelowLine;
import com.jalreto.shareholder.activity.TiXianActivity;
import com.jalreto.shareholder.activity.ZhuanZhangActivity;
import com.jalreto.shareholder.model.ProtocolConst;
import com.jalreto.shareholder.model.UserInfoModel;
import com.jalreto.shareholder.protocol.STATUS;
import com.jalreto.shareholder.protocol.USER;
import com.jalreto.shareholder.utils.utils;
import com.external.KLog.KLog;
import com.external.activeandroid.query.Select;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As IXListViewListener it gets pull-to-refresh calls in onRefresh and onLoadMore. As
 * OnClickListener it is the single click target for many header views, sorted by view id in
 * onClick(View). As BusinessResponse it gets model replies in OnMessageResponse.
 */
public class E0_ProfileFragment extends BaseFragment implements
		IXListViewListener, OnClickListener, BusinessResponse {

	/**
	 * Holds headView as its only header and has a null adapter, so the list serves to scroll the
	 * header and to offer pull-to-refresh.
	 */
	private XListView xlistView;
	private View view, headView;
	private ImageView image;
	private ImageView shoukuan_img;
	/**
	 * Copy of the "uid" preference, where "" means signed out. It is set before onCreateView
	 * returns, so the click handlers, which call uid.equals, never see null. It is read again in
	 * onResume and in the profile_head_setting case, because sign-in and sign-out happen in other
	 * activities.
	 */
	private String uid;
	private SharedPreferences shared;
	/**
	 * Used only in onActivityResult, where it is created once per instance so that the
	 * ProtocolConst.FILEPATH directory is made at most once.
	 */
	private File file;
	private WebImageView photo;
	private TextView name, rank_points, payment_num, ship_num, receipt_num,
			history_num, collect_num, leave_words, memberLevelName, user_money,
			user_coupon, user_exit, tixian, zhuanzhang, tv_zhuangzhang,
			tv_tixian;

	protected Context mContext;
	private RelativeLayout payment, ship, receipt, history, help;
	private TextView collect, address_manage;
	/**
	 * Copy of user.u_zonge written by setUserInfo and passed as the "total_money" extra to
	 * RecodActivity. onResume sets it to null on sign-out, so a record screen opened then gets a
	 * null extra.
	 */
	private String total_money;

	/**
	 * Static, so it points at the handler of the newest created view. Message 100 is the only case
	 * it handles. onAttach, onResume and onHiddenChanged send that message, and onDestroy clears
	 * the field.
	 */
	public static Handler handler;
	/**
	 * Created in onCreateView or in message 100. onResume, onRefresh and onActivityResult call it
	 * without a null check, so they depend on onCreateView having run first.
	 */
	private UserInfoModel userInfoModel;
	/**
	 * This holds the last result from /user/info. setUserInfo and the shoukuan_img click both read
	 * it, so it is null until the first response arrives, and again once signed out (onResume).
	 */
	public static USER user = null;
	/**
	 * Set to true whenever a click sends a signed-out user to A0_SigninActivity. onResume reads it
	 * to ask for user info once more after the return, then always resets it to false.
	 */
	public static boolean isRefresh = false;
	private LinearLayout notify;
	private ImageView camera;
	private TextView title_name;
	private ImageView serch;
	private RelativeLayout shopmanage_layout;
	private TextView txt_yue, txt_daikuan, txt_dianbu, txt_yongjin,
			txt_fenhong, txt_waifenhong, txt_usermoney;
	private LinearLayout huokuan_layout, layout1;
	private TextView btn_yue_jilu, btn_yongjin_jilu, btn_dianbu_jilu,
			btn_fenhong_jilu, btn_huokuan_jilu, btn_waifenhong_jilu,
			btn_zhuan_zonge, btn_tixian_zonge, btn_zhuan_yongjin,
			btn_tixian_yongjin, btn_zhuan_dianbu, btn_tixian_dianbu,
			btn_zhuan_fenhong, btn_tixian_fenhong, btn_zhuan_daikuan,
			btn_tixian_daikuan, btn_tixian_waifenhong, btn_zhuan_waifenhong;
	private SharedPreferences.Editor editor;
	private ImageView shoukuanshezhi_img;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		KLog.d();
		// Inflated with a null parent, so the root's layout params come from whatever the caller
		// attaches it to.
		view = inflater.inflate(R.layout.e0_profile, null);
		mContext = getActivity();
		// This file supplies "uid" and "shangjia" for the sign-in and layout checks.
		shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();

		title_name = (TextView) view.findViewById(R.id.title_name);
		serch = (ImageView) view.findViewById(R.id.serch);
		Resources res = getResources();
		// Decodes the settings icon from the raw resource stream and shows it on the top-bar
		// "serch" view. That view then opens G0_SettingActivity in the same way as the
		// profile_setting image below.
		BitmapDrawable bitDraw = new BitmapDrawable(res.openRawResource(
				R.drawable.mycenter_nav_ico_set));
		serch.setImageBitmap(bitDraw.getBitmap());
		serch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),
						G0_SettingActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		title_name.setText("个人中心");
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.e0_profile_head, null);

		user_money = (TextView) headView.findViewById(R.id.user_money);
		user_coupon = (TextView) headView.findViewById(R.id.user_coupon);
		rank_points = (TextView) headView.findViewById(R.id.rank_points);
		zhuanzhang = (TextView) headView.findViewById(R.id.zhuanzhang);
		shoukuan_img = (ImageView) headView.findViewById(R.id.shoukuan_img);
		shoukuanshezhi_img = (ImageView) headView
				.findViewById(R.id.shoukuanshezhi_img);
		tixian = (TextView) headView.findViewById(R.id.tixian);
		leave_words = (TextView) headView.findViewById(R.id.leave_words);
		user_exit = (TextView) headView.findViewById(R.id.user_exit);
		shopmanage_layout = (RelativeLayout) headView
				.findViewById(R.id.shopmanage_layout);
		layout1 = (LinearLayout) headView.findViewById(R.id.layout1);
		txt_usermoney = (TextView) headView.findViewById(R.id.txt_usermoney);
		huokuan_layout = (LinearLayout) headView
				.findViewById(R.id.huokuan_layout);
		txt_yue = (TextView) headView.findViewById(R.id.txt_yue);
		txt_daikuan = (TextView) headView.findViewById(R.id.txt_daikuan);
		txt_dianbu = (TextView) headView.findViewById(R.id.txt_dianbu);
		txt_yongjin = (TextView) headView.findViewById(R.id.txt_yongjin);
		txt_fenhong = (TextView) headView.findViewById(R.id.txt_fenhong);
		txt_waifenhong = (TextView) headView.findViewById(R.id.txt_waifenhong);
		// Each of the six record buttons opens RecodActivity with a "type" extra and the current
		// total_money, but only when signed in. Otherwise it passes a prompt to utils.t. The
		// mapping is yue "0", yongjin "1", dianbu "2", fenhong "3", huokuan "4", waifenhong "5".
		btn_yue_jilu = (TextView) headView.findViewById(R.id.btn_yue_jilu);
		btn_yue_jilu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							RecodActivity.class);
					intent.putExtra("type", "0");
					intent.putExtra("total_money", total_money);
					startActivity(intent);
				}
			}
		});
		btn_yongjin_jilu = (TextView) headView
				.findViewById(R.id.btn_yongjin_jilu);
		btn_yongjin_jilu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							RecodActivity.class);
					intent.putExtra("type", "1");
					intent.putExtra("total_money", total_money);
					startActivity(intent);
				}
			}
		});
		btn_dianbu_jilu = (TextView) headView
				.findViewById(R.id.btn_dianbu_jilu);
		btn_dianbu_jilu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							RecodActivity.class);
					intent.putExtra("type", "2");
					intent.putExtra("total_money", total_money);
					startActivity(intent);
				}
			}
		});
		btn_fenhong_jilu = (TextView) headView
				.findViewById(R.id.btn_fenhong_jilu);
		btn_fenhong_jilu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							RecodActivity.class);
					intent.putExtra("type", "3");
					intent.putExtra("total_money", total_money);
					startActivity(intent);
				}
			}
		});
		btn_huokuan_jilu = (TextView) headView
				.findViewById(R.id.btn_huokuan_jilu);
		btn_huokuan_jilu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							RecodActivity.class);
					intent.putExtra("type", "4");
					intent.putExtra("total_money", total_money);
					startActivity(intent);
				}
			}
		});
		btn_waifenhong_jilu = (TextView) headView
				.findViewById(R.id.btn_waifenhong_jilu);
		btn_waifenhong_jilu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							RecodActivity.class);
					intent.putExtra("type", "5");
					intent.putExtra("total_money", total_money);
					startActivity(intent);
				}
			}
		});
		// The transfer buttons open ZhuanZhangActivity with a "type" extra, and the withdraw
		// buttons open TiXianActivity with a "sign_type" extra. Both use the numbering zonge 0,
		// yongjin 1, dianbu 2, fenhong 3, daikuan 4, and each checks uid first.
		btn_zhuan_zonge = (TextView) headView
				.findViewById(R.id.btn_zhuan_zonge);
		btn_zhuan_zonge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							ZhuanZhangActivity.class);
					intent.putExtra("type", "0");
					startActivity(intent);
				}
			}
		});
		btn_tixian_zonge = (TextView) headView
				.findViewById(R.id.btn_tixian_zonge);
		btn_tixian_zonge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							TiXianActivity.class);
					intent.putExtra("sign_type", "0");
					startActivity(intent);
				}
			}
		});
		btn_zhuan_yongjin = (TextView) headView
				.findViewById(R.id.btn_zhuan_yongjin);
		btn_zhuan_yongjin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							ZhuanZhangActivity.class);
					intent.putExtra("type", "1");
					startActivity(intent);
				}
			}
		});
		btn_tixian_yongjin = (TextView) headView
				.findViewById(R.id.btn_tixian_yongjin);
		btn_tixian_yongjin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							TiXianActivity.class);
					intent.putExtra("sign_type", "1");
					startActivity(intent);
				}
			}
		});
		btn_zhuan_dianbu = (TextView) headView
				.findViewById(R.id.btn_zhuan_dianbu);
		btn_zhuan_dianbu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							ZhuanZhangActivity.class);
					intent.putExtra("type", "2");
					startActivity(intent);
				}
			}
		});
		btn_tixian_dianbu = (TextView) headView
				.findViewById(R.id.btn_tixian_dianbu);
		btn_tixian_dianbu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							TiXianActivity.class);
					intent.putExtra("sign_type", "2");
					startActivity(intent);
				}
			}
		});
		btn_zhuan_fenhong = (TextView) headView
				.findViewById(R.id.btn_zhuan_fenhong);
		btn_zhuan_fenhong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							ZhuanZhangActivity.class);
					intent.putExtra("type", "3");
					startActivity(intent);
				}
			}
		});
		btn_tixian_fenhong = (TextView) headView
				.findViewById(R.id.btn_tixian_fenhong);
		btn_tixian_fenhong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							TiXianActivity.class);
					intent.putExtra("sign_type", "3");
					startActivity(intent);
				}
			}
		});
		btn_zhuan_daikuan = (TextView) headView
				.findViewById(R.id.btn_zhuan_daikuan);
		btn_zhuan_daikuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							ZhuanZhangActivity.class);
					intent.putExtra("type", "4");
					startActivity(intent);
				}
			}
		});
		btn_tixian_daikuan = (TextView) headView
				.findViewById(R.id.btn_tixian_daikuan);
		btn_tixian_daikuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uid.equals("")) {
					utils.t("请登录");
				} else {
					Intent intent = new Intent(getActivity(),
							TiXianActivity.class);
					intent.putExtra("sign_type", "4");
					startActivity(intent);
				}
			}
		});
		btn_zhuan_waifenhong = (TextView) headView
				.findViewById(R.id.btn_zhuan_waifenhong);
		// The waifenhong transfer and withdraw buttons skip the uid check and start no activity.
		// They only pass a fixed message to utils.t, so neither screen is ever opened with a type
		// 5.
		btn_zhuan_waifenhong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				utils.t("外分红不能进行提现转账操作");
			}
		});
		btn_tixian_waifenhong = (TextView) headView
				.findViewById(R.id.btn_tixian_waifenhong);
		btn_tixian_waifenhong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				utils.t("外分红不能进行提现转账操作");
			}
		});
		// Gives the first layout rule. huokuan_layout shows when uid is set and shangjia is
		// neither "" nor "0", and layout1 also needs shangjia other than "1". For example,
		// shangjia "1" shows huokuan_layout and hides layout1, while "2" shows both. onResume runs
		// after this and applies its own "sj"-based rule.
		if (!shared.getString("uid", "").equals("")
				&& !shared.getString("shangjia", "").equals("")
				&& !shared.getString("shangjia", "").equals("0")) {
			huokuan_layout.setVisibility(View.VISIBLE);
		} else {
			huokuan_layout.setVisibility(View.GONE);
		}
		if (!shared.getString("uid", "").equals("")
				&& !shared.getString("shangjia", "").equals("")
				&& !shared.getString("shangjia", "").equals("0")
				&& !shared.getString("shangjia", "").equals("1")) {
			layout1.setVisibility(View.VISIBLE);
		} else {
			layout1.setVisibility(View.GONE);
		}
		image = (ImageView) view.findViewById(R.id.profile_setting);
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						G0_SettingActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		xlistView = (XListView) view.findViewById(R.id.profile_list);
		xlistView.addHeaderView(headView);
		// Load-more is off, so onLoadMore does nothing and only onRefresh does work.
		xlistView.setPullLoadEnable(false);
		xlistView.setRefreshTime();
		xlistView.setXListViewListener(this, 1);
		xlistView.setAdapter(null);

		memberLevelName = (TextView) headView.findViewById(R.id.member_level);

		photo = (WebImageView) headView.findViewById(R.id.profile_head_photo);
		name = (TextView) headView.findViewById(R.id.profile_head_name);

		payment = (RelativeLayout) headView
				.findViewById(R.id.profile_head_payment);
		payment_num = (TextView) headView
				.findViewById(R.id.profile_head_payment_num);

		ship = (RelativeLayout) headView.findViewById(R.id.profile_head_ship);
		ship_num = (TextView) headView.findViewById(R.id.profile_head_ship_num);

		receipt = (RelativeLayout) headView
				.findViewById(R.id.profile_head_receipt);
		receipt_num = (TextView) headView
				.findViewById(R.id.profile_head_receipt_num);

		history = (RelativeLayout) headView
				.findViewById(R.id.profile_head_history);
		history_num = (TextView) headView
				.findViewById(R.id.profile_head_history_num);

		collect = (TextView) headView.findViewById(R.id.profile_head_collect);
		address_manage = (TextView) headView
				.findViewById(R.id.profile_head_address_manage);
		collect_num = (TextView) headView
				.findViewById(R.id.profile_head_collect_num);
		help = (RelativeLayout) headView.findViewById(R.id.profile_help);
		tv_zhuangzhang = (TextView) headView.findViewById(R.id.tv_zhuangzhang);
		tv_tixian = (TextView) headView.findViewById(R.id.tv_tixian);
		tv_zhuangzhang.setOnClickListener(this);
		tv_tixian.setOnClickListener(this);
		// All five count badges start hidden. setUserInfo shows a badge only when its count is not
		// "0".
		collect_num.setVisibility(View.GONE);
		receipt_num.setVisibility(View.GONE);
		history_num.setVisibility(View.GONE);
		payment_num.setVisibility(View.GONE);
		ship_num.setVisibility(View.GONE);

		// Every view registered here goes to onClick(View), which picks the action by view id.
		// When signed in, message 100 later removes the listener from name.
		payment.setOnClickListener(this);
		ship.setOnClickListener(this);
		receipt.setOnClickListener(this);
		history.setOnClickListener(this);
		collect.setOnClickListener(this);
		address_manage.setOnClickListener(this);
		name.setOnClickListener(this);
		help.setOnClickListener(this);
		shoukuan_img.setOnClickListener(this);
		shoukuanshezhi_img.setOnClickListener(this);

		zhuanzhang.setOnClickListener(this);
		tixian.setOnClickListener(this);

		leave_words.setOnClickListener(this);
		user_exit.setOnClickListener(this);

		shopmanage_layout.setOnClickListener(this);

		// Read after the listeners are set and before the first user-info request below, so that
		// request sees the stored account.
		uid = shared.getString("uid", "");

		photo.setOnClickListener(this);

		// 消息100：刷新用户信息
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 100:
					if (userInfoModel == null)
						userInfoModel = new UserInfoModel(getActivity());
					userInfoModel.addResponseListener(E0_ProfileFragment.this);
					if ("".equals(uid)) {
						mContext.getResources();
						name.setText("");
						name.setVisibility(View.GONE);
						name.setOnClickListener(E0_ProfileFragment.this);
					} else {
						userInfoModel.getUserInfo();
						name.setVisibility(View.VISIBLE);
						name.setOnClickListener(null);
					}
					break;
				}
			}
		};

		// Same check done inline for the first display. Unlike message 100, the signed-in branch
		// keeps the name's listener, but the profile_head_name case in onClick does nothing when
		// uid is set.
		if (userInfoModel == null)
			userInfoModel = new UserInfoModel(getActivity());
		userInfoModel.addResponseListener(E0_ProfileFragment.this);
		if ("".equals(uid)) {
			mContext.getResources();
			name.setText("");
			name.setVisibility(View.GONE);
			name.setOnClickListener(E0_ProfileFragment.this);

		} else {
			userInfoModel.getUserInfo();
			name.setVisibility(View.VISIBLE);

		}
		return view;
	}

	public void onResume() {
		super.onResume();

		// Read again because sign-in or sign-out may have happened in another activity while this
		// fragment was paused.
		uid = shared.getString("uid", "");

		if (!uid.equals("")) {
			userInfoModel.getUserInfo();
		}

		// The handler was created on the main thread, so this message is queued and handled after
		// onResume returns, when message 100 runs its sign-in check again.
		handler.sendEmptyMessage(100);
		if (!uid.equals("")) {
			// The avatar is cached per account as <cacheDir>/ECMobile/cache/<uid>-temp.jpg, which
			// onActivityResult writes. With uid "42" the file is ".../ECMobile/cache/42-temp.jpg",
			// so one account never picks up another's picture.
			File imgfile = new File(getActivity().getCacheDir()
					+ "/ECMobile/cache/" + uid + "-temp.jpg");
			if (imgfile.exists() && !uid.equals("")) {
				Bitmap bit = BitmapFactory.decodeFile(getActivity()
						.getCacheDir() + "/ECMobile/cache/" + uid + "-temp.jpg");
				photo.setImageBitmap(bit);
			} else {
				photo.setImageResource(R.drawable.personal_icon_default_avatar);
			}
			name.setVisibility(View.VISIBLE);
			// isRefresh is true only after this fragment sent the user to sign-in, so a fresh
			// sign-in gets an extra info request.
			if (isRefresh) {
				userInfoModel.getUserInfo();
			}
		} else {
			photo.setImageResource(R.drawable.personal_avatar_unlogin_normal);
			name.setVisibility(View.GONE);
			// Signed out (or never in): nothing of an account that left stays on show.
			user = userInfoModel.user = null;
			total_money = null;
			// Clears the same ten amount and points fields that setUserInfo fills, and hides the
			// five badges, so nothing from the last reply stays on screen.
			for (TextView t : new TextView[] {txt_yue, txt_fenhong, txt_dianbu, txt_yongjin, txt_daikuan,
					txt_waifenhong, user_coupon, user_money, txt_usermoney, rank_points}) {
				t.setText("");
			}
			for (TextView t : new TextView[] {payment_num, ship_num, receipt_num, history_num, collect_num}) {
				t.setVisibility(View.GONE);
			}
		}
		// Reset on both branches, so a sign-in round trip that ends signed out does not carry the
		// flag into a later resume.
		isRefresh = false;
		if (user != null) {
			utils.l("user=======" + user.shangjia);
		}
		// Gives the onResume layout rule. huokuan_layout needs uid, a shangjia other than "" and
		// "0", and an "sj" other than "0" and "1". layout1 needs only uid and "sj" equal to "2".
		// For example, shangjia "1" with sj "2" shows both, and sj "1" hides both. An empty sj
		// still passes the huokuan check.
		if (!shared.getString("uid", "").equals("")
				&& !shared.getString("shangjia", "").equals("")
				&& !shared.getString("shangjia", "").equals("0")
				&& !EcmobileApp.sp.getString("sj", "").equals("0")
				&& !EcmobileApp.sp.getString("sj", "").equals("1")) {
			huokuan_layout.setVisibility(View.VISIBLE);
		} else {
			huokuan_layout.setVisibility(View.GONE);
		}
		if (!shared.getString("uid", "").equals("")
				&& EcmobileApp.sp.getString("sj", "").equals("2")) {
			layout1.setVisibility(View.VISIBLE);
		} else {
			layout1.setVisibility(View.GONE);
		}
		// Paired with onPageEnd in onPause for MobclickAgent page timing.
		MobclickAgent.onPageStart("Profile");
	}

	/**
	 * handler is static; onDestroy clears it, so it never belongs to an earlier, destroyed instance
	 * of this fragment.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		if (handler != null) // handler is only set once a view has been created
		{
			handler.sendEmptyMessage(100);
			KLog.d();
		}
	}

	/**
	 * Fills the header from the static user, so it needs user, user.order_num and the views to be
	 * non-null. Its only caller in this fragment checks user first. The avatar comes from the
	 * per-uid cache file or the default icon. Each order badge is hidden when its count is "0" and
	 * shown with the count otherwise. For example, await_pay "3" shows "3" on payment_num.
	 */
	public void setUserInfo() {
		name.setText(user.name);
		File imgfile = new File(getActivity().getCacheDir()
				+ "/ECMobile/cache/" + uid + "-temp.jpg");
		if (imgfile.exists() && !uid.equals("")) {
			Bitmap bit = BitmapFactory.decodeFile(getActivity().getCacheDir()
					+ "/ECMobile/cache/" + uid + "-temp.jpg");
			photo.setImageBitmap(bit);

		} else {
			photo.setImageResource(R.drawable.personal_icon_default_avatar);
		}
		// Most amounts get a "￥" prefix. user_money shows u_zonge without it, txt_usermoney shows
		// user.user_money with it, and rank_points shows find_coupon.
		txt_yue.setText("￥" + user.u_zonge);
		txt_fenhong.setText("￥" + user.u_neifenhong);
		txt_dianbu.setText("￥" + user.u_dianbu);
		txt_yongjin.setText("￥" + user.u_yongjin);
		txt_daikuan.setText("￥" + user.u_huokuan);
		txt_waifenhong.setText("￥" + user.wxh_money);
		// Kept so the record buttons can pass the total balance without reading the static user.
		total_money = user.u_zonge;
		user_coupon.setText(user.user_coupon);
		user_money.setText(user.u_zonge);
		txt_usermoney.setText("￥" + user.user_money);
		rank_points.setText(user.find_coupon);
		Resources resource = mContext.getResources();
		{
			if (!"0".equals(user.order_num.await_pay)) {
				payment_num.setText(user.order_num.await_pay);
				payment_num.setVisibility(View.VISIBLE);
			} else {
				payment_num.setVisibility(View.GONE);
			}
		}

		{
			if (!"0".equals(user.order_num.await_ship)) {
				ship_num.setVisibility(View.VISIBLE);
				ship_num.setText(user.order_num.await_ship);
			} else {
				ship_num.setVisibility(View.GONE);
			}
		}

		{
			if (!"0".equals(user.order_num.shipped)) {
				receipt_num.setVisibility(View.VISIBLE);
				receipt_num.setText(user.order_num.shipped);
			} else {
				receipt_num.setVisibility(View.GONE);
			}
		}

		{
			if (!"0".equals(user.order_num.finished)) {
				history_num.setVisibility(View.VISIBLE);
				history_num.setText(user.order_num.finished);
			} else {
				history_num.setVisibility(View.GONE);
			}
		}

		// A zero collection count sets the no_product text but hides the badge in the same step.
		if ("0".equals(user.collection_num)) {
			collect_num.setText(resource.getString(R.string.no_product));
			collect_num.setVisibility(View.GONE);
		} else {
			collect_num.setText(user.collection_num);
			collect_num.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * When signed out, each guarded case sets isRefresh and opens A0_SigninActivity with the
	 * bottom slide animation. When signed in, it opens the target screen with the right slide
	 * animation. Cases whose results feed back use request code 2.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// These four launch their screens with no extras and no uid check, unlike the header's
		// typed transfer and withdraw buttons.
		case R.id.tv_zhuangzhang:
			startActivity(new Intent(getActivity(), ZhuanZhangActivity.class));
			break;
		case R.id.tv_tixian:
			startActivity(new Intent(getActivity(), TiXianActivity.class));
			break;
		// This reads the static user, which stays null until a /user/info response has arrived.
		case R.id.shoukuan_img:
			// Balances are added only when a reply has arrived, so the screen can be opened with
			// no extras at all.
			Intent intent1 = new Intent(getActivity(), StoreManageBelowLine.class);

			if (user != null) {
				intent1.putExtra("user_yue", user.user_money);
				intent1.putExtra("user_yongjin", user.u_yongjin);
				intent1.putExtra("user_dianbu", user.u_dianbu);
				intent1.putExtra("user_neihong", user.u_neifenhong);
				intent1.putExtra("user_waihong", user.wxh_money);
				intent1.putExtra("user_huokuan", user.u_huokuan);
			}
			startActivity(intent1);
			break;
		case R.id.shoukuanshezhi_img:
			startActivity(new Intent(getActivity(), ShouKuanSetting.class));
			break;
		case R.id.zhuanzhang:
			startActivity(new Intent(getActivity(), ZhuanZhangActivity.class));
			break;
		case R.id.tixian:
			startActivity(new Intent(getActivity(), TiXianActivity.class));
			break;
		case R.id.profile_head_setting: // 设置
			// This case reads the preference again instead of trusting the cached uid.
			uid = shared.getString("uid", "");
			if (uid.equals("")) {
				isRefresh = true;
				intent = new Intent(getActivity(), A0_SigninActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
			} else {
				intent = new Intent(getActivity(), G0_SettingActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
			break;
		// This only takes effect when signed out, because that is the only state in which name
		// keeps this listener.
		case R.id.profile_head_name: // 名称
			if (uid.equals("")) {
				isRefresh = true;
				intent = new Intent(getActivity(), A0_SigninActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
			}
			break;
		case R.id.profile_head_photo: // 头像
			if (uid.equals("")) {
				isRefresh = true;
				intent = new Intent(getActivity(), A0_SigninActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
			} else {
				// The camera writes the picture that request 1 reads in onActivityResult.
				File dir = new File(getSDPath() + "/slsc");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera saves to <sd root>/slsc/headviewimg.jpg, and request code 1 makes
				// onActivityResult load it from that path.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "headviewimg.jpg")));
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.profile_head_collect: // 收藏
			if (uid.equals("")) {
				isRefresh = true;
				intent = new Intent(getActivity(), A0_SigninActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
			} else {
				intent = new Intent(getActivity(), E5_CollectionActivity.class);
				// Request code 2 makes onActivityResult ask for user info again when this screen
				// closes, even on cancel, so the collection count stays current.
				startActivityForResult(intent, 2);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
			break;
		case R.id.profile_head_address_manage:
			if (uid.equals("")) {
				isRefresh = true;
				intent = new Intent(getActivity(), A0_SigninActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
			} else {
				intent = new Intent(getActivity(), F0_AddressListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
			break;
		case R.id.profile_head_payment: // 待付款
			if (uid.equals("")) {
				isRefresh = true;
				intent = new Intent(getActivity(), A0_SigninActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
			} else {
				intent = new Intent(getActivity(), E4_HistoryActivity.class);
				// The flag values match the order_num fields behind the badges: await_pay,
				// await_ship, shipped and finished.
				intent.putExtra("flag", "await_pay");
				startActivityForResult(intent, 2);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
			break;
		case R.id.profile_head_ship: // 待发货
			if (uid.equals("")) {
				isRefresh = true;
				intent = new Intent(getActivity(), A0_SigninActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
			} else {
				intent = new Intent(getActivity(), E4_HistoryActivity.class);
				intent.putExtra("flag", "await_ship");
				startActivityForResult(intent, 2);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
			break;
		case R.id.profile_head_receipt: // 已发货
			if (uid.equals("")) {
				isRefresh = true;
				intent = new Intent(getActivity(), A0_SigninActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
			} else {
				intent = new Intent(getActivity(), E4_HistoryActivity.class);
				intent.putExtra("flag", "shipped");
				startActivityForResult(intent, 2);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
			break;
		case R.id.profile_head_history: // 已完成
			if (uid.equals("")) {
				isRefresh = true;
				intent = new Intent(getActivity(), A0_SigninActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
			} else {
				intent = new Intent(getActivity(), E4_HistoryActivity.class);
				intent.putExtra("flag", "finished");
				startActivityForResult(intent, 2);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
			break;
		case R.id.profile_help:
			intent = new Intent(getActivity(), G2_InfoActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		}
	}

	@Override
	public void onRefresh(int id) {
		// huokuan_layout follows the shangjia rule of OnMessageResponse and layout1 follows the
		// "sj" rule of onResume.
		if (!shared.getString("uid", "").equals("")
				&& !shared.getString("shangjia", "").equals("")
				&& !shared.getString("shangjia", "").equals("0")) {
			huokuan_layout.setVisibility(View.VISIBLE);
		} else {
			huokuan_layout.setVisibility(View.GONE);
		}
		if (!shared.getString("uid", "").equals("")
				&& EcmobileApp.sp.getString("sj", "").equals("2")) {
			layout1.setVisibility(View.VISIBLE);
		} else {
			layout1.setVisibility(View.GONE);
		}
		// When signed out, no reply will come to stop the refresh, so it is stopped here. When
		// signed in, OnMessageResponse stops it.
		if (!uid.equals("")) {
			userInfoModel.getUserInfo();
		} else {
			xlistView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore(int id) {

	}

	/**
	 * 获取SD卡存储根路径字符串 (without a card, the app's cache folder)
	 * 
	 * @return SD卡存储根路径字符串
	 */
	public String getSDPath() {
		File sdDir = null;
		// getSDPath returns the external storage root only when its state is MEDIA_MOUNTED.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		} else {
			sdDir = getActivity().getCacheDir(); // no card: the app's own folder
		}

		return sdDir.toString();
	}

	/**
	 * Request 1 loads <sd root>/slsc/headviewimg.jpg and, when it decodes, re-encodes it as JPEG at
	 * quality 100 to the uid cache path read by onResume and setUserInfo. Request 2 refreshes even on
	 * cancel. A signed-in OK result also refreshes.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) { // 返回数据
			if (requestCode == 1) {
				Bitmap bit = null;
				// BitmapFactory.decodeFile returns null when the file is missing or cannot be
				// decoded. In that case no cache file is written, and the photo view below is
				// given a null bitmap.
				bit = BitmapFactory.decodeFile(getSDPath() + "/slsc"
						+ "/headviewimg.jpg");

				if (file == null)
				{
					file = new File(ProtocolConst.FILEPATH);
					if (!file.exists()) {
						file.mkdirs();
					}
				}
				FileOutputStream fos = null;
				String fileName = null;
				// The write goes to the per-uid cache path, so the next onResume or setUserInfo
				// shows this picture for the same account.
				if (bit != null) {
					if (null == fos) {
						fileName = getActivity().getCacheDir()
								+ "/ECMobile/cache/" + uid + "-temp.jpg";
					}
					try {
						// ProtocolConst.FILEPATH, made above, is this <cacheDir>/ECMobile/cache.
						fos = new FileOutputStream(fileName);
						// 将bit写入到指定的文件中
						bit.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (null != fos) {
								fos.flush();
								fos.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				// Finds the same view as the photo field and shows the new picture straight away,
				// before any reply arrives.
				ImageView image = (ImageView) view
						.findViewById(R.id.profile_head_photo);

				image.setImageBitmap(bit);
			}
			// Any OK result while signed in, of either request code, asks for user info again.
			if (!uid.equals("")) {
				userInfoModel.getUserInfo();
			}
		}
		// Sits outside the RESULT_OK check, so closing an order or collection screen always
		// refreshes the counts.
		if (requestCode == 2) {
			userInfoModel.getUserInfo();
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
		if (jo == null)
			return;
		if (url.endsWith("/user/info")) {
			STATUS status_content = new STATUS();
			try {
				status_content.fromJson(jo.optJSONObject("status"));
				// A failed status opens sign-in, but processing goes on, and setUserInfo still
				// runs with the model's user once one has arrived.
				if (status_content.succeed == 0) {
					utils.t("请登录！");
					Intent intent = new Intent(getActivity(),
							A0_SigninActivity.class);
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Done for every non-null /user/info reply, whether it succeeded or not.
			xlistView.stopRefresh();
			xlistView.setRefreshTime();
			user = userInfoModel.user;
			// These rules use shangjia alone, as onCreateView does, so they can differ from the
			// "sj" rule of onResume until the next resume. For example, shangjia "1" with sj "1"
			// is hidden by onResume but shown here.
			if (!shared.getString("uid", "").equals("")
					&& !shared.getString("shangjia", "").equals("")
					&& !shared.getString("shangjia", "").equals("0")) {
				huokuan_layout.setVisibility(View.VISIBLE);
			} else {
				huokuan_layout.setVisibility(View.GONE);
			}
			if (!shared.getString("uid", "").equals("")
					&& !shared.getString("shangjia", "").equals("")
					&& !shared.getString("shangjia", "").equals("0")
					&& !shared.getString("shangjia", "").equals(0)
					&& !shared.getString("shangjia", "").equals("1")) {
				layout1.setVisibility(View.VISIBLE);
			} else {
				layout1.setVisibility(View.GONE);
			}
			if (user != null)
				setUserInfo();
		}

	}

	/**
	 * Looks up a stored USER row by USER_id with ActiveAndroid. executeSingle gives the first
	 * match, or null when there is none.
	 */
	public static USER userInfo(String id) {
		return new Select().from(USER.class).where("USER_id = ?", id)
				.executeSingle();
	}

	@Override
	public void onDestroy() {
		// Removing the listener and nulling the static handler means later onAttach calls skip
		// message 100 until a new view creates a handler.
		userInfoModel.removeResponseListener(this);
		handler = null;
		super.onDestroy();
		KLog.d();
	}

	@Override
	public void onPause() {
		super.onPause();
		KLog.d();
		// Ends the page timing started in onResume.
		MobclickAgent.onPageEnd("Profile");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		KLog.d();
		// When the fragment is shown again, message 100 re-checks the sign-in state and asks for
		// user info when signed in.
		if (!hidden) {
			handler.sendEmptyMessage(100);
		}
	}
}
