/*
 * Dialog fragment that asks the user to confirm leaving. The positive button finishes every
 * tracked activity through DriverApp.exit, and the negative button has no listener, so it only
 * dismisses the dialog.
 */
package com.taltanix.daijia.driver.yididaijia.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.taltanix.daijia.driver.yididaijia.DriverApp;

public class ExitDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("确定要退出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Goes through the Application rather than the host activity, so every
                        // tracked activity closes, not just the one under the dialog.
                        DriverApp.getInstance().exit();
                    }
                }).setNegativeButton("取消", null).create();
    }
}
