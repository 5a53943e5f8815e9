/*
 * Robolectric tests of behaviour shared through BaseActivity: broadcast handling, the back-key
 * exit prompt, the crash handler, and loading the grab list from a running order server. Each test
 * starts with a created GrabOneActivity and a fully set-up NoticeDialogActivity on top, so the
 * shared exit paths are checked by asserting that the bottom activity is finishing. The helpers
 * post orders over HTTP, broadcast intents from the Application, and click the latest alert's
 * positive button, draining the main looper around each step so that queued UI work runs.
 */
package com.taltanix.daijia.driver.yididaijia.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import com.taltanix.daijia.driver.yididaijia.*;
import java.net.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    GrabOneActivity grab = Robolectric.buildActivity(GrabOneActivity.class).create().get();
    NoticeDialogActivity notice = Robolectric.setupActivity(NoticeDialogActivity.class); // on top: grab closes only if all do
    /**
     * The nanoTime suffix keeps this test's address unique, since the server may still list orders
     * from earlier tests.
     */
    String order = "人民路" + System.nanoTime();

    /**
     * setDoOutput switches the request to POST. Opening the input stream sends the request and
     * waits for the reply.
     */
    void post() throws Exception {
        URLConnection c = new URL(grab.getString(R.string.server_url) + "grab").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"address\":\"" + order + "\",\"time\":\"21:30\"}").getBytes("UTF-8"));
        c.getInputStream().close();
    }

    void assertRows(int expected) throws Exception {
        int rows = 0;
        // Polls up to 99 times at 50 ms, about 5 s in all, because rows arrive from a background
        // thread through the main looper, which only idleMainLooper drains.
        for (int t = 0; t < 99 && rows != expected; t++) {
            Thread.sleep(50);
            idleMainLooper();
            // getPosition gives the index of the first row with our text. With 10 rows where ours
            // sit at 8 and 9, 10 − 8 gives 2.
            rows = grab.adapter.getCount() - grab.adapter.getPosition(order + " 21:30"); // ours are the last rows, or none
        }
        assertEquals(expected, rows);
    }

    static void send(String action) {
        // Sent from the Application context so that any activity's registered receiver can get it.
        // The extras feed the notice test.
        DriverApp.getInstance().sendBroadcast(new Intent(action).putExtra("content", "新规定").putExtra("link", "http://a.cn"));
        idleMainLooper();
    }

    static void confirm() {
        idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
    }

    @Test
    public void grabListShowsARowPerOrder() throws Exception {
        post();
        post();
        // Replaces the field's activity with one set up after two posts, which checks that the
        // first load happens without any click.
        grab = Robolectric.setupActivity(GrabOneActivity.class);
        assertRows(2);
        post();
        grab.findViewById(R.id.grab_one_refresh).performClick();
        assertRows(3);
    }

    @Test
    public void quickDoubleBackThenConfirmExits() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Two quick back presses on the top activity should raise the exit prompt. Confirming it
        // must also finish the activity beneath.
        notice.dispatchKeyEvent(back);
        notice.dispatchKeyEvent(back);
        confirm();
        assertTrue(grab.isFinishing());
    }

    @Test
    public void pushWarningRestarts() {
        send(BaseActivity.RECONNECTED_GETUI);
        confirm();
        assertTrue(grab.isFinishing());
        // After exiting, the launcher activity, here GrabOneActivity, must be started again.
        assertEquals(grab.getComponentName(), shadowOf(grab).getNextStartedActivity().getComponent());
    }

    @Test
    public void offlineDialogShowsOnce() {
        send(BaseActivity.RECONNECTED_NET);
        // A second offline broadcast must not stack a second dialog.
        send(BaseActivity.RECONNECTED_NET);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void newNoticeShowsContentAndOpensLink() {
        send(BaseActivity.NEW_NOTICE_READ);
        // Built from the intent that the broadcast started, so it carries the same content and
        // link extras.
        notice = Robolectric.buildActivity(NoticeDialogActivity.class, shadowOf(grab).getNextStartedActivity()).setup().get();
        TextView content = notice.findViewById(R.id.notice_content);
        assertEquals("新规定", content.getText());
        content.performClick();
        assertEquals("http://a.cn", shadowOf(grab).getNextStartedActivity().getDataString());
    }

    @Test
    public void forcedOfflineToastsAndExits() {
        send(BaseActivity.DRIVER_OFFLINE);
        assertEquals("你已被强制下线", ShadowToast.getTextOfLatestToast());
        assertTrue(grab.isFinishing());
    }

    @Test
    public void crashIsLoggedAndExits() {
        Error crash = new Error();
        // Calls the installed default handler directly. The null thread is acceptable because
        // CrashHandler ignores that argument.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(null, crash);
        assertEquals(crash, ShadowLog.getLogsForTag("CrashHandler").get(0).throwable);
        assertTrue(grab.isFinishing());
    }
}
