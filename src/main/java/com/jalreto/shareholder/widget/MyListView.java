package com.jalreto.shareholder.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.external.maxwin.view.XListView;

/**
 * Touch interception defers to XListView and also lets scrolls that touch bannerView pass through
 * to the banner.
 */
public class MyListView extends XListView {

	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;
	public FrameLayout bannerView;

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(new YScrollDetector());
	}

	public MyListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		// Only the one- and two-argument constructors remove the fading edge.
		this.setFadingEdgeLength(0);
	}

	public MyListView(Context context) {
		this(context, null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts only when XListView would and the scroll misses bannerView. The detector,
		// made once, sees every event, the down that starts a scroll included.
		return super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {

		// Scrolls that touch the banner are left to the banner
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// While bannerView is null, every scroll counts as a list scroll.
			if (bannerView != null) {
				Rect rect = new Rect();
				bannerView.getHitRect(rect);
				if ((e1 != null && rect.contains((int) e1.getX(), (int) e1
						.getY()))
						|| (e2 != null && rect.contains((int) e2.getX(),
								(int) e2.getY())))
					return false;
			}
			return true;
		}
	}
}
