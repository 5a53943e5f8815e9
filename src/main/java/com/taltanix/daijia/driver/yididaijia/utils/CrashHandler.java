/*
 * Uncaught-exception handler that installs itself as the process-wide default when it is
 * constructed. For any thread's uncaught throwable, it logs the throwable under the CrashHandler
 * tag and then finishes all tracked activities through the app's exit.
 */
package com.taltanix.daijia.driver.yididaijia.utils;

import android.util.Log;

import com.taltanix.daijia.driver.yididaijia.DriverApp;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final DriverApp app;

    public CrashHandler(DriverApp app) {
        this.app = app;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "crash", ex);
        app.exit();
    }
}
