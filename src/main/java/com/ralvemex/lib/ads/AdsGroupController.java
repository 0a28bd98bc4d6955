/*
 * Routes ad requests from the game side to the Facebook or AdMob controller and reports ad events
 * back through PlatformBridge.callNative. The game side names the platform and ad type with
 * integer codes. init must run first, because it stores the activity that every other dispatch
 * uses to post work. Loads, shows, closes and SDK setup run on the UI thread, while isAdsReady
 * runs on the caller's thread. A shared volatile flag is raised when a page or video ad is shown
 * and lowered 500 ms after one closes. While it is raised, checkToShowBackgroundPage does not ask
 * for the background ads scene.
 */
package com.ralvemex.lib.ads;

import android.app.Activity;
import android.util.Log;

import com.ralvemex.lib.PlatformBridge;
import com.ralvemex.lib.ads.admob.AdsAdmobController;
import com.ralvemex.lib.ads.facebook.AdsFacebookController;

import org.cocos2dx.javascript.AppActivity;

public class AdsGroupController {
    private static Activity m_activity = null;
    /**
     * Read by checkToShowBackgroundPage and written only through setCancelPlatformCallNativeAds.
     */
    private static volatile boolean m_isCancelPlatformCallNativeAds = false;
    /**
     * Each call to setCancelPlatformCallNativeAds bumps this, so a delayed write can tell whether
     * a newer write has been made since it was scheduled.
     */
    private static volatile int m_cancelPlatformCallNativeAdsWrites = 0;
    /**
     * The posted runnable in setAdsMuted reads this field when it runs, not when it is posted.
     */
    private static boolean m_isAdsMuted = false;
    
    /**
     * Only Facebook and Admob are dispatched by the switches below. Any other value matches no
     * case, so nothing is called and isAdsReady returns false.
     */
    public enum AdsPlatform {
        Facebook,
        Admob,
        Vungle,
        Unity,
        Mobvista,
        IronSource,
        Applovin
    }

    public enum AdsType {
        Video,
        Page,
        Native,
        Other
    }

    /**
     * The cast requires the Cocos2d-x AppActivity; any other Activity throws ClassCastException.
     * initNative is queued on the GL thread rather than called here.
     */
    public static void init(Activity cocos2dxActivity) {
        
        m_activity = cocos2dxActivity;
        
        ((AppActivity)m_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                initNative();
            }
        });
    }

    /**
     * Runs synchronously on the calling thread. An unknown platform code falls back to Facebook,
     * so code 9 queries the Facebook controller.
     */
    public static boolean isAdsReady(int _platform, int _adsType, String placementID) {
        AdsPlatform platform = _convertToAdsPlatform(_platform);
        AdsType adsType = _convertToAdsType(_adsType);

        boolean ready = false;
        switch (platform) {
            case Facebook:
                ready = AdsFacebookController.isAdsReady(adsType, placementID);
                break;
            case Admob:
                ready = AdsAdmobController.isAdsReady(adsType, placementID);
                break;
        }

        return ready;
    }

    public static void loadAds(int _platform, int _adsType, String placementID) {

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AdsPlatform platform = _convertToAdsPlatform(_platform);
                AdsType adsType = _convertToAdsType(_adsType);

                switch (platform) {
                    case Facebook:
                        AdsFacebookController.loadAds(adsType, placementID);
                        break;
                    case Admob:
                        AdsAdmobController.loadAds(adsType, placementID);
                        break;
                }
            }
        });
    }

    public static void destroyAds(int _platform, int _adsType, String placementID) {
        
    }

    public static void showAds(int _platform, int _adsType, int unitID, String placementID) {

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AdsPlatform platform = _convertToAdsPlatform(_platform);
                AdsType adsType = _convertToAdsType(_adsType);

                // The flag is raised immediately on the UI thread before the show starts, so a
                // background-page check made while the ad opens is suppressed. Native and Other
                // ads leave the flag alone.
                if (adsType == AdsType.Page || adsType == AdsType.Video) {
                    AdsGroupController.setCancelPlatformCallNativeAds(true, 0);
                }

                switch (platform) {
                    case Facebook:
                        AdsFacebookController.showAds(adsType, unitID, placementID);
                        break;
                    case Admob:
                        AdsAdmobController.showAds(adsType, unitID, placementID);
                        break;
                }
            }
        });
    }

    /**
     * isPageMode is queried only when isNoPageAds returns false, because of short-circuit
     * evaluation. The background scene is requested only when page ads are allowed, page mode is
     * on, and no full-screen ad has the flag raised.
     */
    public static void checkToShowBackgroundPage() {
        if (AdsGroupController.isNoPageAds() == false && isPageMode()) {
            if(isCancelPlatformCallNativeAds()) {
                Log.i("AdsGroupController", "isCancelPlatformCallNativeAds == true");
            }
            else {
                PlatformBridge.callNative("showBackgroundAdsScene", 0, "");
            }
        }
    }

    public static void doAdsClose(int _platform, int _adsType, String placementID) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AdsPlatform platform = _convertToAdsPlatform(_platform);
                AdsType adsType = _convertToAdsType(_adsType);

                switch (platform) {
                    case Facebook:
                        AdsFacebookController.doAdsClose(adsType, placementID);
                        break;
                    case Admob:
                        AdsAdmobController.doAdsClose(adsType, placementID);
                        break;
                }
            }
        });
    }

    public static void onAdsReady(String placementID) { 
        PlatformBridge.callNative("onAdsReady", 0, placementID);
    }

    public static void onAdsLoadError(String placementID, boolean isNoFill) {
        // The no-fill state is passed as the int argument, 1 or 0, and the placement ID as the
        // string argument.
        PlatformBridge.callNative("onAdsLoadError", isNoFill? 1: 0, placementID);
    }

    public static void onAdsClosed(int unitID, boolean success, AdsType adsType) { 
        if( adsType == AdsType.Page || adsType == AdsType.Video) { 
            // Lowering is delayed 500 ms, so checks made just after the close still see the flag
            // raised. Example: a close schedules write 5 as false, and a show 200 ms later makes
            // write 6 true. At 500 ms the counter reads 6, not 5, so the flag stays true.
            AdsGroupController.setCancelPlatformCallNativeAds(false, 500); 
        }
        // The unit ID goes in the int slot, and success is encoded as the string "1" or "0".
        PlatformBridge.callNative("onAdsClosed", unitID, success ? "1" : "0");
    }

    public static void onAdsClicked(int unitID) { 
        PlatformBridge.callNative("onAdsClicked", unitID, "");
    }

    public static void doAdsInit(int _platform, int _adsType, final String _appID) {

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AdsPlatform platform = _convertToAdsPlatform(_platform);
                AdsType adsType = _convertToAdsType(_adsType);

                // Only the AdMob controller receives the app ID; Facebook is initialised with the
                // activity alone.
                switch (platform) {
                    case Facebook:
                        AdsFacebookController.init(m_activity);
                        break;
                    case Admob:
                        AdsAdmobController.init(m_activity, _appID);
                        break;
                }
            }
        });
    }

    /**
     * A delay of 0 writes on the calling thread. Any other delay writes from a new thread after
     * sleeping. A later call cancels a pending delayed write, and if the sleep is interrupted the
     * value is never written.
     */
    public static void setCancelPlatformCallNativeAds(final boolean value, final int delayMilliseconds) {
        // The write number is taken before branching, so even an immediate write invalidates any
        // delayed write still sleeping.
        final int write = ++m_cancelPlatformCallNativeAdsWrites;
        if (delayMilliseconds == 0)
            m_isCancelPlatformCallNativeAds = value;
        else {
            new Thread(new Runnable() {
                public void run() {
                    try {
                       Thread.sleep(delayMilliseconds);
                       // Only the most recent call may write after its sleep; a stale delayed
                       // write is silently dropped.
                       if (write == m_cancelPlatformCallNativeAdsWrites)
                           m_isCancelPlatformCallNativeAds = value;
                    } catch (InterruptedException e) {
                       e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public static boolean isCancelPlatformCallNativeAds() {
        return m_isCancelPlatformCallNativeAds;
    }

    public static String getAdsSettingExtraArgs(String key) {
        // AdsAdmobController calls isEmpty on the result, so it expects a non-null string.
        return PlatformBridge.getNativeString("getAdsSettingExtraArgs", 0, key);
    }

    public static boolean isPageMode() {
        return PlatformBridge.getNativeBool("isPageMode", 0, "");
    }

    public static boolean isNoPageAds() {
        return PlatformBridge.getNativeBool("isNoPageAds", 0, "");
    }

    public static void destroy() {
        // Both controllers are torn down unconditionally. AdsAdmobController.destroy returns early
        // if it was never initialised.
        AdsFacebookController.destroy();
        AdsAdmobController.destroy();
    }

    public static void onPause() { 
        // Only AdMob receives pause and resume, and only Facebook receives restart.
        AdsAdmobController.pause();
    }

    public static void onResume() { 
        AdsAdmobController.resume();
    }

    public static void onRestart() { 
        AdsFacebookController.onRestart();
    }

    public static void setAdsMuted(final boolean isMuted) { 
        // The value is stored before posting. If two calls happen before the first runnable runs,
        // both runnables apply the latest value.
        m_isAdsMuted = isMuted;
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsFacebookController.setAdsMuted( m_isAdsMuted);
                AdsAdmobController.setAdsMuted(m_isAdsMuted);
            }
        });
        
    }

    private static AdsPlatform _convertToAdsPlatform(int platform) {
        // Codes 1 to 7 follow the enum order. Zero and any out-of-range code fall back to
        // Facebook.
        switch(platform) {
            case 1: return AdsPlatform.Facebook;
            case 2: return AdsPlatform.Admob;
            case 3: return AdsPlatform.Vungle;
            case 4: return AdsPlatform.Unity;
            case 5: return AdsPlatform.Mobvista;
            case 6: return AdsPlatform.IronSource;
            case 7: return AdsPlatform.Applovin;
            default: return AdsPlatform.Facebook;
        }
    }

    private static AdsType _convertToAdsType(int adsType) {
        // The codes do not follow the enum declaration order: 1 is Video, 2 is Page and 3 is
        // Native. Zero and unknown codes both become Other.
        switch (adsType) {
            case 0: return AdsType.Other;
            case 1: return AdsType.Video;
            case 2: return AdsType.Page;
            case 3: return AdsType.Native;
            default: return AdsType.Other;
        }
    }

    /**
     * Implemented on the native side and invoked only from init, on the GL thread.
     */
    private static native void initNative();
}
