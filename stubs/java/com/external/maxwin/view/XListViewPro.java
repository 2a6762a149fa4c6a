// Stand-in for maxwin's XListViewPro (com.external.maxwin.view): the XListView variant whose
// listener interface is IXListViewListenerPro; it pulls and loads the same way.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

public class XListViewPro extends XListView {

    public interface IXListViewListenerPro extends IXListViewListener {
    }

    public XListViewPro(Context context) {
        super(context);
    }

    public XListViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListViewPro(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
