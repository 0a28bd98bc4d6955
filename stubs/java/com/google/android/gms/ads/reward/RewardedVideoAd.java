package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for Admob's rewarded video, one for the app (MobileAds.getRewardedVideoAdInstance).
 * It loads at once while a network is up; a show reports opened, rewarded and then closed.
 * Callbacks come later, on the main looper.
 */
public class RewardedVideoAd {
    private final Context m_context;
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener m_listener = null;
    private boolean m_isLoaded = false;

    public RewardedVideoAd(Context context) {
        m_context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        m_listener = listener;
    }

    /**
     * The adUnitId and request are ignored in this stub.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        m_isLoaded = false;
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                m_isLoaded = MobileAds.isOnline(m_context);
                if (m_isLoaded) {
                    m_listener.onRewardedVideoAdLoaded();
                } else {
                    m_listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public boolean isLoaded() {
        return m_isLoaded;
    }

    public void show() {
        if (m_isLoaded) {
            m_isLoaded = false;
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    m_listener.onRewardedVideoAdOpened();
                    m_listener.onRewarded(new RewardItem());
                    m_listener.onRewardedVideoAdClosed();
                }
            });
        }
    }

    /**
     * In this stub pause and resume only log, while the SDK pauses and resumes the ad itself.
     */
    public void pause(Context context) {
        Log.i("RewardedVideoAd", "pause");
    }

    public void resume(Context context) {
        Log.i("RewardedVideoAd", "resume");
    }

    public void destroy(Context context) {
        m_isLoaded = false;
        m_handler.removeCallbacksAndMessages(null);
    }
}
