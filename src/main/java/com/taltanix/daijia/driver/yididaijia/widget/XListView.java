/*
 * ListView whose refresh() forwards to a registered listener, which the grab list presenter
 * implements to reload its rows.
 */
package com.taltanix.daijia.driver.yididaijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class XListView extends ListView {
    private IXListViewListener listener;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullLoadEnable(boolean enable) {
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Throws NullPointerException if no listener has been set, so setXListViewListener must be
     * called before refresh.
     */
    public void refresh() {
        listener.onRefresh();
    }

    public interface IXListViewListener {
        void onRefresh();
    }
}
