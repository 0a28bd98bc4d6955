/*
 * Handles only Video and Page ads from Audience Network. loadAds creates or reuses one unit per
 * placement and starts its load. showAds takes the unit out of its placement map. onAdsClosed
 * destroys the showing unit and forwards the result to AdsGroupController. Because of this, every
 * show needs a fresh loadAds before that placement can show again. destroy resets m_isInit, so
 * init can run again and build new maps.
 */
package com.ralvemex.lib.ads.facebook;

import android.app.Activity;
import android.util.SparseArray;

import com.ralvemex.lib.ads.AdsGroupController;
import com.ralvemex.lib.ads.AdsGroupController.AdsType;
import com.facebook.ads.AudienceNetworkAds;

import java.util.HashMap;

/**
 * Shaped like AdsAdmobController: loaded units are cached per placement, and on show a unit moves
 * to m_adUnitsInShowing, keyed by the caller's unitID, until its close destroys it. Only Video and
 * Page are handled.
 */
public class AdsFacebookController {
    private static boolean m_isInit = false;
    private static Activity m_activity = null;
    private static HashMap<String, AdsFacebookUnit> m_videoUnits = null;
    private static HashMap<String, AdsFacebookUnit> m_pageUnits = null;
    private static SparseArray<AdsFacebookUnit> m_adUnitsInShowing = null;

    /**
     * Runs once until destroy. Every other method returns early until this has run.
     */
    public static void init(Activity activity) {
        if (m_isInit) {
            return;
        }
        m_isInit = true;
        m_activity = activity;

        m_videoUnits = new HashMap<String, AdsFacebookUnit>();
        m_pageUnits = new HashMap<String, AdsFacebookUnit>();
        m_adUnitsInShowing = new SparseArray<AdsFacebookUnit>();

        AudienceNetworkAds.initialize(activity);
    }

    /**
     * The placement map of the type, or null before init and for Native and Other.
     */
    private static HashMap<String, AdsFacebookUnit> _getUnits(AdsType adsType) {
        if (!m_isInit) {
            return null;
        }
        switch (adsType) {
            case Video: return m_videoUnits;
            case Page: return m_pageUnits;
            default: return null;
        }
    }

    public static boolean isAdsReady(AdsType adsType, String placementID) {
        HashMap<String, AdsFacebookUnit> units = _getUnits(adsType);
        // A null map, meaning before init or for Native and Other, reads as not ready.
        AdsFacebookUnit unit = units == null ? null : units.get(placementID);
        return unit != null && unit.isReady();
    }

    public static void loadAds(AdsType adsType, String placementID) {
        HashMap<String, AdsFacebookUnit> units = _getUnits(adsType);
        if (units == null) {
            return;
        }
        AdsFacebookUnit unit = units.get(placementID);
        if (unit == null) {
            // One unit serves every load of a placement until it is shown. Calling loadAds twice
            // reloads the same ad object.
            unit = new AdsFacebookUnit(m_activity, adsType, placementID);
            units.put(placementID, unit);
        }
        unit.startLoad();
    }

    public static void showAds(AdsType adsType, int unitID, String placementID) {
        HashMap<String, AdsFacebookUnit> units = _getUnits(adsType);
        if (units == null) {
            return;
        }
        // The unit is removed rather than read. For example, load, show, then show again gives the
        // immediate failed close below, because the map no longer holds the unit.
        AdsFacebookUnit unit = units.remove(placementID);
        if (unit != null) {
            m_adUnitsInShowing.put(unitID, unit);
            unit.startShow(unitID);
        }
        else {
            // With nothing loaded, the caller gets an immediate failed close.
            onAdsClosed(unitID, false, adsType);
        }
    }

    public static void doAdsClose(AdsType adsType, String placementID) {
        if (!m_isInit) {
            return;
        }
    }

    public static void onAdsClosed(int unitID, boolean success, AdsType adsType) {
        // The failed close from showAds finds no entry here and only forwards. A failed startShow
        // does find its unit, and that unit is destroyed.
        AdsFacebookUnit unit = m_adUnitsInShowing.get(unitID);
        if (unit != null) {
            unit.destroy();
            // Removed after destroy, so a later close reported under the same unitID only forwards
            // the result.
            m_adUnitsInShowing.remove(unitID);
        }
        AdsGroupController.onAdsClosed(unitID, success, adsType);
    }

    public static void destroy() {
        if (!m_isInit) {
            return;
        }
        // Cleared first, so the guards in the other methods reject calls from here on.
        m_isInit = false;
        m_activity = null;
        for (AdsFacebookUnit unit : m_videoUnits.values()) {
            unit.destroy();
        }
        for (AdsFacebookUnit unit : m_pageUnits.values()) {
            unit.destroy();
        }
        m_videoUnits.clear();
        m_pageUnits.clear();
    }

    /**
     * An ad still showing when the activity comes back has left the screen without its close
     * callback, so it is closed through that same path now.
     */
    public static void onRestart() {
        if (!m_isInit) {
            return;
        }
        // Walks from the end because each close can reach onAdsClosed, which removes that entry
        // and would shift the later indices down.
        for (int i = m_adUnitsInShowing.size() - 1; i >= 0; i--) {
            m_adUnitsInShowing.valueAt(i).close();
        }
    }

    /**
     * The mute setting is applied through Admob's app volume only; nothing is set here.
     */
    public static void setAdsMuted(boolean isMuted) {
        if (!m_isInit) {
            return;
        }
    }
}
