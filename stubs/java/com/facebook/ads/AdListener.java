/*
 * Lacks the real interface's onLoggingImpression.
 */
package com.facebook.ads;

/**
 * Stand-in for the callbacks that every Audience Network ad reports.
 */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
