/*
 * Fans each game analytics call out to the Facebook, Umeng and AppsFlyer trackers. preInit must
 * run with the Application before init runs with the Activity; only then does m_isInit turn true,
 * and until it does every track method drops its event. Each track call is handed to the
 * activity's UI thread, and the runnable then calls the trackers in Facebook, Umeng, AppsFlyer
 * order, while the trackLimit methods reach Umeng alone. Lifecycle and device-id calls skip the
 * gate and rely on the trackers' own checks.
 */
package com.ralvemex.lib.tracker;

import android.app.Activity;
import android.app.Application;

public class EventTracker
{
	private static Activity m_activity = null;
	/**
	 * Set by preInit and never cleared; init reads it to decide whether tracking is enabled.
	 */
	private static boolean m_isPreInit = false;
	private static boolean m_isInit = false;
	
	public static void preInit( Application application )
	{
		AppsFlyerTracker.preInit( application );
		UmengTracker.preInit( application );
		m_isPreInit = true;
	}
	
	/**
	 * If called before preInit, this still sets up the Facebook and Umeng trackers but leaves
	 * m_isInit false; calling init again after preInit turns tracking on.
	 */
	public static void init( Activity activity )
	{
		m_activity = activity;
		FacebookTracker.init( activity );
		UmengTracker.init( activity );
		if ( m_isPreInit )
		{
			m_isInit = true;
		}
	}
	
	/**
	 * Works once preInit has run, even without init, since AppsFlyer has its own flag; returns an
	 * empty string before that.
	 */
	public static String getDeviceID()
	{
		return AppsFlyerTracker.getDeviceID();
	}
	
	/**
	 * Forwarded to Umeng only; AppsFlyer and Facebook get no lifecycle calls from here.
	 */
	public static void onPause()
	{
		UmengTracker.onPause();
	}
	
	public static void onResume()
	{
		UmengTracker.onResume();
	}
	
	public static void sendReportImmediately()
	{
		UmengTracker.sendReportImmediately();
	}
	
	public static void trackEvent( final String eventName )
	{
		if ( m_isInit )
		{
			// From the UI thread the runnable runs at once. From any other thread, such as the
			// game's GL thread, it is queued and runs after this method returns. The final
			// parameters are what the runnable captures.
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						FacebookTracker.logUserEvent( eventName );
						UmengTracker.trackEvent( eventName );
						AppsFlyerTracker.trackEvent( eventName );
					}
				}
			);
		}
	}
	
	public static void trackSumValue( final String eventName, final double value )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						// Umeng and AppsFlyer each truncate the value to an int before sending,
						// while the Facebook call receives the double as passed.
						FacebookTracker.logUserEvent( eventName, value );
						UmengTracker.trackSumValue( eventName, value );
						AppsFlyerTracker.trackSumValue( eventName, value );
					}
				}
			);
		}
	}
	
	public static void trackPurchase( final double getCoinsNumber, final double realMoney )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						// A coin pack bought with real money: Umeng records it as a payment, and
						// AppsFlyer records it as af_purchase with content type Coins.
						FacebookTracker.trackPurchase( getCoinsNumber, realMoney );
						UmengTracker.trackPurchase( getCoinsNumber, realMoney );
						AppsFlyerTracker.trackPurchase( getCoinsNumber, realMoney );
					}
				}
			);
		}
	}
	
	public static void trackPurchase( final String itemName, final int itemNumber, final double itemUnitPrice, final double realMoney )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						// The same fan-out for items bought with real money, where itemUnitPrice
						// is the per-item price in coins.
						FacebookTracker.trackPurchase( itemName, itemNumber, itemUnitPrice, realMoney );
						UmengTracker.trackPurchase( itemName, itemNumber, itemUnitPrice, realMoney );
						AppsFlyerTracker.trackPurchase( itemName, itemNumber, itemUnitPrice, realMoney );
					}
				}
			);
		}
	}
	
	public static void trackEvent( final String eventName, final String value )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						FacebookTracker.trackEvent( eventName, value );
						UmengTracker.trackEvent( eventName, value );
						AppsFlyerTracker.trackEvent( eventName, value );
					}
				}
			);
		}
	}
	
	public static void trackEvent( final String eventName, final String key, final String value )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						FacebookTracker.trackEvent( eventName, key, value );
						UmengTracker.trackEvent( eventName, key, value );
						AppsFlyerTracker.trackEvent( eventName, key, value );
					}
				}
			);
		}
	}
	
	public static void trackEvent( final String eventName, final String key1, final String value1, final String key2, final String value2 )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						FacebookTracker.trackEvent( eventName, key1, value1, key2, value2 );
						UmengTracker.trackEvent( eventName, key1, value1, key2, value2 );
						AppsFlyerTracker.trackEvent( eventName, key1, value1, key2, value2 );
					}
				}
			);
		}
	}
	
	public static void trackPlayerLevel( final int level )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						FacebookTracker.trackPlayerLevel( level );
						UmengTracker.trackPlayerLevel( level );
						AppsFlyerTracker.trackPlayerLevel( level );
					}
				}
			);
		}
	}
	
	/**
	 * Pairs with trackLimitStageSuccess or trackLimitStageFailed for the same stageName, which
	 * reach Umeng as startLevel, finishLevel and failLevel.
	 */
	public static void trackLimitStageStart( final String stageName )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						UmengTracker.trackLimitStageStart( stageName );
					}
				}
			);
		}
	}
	
	public static void trackLimitStageSuccess( final String stageName )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						UmengTracker.trackLimitStageSuccess( stageName );
					}
				}
			);
		}
	}
	
	public static void trackLimitStageFailed( final String stageName )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						UmengTracker.trackLimitStageFailed( stageName );
					}
				}
			);
		}
	}
	
	public static void trackLimitUseItems( final String itemName, final int useNumber, final double unitCoins )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						UmengTracker.trackLimitUseItems( itemName, useNumber, unitCoins );
					}
				}
			);
		}
	}
	
	public static void trackLimitBuyItems( final String itemName, final int buyNumber, final double unitCoins )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						UmengTracker.trackLimitBuyItems( itemName, buyNumber, unitCoins );
					}
				}
			);
		}
	}
	
	/**
	 * Coins granted in game reach Umeng as a bonus; items granted go through trackLimitGetItems
	 * instead, and neither reaches the other trackers.
	 */
	public static void trackLimitGetCoins( final double coinsNumber )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						UmengTracker.trackLimitGetCoins( coinsNumber );
					}
				}
			);
		}
	}
	
	public static void trackLimitGetItems( final String itemName, final int itemNumber, final double itemUnitCoins )
	{
		if ( m_isInit )
		{
			m_activity.runOnUiThread(
				new Runnable()
				{
					public void run()
					{
						UmengTracker.trackLimitGetItems( itemName, itemNumber, itemUnitCoins );
					}
				}
			);
		}
	}
}
