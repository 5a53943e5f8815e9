/*
 * Base screen for the driver app's activities: it plays a slide transition, tracks itself in
 * AppManager while alive, and listens for four in-app broadcast actions while visible. onStart
 * registers a fresh receiver for each action and onStop unregisters the same instances. Depending
 * on the action, the activity shows a push-service warning, shows an offline dialog, opens a
 * notice screen, or forces the app to exit. It also handles the back key, so a quick double press
 * asks for confirmation before leaving.
 */
package com.taltanix.daijia.driver.yididaijia.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.taltanix.daijia.driver.yididaijia.DriverApp;
import com.taltanix.daijia.driver.yididaijia.R;
import com.taltanix.daijia.driver.yididaijia.adapter.AppManager;
import com.taltanix.daijia.driver.yididaijia.utils.CrashHandler;
import com.taltanix.daijia.driver.yididaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.yididaijia.utils.Utils;
import com.taltanix.daijia.driver.yididaijia.widget.ExitDialog;

@SuppressLint("CommitPrefEdits")
public class BaseActivity extends FragmentActivity {
    protected GetuiBroadcastReceiver getuiBroadcastReceiver;//检测个推的广播
    protected NewNoticeReceiver newNoticeRecriver;//获取到新通知的广播
    protected OffLineReceiver offLineReceiver;//被强制下线的的广播
    /**
     * Static, so it is shared by every subclass; each onCreate reassigns it, and OffLineReceiver
     * reads it to call exit().
     */
    protected static DriverApp mApp;
    /**
     * These action strings are the only filter entries in onStart, so senders must use these exact
     * values to reach the receivers.
     */
    public static final String RECONNECTED_NET = "com.taltanix.daijia.driver.yididaijia.view.RECONNECTED_NET";
    public static final String RECONNECTED_GETUI = "com.taltanix.daijia.driver.yididaijia.view.RECONNECTED_GETUI";
    public static final String NEW_NOTICE_READ = "com.taltanix.daijia.driver.yididaijia.view.NEW_NOTICE_READ";
    public static final String DRIVER_OFFLINE = "com.taltanix.daijia.driver.yididaijia.view.DRIVER_OFFLINE";
    protected NetBroadcastReceiver netBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
        // Paired with removeActivity in onDestroy; keep both so AppManager never holds a finished
        // activity.
        AppManager.getAppManager().addActivity(this);
        mApp = DriverApp.getInstance();
        new CrashHandler(mApp);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onStart() {
        super.onStart();
        getuiBroadcastReceiver = new GetuiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECONNECTED_GETUI);
        // With RECEIVER_NOT_EXPORTED, broadcasts from other apps cannot reach this receiver.
        registerReceiver(getuiBroadcastReceiver, filter, RECEIVER_NOT_EXPORTED);

        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(RECONNECTED_NET);
        registerReceiver(netBroadcastReceiver, netFilter, RECEIVER_NOT_EXPORTED);

        newNoticeRecriver = new NewNoticeReceiver();
        IntentFilter newNoticeFilter = new IntentFilter();
        newNoticeFilter.addAction(NEW_NOTICE_READ);
        registerReceiver(newNoticeRecriver, newNoticeFilter, RECEIVER_NOT_EXPORTED);

        offLineReceiver = new OffLineReceiver();
        IntentFilter offLineFilter = new IntentFilter();
        offLineFilter.addAction(DRIVER_OFFLINE);
        registerReceiver(offLineReceiver,offLineFilter,RECEIVER_NOT_EXPORTED);
    }

    /**
     * Back-key state: isExit marks a press made in the last 500 ms, and quit is set once the first
     * 500 ms window has ended.
     */
    private boolean isExit = false;
    private boolean quit = false;// 判断退出程序的变量

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held key repeats with a count above zero, so only the first KEYCODE_BACK event of a
        // press counts here, and every such press is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isExit) {
                isExit = true;
                // Example: a press at t=0 sets isExit, and at t=500 ms isExit clears and quit
                // becomes true. A second press at t=300 ms opens ExitDialog, while a press after
                // t=500 ms finds quit already true and finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                        quit = true;
                    }
                }, 500);
                if (quit) {
                    finish();
                }
            } else {
                // This branch runs on a second press inside the 500 ms window; the dialog takes
                // over the exit decision.
                ExitDialog exitDialog = new ExitDialog();
                exitDialog.show(getSupportFragmentManager(), "exit");
            }

            return true;
        }
        return false;
    }

    /**
     * Guard for NetBroadcastReceiver: true while its offline dialog is showing, so repeated
     * broadcasts do not stack dialogs.
     */
    private boolean show = false;

    @Override
    protected void onStop() {
        // Removes the instances made in the latest onStart. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so this must stay paired with onStart.
        unregisterReceiver(getuiBroadcastReceiver);
        unregisterReceiver(netBroadcastReceiver);
        unregisterReceiver(newNoticeRecriver);
        unregisterReceiver(offLineReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();

    }

    /**
     * Finishes the activity with no other cleanup; it takes a View, which gives it the shape of a
     * click handler.
     */
    public void backAction(View v) {
        finish();
    }

    class GetuiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The dialog is built on the receiver's context. OK calls Utils.restartApplication,
            // and Cancel only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("温馨提示");
            builder.setMessage("已检测到您手机异常，可能会不能及时收到订单，请重启软件或关闭手机安全软件！");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Utils.restartApplication(BaseActivity.this);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        }
    }

    class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // show is reset on both the OK button and cancel (back or outside touch), so a later
            // broadcast can open the dialog again.
            if (!show) {
                show = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage("当前无网络，您已处于离线状态");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        show = false;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        show = false;
                    }
                }).show();
            }
        }
    }

    class NewNoticeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the sender left out noticeId, the value defaults to 0. It is passed on under the
            // key "notice", not "noticeId", and link or content may be null.
            Long noticeid = intent.getLongExtra("noticeId", 0);
            String link = intent.getStringExtra("link");
            String content = intent.getStringExtra("content");
            Intent newNoticeIntent = new Intent();
            newNoticeIntent.setClass(BaseActivity.this, NoticeDialogActivity.class);
            newNoticeIntent.putExtra("notice", noticeid);
            newNoticeIntent.putExtra("link", link);
            newNoticeIntent.putExtra("content", content);
            startActivity(newNoticeIntent);
        }
    }

    class OffLineReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context,Intent intent){
            // The toast is shown before mApp.exit() runs.
            ToastUtil.showMessage(BaseActivity.this,"你已被强制下线");
            mApp.exit();
        }
    }

}
