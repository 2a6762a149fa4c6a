/*
 * Only the attribute constructor exists, so the view comes from layouts; setStar hands a whole
 * number to setRating.
 */
package com.jalreto.shareholder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 店铺评分星级：a RatingBar that shows whole stars (numStars and isIndicator come from the layout).
 */
public class RatingBarView extends RatingBar {

	public RatingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStar(int star) {
		setRating(star);
	}
}
