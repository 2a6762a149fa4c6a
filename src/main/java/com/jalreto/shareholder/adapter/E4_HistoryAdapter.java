/*
 * Builds one list row for each GOODORDER, showing its goods, time, serial number, fees, note and
 * total, and wires the row's buttons according to the flag shared by all rows. With flag 1 the row
 * also offers amount boxes that split a payment across the order's balances: each box's watcher
 * trims input to two decimals and caps it, and the pay button checks that the parts add up to the
 * shown total before passing a new GOODORDER to parentHandler with what 1. Other buttons send what
 * 2 or 3 with the order itself, or open E6_ShippingStatusActivity. State shared across rows lives
 * in mData, which keeps the first box's text per position, and in the t_ fields, which songTag
 * fills once from the first flag-1 row drawn. parentHandler must be set before any button that
 * posts to it is pressed.
 */
package com.jalreto.shareholder.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalreto.shareholder.EcmobileApp;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.activity.E6_ShippingStatusActivity;
import com.jalreto.shareholder.protocol.GOODORDER;
import com.jalreto.shareholder.protocol.ORDER_GOODS_LIST;
import com.jalreto.shareholder.protocol.ORDER_INFO;
import com.jalreto.shareholder.utils.utils;
import com.external.KLog.KLog;
import com.external.activeandroid.util.Log;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class E4_HistoryAdapter extends BaseAdapter {
	/**
	 * Log tag used by the flag 4 branch of getView.
	 */
	private static final String TAG = "E4_HistoryAdapter";
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * The constructor stores the caller's list itself, so getCount, getItem and getView read
	 * whatever that list holds when the row is drawn.
	 */
	public List<GOODORDER> list;
	/**
	 * Chooses the mode for every row at once: 1 shows the payment boxes and pay/cancel buttons, 2
	 * hides both buttons, 3 and 4 wire a shipping-status button, and any other value leaves the
	 * buttons with no listeners.
	 */
	public int flag;
	private boolean isFirst = true;
	private String yongjin;
	private String dianbu;
	private String neifenhong;
	private String waifenhong;
	private String huokuan;
	private String user_yue;
	private String pwd;
	/**
	 * Set to -1 here and not read or written anywhere else in getView.
	 */
	private int index = -1;
	/**
	 * orderMoney2 and userMoney2 are set once, in the songTag block, and are only written to the
	 * log afterwards.
	 */
	private float orderMoney2=0 ;
	private float userMoney2 =0;
	private float orderMoneyValue =0;
	private float userMoneyValue =0;
	/**
	 * These t_ fields hold the balances copied from the first flag-1 row drawn, and decide which
	 * balance rows are hidden on every later row.
	 */
	private float t_Yue;
	private float t_yongJin;
	private float t_dianBu;
	private float t_neiFenhong;
	private float t_waiFenhong;
	private float t_huoKuan;
	private float t_yinLian;
	//余额
	private float t_Yue2;
	//用户余额(佣金、电补、内分红、代款，外分红、银联)
	private float t_yongJin2;
	private float t_dianBu2;
	private float t_neiFenhong2;
	private float t_waiFenhong2;
	private float t_huoKuan2;
	private float t_yinLian2;
	//Map集合  存储要输入的金额
	private HashMap<Integer,String> mData = new HashMap<Integer,String>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Starts true and is cleared after the first flag-1 row copies its balances, so that copy runs
	 * only once in the adapter's lifetime.
	 */
	private boolean songTag =true;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The flag 1 pay and cancel buttons and the flag 3 ok button call handleMessage on this
	 * directly. The message is handled at once on the calling thread, not queued.
	 */
	public Handler parentHandler;

	/**
	 * The LayoutInflater is taken from the given context once and reused for every row.
	 */
	public E4_HistoryAdapter(Context context, List<GOODORDER> list, int flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		// One row per order. An empty list gives no rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
	return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id is only stable while the list keeps its order.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// A single constant view type, matching getViewTypeCount, because every row uses the same
		// e4_history_cell layout.
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView, so each call gets new views, a
	 * new holder and new listeners. No watcher from an earlier row is left on a reused view, and
	 * per-row input is kept only through mData.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Each holder belongs to one inflated row only, and the listeners below capture it
		// together with this row's order.
		final ViewHolder holder = new ViewHolder();
		Resources resource = context.getResources();
		convertView = inflater.inflate(R.layout.e4_history_cell, null);
		holder.sno = (TextView) convertView.findViewById(R.id.trade_item_sno);
		holder.time = (TextView) convertView.findViewById(R.id.trade_item_time);
		holder.body = (LinearLayout) convertView
				.findViewById(R.id.trade_item_body);
		holder.fee = (TextView) convertView.findViewById(R.id.trade_item_fee);
		holder.red_paper = (TextView) convertView
				.findViewById(R.id.trade_item_redPaper);
		holder.score = (TextView) convertView
				.findViewById(R.id.trade_item_score);
		holder.total = (TextView) convertView
				.findViewById(R.id.trade_item_total);
		holder.check = (Button) convertView.findViewById(R.id.trade_item_check);
		holder.ok = (Button) convertView.findViewById(R.id.trade_item_ok);
		holder.trade_item_ok2 = (Button) convertView.findViewById(R.id.trade_item_ok2);
		holder.jf = (LinearLayout) convertView.findViewById(R.id.jf);
		holder.mInputMoney = (EditText)convertView.findViewById(R.id.edit_order);
		holder.tv_order_name = (TextView)convertView.findViewById(R.id.tv_order_name);
		holder.note = (LinearLayout)convertView.findViewById(R.id.layout_note);
		holder.trade_item_note = (TextView)convertView.findViewById(R.id.trade_item_note);
		//支付货款方式
		holder.pay_type = (LinearLayout)convertView.findViewById(R.id.pay_type);
		holder.balance_yongjin = (TextView)convertView.findViewById(R.id.balance_yongjin);
		holder.balance_dianbu = (TextView)convertView.findViewById(R.id.balance_dianbu);
		holder.balance_neifenhong = (TextView)convertView.findViewById(R.id.balance_neifenhong);
		holder.balance_waifenhong = (TextView)convertView.findViewById(R.id.balance_waifenhong);
		holder.balance_huokuan = (TextView)convertView.findViewById(R.id.balance_huokuan);
		holder.view_yue_useryue = (RelativeLayout)convertView.findViewById(R.id.view_yue_useryue);

		holder.view_yue_yongjin = (RelativeLayout)convertView.findViewById(R.id.view_yue_yongjin);
		holder.view_yue_dianbu = (RelativeLayout)convertView.findViewById(R.id.view_yue_dianbu);
		holder.view_yue_neifenhong = (RelativeLayout)convertView.findViewById(R.id.view_yue_neifenhong);
		holder.view_yue_waifenhong = (RelativeLayout)convertView.findViewById(R.id.view_yue_waifenhong);
		holder.view_yue_daikuan = (RelativeLayout)convertView.findViewById(R.id.view_yue_daikuan);
		holder.view_yue_yinlian = (RelativeLayout)convertView.findViewById(R.id.view_yue_yinlian);

		holder.txt_number_yue_yongjin= (EditText)convertView.findViewById(R.id.txt_number_yue_yongjin);
		holder.txt_number_yue_dianbu= (EditText)convertView.findViewById(R.id.txt_number_yue_dianbu);
		holder.txt_number_yue_neifenhong= (EditText)convertView.findViewById(R.id.txt_number_yue_neifenhong);
		holder.txt_number_yue_waifenhong= (EditText)convertView.findViewById(R.id.txt_number_yue_waifenhong);
		holder.txt_number_yue_daikuan= (EditText)convertView.findViewById(R.id.txt_number_yue_daikuan);
		holder.txt_number_yue_yinlian= (EditText)convertView.findViewById(R.id.txt_number_yue_yinlian);
		holder.txt_number_yue_huanxun= (EditText)convertView.findViewById(R.id.txt_number_yue_huanxun);

		holder.txt_yue_useryue= (TextView)convertView.findViewById(R.id.txt_yue_useryue);
		holder.txt_yue_yongjin= (TextView)convertView.findViewById(R.id.txt_yue_yongjin);
		holder.txt_yue_neifenhong= (TextView)convertView.findViewById(R.id.txt_yue_neifenhong);
		holder.txt_yue_daikuan= (TextView)convertView.findViewById(R.id.txt_yue_daikuan);
		holder.txt_yue_waifenhong= (TextView)convertView.findViewById(R.id.txt_yue_waifenhong);
		holder.txt_yue_dianbu= (TextView)convertView.findViewById(R.id.txt_yue_dianbu);
		holder.pay_type = (LinearLayout)convertView.findViewById(R.id.pay_type);
		holder.tv_order_name2 = (TextView)convertView.findViewById(R.id.tv_order_name2);
		// The payment method panel starts hidden. The label click below is the only thing that
		// shows it.
		holder.pay_type.setVisibility(View.GONE);

		// The toggle reads its state from the label's own text. It shows the panel only when the
		// label reads exactly 付款方式, and any other text hides the panel and restores that label, so
		// the label's starting text decides what the first click does.
		holder.tv_order_name2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(holder.tv_order_name2.getText().equals("付款方式")){
					holder.pay_type.setVisibility(View.VISIBLE);
					holder.tv_order_name2.setText("隐藏");
				}else{
					holder.pay_type.setVisibility(View.GONE);
					holder.tv_order_name2.setText("付款方式");
				}
			}
		});

		// Only pending-payment rows keep the toggle. The other modes also hide the first amount
		// box and relabel the figure as a total amount.
		if(flag==1){
			holder.tv_order_name2.setVisibility(View.VISIBLE);
			holder.tv_order_name.setText("待付金额");
		}else{
			holder.pay_type.setVisibility(View.GONE);
			holder.tv_order_name2.setVisibility(View.GONE);
			holder.mInputMoney.setVisibility(View.GONE);
			holder.tv_order_name.setText("总金额");
		}

		// One trade_body view is appended to the body for each entry in goods_list, in list order.
		// An empty list leaves the body empty.
		ArrayList<ORDER_GOODS_LIST> goods_list = list.get(position).goods_list;
		for (int i = 0; i < goods_list.size(); i++) {
			View goodsView = LayoutInflater.from(context).inflate(
					R.layout.trade_body, null);
			ImageView image = (ImageView) goodsView
					.findViewById(R.id.trade_body_image);
			TextView nameText = (TextView) goodsView
					.findViewById(R.id.trade_body_text);
			TextView total = (TextView) goodsView
					.findViewById(R.id.trade_body_total);
			TextView num = (TextView) goodsView.findViewById(R.id.trade_body_num);
			holder.body.addView(goodsView);
			shared = context.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
			editor = shared.edit();
			shared.getString("imageType", "mind");
				// Glide shows default_image until the thumbnail arrives and asks for a 300 by 200
				// image.
				Glide.with(context).load((goods_list.get(i)).img.thumb)
						.placeholder(R.drawable.default_image)
						.override(300, 200)
						.into(image);

			nameText.setText(goods_list.get(i).name);
			total.setText(goods_list.get(i).subtotal);
			// Shows the quantity as "X " followed by goods_number, for example "X 3".
			num.setText(new StringBuilder("X ").append(
					goods_list.get(i).goods_number));
		}
		GOODORDER order = list.get(position);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currentTime = new Date(order.order_time);
		// order_time is passed to the Date constructor and printed with the yyyy-MM-dd HH:mm:ss
		// pattern.
		holder.time.setText(sdf.format(currentTime));
		holder.sno.setText(order.order_sn);
		holder.fee.setText(order.formated_shipping_fee);
		holder.red_paper.setText("-" + order.formated_bonus);
		holder.score.setText("-" + order.formated_integral_money);
		// The note row is shown only when the message is present, not empty and not the literal
		// text "null", which covers a null that arrived as a string.
		if(order.message!=null&&!order.message.equals("null")&&!order.message.equals("")) {
			holder.note.setVisibility(View.VISIBLE);
			holder.trade_item_note.setText(order.message);
		}else{
			holder.note.setVisibility(View.GONE);
		}
		// The pay check later compares the parts against this text, so in flag 1 the parts must
		// add up to goods_amount, not total_fee.
		if(flag==1)
		holder.total.setText(order.order_info.goods_amount);
		else
			holder.total.setText(order.total_fee);
		holder.jf.setVisibility(View.GONE);

		// Caps the first box, which draws on surplus, at both surplus and goods_amount. If either
		// field is empty its limit stays 0, so any positive amount is cut down to 0.0. For
		// example, with surplus empty, typing 5 becomes 0.0.
		holder.mInputMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				float userMoney = 0;
				float orderMoney = 0;
				if(!TextUtils.isEmpty(order.order_info.surplus)){
					userMoney = Float.parseFloat(order.order_info.surplus);
					utils.l("userMoney============================================"+userMoney);
				}
				if(!TextUtils.isEmpty(order.order_info.goods_amount)){
					orderMoney = Float.parseFloat(order.order_info.goods_amount);
				}else{
					KLog.w("order.order_info.surplus = null");
				}

				// Each setText below starts this watcher again from inside itself. The nested pass
				// works on the already changed text, while this outer pass keeps re-reading the
				// box rather than trusting mInputmoney.
				String mInputmoney = holder.mInputMoney.getText().toString();
				if(!TextUtils.isEmpty(mInputmoney)){
					// A leading dot is completed with a zero, so ".5" becomes "0.5" and the cursor
					// is moved back to the end of the text.
					if(mInputmoney.startsWith(".")){//第一位是.则变成0.
						String temp = holder.mInputMoney.getText().toString();
						holder.mInputMoney.setText("0" +temp);
						holder.mInputMoney.setSelection(holder.mInputMoney.getText().length());
					}
					if (mInputmoney.contains(".")) {
						// Keeps at most two digits after the dot: for "12.345" the dot is at index
						// 2, 2 + 3 = 5 is less than the length 6, so the text becomes "12.34".
						if (holder.mInputMoney.getText().toString().indexOf(".") + 3 < holder.mInputMoney.getText().toString().length()) {
							holder.mInputMoney.setText(
									holder.mInputMoney.getText().toString()
											.substring(
													0,
													holder.mInputMoney.getText().toString()
															.indexOf(".") + 3));
						}

					}
					float txtNumberYueF =Float.parseFloat(holder.mInputMoney.getText().toString());
					utils.l("用户余额=========================="+userMoney2);
					utils.l("订单价格================================="+orderMoney2);
					// The balance cap runs first and the goods_amount cap second, so the smaller
					// limit wins. With a balance of 50, an order of 30 and an input of 80, the box
					// ends as "30.0". Float concatenation always writes the value with a decimal
					// point.
					if(txtNumberYueF>userMoney){
						txtNumberYueF = userMoney;
						holder.mInputMoney.setText(""+userMoney);
					}
					if(txtNumberYueF>orderMoney){
						holder.mInputMoney.setText(""+orderMoney);
					}
				}
				// Stores the text as it was read at the start of this pass, before normalization.
				// Only this box is kept under the row's position, and only this box is refilled from
				// it, so a redraw never moves another box's amount into 余额.
				mData.put(position, mInputmoney);
			}
		});

		// Caps the yongjin box at u_yongjin and goods_amount in the same way as the first box, but
		// nothing it types is kept in mData.
		holder.txt_number_yue_yongjin.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				float userMoney = 0;
				float orderMoney = 0;
				if(!TextUtils.isEmpty(order.order_info.u_yongjin+"")){
					userMoney = Float.parseFloat(order.order_info.u_yongjin);
				}
				if(!TextUtils.isEmpty(order.order_info.goods_amount)){
					orderMoney = Float.parseFloat(order.order_info.goods_amount);
				}else{
					KLog.w("order.order_info.surplus = null");
				}

				String mInputmoney = holder.txt_number_yue_yongjin.getText().toString();
				if(!TextUtils.isEmpty(mInputmoney)){
					if(mInputmoney.startsWith(".")){//第一位是.则变成0.
						String temp = holder.txt_number_yue_yongjin.getText().toString();
						holder.txt_number_yue_yongjin.setText("0" +temp);
						holder.txt_number_yue_yongjin.setSelection(holder.txt_number_yue_yongjin.getText().length());
					}
					if (mInputmoney.contains(".")) {
						if (holder.txt_number_yue_yongjin.getText().toString().indexOf(".") + 3 < holder.txt_number_yue_yongjin.getText().toString().length()) {
							holder.txt_number_yue_yongjin.setText(
									holder.txt_number_yue_yongjin.getText().toString().
											substring(0,holder.txt_number_yue_yongjin.getText().toString()
													.indexOf(".") + 3));
						}

					}
					float txtNumberYueF =Float.parseFloat(holder.txt_number_yue_yongjin.getText().toString());
					if(txtNumberYueF>userMoney){
						txtNumberYueF = userMoney;
						holder.txt_number_yue_yongjin.setText(""+userMoney);
					}
					if(txtNumberYueF>orderMoney){
						holder.txt_number_yue_yongjin.setText(""+orderMoney);
					}
				}
			}
		});

		// Same trimming and double cap, with u_dianbu as the balance limit.
		holder.txt_number_yue_dianbu.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				float userMoney = 0;
				float orderMoney = 0;
				if(!TextUtils.isEmpty(order.order_info.u_dianbu)){
					userMoney = Float.parseFloat(order.order_info.u_dianbu);
				}
				if(!TextUtils.isEmpty(order.order_info.goods_amount)){
					orderMoney = Float.parseFloat(order.order_info.goods_amount);
				}else{
					KLog.w("order.order_info.surplus = null");
				}

				String mInputmoney = holder.txt_number_yue_dianbu.getText().toString();

				if(!TextUtils.isEmpty(mInputmoney)){
					if(mInputmoney.startsWith(".")){//第一位是.则变成0.
						String temp = holder.txt_number_yue_dianbu.getText().toString();
						holder.txt_number_yue_dianbu.setText("0" +temp);
						holder.txt_number_yue_dianbu.setSelection(holder.txt_number_yue_dianbu.getText().length());
					}
					if (mInputmoney.contains(".")) {
						if (holder.txt_number_yue_dianbu.getText().toString().indexOf(".") + 3 < holder.txt_number_yue_dianbu.getText().toString().length()) {
							holder.txt_number_yue_dianbu.setText(
									holder.txt_number_yue_dianbu.getText().toString().
											substring(0,holder.txt_number_yue_dianbu.getText().toString()
													.indexOf(".") + 3));
						}

					}
					float txtNumberYueF =Float.parseFloat(holder.txt_number_yue_dianbu.getText().toString());
					if(txtNumberYueF>userMoney){
						txtNumberYueF = userMoney;
						holder.txt_number_yue_dianbu.setText(""+userMoney);
					}
					if(txtNumberYueF>orderMoney){
						holder.txt_number_yue_dianbu.setText(""+orderMoney);
					}
				}
			}
		});

		// Same trimming and double cap, with u_neifenhong as the balance limit.
		holder.txt_number_yue_neifenhong.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				float userMoney = 0;
				float orderMoney = 0;
				if(!TextUtils.isEmpty(order.order_info.u_neifenhong)){
					userMoney = Float.parseFloat(order.order_info.u_neifenhong);
				}
				if(!TextUtils.isEmpty(order.order_info.goods_amount)){
					orderMoney = Float.parseFloat(order.order_info.goods_amount);
				}else{
					KLog.w("order.order_info.surplus = null");
				}

				String mInputmoney = holder.txt_number_yue_neifenhong.getText().toString();
				if(!TextUtils.isEmpty(mInputmoney)){
					if(mInputmoney.startsWith(".")){//第一位是.则变成0.
						String temp = holder.txt_number_yue_neifenhong.getText().toString();
						holder.txt_number_yue_neifenhong.setText("0" +temp);
						holder.txt_number_yue_neifenhong.setSelection(holder.txt_number_yue_neifenhong.getText().length());
					}
					if (mInputmoney.contains(".")) {
						if (holder.txt_number_yue_neifenhong.getText().toString().indexOf(".") + 3 < holder.txt_number_yue_neifenhong.getText().toString().length()) {
							holder.txt_number_yue_neifenhong.setText(
									holder.txt_number_yue_neifenhong.getText().toString().
											substring(0,holder.txt_number_yue_neifenhong.getText().toString()
													.indexOf(".") + 3));
						}

					}
					float txtNumberYueF =Float.parseFloat(holder.txt_number_yue_neifenhong.getText().toString());
					if(txtNumberYueF>userMoney){
						txtNumberYueF = userMoney;
						holder.txt_number_yue_neifenhong.setText(""+userMoney);
					}
					if(txtNumberYueF>orderMoney){
						holder.txt_number_yue_neifenhong.setText(""+orderMoney);
					}
				}
			}
		});

		// Same trimming and double cap, with wxh_money as the balance limit.
		holder.txt_number_yue_waifenhong.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				float userMoney = 0;
				float orderMoney = 0;
				if(!TextUtils.isEmpty(order.order_info.wxh_money)){
					userMoney = Float.parseFloat(order.order_info.wxh_money);
				}
				if(!TextUtils.isEmpty(order.order_info.goods_amount)){
					orderMoney = Float.parseFloat(order.order_info.goods_amount);
				}else{
					KLog.w("order.order_info.surplus = null");
				}

				String mInputmoney = holder.txt_number_yue_waifenhong.getText().toString();
				if(!TextUtils.isEmpty(mInputmoney)){
					if(mInputmoney.startsWith(".")){//第一位是.则变成0.
						String temp = holder.txt_number_yue_waifenhong.getText().toString();
						holder.txt_number_yue_waifenhong.setText("0" +temp);
						holder.txt_number_yue_waifenhong.setSelection(holder.txt_number_yue_waifenhong.getText().length());
					}
					if (mInputmoney.contains(".")) {
						if (holder.txt_number_yue_waifenhong.getText().toString().indexOf(".") + 3 < holder.txt_number_yue_waifenhong.getText().toString().length()) {
							holder.txt_number_yue_waifenhong.setText(
									holder.txt_number_yue_waifenhong.getText().toString().
											substring(0,holder.txt_number_yue_waifenhong.getText().toString()
													.indexOf(".") + 3));
						}

					}
					float txtNumberYueF =Float.parseFloat(holder.txt_number_yue_waifenhong.getText().toString());
					if(txtNumberYueF>userMoney){
						txtNumberYueF = userMoney;
						holder.txt_number_yue_waifenhong.setText(""+userMoney);
					}
					if(txtNumberYueF>orderMoney){
						holder.txt_number_yue_waifenhong.setText(""+orderMoney);
					}
				}
			}
		});

		// Same trimming and double cap, with u_huokuan as the balance limit.
		holder.txt_number_yue_daikuan.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				float userMoney = 0;
				float orderMoney = 0;
				if(!TextUtils.isEmpty(order.order_info.u_huokuan)){
					userMoney = Float.parseFloat(order.order_info.u_huokuan);
				}
				if(!TextUtils.isEmpty(order.order_info.goods_amount)){
					orderMoney = Float.parseFloat(order.order_info.goods_amount);
				}else{
					KLog.w("order.order_info.surplus = null");
				}

				String mInputmoney = holder.txt_number_yue_daikuan.getText().toString();
				if(!TextUtils.isEmpty(mInputmoney)){
					if(mInputmoney.startsWith(".")){//第一位是.则变成0.
						String temp = holder.txt_number_yue_daikuan.getText().toString();
						holder.txt_number_yue_daikuan.setText("0" +temp);
						holder.txt_number_yue_daikuan.setSelection(holder.txt_number_yue_daikuan.getText().length());
					}
					if (mInputmoney.contains(".")) {
						if (holder.txt_number_yue_daikuan.getText().toString().indexOf(".") + 3 < holder.txt_number_yue_daikuan.getText().toString().length()) {
							holder.txt_number_yue_daikuan.setText(
									holder.txt_number_yue_daikuan.getText().toString().
											substring(0,holder.txt_number_yue_daikuan.getText().toString()
													.indexOf(".") + 3));
						}

					}
					float txtNumberYueF =Float.parseFloat(holder.txt_number_yue_daikuan.getText().toString());
					if(txtNumberYueF>userMoney){
						txtNumberYueF = userMoney;
						holder.txt_number_yue_daikuan.setText(""+userMoney);
					}
					if(txtNumberYueF>orderMoney){
						holder.txt_number_yue_daikuan.setText(""+orderMoney);
					}
				}
			}
		});

		// The yinlian box has no balance field, so it is capped only at goods_amount.
		holder.txt_number_yue_yinlian.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				float orderMoney = 0;
				if(!TextUtils.isEmpty(order.order_info.goods_amount)){
					orderMoney = Float.parseFloat(order.order_info.goods_amount);
				}else{
					KLog.w("order.order_info.surplus = null");
				}

				String mInputmoney = holder.txt_number_yue_yinlian.getText().toString();
				if(!TextUtils.isEmpty(mInputmoney)){
					if(mInputmoney.startsWith(".")){//第一位是.则变成0.
						String temp = holder.txt_number_yue_yinlian.getText().toString();
						holder.txt_number_yue_yinlian.setText("0" +temp);
						holder.txt_number_yue_yinlian.setSelection(holder.txt_number_yue_yinlian.getText().length());
					}
					if (mInputmoney.contains(".")) {
						if (holder.txt_number_yue_yinlian.getText().toString().indexOf(".") + 3 < holder.txt_number_yue_yinlian.getText().toString().length()) {
							holder.txt_number_yue_yinlian.setText(
									holder.txt_number_yue_yinlian.getText().toString().
											substring(0,holder.txt_number_yue_yinlian.getText().toString()
													.indexOf(".") + 3));
						}

					}
					float txtNumberYueF =Float.parseFloat(holder.txt_number_yue_yinlian.getText().toString());
					if(txtNumberYueF>orderMoney){
						holder.txt_number_yue_yinlian.setText(""+orderMoney);
					}
				}
			}
		});

		// The huanxun box is likewise capped only at goods_amount.
		holder.txt_number_yue_huanxun.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				float orderMoney = 0;
				if(!TextUtils.isEmpty(order.order_info.goods_amount)){
					orderMoney = Float.parseFloat(order.order_info.goods_amount);
				}else{
					KLog.w("order.order_info.surplus = null");
				}

				String mInputmoney = holder.txt_number_yue_huanxun.getText().toString();
				if(!TextUtils.isEmpty(mInputmoney)){
					if(mInputmoney.startsWith(".")){//第一位是.则变成0.
						String temp = holder.txt_number_yue_huanxun.getText().toString();
						holder.txt_number_yue_huanxun.setText("0" +temp);
						holder.txt_number_yue_huanxun.setSelection(holder.txt_number_yue_huanxun.getText().length());
					}
					if (mInputmoney.contains(".")) {
						if (holder.txt_number_yue_huanxun.getText().toString().indexOf(".") + 3 < holder.txt_number_yue_huanxun.getText().toString().length()) {
							holder.txt_number_yue_huanxun.setText(
									holder.txt_number_yue_huanxun.getText().toString().
											substring(0,holder.txt_number_yue_huanxun.getText().toString()
													.indexOf(".") + 3));
						}

					}
					float txtNumberYueF =Float.parseFloat(holder.txt_number_yue_huanxun.getText().toString());
					if(txtNumberYueF>orderMoney){
						holder.txt_number_yue_huanxun.setText(""+orderMoney);
					}
				}
			}
		});

		//判断输入金额 集合中是否有值
		if(mData.get(position)!=null){
			// The watcher is already attached at this point, so refilling the box runs it again:
			// the saved text is trimmed, capped and stored back under the same position.
			holder.mInputMoney.setText(mData.get(position));
		}
		switch (flag) {
			case 1://待付款
				//各个文本框的值
				holder.txt_yue_useryue.setText(""+order.order_info.surplus);
				holder.txt_yue_yongjin.setText(""+order.order_info.u_yongjin);
				holder.txt_yue_dianbu.setText(""+order.order_info.u_dianbu);
				holder.txt_yue_neifenhong.setText(""+order.order_info.u_neifenhong);
				holder.txt_yue_waifenhong.setText(""+order.order_info.wxh_money);
				holder.txt_yue_daikuan.setText(""+order.order_info.u_huokuan);
					t_Yue2 = Float.parseFloat(order.order_info.surplus);
					t_yongJin2 = Float.parseFloat(order.order_info.u_yongjin);
					t_dianBu2 = Float.parseFloat(order.order_info.u_dianbu);
					t_neiFenhong2 = Float.parseFloat(order.order_info.u_neifenhong);
					t_waiFenhong2 = Float.parseFloat(order.order_info.wxh_money);
					t_huoKuan2 = Float.parseFloat(order.order_info.u_huokuan);
				userMoneyValue=Float.parseFloat(order.order_info.surplus);
				orderMoneyValue=Float.parseFloat(order.order_info.goods_amount);
			// Only the first flag-1 row that is drawn gets here. It saves its goods amount and
			// surplus through EcmobileApp.editor and commits them at once, then copies its
			// balances into the t_ fields used by every later row.
			if(songTag) {
				EcmobileApp.editor.putFloat("order2", orderMoneyValue);
				EcmobileApp.editor.putFloat("userMoney2", userMoneyValue);
				EcmobileApp.editor.commit();
				orderMoney2 = orderMoneyValue;
				userMoney2 = userMoneyValue;
				t_Yue=t_Yue2;
				t_yongJin=t_yongJin2;
				t_dianBu=t_dianBu2;
				t_neiFenhong=t_neiFenhong2;
				t_waiFenhong=t_waiFenhong2;
				t_huoKuan=t_huoKuan2;
				songTag = false;
			}

				utils.l("111=========================="+t_Yue);

				// Each balance row is hidden when the stored first-row balance is exactly zero.
				// The yinlian row has no such check and stays as the layout sets it.
				if(t_Yue==0){
				holder.view_yue_useryue.setVisibility(View.GONE);
			}
			if(t_yongJin ==0){
				holder.view_yue_yongjin.setVisibility(View.GONE);
			}
			if(t_dianBu ==0){
				holder.view_yue_dianbu.setVisibility(View.GONE);
			}
			if(t_neiFenhong == 0){
				holder.view_yue_neifenhong.setVisibility(View.GONE);
			}
			if(t_waiFenhong ==0){
				holder.view_yue_waifenhong.setVisibility(View.GONE);
			}
			if(t_huoKuan ==0){
				holder.view_yue_daikuan.setVisibility(View.GONE);
			}

				// The only effect of this button is to clear isFirst.
				holder.trade_item_ok2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						isFirst = false;
					}
				});

				holder.ok.setBackgroundResource(R.drawable.button_narrow_red);
				holder.ok.setText(resource.getString(R.string.pay));
				holder.check.setText(resource.getString(R.string.balance_cancel));
				holder.ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Lists all eight amount boxes. A payment goes ahead only when at least
						// one of them has text.
						if(holder.txt_number_yue_yongjin.getText().toString().equals("")
								&&holder.txt_number_yue_dianbu.getText().toString().equals("")
								&&holder.txt_number_yue_neifenhong.getText().toString().equals("")
								&&holder.txt_number_yue_waifenhong.getText().toString().equals("")
								&&holder.txt_number_yue_daikuan.getText().toString().equals("")
								&&holder.mInputMoney.getText().toString().equals("")
								&&holder.txt_number_yue_yinlian.getText().toString().equals("")
								&&holder.txt_number_yue_huanxun.getText().toString().equals("")
								){
							utils.t("请输入付款金额");
						}else{
							// The entered parts are added as the decimals typed, so they must add up
							// to the cent to the displayed total, which for flag 1 is goods_amount.
							// For example, with a total of "88.80", 80.1 + 8.7 passes, and with
							// "100.00", 60 + 39.99 does not. The total text must also be a plain
							// number, or parsing throws.
							BigDecimal nowNum = BigDecimal.ZERO;
							for (EditText part : new EditText[] {holder.mInputMoney, holder.txt_number_yue_yongjin,
									holder.txt_number_yue_dianbu, holder.txt_number_yue_neifenhong, holder.txt_number_yue_waifenhong,
									holder.txt_number_yue_daikuan, holder.txt_number_yue_yinlian, holder.txt_number_yue_huanxun}) {
								if (!part.getText().toString().isEmpty()) {
									nowNum = nowNum.add(new BigDecimal(part.getText().toString()));
								}
							}
							if(new BigDecimal(holder.total.getText().toString()).compareTo(nowNum)!=0){
								utils.t("付款金额有误");
							}else {
								Message msg = new Message();
								msg.what =1;
								holder.mInputMoney.getText().toString();
								// info is a new ORDER_INFO, handed on in a copy of the order, so
								// the order's own balance fields keep the figures shown. Empty
								// fields are sent as "0".
								ORDER_INFO info = new ORDER_INFO();
								// total_fee is parsed after dropping every character other than
								// signs, dots and digits. The result is not kept.
								Float.parseFloat(order.total_fee.replaceAll("[^-+.\\d]",""));
								// order_amount is filled from goods_amount, the same figure the
								// pay check compares against in flag 1.
								info.order_amount= order.order_info.goods_amount+"";
								if(holder.mInputMoney.getText().toString().isEmpty()){
									info.surplus = "0";
							}else{
									info.surplus = holder.mInputMoney.getText().toString();
								}
								if(holder.txt_number_yue_yongjin.getText().toString().isEmpty()){
									info.u_yongjin = "0";
								}else{
									info.u_yongjin = holder.txt_number_yue_yongjin.getText().toString();
								}
								if(holder.txt_number_yue_dianbu.getText().toString().isEmpty()){
									info.u_dianbu = "0";
								}else{
									info.u_dianbu = holder.txt_number_yue_dianbu.getText().toString();
								}
								if(holder.txt_number_yue_neifenhong.getText().toString().isEmpty()){
									info.u_neifenhong = "0";
								}else{
									info.u_neifenhong = holder.txt_number_yue_neifenhong.getText().toString();
								}
								if(holder.txt_number_yue_waifenhong.getText().toString().isEmpty()){
									info.wxh_money = "0";
								}else{
									info.wxh_money = holder.txt_number_yue_waifenhong.getText().toString();
								}
								if(holder.txt_number_yue_daikuan.getText().toString().isEmpty()){
									info.u_huokuan = "0";
								}else{
									info.u_huokuan = holder.txt_number_yue_daikuan.getText().toString();
								}
								if(holder.txt_number_yue_yinlian.getText().toString().isEmpty()){
									info.yinlian = "0";
								}else{
									info.yinlian = holder.txt_number_yue_yinlian.getText().toString();
								}
								if(holder.txt_number_yue_huanxun.getText().toString().isEmpty()){
									info.huanxun = "0";
								}else{
									info.huanxun = holder.txt_number_yue_huanxun.getText().toString();
								}



								// The outgoing order carries only order_id and the new info. Every
								// other field keeps the GOODORDER defaults.
								GOODORDER paid = new GOODORDER();
								paid.order_id = order.order_id;
								paid.order_info = info;
								msg.what = 1;
								msg.obj = paid;
								parentHandler.handleMessage(msg);
							}
						}
					}
				});
				// Cancel sends what 2 with the row's own order object, unlike pay, which sends a
				// new one.
				holder.check.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = order;
						parentHandler.handleMessage(msg);
					}
				});

				break;

			case  2:
				// In flag 2 neither button is shown, so the row only displays the order.
				holder.ok.setVisibility(View.GONE);
				holder.check.setVisibility(View.GONE);
				break;
			case  3:
				// The ok button sends what 3 with the row's order, while check opens the shipping
				// status screen for it.
				holder.ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg.what = 3;
						msg.obj = order;
						parentHandler.handleMessage(msg);
					}
				});
				holder.check.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// E6_ShippingStatusActivity gets the order through the "order_sn" and
						// "order_id" extras. Starting it from this adapter's context needs a
						// context that can start activities.
						Intent intent = new Intent(context,
								E6_ShippingStatusActivity.class);
						intent.putExtra("order_sn", order.order_sn);
						intent.putExtra("order_id", order.order_id);
						context.startActivity(intent);
					}
				});
				break;

			case  4:
				Log.i(TAG,"flag========================================4");
				// Flag 4 keeps only the shipping status button. Its listener is the same as in
				// flag 3.
				holder.ok.setVisibility(View.GONE);
				holder.check.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(context,
								E6_ShippingStatusActivity.class);
						intent.putExtra("order_sn", order.order_sn);
						intent.putExtra("order_id", order.order_id);
						context.startActivity(intent);
					}
				});
				break;
		}
		return convertView;
	}

	private void checkQPayInfo2(int index) {
	}

/**
 * Holds the views that getView looks up in one inflated row. A new holder is made on every call,
 * so it only spares repeated lookups within that call and is never attached to the row as a tag.
 */
class ViewHolder {
	private LinearLayout body;
	private TextView time;
	private TextView sno;
	private TextView fee;
	private TextView red_paper;
	private TextView score;
	private TextView total;
	private Button check;
	private Button ok;
	private Button trade_item_ok2;
	private Button trade_item_ok3;
	private LinearLayout jf;
	private EditText mInputMoney;
	private TextView tv_order_name;
	private TextView tv_order_name2;
	private LinearLayout note;
	private  TextView trade_item_note;
	private  TextView balance_yongjin;
	private  TextView balance_dianbu;
	private  TextView balance_neifenhong;
	private  TextView balance_waifenhong;
	private  TextView balance_huokuan;
	private  RelativeLayout view_yue_useryue;
	private  RelativeLayout view_yue_yongjin;
	private  RelativeLayout view_yue_dianbu;
	private  RelativeLayout view_yue_neifenhong;
	private  RelativeLayout view_yue_waifenhong;
	private  RelativeLayout view_yue_daikuan;
	private  RelativeLayout view_yue_yinlian;

	private  EditText txt_number_yue_yongjin;
	private  EditText txt_number_yue_dianbu;
	private  EditText txt_number_yue_neifenhong;
	private  EditText txt_number_yue_waifenhong;
	private  EditText txt_number_yue_daikuan;
	private  EditText txt_number_yue_yinlian;
	private  EditText txt_number_yue_useryue;
	private  EditText txt_number_yue_huanxun;

	private  TextView txt_yue_useryue;
	private  TextView txt_yue_yongjin;
	private  TextView txt_yue_dianbu;
	private  TextView txt_yue_neifenhong;
	private  TextView txt_yue_waifenhong;
	private  TextView txt_yue_daikuan;
	private  TextView txt_yue_yinlian;
	private boolean boolenTag;
	private LinearLayout pay_type;
}
}
