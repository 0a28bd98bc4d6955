/*
 * Robolectric tests of app and activity start-up, read through SDKManager's static getters and
 * RalveMex. The application object is SDKManager itself, so application-level work, such as device
 * info and trackers, has already run when a test begins. Activity-level work needs
 * ScriptSide.start(). Results are read back from the shadows: window flags, the content view, the
 * clipboard, started intents, settings and connectivity.
 */
package com.ralvemex.lib;

import static com.ralvemex.lib.ScriptSide.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralvemex.lib.tracker.EventTracker;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    @Test
    public void applicationStartSetsDeviceInfoAndStartsTrackers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SDKManager);
        // Before any activity starts, the device ID equals the pseudo ID.
        // activityStartPrintsWhatTheScriptSideReads shows that after a start it differs and
        // matches EventTracker's ID.
        assertEquals(SDKManager.getUniquePseudoID(), SDKManager.getDeviceID());
        assertEquals(Locale.getDefault().toString(), SDKManager.getSystemLanguage());
        assertEquals(Locale.getDefault().getCountry(), SDKManager.getCountry());
        assertTrue(logged("ShellGlobal", "gameOnCreate com.xchange.baseballdash"));
        assertNotEquals("", EventTracker.getDeviceID());
        assertTrue(logged("UMConfigure", "init umeng-key-placeholder default"));
        assertTrue(logged("CrashReport", "initCrashReport bugly-app-id-placeholder debug=true"));
    }

    /**
     * The README's start command runs this: it prints what the script side reads after the start.
     */
    @Test
    public void activityStartPrintsWhatTheScriptSideReads() {
        AppActivity activity = ScriptSide.start().get();
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        // The splash counts as shown when the content view holds exactly one child and that child
        // has a background.
        boolean splashShows = content.getChildCount() == 1 && content.getChildAt(0).getBackground() != null;
        System.out.println("version name: " + SDKManager.getVersionName() + ", version code: " + SDKManager.getVersionCode());
        System.out.println("language: " + SDKManager.getSystemLanguage() + ", country: " + SDKManager.getCountry());
        System.out.println("device ID: " + SDKManager.getDeviceID() + ", splash shows: " + splashShows);

        assertEquals("1.0.0", SDKManager.getVersionName());
        assertEquals(1, SDKManager.getVersionCode());
        assertTrue(splashShows);
        assertEquals(EventTracker.getDeviceID(), SDKManager.getDeviceID());
        assertNotEquals(SDKManager.getUniquePseudoID(), SDKManager.getDeviceID());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void removeSplashTakesTheSplashAway() {
        AppActivity activity = ScriptSide.start().get();
        // Called twice to show that a second removal, with nothing left to remove, does not throw.
        SDKManager.removeSplash();
        SDKManager.removeSplash();
        assertEquals(0, ((ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT)).getChildCount());
    }

    @Test
    public void setClipboardTextPutsTheTextOnTheClipboard() {
        AppActivity activity = ScriptSide.start().get();
        SDKManager.setClipboardText("invite-42");
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("invite-42", clip.getItemAt(0).getText().toString());
        assertEquals("Baseball Dash", clip.getDescription().getLabel().toString());
    }

    @Test
    public void infoCallsAnswerFromTheDevice() {
        AppActivity activity = ScriptSide.start().get();
        assertTrue(SDKManager.getNetworkState());
        // AUTO_TIME starts unset, so the first check is false. The key is written through
        // Settings.System, and isAutoSyncTime then reads true.
        assertFalse(SDKManager.isAutoSyncTime());
        Settings.System.putInt(activity.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        assertTrue(SDKManager.isAutoSyncTime());

        // With no active network, both SDKManager's check and RalveMex's check report offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(SDKManager.getNetworkState());
        assertFalse(RalveMex.getNetworkState());
    }

    @Test
    public void goAppStoreOpensTheMarketPage() {
        AppActivity activity = ScriptSide.start().get();
        SDKManager.goAppStore();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.xchange.baseballdash", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The overload builds the same market link for the package it is given.
        SDKManager.goAppStore("com.example.other");
        assertEquals("market://details?id=com.example.other", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void timeOrderStringHasTheDocumentedLengths() {
        String pseudoID = SDKManager.getUniquePseudoID();
        // 32 lowercase hex characters, and the second call returns the same value.
        assertTrue(pseudoID.matches("[0-9a-f]{32}"));
        assertEquals(pseudoID, SDKManager.getUniquePseudoID());

        // A request for 3 yields 7 characters, so short lengths are not cut down. A request for 10
        // yields ten digits.
        assertEquals(7, SDKManager.getTimeOrderString(3).length());
        assertTrue(SDKManager.getTimeOrderString(10).matches("[0-9]{10}"));
        String order20 = SDKManager.getTimeOrderString(20);
        // For 20, there are 17 digits followed by the last three hex characters of the pseudo ID,
        // that is substring(29) of its 32.
        assertTrue(order20.matches("[0-9]{17}[0-9a-f]{3}"));
        assertTrue(order20.endsWith(pseudoID.substring(29)));
        String order40 = SDKManager.getTimeOrderString(40);
        // For 40, the 17 digits are followed by pseudo-ID characters 8–15 and 24–31, 16 in all.
        // The result is 33 characters, not 40.
        assertEquals(pseudoID.substring(8, 16) + pseudoID.substring(24), order40.substring(17));
    }

    @Test
    public void lifeCycleCallsReachSdkManager() {
        // Set before start. With it set, the restart below is expected to record
        // showBackgroundAdsScene with 0 and an empty string.
        ScriptSide.m_isPageMode = true;
        ActivityController<AppActivity> controller = ScriptSide.start();
        assertTrue(logged("GameService", "onStart(): connecting"));
        assertTrue(logged("UMGameAgent", "onResume"));
        assertTrue(logged("SignInGoogle", "Not signed in"));

        controller.pause().stop();
        assertTrue(logged("UMGameAgent", "onPause"));
        assertTrue(logged("GameService", "onStop(): disconnecting"));

        controller.restart();
        ScriptSide.idle();
        assertTrue(ScriptSide.m_calls.contains("showBackgroundAdsScene 0 "));

        shadowOf(controller.get()).callOnActivityResult(90501, Activity.RESULT_OK, new Intent().putExtra("accountId", "player-7"));
        assertTrue(logged("SignInGoogle", "Signed in as player-7"));

        // Runs sdkNewIntent and then sdkExit through the activity. The test only checks that the
        // activity ends up destroyed.
        controller.newIntent(new Intent("again")).destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void showToastShowsTheMessage() {
        ScriptSide.start();
        RalveMex.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
