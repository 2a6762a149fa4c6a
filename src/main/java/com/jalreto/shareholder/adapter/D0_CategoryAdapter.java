/*
 * Shows a list of CATEGORY items, one cell each. createCellView inflates the cell layout,
 * createCellHolder caches the cell's name, arrow and icon views, and bindData fills those cached
 * views for one position. The icon depends on the row position and not on the category itself. The
 * arrow appears only for categories that have children.
 */
package com.jalreto.shareholder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreto.BeeFramework.adapter.BeeBaseAdapter;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.protocol.CATEGORY;

import java.util.ArrayList;

public class D0_CategoryAdapter extends BeeBaseAdapter {
    public D0_CategoryAdapter(Context c, ArrayList dataList) {
        super(c, dataList);
    }

    @Override
    protected BeeCellHolder createCellHolder(final View cellView) {
        CategoryHolder holder = new CategoryHolder();
        holder.categoryName = (TextView) cellView.findViewById(R.id.category_name);
        holder.rightArrow = (ImageView) cellView.findViewById(R.id.right_arrow);
        holder.item_icon = (ImageView) cellView.findViewById(R.id.item_icon);
        return holder;
    }

    @Override
    protected View bindData(final int position, final View cellView, final ViewGroup parent,
                            final BeeCellHolder h) {
        // dataList must hold CATEGORY objects, or this cast throws ClassCastException.
        CATEGORY categoryItem = (CATEGORY) dataList.get(position);
        CategoryHolder holder = (CategoryHolder) h;
        holder.categoryName.setText(categoryItem.name);
		// The icon comes from the row index, so reordering dataList changes which icon a category
		// gets. Positions 0 to 5 each have their own drawable; position 7, for example, falls to
		// default and shows category_icon1, the same icon as position 0.
		switch (position) {
			case 0:
				holder.item_icon.setImageResource(R.drawable.category_icon1);
				break;
			case 1:
				holder.item_icon.setImageResource(R.drawable.category_icon2);
				break;
			case 2:
				holder.item_icon.setImageResource(R.drawable.category_icon3);
				break;
			case 3:
				holder.item_icon.setImageResource(R.drawable.category_icon4);
				break;
			case 4:
				holder.item_icon.setImageResource(R.drawable.category_icon_zuanshi);
				break;
			case 5:
				holder.item_icon.setImageResource(R.drawable.category_icon_gouwuquan);
				break;
            default:
				holder.item_icon.setImageResource(R.drawable.category_icon1);
				break;

		}
        // children must be non-null here. A category with two children gets a VISIBLE arrow; an
        // empty list gives GONE, which also frees the arrow's space in the cell.
        if (categoryItem.children.size() > 0) {
            holder.rightArrow.setVisibility(View.VISIBLE);
        } else {
            holder.rightArrow.setVisibility(View.GONE);
        }
        return cellView;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.d0_category_cell, null);
    }

    public class CategoryHolder extends BeeCellHolder {
        TextView categoryName;
        ImageView rightArrow;
        ImageView item_icon;
    }
}
