/*
 * Sends game analytics to Facebook app events through one shared logger. It covers plain named
 * events, events with one or two string parameters, level-ups and purchases. Each call builds a
 * fresh Bundle. Purchases are always logged in USD, with the coin or item details attached as
 * parameters.
 */
package com.ralvemex.lib.tracker;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Static wrapper over Facebook app events. init(Activity) makes the logger, and every other call
 * is a no-op until it has run.
 */
public class FacebookTracker
{
	private static AppEventsLogger m_logger = null;
	
	public static void init( Activity activity )
	{
		// Only the first call makes the logger. Later calls are ignored.
		if ( m_logger == null )
		{
			m_logger = AppEventsLogger.newLogger( activity );
		}
	}
	
	public static void logUserEvent( final String eventName )
	{
		if ( m_logger != null )
		{
			m_logger.logEvent( eventName );
		}
	}
	
	public static void logUserEvent( final String eventName, final double value )
	{
		if ( m_logger != null )
		{
			m_logger.logEvent( eventName, value );
		}
	}
	
	public static void trackPurchase( final double getCoinsNumber, final double realMoney )
	{
		if ( m_logger != null )
		{
			// Coin purchase: realMoney becomes the amount and getCoinsNumber goes under "coins".
			// For example, (500, 0.99) logs 0.99 USD with coins=500.0.
			Bundle params = new Bundle();
			params.putString( "fb_content_type", "Coins" );
			params.putDouble( "coins", getCoinsNumber );
			// BigDecimal.valueOf uses the double's shortest decimal string, so 0.99 stays 0.99 and
			// not its binary expansion.
			m_logger.logPurchase( BigDecimal.valueOf( realMoney ), Currency.getInstance( "USD" ), params );
		}
	}
	
	public static void trackPurchase( final String itemName, final int itemNumber, final double itemUnitPriceCoins, final double realMoney )
	{
		if ( m_logger != null )
		{
			// Item purchase: for example ("bat", 3, 20.0, 1.99) logs 1.99 USD with id bat, number
			// 3 and unit_price 20.0. The coin price goes only into the parameters.
			Bundle params = new Bundle();
			params.putString( "fb_content_type", "Items" );
			params.putString( "fb_content_id", itemName );
			params.putInt( "number", itemNumber );
			params.putDouble( "unit_price", itemUnitPriceCoins );
			m_logger.logPurchase( BigDecimal.valueOf( realMoney ), Currency.getInstance( "USD" ), params );
		}
	}
	
	public static void trackEvent( final String eventName, final String value )
	{
		// As in AppsFlyerTracker, eventName is also the key for value.
		trackEvent( eventName, eventName, value );
	}
	
	public static void trackEvent( final String eventName, final String key, final String value )
	{
		if ( m_logger != null )
		{
			Bundle params = new Bundle();
			params.putString( key, value );
			m_logger.logEvent( eventName, params );
		}
	}
	
	public static void trackEvent( final String eventName, final String key1, final String value1, final String key2, final String value2 )
	{
		if ( m_logger != null )
		{
			Bundle params = new Bundle();
			params.putString( key1, value1 );
			// If key2 equals key1, value2 replaces value1 and the event carries a single
			// parameter.
			params.putString( key2, value2 );
			m_logger.logEvent( eventName, params );
		}
	}
	
	public static void trackPlayerLevel( final int level )
	{
		if ( m_logger != null )
		{
			Bundle params = new Bundle();
			params.putInt( "fb_level", level );
			m_logger.logEvent( "fb_mobile_level_achieved", params );
		}
	}
}
