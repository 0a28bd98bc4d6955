package com.google.android.gms.ads.reward;

/**
 * Stand-in for the reward a rewarded video grants.
 */
public class RewardItem {
    /**
     * Unlike the SDK's reward, this gives no type or amount.
     */
    RewardItem() {
    }
}
