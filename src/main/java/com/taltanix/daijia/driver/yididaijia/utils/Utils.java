/*
 * Restarts the app: it fetches the launcher intent, finishes all tracked activities, and then
 * starts the launcher activity again from the given context.
 */
package com.taltanix.daijia.driver.yididaijia.utils;

import android.content.Context;
import android.content.Intent;

import com.taltanix.daijia.driver.yididaijia.DriverApp;

public class Utils {

    public static void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        DriverApp.getInstance().exit();
        context.startActivity(intent);
    }
}
