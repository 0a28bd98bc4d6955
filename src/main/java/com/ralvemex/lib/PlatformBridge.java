/*
 * Forwards calls from Java into the script layer through three native functions, each taking a
 * function name, one int and one string. init must run before callNative, which uses the stored
 * activity to reach the GL thread. The two getters never touch the activity, so they work before
 * init.
 */
package com.ralvemex.lib;

import org.cocos2dx.javascript.AppActivity;

/**
 * Calls from Java to the script side. callNative is posted to the Cocos GL thread; the getters
 * answer on the calling thread with what the script side returns.
 */
public class PlatformBridge {

    private static native void callNativeFunc(String funcName, int intArg, String strArg);
    private static native String getNativeStringFunc(String funcName, int intArg, String strArg);
    private static native boolean getNativeBoolFunc(String funcName, int intArg, String strArg);

    /**
     * Set by init. callNative dereferences it, so calling callNative before init throws a
     * NullPointerException.
     */
    private static AppActivity m_activity = null;

    public static void init(AppActivity activity) {
        m_activity = activity;
    }

    /**
     * The arguments are final because the Runnable captures them. They are passed on unchanged
     * when the GL thread runs it.
     */
    public static void callNative(final String funcName, final int intArg, final String strArg) {
        m_activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                callNativeFunc(funcName, intArg, strArg);
            }
        });
    }

    public static String getNativeString(String funcName, int intArg, String strArg) {
        return getNativeStringFunc(funcName, intArg, strArg);
    }

    public static boolean getNativeBool(String funcName, int intArg, String strArg) {
        return getNativeBoolFunc(funcName, intArg, strArg);
    }
}
