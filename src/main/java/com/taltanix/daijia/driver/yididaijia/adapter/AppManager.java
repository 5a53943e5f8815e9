/*
 * Process-wide singleton that keeps a stack of activities which callers register and unregister.
 * finishAllActivity pops each one and calls finish on it, newest first, until the stack is empty.
 */
package com.taltanix.daijia.driver.yididaijia.adapter;

import android.app.Activity;

import java.util.Stack;

public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // Popping before finish means that if finish leads to removeActivity for the same
        // activity, it is already gone and the loop is undisturbed.
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}
