package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an Audience Network interstitial: a show reports displayed and then dismissed.
 */
public class InterstitialAd extends StandInAd {
    private InterstitialAdListener m_listener = null;

    public InterstitialAd(Context context, String placementId) {
        super(context);
        Log.i("InterstitialAd", "placement " + placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        m_listener = listener;
    }

    @Override
    AdListener listener() {
        return m_listener;
    }

    @Override
    void reportShown() {
        // Both fire together; the real ad waits for the user to dismiss it.
        m_listener.onInterstitialDisplayed(this);
        m_listener.onInterstitialDismissed(this);
    }
}
