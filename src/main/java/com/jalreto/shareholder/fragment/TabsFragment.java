/*
 * Hosts four tab pages in one container and switches between them from a bottom bar of four image
 * buttons. onCreateView builds the page list and the bar, adds the first page, and installs a
 * static handler through which other code can make all four pages reload. A tap sets an index:
 * intentTabSelect hides the current page and shows the chosen one, adding it on first use, and
 * OnTabSelected then marks that tab in the bar. onActivityResult jumps to a tab when certain
 * requests return data, and onResume triggers the reload when the stored uid changes.
 */
package com.jalreto.shareholder.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreto.shareholder.R;

import java.util.ArrayList;

public class TabsFragment extends Fragment {
	/**
	 * Pages in tab order, rebuilt in every onCreateView from the four retained fields and indexed
	 * by index and currentTabIndex.
	 */
	private ArrayList<Fragment> fragments;
	ImageView tab_one,tab_onebg,tab_two,tab_twobg,tab_three,tab_threebg,tab_four,tab_fourbg;
	/**
	 * index is the tab requested and currentTabIndex the tab on screen; both start at 0, the tab
	 * that init adds.
	 */
	private int index;
	private int currentTabIndex;
    /**
     * The handler is static, replaced on every onCreateView and cleared in onDestroy. Message 0
     * forwards code 100 (reload) to the static handlers of the four tabs. A tab's handler exists
     * once the tab has been shown, so onResume sends message 0 only when all four have been added.
     */
    public static Handler mHandler;
    private static TextView shopping_cart_num;
    private static LinearLayout shopping_cart_num_bg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.toolbar, container, false);
        // The list order fixes the tab indexes: 0 homeFragment, 1 searchFragment, 2
        // nearFragment, 3 profileFragment. The null checks reuse existing instances when
        // the view is rebuilt; those are retained too, so the activity keeps these same ones.
        fragments = new ArrayList<Fragment>();
        if (homeFragment == null) {
            homeFragment = new B0_IndexFragment();
            homeFragment.setRetainInstance(true);
        }
        fragments.add(homeFragment);
        if (searchFragment == null) {
            searchFragment = new D0_CategoryFragment();
            searchFragment.setRetainInstance(true);
        }
        fragments.add(searchFragment);
        if (nearFragment == null) {
            nearFragment = new NearFragment();
            nearFragment.setRetainInstance(true);
        }
        fragments.add(nearFragment);
        if (profileFragment == null) {
            profileFragment = new E0_ProfileFragment();
            profileFragment.setRetainInstance(true);
        }
        fragments.add(profileFragment);
    	init(mainView);
        // onResume reads the stored uid from these preferences, so shared must be set here before
        // the first resume.
        shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        mHandler = new Handler(){
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what){
                    case 0:
                        B0_IndexFragment.handler.sendEmptyMessage(100);
                        D0_CategoryFragment.handler.sendEmptyMessage(100);
                        NearFragment.handler.sendEmptyMessage(100);
                        E0_ProfileFragment.handler.sendEmptyMessage(100);
                        break;
                    default:
                        break;
                }
            }
        };
		return mainView;
	}

	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Retaining this fragment keeps homeFragment and the other page fields across a
		// configuration change; the null checks in onCreateView rely on this to reuse the pages.
		setRetainInstance(true);
	}

	
	/**
	 * Looks up each icon and its background marker and routes taps to OnTabSelected. It reads
	 * fragments, so onCreateView calls it only after the list is built.
	 */
	void init(View mainView){
		  //tab一
        tab_one = (ImageView) mainView.findViewById(R.id.toolbar_tabone);
        tab_onebg = (ImageView)mainView.findViewById(R.id.toolbar_tabonebg);
        tab_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnTabSelected("tab_one");
			}
		});
        //tab二
        tab_two = (ImageView) mainView.findViewById(R.id.toolbar_tabtwo);
        tab_twobg = (ImageView)mainView.findViewById(R.id.toolbar_tabtwobg);
        tab_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OnTabSelected("tab_two");
            }
        });
        //tab三
        tab_three = (ImageView) mainView.findViewById(R.id.toolbar_tabthree);
        tab_threebg = (ImageView)mainView.findViewById(R.id.toolbar_tabthreebg);
        tab_three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OnTabSelected("tab_three");
            }
        });
        //tab四
        tab_four = (ImageView) mainView.findViewById(R.id.toolbar_tabfour);
        tab_fourbg = (ImageView)mainView.findViewById(R.id.toolbar_tabfourbg);
        tab_four.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OnTabSelected("tab_four");
            }
        });
        // Only the first tab is added here, matching the initial currentTabIndex of 0, and only
        // once: a view rebuilt after a configuration change finds it still added. The others are
        // added in intentTabSelect.
        if (!fragments.get(0).isAdded()) {
            // Pages go through the activity's fragment manager rather than a child manager, so
            // they live beside this fragment in the activity's fragment_container.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragments.get(0))
                    .show(homeFragment)
                    .commit();
        }
	}
	
	/**
	 * Hides all four pages in one transaction; it reads fragments and so needs onCreateView to
	 * have run.
	 */
	void hideFragment() {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.hide(fragments.get(3));
		transaction.hide(fragments.get(2));
		transaction.hide(fragments.get(1));
		transaction.hide(fragments.get(0));
		transaction.commit();
	}
	
	/**
	 * With tab 0 shown and index 2, tab 0 is hidden, tab 2 is added on its first visit and then
	 * shown, and currentTabIndex becomes 2. When index equals currentTabIndex no transaction is
	 * made, so tapping the visible tab only redraws the bar.
	 */
	private void intentTabSelect() {
		if (currentTabIndex != index) {
			FragmentTransaction trx = getActivity()
					.getSupportFragmentManager().beginTransaction();
			trx.hide(fragments.get(currentTabIndex));
			if (!fragments.get(index).isAdded()) {
				trx.add(R.id.fragment_container, fragments.get(index));
			}
			trx.show(fragments.get(index)).commit();
		}
		currentTabIndex = index;
	}
	/**
	 * Switches pages, then gives only the chosen tab its focus icon and visible marker. ==
	 * compares references and matches because every caller passes a string literal, and equal
	 * literals are one interned instance. A string built at runtime selects nothing.
	 */
	void OnTabSelected(String str){
		if(str=="tab_one"){
			index = 0;
			intentTabSelect();
			tab_one.setImageResource(R.drawable.main_bottom_tab_home_focus);
			tab_two.setImageResource(R.drawable.main_bottom_tab_faxian_normal);
			tab_three.setImageResource(R.drawable.main_bottom_tab_cart_normal);
			tab_four.setImageResource(R.drawable.main_bottom_tab_personal_normal);
			tab_onebg.setVisibility(View.VISIBLE);
			tab_twobg.setVisibility(View.INVISIBLE);
			tab_threebg.setVisibility(View.INVISIBLE);
			tab_fourbg.setVisibility(View.INVISIBLE);
		}else if (str == "tab_two"){
			index = 1;
			intentTabSelect();
			tab_one.setImageResource(R.drawable.main_bottom_tab_home_normal);
			tab_two.setImageResource(R.drawable.main_bottom_tab_faxian_focus);
			tab_three.setImageResource(R.drawable.main_bottom_tab_cart_normal);
			tab_four.setImageResource(R.drawable.main_bottom_tab_personal_normal);
			tab_onebg.setVisibility(View.INVISIBLE);
			tab_twobg.setVisibility(View.VISIBLE);
			tab_threebg.setVisibility(View.INVISIBLE);
			tab_fourbg.setVisibility(View.INVISIBLE);
		}else if (str == "tab_three"){
			index = 2;
			intentTabSelect();
			tab_one.setImageResource(R.drawable.main_bottom_tab_home_normal);
			tab_two.setImageResource(R.drawable.main_bottom_tab_faxian_normal);
			tab_three.setImageResource(R.drawable.main_bottom_tab_cart_focus);
			tab_four.setImageResource(R.drawable.main_bottom_tab_personal_normal);
			tab_onebg.setVisibility(View.INVISIBLE);
			tab_twobg.setVisibility(View.INVISIBLE);
			tab_threebg.setVisibility(View.VISIBLE);
			tab_fourbg.setVisibility(View.INVISIBLE);
		}else if (str == "tab_four"){
			index = 3;
			intentTabSelect();
			tab_one.setImageResource(R.drawable.main_bottom_tab_home_normal);
			tab_two.setImageResource(R.drawable.main_bottom_tab_faxian_normal);
			tab_three.setImageResource(R.drawable.main_bottom_tab_cart_normal);
			tab_four.setImageResource(R.drawable.main_bottom_tab_personal_focus);
			tab_onebg.setVisibility(View.INVISIBLE);
			tab_twobg.setVisibility(View.INVISIBLE);
			tab_threebg.setVisibility(View.INVISIBLE);
			tab_fourbg.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * Request code 1 with data selects tab 3 and code 2 selects tab 2. A result without data, or
	 * with any other code, leaves the tabs as they are.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (data != null){
				// A new instance made here is stored only in the field; the page shown is the one
				// already held in fragments at index 3.
				if (profileFragment == null) {
					profileFragment = new E0_ProfileFragment();
				}
				index = 3;
				intentTabSelect();
				tab_one.setImageResource(R.drawable.main_bottom_tab_home_normal);
				tab_two.setImageResource(R.drawable.main_bottom_tab_faxian_normal);
				tab_three.setImageResource(R.drawable.main_bottom_tab_cart_normal);
				tab_four.setImageResource(R.drawable.main_bottom_tab_personal_focus);
				tab_onebg.setVisibility(View.INVISIBLE);
				tab_twobg.setVisibility(View.INVISIBLE);
				tab_threebg.setVisibility(View.INVISIBLE);
				tab_fourbg.setVisibility(View.VISIBLE);
			}
		}else if (requestCode ==2){
			if (data != null){
				if (nearFragment == null){
					nearFragment = new NearFragment();
				}
				index =2;
				intentTabSelect();
				tab_one.setImageResource(R.drawable.main_bottom_tab_home_normal);
				tab_two.setImageResource(R.drawable.main_bottom_tab_faxian_normal);
				tab_three.setImageResource(R.drawable.main_bottom_tab_cart_focus);
				tab_four.setImageResource(R.drawable.main_bottom_tab_personal_normal);
				tab_onebg.setVisibility(View.INVISIBLE);
				tab_twobg.setVisibility(View.INVISIBLE);
				tab_threebg.setVisibility(View.VISIBLE);
				tab_fourbg.setVisibility(View.INVISIBLE);
			}
		}
	}

    /**
     * Retained page instances that onCreateView reuses; their positions in fragments are fixed
     * there.
     */
    B0_IndexFragment homeFragment;
    D0_CategoryFragment searchFragment; //分类的第一个查询商品界面

    NearFragment nearFragment;

    E0_ProfileFragment profileFragment;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * Last uid seen by onResume. It is null until the first resume, so that resume only records
	 * the value and never reloads.
	 */
	private String uid;

	/**
	 * Sign-in and sign-out happen in other activities: when "uid" changed while this screen was
	 * away, the four tabs reload.
	 */
	@Override
	public void onResume() {
        super.onResume();
        // A missing uid reads as the empty string, so a removed uid also differs from a stored one
        // and counts as a change.
        String now = shared.getString("uid", "");
        // Example: the first resume stores "u1", and a later resume with "u2" sends message 0 once
        // tabs 1 to 3 have been opened. If one of them was never opened, no reload is sent, and
        // because uid still becomes "u2", later resumes see no change.
        if (uid != null && !now.equals(uid) && fragments.get(1).isAdded() && fragments.get(2).isAdded() && fragments.get(3).isAdded())
            mHandler.sendEmptyMessage(0);
        uid = now;
	}

	@Override
	public void onDestroy() {
		// Clears the static field so it no longer points at the handler made for this view; later
		// senders find null.
		super.onDestroy();
		mHandler = null;
	}
}
