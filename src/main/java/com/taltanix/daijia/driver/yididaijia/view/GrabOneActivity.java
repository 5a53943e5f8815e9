/*
 * Shows the list of orders that can be grabbed, using GrabAdapter in an XListView.
 * GrabListPresenter acts as the list's listener, so every refresh, whether from the button or from
 * onResume, goes through it. Umeng page and session tracking start in onResume and end in onPause.
 */
package com.taltanix.daijia.driver.yididaijia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.taltanix.daijia.driver.yididaijia.R;
import com.taltanix.daijia.driver.yididaijia.adapter.GrabAdapter;
import com.taltanix.daijia.driver.yididaijia.presenters.GrabListPresenter;
import com.taltanix.daijia.driver.yididaijia.widget.XListView;
import com.umeng.analytics.MobclickAgent;

public class GrabOneActivity extends BaseActivity {

    public GrabAdapter adapter;
    private XListView listView;
    private GrabListPresenter grabListPresenter;
    private Button grab_one_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grab_one_activity);
        listView = findViewById(R.id.grab_one_list);
        adapter = new GrabAdapter(this);
        listView.setAdapter(adapter);
        // Turns off pull-up loading, so the presenter only receives refresh events, not load-more
        // events.
        listView.setPullLoadEnable(false);
        if (grabListPresenter == null) {
            grabListPresenter = new GrabListPresenter(this,listView);
        }
        // The presenter gets both the list (in its constructor) and the listener role, so it
        // drives refreshes on the same view.
        listView.setXListViewListener(grabListPresenter);
        grab_one_refresh = findViewById(R.id.grab_one_refresh);
        grab_one_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the same refresh as onResume, so a tap reloads through the presenter.
                listView.refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd/onPause in onPause using the same page name; renaming one side
        // would break the page statistics.
        MobclickAgent.onPageStart("GrabOneActivity");
        MobclickAgent.onResume(this);
        // The list reloads every time the screen returns to the front, not just on first creation.
        listView.refresh();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("GrabOneActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
