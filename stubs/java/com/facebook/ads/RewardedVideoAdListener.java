package com.facebook.ads;

/**
 * Stand-in for a rewarded video's listener.
 */
public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
