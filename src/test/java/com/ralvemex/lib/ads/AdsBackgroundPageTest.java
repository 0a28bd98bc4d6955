/*
 * Checks when checkToShowBackgroundPage asks the script side for the background ads scene: only in
 * page mode with page ads allowed, and not right after a page ad closes.
 */
package com.ralvemex.lib.ads;

import static org.junit.Assert.assertEquals;

import com.ralvemex.lib.ScriptSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsBackgroundPageTest {

    private static int backgroundRequests() {
        ScriptSide.m_calls.clear();
        AdsGroupController.checkToShowBackgroundPage();
        ScriptSide.idle();
        // Counts by the exact entry, whose trailing space comes from the empty strArg.
        return Collections.frequency(ScriptSide.m_calls, "showBackgroundAdsScene 0 ");
    }

    @Test
    public void backgroundPageOnlyInPageModeWithPageAdsAndNoFullScreenAd() throws InterruptedException {
        ScriptSide.start();
        AdsGroupController.doAdsInit(2, 0, "admob-app");
        ScriptSide.m_isPageMode = true;
        assertEquals(1, backgroundRequests());
        ScriptSide.m_isNoPageAds = true;
        assertEquals(0, backgroundRequests());
        ScriptSide.m_isNoPageAds = false;
        ScriptSide.m_isPageMode = false;
        assertEquals(0, backgroundRequests());

        ScriptSide.m_isPageMode = true;
        AdsGroupController.loadAds(2, 2, "page");
        ScriptSide.idle();
        AdsGroupController.showAds(2, 2, 1, "page");
        assertEquals(0, backgroundRequests());
        // The close of the shown ad is delivered during the helper's idle, which is why it is in
        // m_calls.
        assertEquals("[onAdsClosed 1 1]", ScriptSide.m_calls.toString());
        assertEquals(0, backgroundRequests());
        // The request is held back after the close but given again 800 ms later.
        Thread.sleep(800);
        assertEquals(1, backgroundRequests());
    }
}
