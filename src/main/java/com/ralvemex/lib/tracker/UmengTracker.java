/*
 * Wraps the Umeng game analytics agent. preInit configures the common SDK with a key and channel
 * read from resources and stores the application context, which every event call uses. init then
 * starts the game agent once with the activity context, which the pause and resume calls use.
 * Every method other than preInit does nothing until init has run, and init should follow preInit
 * so the stored application context is set.
 */
package com.ralvemex.lib.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xchange.baseballdash.R;

import java.util.HashMap;
import java.util.Map;

public class UmengTracker
{
	/**
	 * Set only by init, not preInit, so configuring the SDK alone does not enable tracking.
	 */
	private static boolean m_isInit = false;
	/**
	 * Replaced on every init, so the lifecycle calls always use the latest activity.
	 */
	private static Context m_activityContext = null;
	private static Context m_appContext = null;
	
	public static void preInit( Application application )
	{
		m_appContext = application.getApplicationContext();
		UMConfigure.init( m_appContext, m_appContext.getString( R.string.umeng_key ), m_appContext.getString( R.string.umeng_channal ),
			1, null );
	}
	
	public static void init( Activity activity )
	{
		// The SDK is set up once; each later call only moves onPause and onResume to the new
		// activity.
		m_activityContext = activity;
		if ( !m_isInit )
		{
			m_isInit = true;
			UMGameAgent.init( m_activityContext );
			
			UMGameAgent.setScenarioType( m_activityContext, MobclickAgent.EScenarioType.E_DUM_GAME );
		}
	}
	
	public static void onPause()
	{
		if ( m_isInit )
		{
			UMGameAgent.onPause( m_activityContext );
		}
	}
	
	public static void onResume()
	{
		if ( m_isInit )
		{
			UMGameAgent.onResume( m_activityContext );
		}
	}
	
	public static void sendReportImmediately()
	{
		if ( m_isInit )
		{
			// Reports a pause and an immediate resume on the current activity, so the agent ends
			// the call in the resumed state whatever its state was before.
			UMGameAgent.onPause( m_activityContext );
			UMGameAgent.onResume( m_activityContext );
		}
	}
	
	public static void trackEvent( final String eventName )
	{
		if ( m_isInit )
		{
			UMGameAgent.onEvent( m_appContext, eventName );
		}
	}
	
	public static void trackSumValue( final String eventName, final double value )
	{
		if ( m_isInit )
		{
			final int logValue = ( int )( value );
			// Cast toward zero and sent as a string label, e.g. 7.8 becomes "7" and -0.5 becomes
			// "0".
			UMGameAgent.onEvent( m_appContext, eventName, "" + logValue );
		}
	}
	
	public static void trackPurchase( final double getCoinsNumber, final double realMoney )
	{
		if ( m_isInit )
		{
			// Real money first, then the coins bought, with the same trailing 1 passed on every
			// call.
			UMGameAgent.pay( realMoney, getCoinsNumber, 1 );
		}
	}
	
	public static void trackPurchase( final String itemName, final int itemNumber, final double itemUnitPriceCoins, final double realMoney )
	{
		if ( m_isInit )
		{
			// Item payment: the item count and per-item coin price are sent alongside the money
			// amount.
			UMGameAgent.pay( realMoney, itemName, itemNumber, itemUnitPriceCoins, 1 );
		}
	}
	
	public static void trackEvent( final String eventName, final String value )
	{
		if ( m_isInit )
		{
			UMGameAgent.onEvent( m_appContext, eventName, value );
		}
	}
	
	public static void trackEvent( final String eventName, final String key, final String value )
	{
		if ( m_isInit )
		{
			// A one-entry map attaches the key and value as an attribute of the event, unlike the
			// two-argument form, which passes the value as a plain label.
			Map< String, String > logMap = new HashMap< String, String >();
			logMap.put( key, value );
			UMGameAgent.onEvent( m_appContext, eventName, logMap );
		}
	}
	
	public static void trackEvent( final String eventName, final String key1, final String value1, final String key2, final String value2 )
	{
		if ( m_isInit )
		{
			Map< String, String > logMap = new HashMap< String, String >();
			logMap.put( key1, value1 );
			// A key2 equal to key1 overwrites value1, leaving one attribute.
			logMap.put( key2, value2 );
			UMGameAgent.onEvent( m_appContext, eventName, logMap );
		}
	}
	
	public static void trackPlayerLevel( final int level )
	{
		if ( m_isInit )
		{
			UMGameAgent.setPlayerLevel( level );
		}
	}
	
	public static void trackLimitStageStart( final String stageName )
	{
		if ( m_isInit )
		{
			UMGameAgent.startLevel( stageName );
		}
	}
	
	public static void trackLimitStageSuccess( final String stageName )
	{
		if ( m_isInit )
		{
			UMGameAgent.finishLevel( stageName );
		}
	}
	
	public static void trackLimitStageFailed( final String stageName )
	{
		if ( m_isInit )
		{
			UMGameAgent.failLevel( stageName );
		}
	}
	
	public static void trackLimitUseItems( final String itemName, final int useNumber, final double unitCoins )
	{
		if ( m_isInit )
		{
			UMGameAgent.use( itemName, useNumber, unitCoins );
		}
	}
	
	public static void trackLimitBuyItems( final String itemName, final int buyNumber, final double unitCoins )
	{
		if ( m_isInit )
		{
			UMGameAgent.buy( itemName, buyNumber, unitCoins );
		}
	}
	
	public static void trackLimitGetCoins( final double coinsNumber )
	{
		if ( m_isInit )
		{
			// Coins given in game rather than bought, sent with the same fixed trailing 1 used by
			// the item bonus below.
			UMGameAgent.bonus( coinsNumber, 1 );
		}
	}
	
	public static void trackLimitGetItems( final String itemName, final int itemNumber, final double itemUnitCoins )
	{
		if ( m_isInit )
		{
			UMGameAgent.bonus( itemName, itemNumber, itemUnitCoins, 1 );
		}
	}
}
