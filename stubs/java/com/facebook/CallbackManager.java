package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

/**
 * Stand-in for the Facebook SDK's callback manager: hands activity results to the login.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Forwards every result here; the real manager forwards only registered
                    // request codes.
                    return LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
                }
            };
        }
    }
}
