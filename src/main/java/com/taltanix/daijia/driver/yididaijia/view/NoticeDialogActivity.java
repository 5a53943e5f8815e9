/*
 * Activity that shows a notice. onCreate puts the intent's "content" extra into the notice text
 * view. openLink, used as a click handler, opens the intent's "link" extra in whatever app views
 * that Uri.
 */
package com.taltanix.daijia.driver.yididaijia.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.driver.yididaijia.R;

public class NoticeDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_dialog_activity);
        ((TextView) findViewById(R.id.notice_content)).setText(getIntent().getStringExtra("content"));
    }

    /**
     * Public with a single View parameter, so it fits a layout onClick handler. The test reaches
     * it by clicking the notice text.
     */
    public void openLink(View v) {
        String link = getIntent().getStringExtra("link");
        // A missing or empty link does nothing, so no view intent is started with an empty Uri.
        if (!TextUtils.isEmpty(link)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
