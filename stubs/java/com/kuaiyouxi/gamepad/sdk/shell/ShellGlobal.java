package com.kuaiyouxi.gamepad.sdk.shell;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the gamepad shell SDK: logs the application calls it is given.
 */
public class ShellGlobal {
    public static void gameOnCreate(Application application) {
        Log.i("ShellGlobal", "gameOnCreate " + application.getPackageName());
    }

    public static void gameAttachBaseContext(Context base, Application application) {
        Log.i("ShellGlobal", "gameAttachBaseContext " + application.getClass().getName());
    }
}
