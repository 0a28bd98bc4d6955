package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Bugly crash reporter: logs the app ID and debug flag it is started with.
 */
public class CrashReport {
    public static void initCrashReport(Context context, String appID, boolean isDebug) {
        // This stub installs no crash handler and only logs.
        Log.i("CrashReport", "initCrashReport " + appID + " debug=" + isDebug);
    }
}
