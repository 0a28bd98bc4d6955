package com.facebook.ads;

/**
 * Stand-in for an Audience Network ad: what its interstitials and rewarded videos share.
 */
public interface Ad {
    void loadAd();

    boolean isAdLoaded();

    boolean show();

    void destroy();
}
