package com.google.android.gms.common.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Google Play services client: connect() connects when a network is up and
 * tells the callbacks, or reports a network error to the failure listener.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient m_client;

        public Builder(Context context) {
            m_client = new GoogleApiClient(context);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            m_client.m_callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            m_client.m_failedListener = listener;
            return this;
        }

        public Builder addApi(String api) {
            Log.i("GoogleApiClient", "api " + api);
            return this;
        }

        public Builder addScope(String scope) {
            Log.i("GoogleApiClient", "scope " + scope);
            return this;
        }

        public GoogleApiClient build() {
            return m_client;
        }
    }

    private final Context m_context;
    private ConnectionCallbacks m_callbacks = null;
    private OnConnectionFailedListener m_failedListener = null;
    private boolean m_isConnected = false;

    private GoogleApiClient(Context context) {
        m_context = context;
    }

    /**
     * Unlike the SDK, whose connect() returns at once and reports later, this stub runs the
     * callback inside this call, before it returns. Both the connection callbacks and the failure
     * listener must be set on the builder first.
     */
    public void connect() {
        NetworkInfo info = ((ConnectivityManager) m_context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            m_isConnected = true;
            m_callbacks.onConnected(null);
        } else {
            m_failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR, null));
        }
    }

    public void disconnect() {
        m_isConnected = false;
    }

    public boolean isConnected() {
        return m_isConnected;
    }
}
