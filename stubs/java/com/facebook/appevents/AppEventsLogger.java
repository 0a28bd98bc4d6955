/*
 * Each call only writes a log line with the package name; the real logger queues and sends events.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for Facebook app events: logs each event, value and purchase it is given.
 */
public class AppEventsLogger {
    private final String m_packageName;

    private AppEventsLogger(Context context) {
        m_packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", m_packageName + " " + eventName);
    }

    public void logEvent(String eventName, double valueToSum) {
        Log.i("AppEventsLogger", m_packageName + " " + eventName + " valueToSum=" + valueToSum);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", m_packageName + " " + eventName + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i("AppEventsLogger", m_packageName + " purchase " + purchaseAmount + " " + currency + " " + parameters);
    }
}
