/*
 * Application subclass that stores itself in a static field during onCreate so code without a
 * Context can reach it, and whose exit finishes every activity registered with AppManager.
 */
package com.taltanix.daijia.driver.yididaijia;

import android.app.Application;

import com.taltanix.daijia.driver.yididaijia.adapter.AppManager;

public class DriverApp extends Application {
    private static DriverApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static DriverApp getInstance() {
        return instance;
    }

    public void exit() {
        AppManager.getAppManager().finishAllActivity();
    }
}
