/*
 * Static helpers over one stored activity: a short toast and a connectivity check. init must run
 * first, because both methods dereference the activity.
 */
package com.ralvemex.lib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class RalveMex {

    private static Activity m_activity = null;

    public static void init(Activity activity) {
        m_activity = activity;
    }

    /**
     * The toast is shown on the UI thread, whatever thread calls this.
     */
    public static void showToast(final String message) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(m_activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean getNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which counts as offline. A
        // network that exists but is not connected also returns false.
        return info != null && info.isConnected();
    }
}
