/*
 * Reloads the order list for GrabOneActivity whenever the list view asks for a refresh. A
 * background thread fetches a JSON array from the server's grab path and turns each order into an
 * "address time" string. The result goes to the UI thread, which either replaces the activity
 * adapter's rows or shows a failure toast.
 */
package com.taltanix.daijia.driver.yididaijia.presenters;

import com.taltanix.daijia.driver.yididaijia.R;
import com.taltanix.daijia.driver.yididaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.yididaijia.view.GrabOneActivity;
import com.taltanix.daijia.driver.yididaijia.widget.XListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class GrabListPresenter implements XListView.IXListViewListener {
    private final GrabOneActivity activity;

    public GrabListPresenter(GrabOneActivity activity, XListView listView) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The fetch runs on a new thread because Android forbids network access on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> rows = new ArrayList<String>();
                try {
                    // The \A delimiter makes Scanner return the whole response body as one token.
                    // An empty body makes next() throw, which ends in the catch below.
                    JSONArray orders = new JSONArray(new Scanner(new URL(activity.getString(R.string.server_url) + "grab").openStream(), "UTF-8").useDelimiter("\\A").next());
                    for (int i = 0; i < orders.length(); i++) {
                        JSONObject order = orders.getJSONObject(i);
                        // optString does not throw on a missing key, so one incomplete order does
                        // not fail the whole list.
                        rows.add(order.optString("address") + " " + order.optString("time"));
                    }
                } catch (Exception e) {
                    // Any failure (network, parse, or an element that is not an object) discards
                    // the rows built so far. null then signals show to toast instead of showing a
                    // partial list.
                    rows = null;
                }
                show(rows);
            }
        }).start();
    }

    /**
     * Adapter changes and toasts must happen on the UI thread. clear followed by addAll replaces
     * the old rows rather than appending to them.
     */
    private void show(final List<String> rows) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rows == null) {
                    ToastUtil.showMessage(activity, "订单加载失败");
                } else {
                    activity.adapter.clear();
                    activity.adapter.addAll(rows);
                }
            }
        });
    }
}
