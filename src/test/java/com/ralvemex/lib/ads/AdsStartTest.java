/*
 * Checks that init hands initNative to the GL thread, and that doAdsInit starts both networks,
 * whose loads then fail offline.
 */
package com.ralvemex.lib.ads;

import static com.ralvemex.lib.ScriptSide.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ralvemex.lib.ScriptSide;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad controllers start once for the process, so only one test here calls doAdsInit.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsStartTest {

    @Test
    public void initCallsInitNativeOnTheGlThread() {
        AppActivity activity = ScriptSide.start().get();
        ScriptSide.m_calls.clear();
        AdsGroupController.init(activity);
        // Nothing yet: initNative is posted, not called from init.
        assertTrue(ScriptSide.m_calls.isEmpty());
        ScriptSide.idle();
        assertEquals("[initNative]", ScriptSide.m_calls.toString());
    }

    @Test
    public void doAdsInitStartsEachNetworkWhoseLoadsFailOffline() {
        AppActivity activity = ScriptSide.start().get();
        ScriptSide.m_calls.clear();
        // With no active network, the loads below fail.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdsGroupController.loadAds(2, 2, "page");
        ScriptSide.idle();
        // Before doAdsInit a load gives no entry at all, not even an error.
        assertTrue(ScriptSide.m_calls.isEmpty());

        // Put before doAdsInit, whose logs show it reads the placements then.
        ScriptSide.m_extraArgs.put("VungleVideoPlacements", "v1|v2");
        AdsGroupController.doAdsInit(2, 0, "admob-app");
        AdsGroupController.doAdsInit(1, 0, "");
        assertTrue(logged("MobileAds", "initialize admob-app"));
        assertTrue(logged("AdsAdmobController", "VungleVideoPlacements:v1|v2"));
        // There is no entry for the page placements, so the lookup gives an empty string.
        assertTrue(logged("AdsAdmobController", "VunglePagePlacements:"));
        assertTrue(logged("AudienceNetworkAds", "initialize com.xchange.baseballdash"));

        AdsGroupController.loadAds(2, 2, "page");
        AdsGroupController.loadAds(1, 1, "video");
        ScriptSide.idle();
        // Both networks now report a load error with 0 and the ad name.
        assertEquals("[onAdsLoadError 0 page, onAdsLoadError 0 video]", ScriptSide.m_calls.toString());
    }
}
