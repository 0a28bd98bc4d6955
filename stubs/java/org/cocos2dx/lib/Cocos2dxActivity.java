package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos2d-x engine's activity. The engine's GL thread is not rebuilt: a runnable
 * handed to it runs later, in order, on the main looper.
 */
public class Cocos2dxActivity extends Activity {
    /**
     * No GL surface is created in this stub, so the activity shows nothing.
     */
    private final Handler m_glHandler = new Handler(Looper.getMainLooper());

    public void runOnGLThread(Runnable runnable) {
        m_glHandler.post(runnable);
    }
}
