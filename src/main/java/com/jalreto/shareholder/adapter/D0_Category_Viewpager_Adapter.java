/*
 * Builds one page fragment per category and keeps the titles in the same order. setObject rebuilds
 * both lists from a D0_Category_Model and notifies the pager. getItem, getCount and getPageTitle
 * read the lists by position, so they must always stay the same length, which setObject keeps by
 * adding to both together.
 */
package com.jalreto.shareholder.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalreto.shareholder.fragment.D0_Category_Viewpager_Fragment;
import com.jalreto.shareholder.model.D0_Category_Model;

import java.util.ArrayList;
import java.util.List;

/**
 * One D0_Category_Viewpager_Fragment per category of the /category answer; the category names are
 * the page titles the TabLayout shows.
 */
public class D0_Category_Viewpager_Adapter extends FragmentPagerAdapter {

    private List<D0_Category_Viewpager_Fragment> fragments = new ArrayList<D0_Category_Viewpager_Fragment>();
    private List<String> titles = new ArrayList<String>();

    /**
     * The context is not kept.
     */
    public D0_Category_Viewpager_Adapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void setObject(D0_Category_Model model) {
        fragments.clear();
        titles.clear();
        // Null data leaves both lists empty, which gives a pager with no pages.
        if (model.getData() != null) {
            for (D0_Category_Model.DataEntity category : model.getData()) {
                fragments.add(new D0_Category_Viewpager_Fragment(category));
                titles.add(category.getName());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
