package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for Google Mobile Ads: logs the app ID and the volume it is given, and keeps the one
 * rewarded video of the app. Its ads load while a network is up.
 */
public class MobileAds {
    private static RewardedVideoAd s_rewardedVideoAd = null;

    public static void initialize(Context context, String appID) {
        Log.i("MobileAds", "initialize " + appID);
    }

    public static void setAppVolume(float volume) {
        Log.i("MobileAds", "appVolume " + volume);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (s_rewardedVideoAd == null) {
            s_rewardedVideoAd = new RewardedVideoAd(context);
        }
        return s_rewardedVideoAd;
    }

    /**
     * This method is not part of the Mobile Ads API; the stub's ads use it to decide whether a
     * load succeeds.
     */
    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
