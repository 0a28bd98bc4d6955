/*
 * Wraps one Admob interstitial for a placement. The controller calls startLoad, checks isReady,
 * then calls startShow with its own unitID. Load results are reported by placementID, while clicks
 * and closes are reported by the unitID stored at show time.
 */
package com.ralvemex.lib.ads.admob;

import android.app.Activity;

import com.ralvemex.lib.ads.AdsBaseUnit;
import com.ralvemex.lib.ads.AdsGroupController.AdsType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One Admob interstitial of a placement. Its callbacks report back through AdsAdmobController;
 * a closed page counts as a success.
 */
public class AdsAdmobPageUnit extends AdsBaseUnit {
    private InterstitialAd m_interstitialAd = null;
    /**
     * Stays 0 until the first startShow. A click or close arriving before any show would report ID
     * 0.
     */
    private int m_unitID = 0;

    public AdsAdmobPageUnit(Activity activity, final String placementID) {
        m_interstitialAd = new InterstitialAd(activity);
        m_interstitialAd.setAdUnitId(placementID);
        m_interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdsAdmobController.onAdsReady(placementID);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The flag marks only the no-fill code. Every other error code reports a load
                // error with false.
                AdsAdmobController.onAdsLoadError(placementID, errorCode == AdRequest.ERROR_CODE_NO_FILL);
            }

            @Override
            public void onAdLeftApplication() {
                AdsAdmobController.onAdsClicked(m_unitID);
            }

            @Override
            public void onAdClosed() {
                AdsAdmobController.onAdsClosed(m_unitID, true, AdsType.Page);
            }
        });
    }

    public boolean isReady() {
        return m_interstitialAd.isLoaded();
    }

    public void startLoad() {
        m_interstitialAd.loadAd(AdsAdmobController.makeAdRequest(false));
    }

    /**
     * A page that has not loaded yet closes at once as failed, as a show with nothing loaded does.
     */
    public void startShow(int unitID) {
        // Stored before showing because the listener's click and close callbacks arrive later and
        // must report under this show's ID.
        m_unitID = unitID;
        if (isReady()) {
            m_interstitialAd.show();
        }
        else {
            AdsAdmobController.onAdsClosed(unitID, false, AdsType.Page);
        }
    }
}
