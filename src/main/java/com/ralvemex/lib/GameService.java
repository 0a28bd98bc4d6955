/*
 * Wraps one static Google Play Games client for the game: init builds it, onStart and onStop
 * connect and disconnect it, and onActivityResult completes a sign-in resolution. Display calls
 * run on the UI thread and, when not connected, show a toast and start a user-driven connect whose
 * failure may open the sign-in resolution. Upload calls report their outcome back to native code
 * on the GL thread. Three static flags, shared by the failure listener, onActivityResult and the
 * display calls, stop a second resolution from starting while one is open. init must run first,
 * since the other methods use the stored activity or client.
 */
package com.ralvemex.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.cocos2dx.javascript.AppActivity;

public class GameService {

    /**
     * Native callbacks are reached only through the Internal wrappers below, so they always run on
     * the GL thread.
     */
    private static native void onPlatformUploadScoreFinished(String leaderboardID, long score, boolean isSuccess);
    private static native void onPlatformUploadAchievementFinished(String achievementID, boolean isSuccess);

    /**
     * Stays null until init runs; onStart and onStop check for null, while the display and upload
     * methods assume init has run.
     */
    private static GoogleApiClient m_GoogleApiClient = null;

    private static Activity m_Context = null;

    /**
     * Set while a sign-in resolution activity is open and cleared by its RC_SIGN_IN result, so
     * further failure callbacks return early.
     */
    private static boolean m_ResolvingConnectionFailure = false;

    /**
     * Set by a display method that found no connection, so the next connection failure may open
     * the sign-in UI; cleared after each handled failure and on the sign-in result.
     */
    private static boolean m_SignInClicked = false;

    /**
     * Starts true, so the first connection failure after launch is handled even without a user
     * request; the handler clears it, so this happens only once.
     */
    private static boolean m_AutoStartSignInFlow = true;

    /**
     * Request codes for startActivityForResult; onActivityResult acts only on RC_SIGN_IN, so the
     * leaderboard and achievement screens return with no effect here.
     */
    private static int RC_SIGN_IN = 90401;
    private static int RC_LEADER_BOARD = 90402;
    private static int RC_ACHIEVEMENT = 90403;

    /**
     * Casts the stored activity to AppActivity, so init must receive one, then posts to the GL
     * thread so the native callback runs where the game code expects it.
     */
    private static void onPlatformUploadScoreFinishedInternal(final String leaderboardID, final long score, final boolean isSuccess) {
        final AppActivity cocosActivity = (AppActivity)m_Context;
        cocosActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onPlatformUploadScoreFinished(leaderboardID, score, isSuccess);
            }
        });
    }

    private static void onPlatformUploadAchievementFinishedInternal(final String achievementID, final boolean isSuccess) {
        final AppActivity cocosActivity = (AppActivity)m_Context;
        cocosActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onPlatformUploadAchievementFinished(achievementID, isSuccess);
            }
        });
    }

    /**
     * Builds the client but does not connect it; connecting starts in onStart or in a display
     * call.
     */
    public static void init(Activity activity) {
        m_Context = activity;

        GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {

            @Override
            public void onConnected(Bundle connectionHint) {
                Log.d("GameService", "onConnected(): connected");
            }

            @Override
            public void onConnectionSuspended(int cause) {
                Log.d("GameService", "onConnectionSuspended(): attempting to connect");
                // A suspended connection is reconnected at once, with no limit on retries.
                m_GoogleApiClient.connect();
            }
        };
        GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener(){

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Log.d("GameService", "onConnectionFailed(): attempting to resolve");
                if (m_ResolvingConnectionFailure) {
                    Log.d("GameService", "onConnectionFailed(): already resolving");
                    return;
                }

                // Failures with neither flag set, such as a later onStart connect after the
                // automatic attempt was used, are only logged and leave the client disconnected.
                if (m_SignInClicked || m_AutoStartSignInFlow) {
                    m_AutoStartSignInFlow = false;
                    m_ResolvingConnectionFailure = true;

                    // For example, a user tap on the leaderboard with a resolvable failure opens
                    // the resolution and keeps the flag set until onActivityResult; the automatic
                    // first failure passes false, opens nothing and so clears the flag again.
                    if (!resolveConnectionFailure(connectionResult, RC_SIGN_IN, "There was an issue with Google Play Game sign-in, please try again later.", m_SignInClicked)){
                        m_ResolvingConnectionFailure = false;
                    }

                    // Clearing the request here means each tap allows one resolution attempt.
                    m_SignInClicked = false;
                }
            }
        };

        m_GoogleApiClient = new GoogleApiClient.Builder(m_Context).addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(onConnectionFailedListener).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
    }

    private static boolean isSignedIn() {
        return m_GoogleApiClient != null && m_GoogleApiClient.isConnected();
    }

    public static void onStart() {
        if (m_GoogleApiClient != null) {
            Log.d("GameService", "onStart(): connecting");
            m_GoogleApiClient.connect();
        }
    }

    public static void onStop() {
        if (m_GoogleApiClient != null) {
            Log.d("GameService", "onStop(): disconnecting");
            if (m_GoogleApiClient.isConnected()) {
                m_GoogleApiClient.disconnect();
            }
        }
    }

    /**
     * Only the sign-in request clears the resolution flags, and connects again when it succeeded.
     * Leaderboard and achievement results are ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            m_SignInClicked = false;
            m_ResolvingConnectionFailure = false;
            if (resultCode == Activity.RESULT_OK) {
                // Any other result code leaves the client disconnected until the next onStart or
                // display call.
                m_GoogleApiClient.connect();
            }
        }
    }

    public static void showLeaderboard(final String leaderboardId) {
        m_Context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    Log.d("GameService", "showLeaderboard(): success");
                    m_Context.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(m_GoogleApiClient, leaderboardId), RC_LEADER_BOARD);
                } else {
                    RalveMex.showToast("Ranking is currently unavailable, please try again later.");

                    // Marking the connect as user-requested lets its failure open the sign-in UI;
                    // the leaderboard is not shown after a later success, so the caller has to ask
                    // again.
                    m_SignInClicked = true;
                    m_GoogleApiClient.connect();
                }
            }
        });
    }

    public static void showAllLeaderboards() {
        m_Context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    Log.d("GameService", "showAllLeaderboards(): success");
                    m_Context.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(m_GoogleApiClient), RC_LEADER_BOARD);
                } else {
                    RalveMex.showToast("Ranking is currently unavailable, please try again later.");

                    m_SignInClicked = true;
                    m_GoogleApiClient.connect();
                }
            }
        });
    }

    public static void uploadScore(final String leaderboardId, final long score) {
        m_Context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    Log.d("GameService", "uploadScore(): success");
                    Games.Leaderboards.submitScore(m_GoogleApiClient, leaderboardId, score);
                    // True only means submitScore was issued while connected; the result of the
                    // request itself is not awaited.
                    onPlatformUploadScoreFinishedInternal(leaderboardId, score, true);
                } else {
                    // Unlike the display methods, no sign-in is started here; the caller is just
                    // told the upload failed.
                    Log.d("GameService", "uploadScore(): failed");
                    onPlatformUploadScoreFinishedInternal(leaderboardId, score, false);
                }
            }
        });
    }

    public static void showAchievements() {
        m_Context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    Log.d("GameService", "showAchievements(): success");
                    m_Context.startActivityForResult(Games.Achievements.getAchievementsIntent(m_GoogleApiClient), RC_ACHIEVEMENT);
                } else {
                    RalveMex.showToast("Achievements is currently unavailable, please try again later.");

                    m_SignInClicked = true;
                    m_GoogleApiClient.connect();
                }
            }
        });
    }

    public static void unlockAchievement(final String achievementId) {
        m_Context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    Log.d("GoogleApi", "unlockAchievement(): success");
                    Games.Achievements.unlock(m_GoogleApiClient, achievementId);
                    // As with scores, true only means the unlock was issued while connected.
                    onPlatformUploadAchievementFinishedInternal(achievementId, true);
                }
                else {
                    Log.d("GameService", "unlockAchievement(): failed by not signed in");
                    onPlatformUploadAchievementFinishedInternal(achievementId, false);
                }
            }
        });
    }

    private static void showAlert(Activity activity, String message) {
        // The null listener means OK just dismisses the dialog.
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
    }

    /**
     * Returns true only when a resolution activity was launched, which tells the caller to keep
     * the resolving flag set until onActivityResult.
     */
    private static boolean resolveConnectionFailure(ConnectionResult result, int requestCode, String fallbackErrorMessage, boolean signInClicked) {
        boolean success = false;
        if (result.hasResolution()) {
            // A resolvable failure that the user did not request shows nothing and returns false.
            if (signInClicked) {
                try {
                    result.startResolutionForResult(m_Context, requestCode);
                    success = true;
                } catch (IntentSender.SendIntentException e) {
                    // If the resolution intent cannot be sent, a fresh connect is tried and false
                    // is returned.
                    m_GoogleApiClient.connect();
                }
            }
        } else {
            int errorCode = result.getErrorCode();
            // The platform error dialog may be null for some codes; the fixed message then shows
            // in a plain alert.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, m_Context, requestCode);
            if (dialog != null) {
                dialog.show();
            } else {
                showAlert(m_Context, fallbackErrorMessage);
            }
        }

        return success;
    }
}
