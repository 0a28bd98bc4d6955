package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * What the Audience Network stand-ins share: an ad loads at once while a network is up, and a
 * show reports what the ad does on screen. Callbacks come later, on the main looper.
 */
abstract class StandInAd implements Ad {
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final Context m_context;
    private boolean m_isLoaded = false;

    StandInAd(Context context) {
        m_context = context;
    }

    abstract AdListener listener();

    abstract void reportShown();

    @Override
    public void loadAd() {
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = ((ConnectivityManager) m_context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // Success depends only on connectivity here: a connected network always loads and
                // never gives a no-fill, and no network gives NETWORK_ERROR_CODE.
                m_isLoaded = info != null && info.isConnected();
                if (m_isLoaded) {
                    listener().onAdLoaded(StandInAd.this);
                } else {
                    listener().onError(StandInAd.this, new AdError(AdError.NETWORK_ERROR_CODE));
                }
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return m_isLoaded;
    }

    @Override
    public boolean show() {
        if (!m_isLoaded) {
            return false;
        }
        m_isLoaded = false;
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                reportShown();
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        m_isLoaded = false;
        m_handler.removeCallbacksAndMessages(null);
    }
}
