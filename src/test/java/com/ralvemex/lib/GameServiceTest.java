/*
 * Robolectric tests that drive AppActivity through its life cycle with ScriptSide.start(). They
 * check GameService and sign-in behaviour from outside: the calls recorded in ScriptSide.m_calls,
 * logged lines, toasts, dialogs, and activities started for a result. The connection follows the
 * activity: a started activity is connected, and after pause and stop, uploads report false and
 * nothing is submitted.
 */
package com.ralvemex.lib;

import static com.ralvemex.lib.ScriptSide.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.AccessToken;
import com.ralvemex.lib.signin.SignInFacebook;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {

    @Test
    public void uploadsReportSuccessOnlyWhileConnected() {
        ActivityController<AppActivity> controller = ScriptSide.start();
        assertTrue(logged("GameService", "onConnected(): connected"));
        GameService.uploadScore("runs", 12);
        GameService.unlockAchievement("first-hit");
        controller.pause().stop();
        GameService.uploadScore("runs", 13);
        GameService.unlockAchievement("home-run");
        // callNative posts its work to the GL thread, so pending work runs here before m_calls is
        // read.
        ScriptSide.idle();

        // subList(1, 5) skips the first recorded call, which facebookSignInStaysSwitchedOff shows
        // is initNative.
        assertEquals("[onPlatformUploadScoreFinished runs 12 true, onPlatformUploadAchievementFinished first-hit true, "
                + "onPlatformUploadScoreFinished runs 13 false, onPlatformUploadAchievementFinished home-run false]",
                ScriptSide.m_calls.subList(1, 5).toString());
        assertTrue(logged("Games", "submitScore runs 12") && logged("Games", "unlock first-hit"));
        assertFalse(logged("Games", "runs 13") || logged("Games", "home-run"));
    }

    @Test
    public void screensShowWhenConnectedElseToastAndConnect() {
        ActivityController<AppActivity> controller = ScriptSide.start();
        ShadowActivity activity = shadowOf(controller.get());
        controller.pause().stop();

        GameService.showLeaderboard("runs");
        // A first request while disconnected only shows a toast. The repeated call then opens the
        // leaderboard screen with request code 90402, and the leaderboard ID goes in the intent.
        assertEquals("Ranking is currently unavailable, please try again later.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getNextStartedActivityForResult());
        GameService.showLeaderboard("runs");
        ShadowActivity.IntentForResult shown = activity.getNextStartedActivityForResult();
        assertEquals(90402, shown.requestCode);
        assertEquals("runs", shown.intent.getStringExtra("leaderboardId"));

        GameService.showAllLeaderboards();
        assertEquals(90402, activity.getNextStartedActivityForResult().requestCode);
        // restart connects and stop disconnects again, so achievements follow the same path: a
        // toast first, then the screen with code 90403.
        controller.restart().stop();
        GameService.showAchievements();
        assertEquals("Achievements is currently unavailable, please try again later.", ShadowToast.getTextOfLatestToast());
        GameService.showAchievements();
        assertEquals(90403, activity.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void connectionFailureIsResolvedOnceAutomaticallyThenOnlyWhenAsked() {
        ActivityController<AppActivity> controller = ScriptSide.start();
        controller.pause().stop();
        ConnectivityManager network = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Without an active network, the reconnect that restart triggers fails, and that failure
        // shows one dialog.
        shadowOf(network).setActiveNetworkInfo(null);

        controller.restart();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Google Play services error 7", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A second stop and restart adds no dialog, because the failure is resolved automatically
        // only once. The explicit showAchievements below shows the second dialog.
        controller.stop().restart();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        GameService.showAchievements();
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        shadowOf(network).setActiveNetworkInfo(online);
        // Once the network is back, a 90401 result with RESULT_OK reconnects, so the next upload
        // reports true.
        shadowOf(controller.get()).callOnActivityResult(90401, Activity.RESULT_OK, null);
        GameService.uploadScore("runs", 14);
        ScriptSide.idle();
        assertTrue(ScriptSide.m_calls.contains("onPlatformUploadScoreFinished runs 14 true"));
    }

    @Test
    public void googleSignInTakesOnlyItsOwnResultAndSignsInAgainSilently() {
        ActivityController<AppActivity> controller = ScriptSide.start();
        assertTrue(logged("SignInGoogle", "Not signed in"));
        // 90401 belongs to GameService, so SignInGoogle ignores it. Only 90501 signs in.
        shadowOf(controller.get()).callOnActivityResult(90401, Activity.RESULT_OK, new Intent().putExtra("accountId", "p1"));
        assertFalse(logged("SignInGoogle", "p1"));
        shadowOf(controller.get()).callOnActivityResult(90501, Activity.RESULT_OK, new Intent().putExtra("accountId", "p1"));
        assertTrue(logged("SignInGoogle", "Signed in as p1"));

        ShadowLog.clear();
        // The log is cleared first, so the line found after pause and resume comes from the silent
        // sign-in on resume.
        controller.pause().resume();
        assertTrue(logged("SignInGoogle", "Signed in as p1"));
    }

    @Test
    public void facebookSignInStaysSwitchedOff() {
        ScriptSide.start();
        // A current token is set to show that login and logout leave it in place while every
        // getter still answers empty. Only initNative reaches the script side.
        AccessToken.setCurrentAccessToken(new AccessToken("token-1", Long.MAX_VALUE));
        SignInFacebook.login();
        SignInFacebook.logout();
        ScriptSide.idle();

        assertFalse(SignInFacebook.isLogin());
        assertEquals("", SignInFacebook.getUID());
        assertEquals("", SignInFacebook.getAccessToken());
        assertEquals("", SignInFacebook.reloadUserGraph());
        assertEquals("[initNative]", ScriptSide.m_calls.toString());
        assertEquals("token-1", AccessToken.getCurrentAccessToken().getToken());
    }
}
