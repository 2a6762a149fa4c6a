/*
 * Base adapter that recycles rows. Subclasses supply the row view, its holder and the binding, and
 * the base class supplies the count, the items and the choice between a new row and a reused one.
 */
package com.jalreto.BeeFramework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over dataList. getView builds a row with createCellView, keeps the row's
 * createCellHolder result as its tag, and fills it with bindData; the row view itself is returned.
 */
public abstract class BeeBaseAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The caller's list itself is kept, not a copy, so changes the caller makes show once
     * notifyDataSetChanged is called.
     */
    protected ArrayList dataList;

    public BeeBaseAdapter(Context c, ArrayList dataList) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
        this.dataList = dataList;
    }

    protected abstract BeeCellHolder createCellHolder(View cellView);

    protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h);

    public abstract View createCellView();

    @Override
    public int getCount() {
        // A null list shows as an empty list with no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        BeeCellHolder holder;
        // A new row gets its holder once; a recycled row reuses the holder stored in its tag.
        if (cell == null) {
            cell = createCellView();
            holder = createCellHolder(cell);
            cell.setTag(holder);
        } else {
            holder = (BeeCellHolder) cell.getTag();
        }
        // The holder may be null when createCellHolder gives none; otherwise a recycled holder is
        // moved to the row it now shows.
        if (holder != null) {
            holder.position = position;
        }
        bindData(position, cell, parent, holder);
        return cell;
    }

    /** What a row keeps of its views; position is the row it shows now. */
    public class BeeCellHolder {
        public int position;
    }
}
