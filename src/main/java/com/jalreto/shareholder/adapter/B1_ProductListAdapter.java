/*
 * Lays out a flat list of goods as rows of two and hands each row's slice, along with the user, to
 * a TwoGoodItemCell. getCount turns the item count into a row count. getView creates or reuses a
 * cell, records the row position in its holder, then calls bindData, which picks that row's slice.
 * The adapter keeps no per-row state; it reads the base class's dataList on every call.
 */
package com.jalreto.shareholder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalreto.BeeFramework.adapter.BeeBaseAdapter;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.component.TwoGoodItemCell;
import com.jalreto.shareholder.protocol.SIMPLEGOODS;
import com.jalreto.shareholder.protocol.USER;
import com.external.KLog.KLog;

import java.util.ArrayList;
import java.util.List;

public class B1_ProductListAdapter extends BeeBaseAdapter {

    private final Context context;
    private final USER user;

    public B1_ProductListAdapter(Context context, ArrayList dataList, USER user) {
        super(context, dataList);

        this.context = context;
        this.user = user;
    }

    @Override
    public int getCount() {
        // Rounds the item count up to whole rows: 5 goods give 5/2 + 1 = 3 rows, 4 goods give 2
        // rows, and an empty list gives 0.
        return dataList.size() % 2 > 0 ? dataList.size() / 2 + 1 : dataList.size() / 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup container, BeeCellHolder holder) {

        // each row shows up to two goods
        int currentSize = dataList.size() - (position * 2);
        // Caps the slice at two, so only the last row of an odd-sized list holds one item; for
        // example, 5 goods at position 2 leave 5 - 4 = 1.
        if (currentSize >= 2) {
            currentSize = 2;
        }
        // The end index of subList is exclusive, so row 1 takes indices 2 and 3. The cast assumes
        // every entry is a SIMPLEGOODS.
        List<SIMPLEGOODS> itemList = (List<SIMPLEGOODS>) dataList.subList(position * 2, position * 2 + currentSize);
        ((TwoGoodItemCell) cellView).bindData(itemList, user);

        // getView ignores this return value and returns the cell itself.
        return null;
    }

    @Override
    public View createCellView() {

        return mInflater.inflate(R.layout.b1_product_call, null);
    }

    @Override
    protected BeeCellHolder createCellHolder(View cell) {

        return new BeeCellHolder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View cell;
        BeeCellHolder holder;

        // A new cell and holder are built only when the list has no view to recycle.
        if (convertView == null) {
            cell = createCellView();
            holder = createCellHolder(cell);
            if (holder != null) {
                cell.setTag(holder);
            }
        } else {
            cell = convertView;
            holder = (BeeCellHolder) cell.getTag();
            if (holder == null) {
                KLog.v("lottery", "error");
            } else {
                KLog.d("ecmobile", "last position" + holder.position + "    new position" + position + "\n");
            }
        }

        // Recycled cells get the row they now show written into their holder.
        if (holder != null) {
            holder.position = position;
        }

        bindData(position, cell, parent, holder);
        return cell;
    }
}
