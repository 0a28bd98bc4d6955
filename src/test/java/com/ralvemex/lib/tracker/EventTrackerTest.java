/*
 * Calls each EventTracker method once after a normal start. It then checks, through the log lines
 * under the tags AppEventsLogger, UMGameAgent and AppsFlyerLib, which trackers each call reaches
 * and in what form.
 */
package com.ralvemex.lib.tracker;

import static com.ralvemex.lib.ScriptSide.logged;
import static org.junit.Assert.assertTrue;

import com.ralvemex.lib.ScriptSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Before
    public void startProgram() {
        ScriptSide.start();
        // Clears what the start logged, so tests see only their own lines and the empty-log checks
        // hold.
        ShadowLog.clear();
    }

    @Test
    public void trackEventReachesEveryTrackerInAllFourForms() {
        EventTracker.trackEvent("open");
        EventTracker.trackEvent("mode", "hard");
        EventTracker.trackEvent("stage", "id", "3");
        EventTracker.trackEvent("swing", "bat", "oak", "hits", "2");

        // The Facebook line starts with the package name and a space, hence the leading space.
        assertTrue(logged("AppEventsLogger", " open"));
        assertTrue(logged("UMGameAgent", "event open"));
        // An event without values still gives AppsFlyer an empty map.
        assertTrue(logged("AppsFlyerLib", "open {}"));
        // With one value, the event name doubles as its key for Facebook and AppsFlyer, while
        // Umeng gets the value alone.
        assertTrue(logged("AppEventsLogger", "mode Bundle[{mode=hard}]"));
        assertTrue(logged("UMGameAgent", "event mode hard"));
        assertTrue(logged("AppsFlyerLib", "mode {mode=hard}"));
        // With a key and a value, that pair is used and the event name is not a key.
        assertTrue(logged("AppEventsLogger", "stage Bundle[{id=3}]"));
        assertTrue(logged("UMGameAgent", "event stage {id=3}"));
        assertTrue(logged("AppsFlyerLib", "stage {id=3}"));
        for (String tag : new String[] { "AppEventsLogger", "UMGameAgent", "AppsFlyerLib" }) {
            // Each pair is looked for on its own, so the order of the two pairs in a line is not
            // checked.
            assertTrue(tag, logged(tag, "bat=oak") && logged(tag, "hits=2"));
        }
    }

    @Test
    public void trackSumValueSendsTheValueTruncatedWhereTheTrackerTakesText() {
        EventTracker.trackSumValue("runs", 12.9);
        assertTrue(logged("AppEventsLogger", "runs valueToSum=12.9"));
        // 12.9 becomes 12, not 13: the value is cut, not rounded, where Umeng and AppsFlyer get
        // text.
        assertTrue(logged("UMGameAgent", "event runs 12"));
        assertTrue(logged("AppsFlyerLib", "runs {af_content_id=12}"));
    }

    @Test
    public void trackPurchaseSendsCoinsOrItemsWithTheMoney() {
        EventTracker.trackPurchase(500, 0.99);
        // The coin count arrives as a double, 500.0, and the money as USD.
        assertTrue(logged("AppEventsLogger", "purchase 0.99 USD") && logged("AppEventsLogger", "coins=500.0"));
        assertTrue(logged("UMGameAgent", "pay 0.99 coins 500.0 source 1"));
        assertTrue(logged("AppsFlyerLib", "af_content_type=Coins") && logged("AppsFlyerLib", "af_revenue=0.99"));

        EventTracker.trackPurchase("glove", 2, 150, 1.99);
        assertTrue(logged("AppEventsLogger", "purchase 1.99 USD") && logged("AppEventsLogger", "fb_content_id=glove"));
        // Item purchase: name glove, count 2, price 150 and money 1.99.
        assertTrue(logged("UMGameAgent", "pay 1.99 item glove x2 at 150.0 source 1"));
        assertTrue(logged("AppsFlyerLib", "af_content_id=glove") && logged("AppsFlyerLib", "number=2"));
    }

    @Test
    public void trackPlayerLevelReachesEveryTracker() {
        EventTracker.trackPlayerLevel(5);
        assertTrue(logged("AppEventsLogger", "fb_mobile_level_achieved Bundle[{fb_level=5}]"));
        assertTrue(logged("UMGameAgent", "level 5"));
        assertTrue(logged("AppsFlyerLib", "af_level_achieved {af_level=5}"));
    }

    @Test
    public void trackLimitCallsReachUmengOnly() {
        EventTracker.trackLimitStageStart("s1");
        EventTracker.trackLimitStageSuccess("s1");
        EventTracker.trackLimitStageFailed("s2");
        EventTracker.trackLimitUseItems("bat", 1, 20);
        EventTracker.trackLimitBuyItems("ball", 3, 10);
        EventTracker.trackLimitGetCoins(40);
        EventTracker.trackLimitGetItems("cap", 1, 5);

        for (String text : new String[] { "startLevel s1", "finishLevel s1", "failLevel s2", "use bat x1 at 20.0",
                "buy ball x3 at 10.0", "bonus 40.0 trigger 1", "bonus cap x1 at 5.0 trigger 1" }) {
            assertTrue(text, logged("UMGameAgent", text));
        }
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AppsFlyerLib").isEmpty());
    }

    @Test
    public void sessionCallsReachUmeng() {
        EventTracker.onPause();
        assertTrue(logged("UMGameAgent", "onPause"));
        ShadowLog.clear();
        EventTracker.sendReportImmediately();
        // sendReportImmediately shows up as an onPause and an onResume to Umeng; their order is
        // not checked.
        assertTrue(logged("UMGameAgent", "onPause") && logged("UMGameAgent", "onResume"));
    }
}
