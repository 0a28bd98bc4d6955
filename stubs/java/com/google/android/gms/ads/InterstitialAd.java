package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for an Admob interstitial. It loads at once while a network is up; a show reports
 * opened and then closed. Callbacks come later, on the main looper.
 */
public class InterstitialAd {
    private final Context m_context;
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private String m_adUnitId = null;
    private AdListener m_listener = null;
    private boolean m_isLoaded = false;

    public InterstitialAd(Context context) {
        m_context = context;
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        m_listener = listener;
    }

    /**
     * In this stub the listener must be set before loadAd, because the result is always delivered
     * to it; the Mobile Ads SDK lets the listener stay unset.
     */
    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "load " + m_adUnitId);
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                m_isLoaded = MobileAds.isOnline(m_context);
                if (m_isLoaded) {
                    m_listener.onAdLoaded();
                } else {
                    m_listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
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
                    m_listener.onAdOpened();
                    m_listener.onAdClosed();
                }
            });
        }
    }
}
