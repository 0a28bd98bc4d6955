/*
 * Drives loaded and shown ads of both networks through pause, stop, restart, resume and destroy,
 * then starts the activity again and loads anew.
 */
package com.ralvemex.lib.ads;

import static com.ralvemex.lib.ScriptSide.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvemex.lib.ScriptSide;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsLifeCycleTest {

    @Test
    public void lifeCycleReachesBothNetworksAndRestartClosesAShowingFacebookAdOnce() {
        ActivityController<AppActivity> controller = ScriptSide.start();
        AdsGroupController.doAdsInit(2, 0, "admob-app");
        AdsGroupController.doAdsInit(1, 0, "");
        AdsGroupController.loadAds(2, 1, "video");
        AdsGroupController.loadAds(1, 2, "fb-page");
        AdsGroupController.loadAds(1, 1, "fb-video");
        ScriptSide.idle();
        ScriptSide.m_calls.clear();

        AdsGroupController.doAdsClose(1, 2, "fb-page");
        AdsGroupController.destroyAds(1, 2, "fb-page");
        // Closing and destroying an ad that was never shown leaves it ready, so it can still be
        // shown.
        assertTrue(AdsGroupController.isAdsReady(1, 2, "fb-page"));
        AdsGroupController.showAds(1, 2, 8, "fb-page");
        AdsGroupController.showAds(1, 1, 9, "fb-video");
        controller.pause().stop();
        assertTrue(logged("RewardedVideoAd", "pause"));
        controller.restart().resume();
        assertTrue(logged("RewardedVideoAd", "resume"));
        ScriptSide.idle();
        // Exactly two entries, so neither show is closed twice across the restart: 8 with 1 and 9
        // with 0.
        assertEquals(2, ScriptSide.m_calls.size());
        assertTrue(ScriptSide.m_calls.contains("onAdsClosed 8 1") && ScriptSide.m_calls.contains("onAdsClosed 9 0"));

        controller.pause().stop().destroy();
        // Destroying the activity drops what was loaded: the AdMob video is no longer ready.
        assertFalse(AdsGroupController.isAdsReady(2, 1, "video"));

        ScriptSide.start();
        AdsGroupController.doAdsInit(2, 0, "admob-app");
        AdsGroupController.doAdsInit(1, 0, "");
        AdsGroupController.loadAds(2, 1, "video");
        AdsGroupController.loadAds(1, 2, "fb-page");
        ScriptSide.idle();
        // A second start in the same process can init and load both networks again.
        assertTrue(AdsGroupController.isAdsReady(2, 1, "video") && AdsGroupController.isAdsReady(1, 2, "fb-page"));
    }
}
