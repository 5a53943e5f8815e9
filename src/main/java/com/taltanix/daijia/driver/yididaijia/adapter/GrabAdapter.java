/*
 * List adapter of plain strings that starts empty and shows each string in Android's built-in
 * single-text row layout.
 */
package com.taltanix.daijia.driver.yididaijia.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class GrabAdapter extends ArrayAdapter<String> {

    public GrabAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
