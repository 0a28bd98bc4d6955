package com.facebook.ads;

/**
 * Stand-in for an interstitial's listener.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
