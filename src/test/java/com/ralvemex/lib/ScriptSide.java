/*
 * Lets the tests run AppActivity and the ads and tracker code without the script side. Robolectric
 * shadows replace the static native calls of PlatformBridge, GameService, SignInFacebook and
 * AdsGroupController, and each call becomes a text entry in m_calls. PlatformBridge's getters
 * answer from m_extraArgs and the two flags. A test calls start, sets what the getters should
 * give, drives the code, then runs idle so work posted to the main looper happens, and finally
 * reads m_calls or the log. Only m_calls is ever cleared here; the map and flags keep whatever a
 * test last set.
 */
package com.ralvemex.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvemex.lib.ads.AdsGroupController;
import com.ralvemex.lib.signin.SignInFacebook;

import org.cocos2dx.javascript.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's script side for the tests: Robolectric shadows that answer the project's native
 * methods. Each callback is recorded as "name intArg strArg", and the getters answer from the
 * values that a test sets.
 */
public class ScriptSide {
    /**
     * One list shared by all shadows; tests compare it with toString, so entry order is the order
     * in which the calls ran.
     */
    public static final List<String> m_calls = new ArrayList<String>();
    public static final Map<String, String> m_extraArgs = new HashMap<String, String>();
    public static boolean m_isPageMode = false;
    public static boolean m_isNoPageAds = false;

    /**
     * Starts AppActivity through create, start and resume, as Android does, and lets the GL
     * thread run what the start posted. The calls are recorded from this start on.
     */
    public static ActivityController<AppActivity> start() {
        m_calls.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // setup returns with posted work still queued on the main looper; without this idle,
        // callbacks of the start would show up during the test's first idle instead.
        idle();
        return controller;
    }

    /**
     * Runs what is waiting on the main looper, where the GL thread and the ad networks post.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whether a log line of the tag holds the text: the stand-ins log what they were given.
     */
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Implements(PlatformBridge.class)
    public static class PlatformBridgeShadow {
        @Implementation
        protected static void callNativeFunc(String funcName, int intArg, String strArg) {
            // Example: ("showBackgroundAdsScene", 0, "") gives "showBackgroundAdsScene 0 " with a
            // trailing space, and a null strArg gives the text null.
            m_calls.add(funcName + " " + intArg + " " + strArg);
        }

        @Implementation
        protected static String getNativeStringFunc(String funcName, int intArg, String strArg) {
            // funcName and intArg are ignored; a strArg with no entry gives "" rather than null.
            return m_extraArgs.containsKey(strArg) ? m_extraArgs.get(strArg) : "";
        }

        @Implementation
        protected static boolean getNativeBoolFunc(String funcName, int intArg, String strArg) {
            // Any other funcName gives false.
            return funcName.equals("isPageMode") ? m_isPageMode : funcName.equals("isNoPageAds") && m_isNoPageAds;
        }
    }

    @Implements(GameService.class)
    public static class GameServiceShadow {
        @Implementation
        protected static void onPlatformUploadScoreFinished(String leaderboardID, long score, boolean isSuccess) {
            m_calls.add("onPlatformUploadScoreFinished " + leaderboardID + " " + score + " " + isSuccess);
        }

        @Implementation
        protected static void onPlatformUploadAchievementFinished(String achievementID, boolean isSuccess) {
            m_calls.add("onPlatformUploadAchievementFinished " + achievementID + " " + isSuccess);
        }
    }

    @Implements(SignInFacebook.class)
    public static class SignInFacebookShadow {
        @Implementation
        protected static void onLoginResult(boolean succeed, String accessToken) {
            m_calls.add("onLoginResult " + succeed + " " + accessToken);
        }
    }

    @Implements(AdsGroupController.class)
    public static class AdsGroupControllerShadow {
        @Implementation
        protected static void initNative() {
            m_calls.add("initNative");
        }
    }
}
