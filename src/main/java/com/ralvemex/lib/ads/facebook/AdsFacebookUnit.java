/*
 * Wraps one Audience Network ad and serves as its listener for both ad kinds. m_isShowing is true
 * only between a successful show() and the first close. This means one show reports at most one
 * close, whichever of the two close paths fires first. m_unitID and m_isRewarded are set per show
 * by startShow.
 */
package com.ralvemex.lib.ads.facebook;

import android.app.Activity;

import com.ralvemex.lib.ads.AdsBaseUnit;
import com.ralvemex.lib.ads.AdsGroupController;
import com.ralvemex.lib.ads.AdsGroupController.AdsType;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * One Audience Network ad of a placement: a rewarded video for Video, an interstitial for Page.
 * It reports to AdsGroupController, and its close through AdsFacebookController, which drops the
 * showing unit.
 */
public class AdsFacebookUnit extends AdsBaseUnit implements RewardedVideoAdListener, InterstitialAdListener {
    private AdsType m_adsType = null;
    private String m_placementID = null;
    private Ad m_ad = null;
    private int m_unitID = 0;
    private boolean m_isShowing = false;
    private boolean m_isRewarded = false;

    public AdsFacebookUnit(Activity activity, AdsType adsType, String placementID) {
        m_adsType = adsType;
        m_placementID = placementID;
        // Every type other than Video becomes an interstitial. The controller only builds units
        // for Video and Page.
        if (adsType == AdsType.Video) {
            RewardedVideoAd videoAd = new RewardedVideoAd(activity, placementID);
            videoAd.setAdListener(this);
            m_ad = videoAd;
        }
        else {
            InterstitialAd pageAd = new InterstitialAd(activity, placementID);
            pageAd.setAdListener(this);
            m_ad = pageAd;
        }
    }

    public boolean isReady() {
        return m_ad.isAdLoaded();
    }

    public void startLoad() {
        m_ad.loadAd();
    }

    /**
     * An ad that has not loaded yet closes at once as failed, as a show with nothing loaded does.
     */
    public void startShow(int unitID) {
        m_unitID = unitID;
        m_isRewarded = false;
        // When show() returns false, the failure is reported here and not through close().
        // m_isShowing then stays false, so a later close callback cannot report this show a second
        // time.
        m_isShowing = m_ad.show();
        if (!m_isShowing) {
            AdsFacebookController.onAdsClosed(unitID, false, m_adsType);
        }
    }

    /**
     * The ad's own close callback and AdsFacebookController.onRestart both end here, and only the
     * first reports. A page is a success; a video only when it rewarded.
     */
    public void close() {
        if (m_isShowing) {
            m_isShowing = false;
            // A Page always succeeds. A Video succeeds only if onRewardedVideoCompleted ran before
            // the close; otherwise it reports false.
            AdsFacebookController.onAdsClosed(m_unitID, m_adsType == AdsType.Page || m_isRewarded, m_adsType);
        }
    }

    @Override
    public void destroy() {
        m_ad.destroy();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdsGroupController.onAdsReady(m_placementID);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Only the no-fill error code is flagged. Any other error reports false.
        AdsGroupController.onAdsLoadError(m_placementID, error.getErrorCode() == AdError.NO_FILL_ERROR_CODE);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Reports the unitID of the latest show, or 0 before any show.
        AdsGroupController.onAdsClicked(m_unitID);
    }

    @Override
    public void onRewardedVideoCompleted() {
        m_isRewarded = true;
    }

    @Override
    public void onRewardedVideoClosed() {
        close();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        close();
    }
}
