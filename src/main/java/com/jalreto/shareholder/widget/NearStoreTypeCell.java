/*
 * Layout that looks up eight navigation TextViews among its children by id. Only the two-argument
 * constructor stores the context and creates a Handler. That Handler's callback runs
 * bindDataDelay, which calls init. The other constructors leave mContext and mHandler null. init
 * fetches each view only while its field is still null, so repeated calls keep the first
 * references found.
 */
package com.jalreto.shareholder.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreto.shareholder.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NearStoreTypeCell extends LinearLayout {	
	/**
	 * Takes the shared ImageLoader instance rather than creating one.
	 */
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoader.getInstance();
	Context mContext;
	Handler mHandler;
	
	private TextView near_food;
	private TextView nav_movie;
	private TextView nav_footer;
	private TextView nav_beauty;
	private TextView nav_ktv;
	private TextView nav_hotel;
	private TextView nav_shoppingmall;
	private TextView nav_more;
	
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	public NearStoreTypeCell(Context context) {
		super(context);
	}
	
	public NearStoreTypeCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		// Any message sent to this handler runs the view lookup, so the lookup can wait until the
		// children exist. Returning false lets the Handler's own handleMessage run as well.
		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				bindDataDelay();
				return false;
			}

		});
	}
	
	public NearStoreTypeCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void bindDataDelay() {
		init();
	}


	private void init() {
		// findViewById gives null when the id is absent, so a later init call tries that lookup
		// again.
		if (near_food == null) {			
			near_food = (TextView) findViewById(R.id.near_food);
		}
		if (nav_movie == null) {
			nav_movie = (TextView) findViewById(R.id.nav_movie);
		}
		if (nav_footer == null) {
			nav_footer = (TextView) findViewById(R.id.nav_footer);
		}
		if (nav_beauty == null) {
			nav_beauty = (TextView) findViewById(R.id.nav_beauty);
		}
		if (nav_ktv == null) {
			nav_ktv = (TextView) findViewById(R.id.nav_ktv);
		}
		if (nav_hotel == null) {
			nav_hotel = (TextView) findViewById(R.id.nav_hotel);
		}
		if (nav_shoppingmall == null) {
			nav_shoppingmall = (TextView) findViewById(R.id.nav_shoppingmall);
		}
		if (nav_more == null) {
			nav_more = (TextView) findViewById(R.id.nav_more);
		}
		
	}
}
