package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Audience Network's start-up: logs the app it starts for.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
        // Only logs; nothing is started.
        Log.i("AudienceNetworkAds", "initialize " + context.getPackageName());
    }
}
