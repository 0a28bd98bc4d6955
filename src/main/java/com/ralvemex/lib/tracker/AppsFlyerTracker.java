/*
 * Sends analytics events to AppsFlyer. preInit starts the SDK once from the Application, reading
 * the key from resources and fixing the currency to USD. Each track method then builds a map of
 * event values and sends it with the stored application context. Every method other than preInit
 * does nothing, or returns an empty string, until preInit has run.
 */
package com.ralvemex.lib.tracker;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.xchange.baseballdash.R;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracker
{
	private static boolean m_isInit = false;
	private static Context m_appContext = null;
	
	public static void preInit( Application application )
	{
		if ( !m_isInit )
		{
			// Set before the SDK calls and never reset, so any later preInit is ignored even if
			// the first one threw.
			m_isInit = true;
			m_appContext = application.getApplicationContext();
			
			// All four conversion and attribution callbacks are empty, so any data they deliver is
			// not used.
			AppsFlyerLib.getInstance().init( m_appContext.getString( R.string.appsflyer_key ), new AppsFlyerConversionListener()
					{
						@Override
						public void onInstallConversionDataLoaded( Map< String, String > conversionData )
						{
						}
						
						@Override
						public void onInstallConversionFailure( String errorMessage )
						{
						}
						
						@Override
						public void onAppOpenAttribution( Map< String, String > conversionData )
						{
						}
						
						@Override
						public void onAttributionFailure( String errorMessage )
						{
						}
					},
					m_appContext );
			AppsFlyerLib.getInstance().startTracking( application );
			// Makes the af_revenue values sent by both purchase methods count as US dollars.
			AppsFlyerLib.getInstance().setCurrencyCode( "USD" );
		}
	}
	
	public static String getDeviceID()
	{
		return !m_isInit ? "" : AppsFlyerLib.getInstance().getAppsFlyerUID( m_appContext );
	}
	
	public static void trackEvent( final String eventName )
	{
		if ( m_isInit )
		{
			Map< String, Object > eventValue = new HashMap< String, Object >();
			AppsFlyerLib.getInstance().trackEvent( m_appContext, eventName, eventValue );
		}
	}
	
	public static void trackSumValue( final String eventName, final double value )
	{
		if ( m_isInit )
		{
			// Casts toward zero, so 12.9 is sent as "12" and -3.7 as "-3"; the result goes out as
			// a string under af_content_id.
			final int logValue = ( int )( value );
			Map< String, Object > eventValue = new HashMap< String, Object >();
			eventValue.put( "af_content_id", "" + logValue );
			AppsFlyerLib.getInstance().trackEvent( m_appContext, eventName, eventValue );
		}
	}
	
	public static void trackPurchase( final double getCoinsNumber, final double realMoney )
	{
		if ( m_isInit )
		{
			// The truncated coin count becomes the content id. For example, 500.0 coins bought for
			// 4.99 send af_revenue 4.99, af_content_type Coins and af_content_id "500".
			final int logValue = ( int )( getCoinsNumber );
			Map< String, Object > eventValue = new HashMap< String, Object >();
			eventValue.put( "af_revenue", realMoney );
			eventValue.put( "af_content_type", "Coins" );
			eventValue.put( "af_content_id", "" + logValue );
			AppsFlyerLib.getInstance().trackEvent( m_appContext, "af_purchase", eventValue );
		}
	}
	
	public static void trackPurchase( final String itemName, final int itemNumber, final double itemUnitPriceCoins, final double realMoney )
	{
		if ( m_isInit )
		{
			Map< String, Object > eventValue = new HashMap< String, Object >();
			eventValue.put( "af_revenue", realMoney );
			eventValue.put( "af_content_type", "Items" );
			eventValue.put( "af_content_id", itemName );
			eventValue.put( "number", itemNumber );
			eventValue.put( "unit_price", itemUnitPriceCoins );
			AppsFlyerLib.getInstance().trackEvent( m_appContext, "af_purchase", eventValue );
		}
	}
	
	public static void trackEvent( final String eventName, final String value )
	{
		if ( m_isInit )
		{
			Map< String, Object > logMap = new HashMap< String, Object >();
			// The event name is also the only key, so the value is stored under the same name the
			// event is sent as.
			logMap.put( eventName, value );
			AppsFlyerLib.getInstance().trackEvent( m_appContext, eventName, logMap );
		}
	}
	
	public static void trackEvent( final String eventName, final String key, final String value )
	{
		if ( m_isInit )
		{
			Map< String, Object > logMap = new HashMap< String, Object >();
			logMap.put( key, value );
			AppsFlyerLib.getInstance().trackEvent( m_appContext, eventName, logMap );
		}
	}
	
	public static void trackEvent( final String eventName, final String key1, final String value1, final String key2, final String value2 )
	{
		if ( m_isInit )
		{
			Map< String, Object > logMap = new HashMap< String, Object >();
			logMap.put( key1, value1 );
			// If key2 equals key1, value2 replaces value1 and only one pair is sent.
			logMap.put( key2, value2 );
			AppsFlyerLib.getInstance().trackEvent( m_appContext, eventName, logMap );
		}
	}
	
	public static void trackPlayerLevel( final int level )
	{
		if ( m_isInit )
		{
			Map< String, Object > logMap = new HashMap< String, Object >();
			logMap.put( "af_level", level );
			// The level goes out as an Integer under af_level with the af_level_achieved event.
			AppsFlyerLib.getInstance().trackEvent( m_appContext, "af_level_achieved", logMap );
		}
	}
}
