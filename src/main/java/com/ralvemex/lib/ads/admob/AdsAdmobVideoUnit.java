/*
 * Shares one rewarded video object across all Admob video placements. The first unit constructed
 * creates it with its activity, and later units reuse it. startLoad makes the calling unit both
 * the listener and the loader, so load, reward and close callbacks all go to the unit that loaded
 * last. pause, resume and destroyStatic pass through to that shared object, and they do nothing
 * until a unit has been constructed.
 */
package com.ralvemex.lib.ads.admob;

import android.app.Activity;

import com.ralvemex.lib.ads.AdsBaseUnit;
import com.ralvemex.lib.ads.AdsGroupController.AdsType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * One Admob rewarded video placement. The network keeps one rewarded video for the app, so it is
 * static here, and the unit that started loading last listens to it. A closed video counts as a
 * success only when it rewarded.
 */
public class AdsAdmobVideoUnit extends AdsBaseUnit implements RewardedVideoAdListener {
    private static Activity m_activity = null;
    private static RewardedVideoAd m_rewardedVideoAd = null;
    private static AdsAdmobVideoUnit m_loadingUnit = null;

    private String m_placementID = null;
    private int m_unitID = 0;
    private boolean m_isRewarded = false;

    public AdsAdmobVideoUnit(Activity activity, String placementID) {
        m_placementID = placementID;
        // Only the first unit after start or after destroyStatic records its activity. Activities
        // passed to later units are ignored.
        if (m_rewardedVideoAd == null) {
            m_activity = activity;
            m_rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        }
    }

    public static void destroyStatic() {
        if (m_rewardedVideoAd != null) {
            m_rewardedVideoAd.destroy(m_activity);
            m_rewardedVideoAd = null;
            m_activity = null;
            // Clearing the loader makes the first check in isReady fail for every unit. Its second
            // check therefore never reaches the now-null video.
            m_loadingUnit = null;
        }
    }

    public static void pause() {
        if (m_rewardedVideoAd != null) {
            m_rewardedVideoAd.pause(m_activity);
        }
    }

    public static void resume() {
        if (m_rewardedVideoAd != null) {
            m_rewardedVideoAd.resume(m_activity);
        }
    }

    /**
     * Another placement's load replaces the one video, so only the unit that loaded last is ready.
     */
    public boolean isReady() {
        return m_loadingUnit == this && m_rewardedVideoAd.isLoaded();
    }

    public void startLoad() {
        // Both the loader and the listener are set before loadAd, so load callbacks reach this
        // unit and not the previous loader.
        m_loadingUnit = this;
        m_rewardedVideoAd.setRewardedVideoAdListener(this);
        m_rewardedVideoAd.loadAd(m_placementID, AdsAdmobController.makeAdRequest(true));
    }

    /**
     * A video that has not loaded yet closes at once as failed, as a show with nothing loaded does.
     */
    public void startShow(int unitID) {
        m_unitID = unitID;
        // Reset for each show. onRewarded sets it during playback, and the close callback reports
        // it as the success flag. A video closed before its reward therefore reports false.
        m_isRewarded = false;
        if (isReady()) {
            m_rewardedVideoAd.show();
        }
        else {
            AdsAdmobController.onAdsClosed(unitID, false, AdsType.Video);
        }
    }

    @Override
    public void destroy() {
        // Clears the loader only when this unit holds that role. Destroying any other unit leaves
        // the current loader ready.
        if (m_loadingUnit == this) {
            m_loadingUnit = null;
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        AdsAdmobController.onAdsReady(m_placementID);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        AdsAdmobController.onAdsLoadError(m_placementID, errorCode == AdRequest.ERROR_CODE_NO_FILL);
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewarded(RewardItem reward) {
        m_isRewarded = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        AdsAdmobController.onAdsClicked(m_unitID);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        AdsAdmobController.onAdsClosed(m_unitID, m_isRewarded, AdsType.Video);
    }
}
