package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for Facebook login. The login screen is not rebuilt: it is started for a result, and
 * a result carrying the extra "accessToken" logs in for an hour; a cancelled one cancels.
 */
public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager s_instance = new LoginManager();

    private FacebookCallback<LoginResult> m_callback = null;

    public static LoginManager getInstance() {
        return s_instance;
    }

    /**
     * The CallbackManager argument is ignored in this stub; in the Facebook SDK the callback is
     * registered with it, and results reach it through CallbackManager.onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        m_callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || m_callback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra("accessToken");
        if (resultCode == Activity.RESULT_CANCELED) {
            m_callback.onCancel();
        } else if (token == null) {
            m_callback.onError(new FacebookException("No access token in the login result"));
        } else {
            AccessToken.setCurrentAccessToken(new AccessToken(token, System.currentTimeMillis() + 3600000L));
            m_callback.onSuccess(new LoginResult());
        }
        return true;
    }
}
