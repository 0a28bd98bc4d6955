/*
 * The tracking calls only write a log line under the tag AppsFlyerLib, where the real SDK sends
 * its data to AppsFlyer's servers.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the AppsFlyer SDK: logs what it is given, and keeps one ID for the install.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib s_instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return s_instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i("AppsFlyerLib", "init " + devKey);
        return this;
    }

    public void startTracking(Application application) {
        Log.i("AppsFlyerLib", "startTracking " + application.getPackageName());
    }

    public void setCurrencyCode(String currencyCode) {
        Log.i("AppsFlyerLib", "currency " + currencyCode);
    }

    /**
     * Made on first use and kept in the app's preferences, so it stays the same for the install.
     */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Long.toUnsignedString(UUID.randomUUID().getLeastSignificantBits());
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyerLib", eventName + " " + eventValues);
    }
}
