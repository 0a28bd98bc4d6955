/*
 * Keeps AdMob video and page units keyed by placement ID and forwards their events to
 * AdsGroupController. loadAds creates or reuses one unit per placement and starts its load.
 * showAds moves the unit out of its placement map into a map keyed by the caller's unit ID.
 * onAdsClosed destroys that unit and forwards the close. Callers must run init first, because the
 * maps are built there.
 */
package com.ralvemex.lib.ads.admob;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;

import com.ralvemex.lib.ads.AdsBaseUnit;
import com.ralvemex.lib.ads.AdsGroupController;
import com.ralvemex.lib.ads.AdsGroupController.AdsType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

public class AdsAdmobController {
    private static boolean m_isInit = false;
    private static Activity m_activity = null;
    /**
     * Holds units that are loaded or loading but not yet shown.
     */
    private static HashMap<String, AdsAdmobVideoUnit> m_videoUnits = null;
    private static HashMap<String, AdsAdmobPageUnit> m_pageUnits = null;
    /**
     * Units being shown, keyed by the caller's unit ID. Because a shown unit leaves the placement
     * map, the next loadAds for that placement builds a fresh unit.
     */
    private static SparseArray<AdsBaseUnit> m_adUnitsInShowing = null;
    /**
     * Both arrays stay null when their setting is empty.
     */
    private static String[] m_vungleVideoPlacements = null;
    private static String[] m_vunglePagePlacements = null;

    /**
     * Runs once until destroy. Later calls are ignored even with a different activity or appID.
     * Every other method returns early until this has run.
     */
    public static void init(Activity activity, String appID) { 
        
        if (m_isInit) {
            return;
        }
        // The flag is set before the maps exist.
        m_isInit = true;
        m_activity = activity;

        m_videoUnits = new HashMap<String, AdsAdmobVideoUnit>();
        m_pageUnits = new HashMap<String, AdsAdmobPageUnit>();

        m_adUnitsInShowing = new SparseArray<AdsBaseUnit>();

        MobileAds.initialize(activity, appID);

        {
            String vungleVideoPlacementsStr = AdsGroupController.getAdsSettingExtraArgs("VungleVideoPlacements");
            Log.i("AdsAdmobController", "VungleVideoPlacements:" + vungleVideoPlacementsStr);
            // An empty setting leaves the array null rather than holding one empty entry.
            if (!vungleVideoPlacementsStr.isEmpty()) {
                // The bar is escaped because split takes a regular expression, where a bare bar
                // means alternation. For example, "a|b" gives two entries.
                m_vungleVideoPlacements = vungleVideoPlacementsStr.split("\\|");
            }
        }

        {
            String vunglePagePlacementsStr = AdsGroupController.getAdsSettingExtraArgs("VunglePagePlacements");
            Log.i("AdsAdmobController", "VunglePagePlacements:" + vunglePagePlacementsStr);
            if (!vunglePagePlacementsStr.isEmpty()) {
                m_vunglePagePlacements = vunglePagePlacementsStr.split("\\|");
            }
        }
    }

    /**
     * Builds a request with no options, so video and page requests are identical.
     */
    public static AdRequest makeAdRequest(boolean isVideo) { 

        return new AdRequest.Builder().build();
    }

    /**
     * False before init, for an unknown placement, and for Native or Other types.
     */
    public static boolean isAdsReady(AdsType adsType, String placementID) { 

        boolean result = false;

        if(!m_isInit) { 
            return result;
        }

        switch(adsType) {
            case Video: {
                AdsAdmobVideoUnit videoUnit = m_videoUnits.get(placementID);
                if (videoUnit != null && videoUnit.isReady()) {
                    result = true;
                }
                break;
            }
            case Page: {
                AdsAdmobPageUnit pageUnit = m_pageUnits.get(placementID);
                if (pageUnit != null && pageUnit.isReady()) {
                    result = true;
                }
                break;
            }
        }

        return result;
    }

    /**
     * An existing unit for the placement is reused and told to load again. Native and Other types
     * are ignored.
     */
    public static void loadAds(AdsType adsType, String placementID) { 
        if(!m_isInit) { 
            return;
        }

        switch(adsType) {
            case Video: {
                AdsAdmobVideoUnit videoUnit = m_videoUnits.get(placementID);
                if (videoUnit == null) {
                    videoUnit = new AdsAdmobVideoUnit(m_activity, placementID);
                    m_videoUnits.put(placementID, videoUnit);
                }
                videoUnit.startLoad();
                break;
            }
            case Page: {
                AdsAdmobPageUnit pageUnit = m_pageUnits.get(placementID);
                if (pageUnit == null) {
                    pageUnit = new AdsAdmobPageUnit(m_activity, placementID);
                    m_pageUnits.put(placementID, pageUnit);
                }
                pageUnit.startLoad();
                break;
            }
        }
    }

    public static void showAds(AdsType adsType, int unitID, String placementID) { 
        if(!m_isInit) { 
            return;
        }

        switch(adsType) {
            case Video: {
                AdsAdmobVideoUnit videoUnit = m_videoUnits.get(placementID);
                if (videoUnit != null) {
                    // The unit is registered under unitID before startShow, so a close reported
                    // once the show begins finds it in the map and destroys it.
                    m_adUnitsInShowing.put(unitID, videoUnit);
                    m_videoUnits.remove(placementID);
                    videoUnit.startShow(unitID);
                }
                else {
                    // With no unit for the placement, a failed close is reported at once. That
                    // close also schedules AdsGroupController to lower its cancel flag.
                    onAdsClosed(unitID, false, adsType);
                }
                break;
            }
            case Page: {
                AdsAdmobPageUnit pageUnit = m_pageUnits.get(placementID);
                if (pageUnit != null) {
                    m_adUnitsInShowing.put(unitID, pageUnit);
                    m_pageUnits.remove(placementID);
                    pageUnit.startShow(unitID);
                }
                else {
                    onAdsClosed(unitID, false, adsType);   
                }
                break;
            }
        }
    }

    public static void doAdsClose(AdsType adsType, String placementID) { 
        if(!m_isInit) { 
            return;
        }
    }

    public static void onAdsReady(String placementID) { 
        AdsGroupController.onAdsReady(placementID);
    }

    public static void onAdsLoadError(String placementID, boolean isNoFill) { 
        AdsGroupController.onAdsLoadError(placementID, isNoFill);
    }

    public static void onAdsClosed(int unitID, boolean success, AdsType adsType) { 
        // An unknown unitID skips the cleanup but still forwards the close.
        AdsBaseUnit baseUnit = m_adUnitsInShowing.get(unitID);
        if (baseUnit != null) {
            baseUnit.destroy();
            m_adUnitsInShowing.remove(unitID);
        }
        AdsGroupController.onAdsClosed(unitID, success, adsType);
    }

    public static void onAdsClicked(int unitID) { 
        AdsGroupController.onAdsClicked(unitID);
    }

    public static void destroy() { 
        if(!m_isInit) { 
            return;
        }
        // Clearing the flag lets init run again and build new maps.
        m_isInit = false;
        m_activity = null;
        AdsAdmobVideoUnit.destroyStatic();
        m_pageUnits.clear();
        m_videoUnits.clear();
    }

    public static void pause() { 
        if(!m_isInit) { 
            return;
        }
        AdsAdmobVideoUnit.pause();
    }

    public static void resume() { 
        if(!m_isInit) { 
            return;
        }
        AdsAdmobVideoUnit.resume();
    }

    public static void setAdsMuted(boolean isMuted) { 
        if(!m_isInit) { 
            return;
        }
        // Volume is either silent or full; there is no level in between.
        MobileAds.setAppVolume(isMuted ? 0 : 1);
    }
}
