package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an Audience Network rewarded video: a show reports completed and then closed.
 */
public class RewardedVideoAd extends StandInAd {
    private RewardedVideoAdListener m_listener = null;

    public RewardedVideoAd(Context context, String placementId) {
        super(context);
        Log.i("RewardedVideoAd", "placement " + placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        m_listener = listener;
    }

    @Override
    AdListener listener() {
        return m_listener;
    }

    @Override
    void reportShown() {
        // Both fire together; the real ad waits for the video and the user.
        m_listener.onRewardedVideoCompleted();
        m_listener.onRewardedVideoClosed();
    }
}
