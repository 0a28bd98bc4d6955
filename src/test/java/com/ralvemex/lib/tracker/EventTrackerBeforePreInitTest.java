/*
 * Shows that tracking stays off while init has run without preInit, even after preInit is called
 * later, until init runs again.
 */
package com.ralvemex.lib.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralvemex.lib.ScriptSide;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application skips SDKManager's preInit, so the activity's start runs EventTracker.init
 * first; its own JVM keeps the trackers' statics fresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventTrackerBeforePreInitTest {

    @Test
    public void nothingIsTrackedUntilInitRunsAfterPreInit() {
        AppActivity activity = ScriptSide.start().get();
        // init without preInit leaves the device ID empty.
        assertEquals("", EventTracker.getDeviceID());
        EventTracker.trackEvent("lost");
        EventTracker.preInit(RuntimeEnvironment.getApplication());
        EventTracker.trackEvent("lost");
        assertFalse(ScriptSide.logged("AppEventsLogger", "lost"));
        assertFalse(ScriptSide.logged("UMGameAgent", "lost"));
        // Both lost events, before and after the late preInit, reach no tracker.
        assertFalse(ScriptSide.logged("AppsFlyerLib", "lost"));

        // A second init, now after preInit, turns tracking on; only the Facebook tracker is
        // checked.
        EventTracker.init(activity);
        EventTracker.trackEvent("kept");
        assertTrue(ScriptSide.logged("AppEventsLogger", "kept"));
    }
}
