/*
 * Loads and shows ads of both networks after both are started, checking readiness, the ready and
 * close callbacks, and the mute setting.
 */
package com.ralvemex.lib.ads;

import static com.ralvemex.lib.ScriptSide.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvemex.lib.ScriptSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsLoadAndShowTest {

    @Before
    public void startProgramWithBothNetworks() {
        ScriptSide.start();
        AdsGroupController.doAdsInit(2, 0, "admob-app");
        AdsGroupController.doAdsInit(1, 0, "");
        // Dropped so the entries of start and init don't enter the comparisons.
        ScriptSide.m_calls.clear();
    }

    @Test
    public void loadedAdsAreReadyAndReported() {
        for (int platform = 1; platform <= 2; platform++) {
            for (int adsType = 1; adsType <= 3; adsType++) {
                AdsGroupController.loadAds(platform, adsType, "p" + platform + adsType);
                // Not ready straight after loadAds: the load reports through the main looper, so
                // readiness waits for idle.
                assertFalse(AdsGroupController.isAdsReady(platform, adsType, "p" + platform + adsType));
            }
        }
        ScriptSide.idle();
        // Only types 1 and 2 report; a type 3 load gives no entry at all, not even an error.
        // Entries follow load order.
        assertEquals("[onAdsReady 0 p11, onAdsReady 0 p12, onAdsReady 0 p21, onAdsReady 0 p22]", ScriptSide.m_calls.toString());
        for (int platform = 1; platform <= 2; platform++) {
            assertTrue(AdsGroupController.isAdsReady(platform, 1, "p" + platform + "1"));
            assertTrue(AdsGroupController.isAdsReady(platform, 2, "p" + platform + "2"));
            assertFalse(AdsGroupController.isAdsReady(platform, 3, "p" + platform + "3"));
            // Readiness is kept per type and name: p11, loaded as type 1, is not ready when asked
            // as type 2.
            assertFalse(AdsGroupController.isAdsReady(platform, 2, "p" + platform + "1"));
        }
    }

    @Test
    public void shownAdsCloseWithTheirUnitAndNothingLoadedClosesAtOnceAsFailed() {
        AdsGroupController.loadAds(2, 1, "video");
        AdsGroupController.loadAds(2, 2, "page");
        AdsGroupController.loadAds(1, 1, "fb-video");
        AdsGroupController.loadAds(1, 2, "fb-page");
        ScriptSide.idle();
        ScriptSide.m_calls.clear();

        AdsGroupController.showAds(2, 1, 1, "video");
        // True already after the show call, before any callback has run.
        assertTrue(AdsGroupController.isCancelPlatformCallNativeAds());
        AdsGroupController.showAds(2, 2, 2, "page");
        AdsGroupController.showAds(1, 1, 3, "fb-video");
        AdsGroupController.showAds(1, 2, 4, "fb-page");
        // The shown video is used up and no longer ready.
        assertFalse(AdsGroupController.isAdsReady(2, 1, "video"));
        ScriptSide.idle();
        assertEquals("[onAdsClosed 1 1, onAdsClosed 2 1, onAdsClosed 3 1, onAdsClosed 4 1]", ScriptSide.m_calls.toString());

        ScriptSide.m_calls.clear();
        AdsGroupController.showAds(2, 1, 5, "video");
        AdsGroupController.showAds(1, 2, 6, "fb-page");
        ScriptSide.idle();
        // Shown again without a new load, each ad closes with 0 instead of 1.
        assertEquals("[onAdsClosed 5 0, onAdsClosed 6 0]", ScriptSide.m_calls.toString());
    }

    @Test
    public void setAdsMutedSetsAdmobAppVolume() {
        AdsGroupController.setAdsMuted(true);
        // true sets AdMob's app volume to 0.0 and false to 1.0, as logged under the MobileAds tag.
        assertTrue(logged("MobileAds", "appVolume 0.0"));
        AdsGroupController.setAdsMuted(false);
        assertTrue(logged("MobileAds", "appVolume 1.0"));
    }
}
