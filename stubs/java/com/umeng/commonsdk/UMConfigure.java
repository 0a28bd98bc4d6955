package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's common SDK: logs the key and channel it is configured with.
 */
public class UMConfigure {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // This stub drops pushSecret and does not log it.
        Log.i("UMConfigure", "init " + appKey + " " + channel + " " + deviceType);
    }
}
