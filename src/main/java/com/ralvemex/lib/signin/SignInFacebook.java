/*
 * Bridges Facebook login to native game code. init registers a login callback, and login either
 * reports an existing valid token at once or asks the SDK for email, public_profile and
 * user_friends read permissions. Every outcome goes to the native onLoginResult on the GL thread.
 * All state is static and shared. init must run first with the feature flag on, and the host
 * activity must forward onActivityResult here or the SDK callback never fires.
 */
package com.ralvemex.lib.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collection;
import java.util.HashSet;

import org.cocos2dx.javascript.AppActivity;

public class SignInFacebook
{
	/**
	 * Gates the whole class: when false, init does nothing and isInit stays false, so every other
	 * public method does nothing or returns an empty result.
	 */
	private static boolean					m_useSignInFacebook					= false;
	private static boolean					m_autoSignInFirebase				= false;
	/**
	 * Must be an AppActivity, since results are posted through its runOnGLThread; it is also the
	 * host for the login and for the UI-thread posts.
	 */
	private static Activity					m_activity							= null;
	
	private static LoginManager				m_loginManager						= null;
	private static CallbackManager			m_callbackManager					= null;
	
	private static native void onLoginResult( boolean succeed, String accessToken );
	/**
	 * Moves from the calling thread (the SDK callback or login) to the game's GL thread, so the
	 * native handler runs on the thread that drives the game.
	 */
	private static void onLoginResultInternal( final boolean succeed, final String accessToken  )
	{
		( ( AppActivity )( SignInFacebook.m_activity ) ).runOnGLThread(
			new Runnable()
			{
				@Override
				public void run()
				{
					SignInFacebook.onLoginResult( succeed, accessToken );
				}
			}
		);
	}
	
	public static boolean isInit()
	{
		return ( SignInFacebook.m_useSignInFacebook && SignInFacebook.m_activity != null );
	}

	/**
	 * Each call creates a fresh CallbackManager and registers against it. Success reports the
	 * current token, while cancel and error both report failure with an empty token.
	 */
	public static void init( Activity activity )
	{
		if ( SignInFacebook.m_useSignInFacebook )
		{
			SignInFacebook.m_activity = activity;
			
			SignInFacebook.m_loginManager = LoginManager.getInstance();
			SignInFacebook.m_callbackManager = CallbackManager.Factory.create();
			SignInFacebook.m_loginManager.registerCallback( SignInFacebook.m_callbackManager,
				new FacebookCallback< LoginResult >()
				{
				    @Override
				    public void onSuccess( LoginResult loginResult )
				    {
				    	Log.i( "SignInFacebook", "Login succeed!" );
				    	_onLogIn();
				    }
	
				    @Override
				    public void onCancel()
				    {
				    	Log.i( "SignInFacebook", "Login cancelled!" );
				    	_onLogInFailed();
				    }
	
				    @Override
				    public void onError( FacebookException error )
				    {
				    	Log.i( "SignInFacebook", "Login error by " + error.toString() );
				    	_onLogInFailed();
				    }
				}
			);
		}
	}
	
	/**
	 * A token that has not expired skips the dialog and reports success straight away. Otherwise
	 * the SDK login starts on the UI thread, and its outcome arrives later through the callback
	 * registered in init.
	 */
	public static void login()
	{
		if ( SignInFacebook.isInit() )
		{
			if ( SignInFacebook.isLogin() )
			{
    	    	Log.i( "SignInFacebook", "Restore login succeed!" );
		    	_onLogIn();
			}
			else
			{
				SignInFacebook.m_activity.runOnUiThread(
			    	new Runnable()
					{
						@Override
			        	public void run()
			        	{
							// A HashSet, so the order of the three permissions carries no meaning.
							Collection< String > col = new HashSet< String >();
							col.add( "email" );
							col.add( "public_profile" );
							col.add( "user_friends" );
							
							SignInFacebook.m_loginManager.logInWithReadPermissions( SignInFacebook.m_activity, col );
			        	}
			        }
				);
			}
		}
	}
	
	public static void logout()
	{
		// Requires an unexpired token, so logOut is skipped when the token has expired or before
		// init.
		if ( SignInFacebook.isLogin() )
		{
			SignInFacebook.m_activity.runOnUiThread(
		    	new Runnable()
				{
					@Override
		        	public void run()
		        	{
						SignInFacebook.m_loginManager.logOut();
						
						_onLogOut();
		        	}
		        }
			);
		}
	}
	
	/**
	 * True only when initialised and the current token exists and has not expired; a stale token
	 * counts as logged out.
	 */
	public static boolean isLogin()
	{
		boolean re = false;
		if ( SignInFacebook.isInit() )
		{
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
	        re = ( accessToken != null && !accessToken.isExpired() );
		}
        
        return re;
	}
	
	/**
	 * Empty string both when not logged in and when the SDK has no cached profile, so callers
	 * cannot tell those two cases apart.
	 */
	public static String getUID()
	{
		String re = "";
		if ( SignInFacebook.isLogin() )
		{
			Profile userGraph = Profile.getCurrentProfile();
	    	if ( userGraph != null )
	    	{
	    		re = userGraph.getId();
	    	}
		}
		
		return re;
	}
	
	/**
	 * Unlike isLogin, this checks only that a token exists, so an expired token's string is still
	 * returned; empty before init or with no token.
	 */
	public static String getAccessToken()
	{
		String token = "";
		if ( SignInFacebook.isInit() )
		{
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
	        if ( accessToken != null )
	        {
	        	token = accessToken.getToken();
	        }
		}
        
        return token;
	}
	
	public static String reloadUserGraph()
	{
		String re = "";
		if ( SignInFacebook.isLogin() )
		{
			Profile userGraph = Profile.getCurrentProfile();
	    	if ( userGraph != null )
	    	{
	    		// Id, full name and first name joined by tabs, so a caller splits on the tab to
	    		// get three fields; empty when not logged in or no profile is cached.
	    		re = userGraph.getId() + "\t" + userGraph.getName() + "\t" + userGraph.getFirstName();
	    	}
		}
		
		return re;
	}
	
	/**
	 * Must be called from the host activity's onActivityResult; the CallbackManager turns the
	 * login screen's result into the onSuccess, onCancel or onError calls set up in init.
	 */
	public static void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		if ( SignInFacebook.isInit() )
		{
			SignInFacebook.m_callbackManager.onActivityResult( requestCode, resultCode, data );
		}
	}
	
	private static void _onLogIn()
	{
		SignInFacebook.onLoginResultInternal( true, AccessToken.getCurrentAccessToken().getToken() );
		if ( !SignInFacebook.m_autoSignInFirebase )
		{
		}
	}
	
	private static void _onLogInFailed()
	{
		// An empty token string marks the failure for the native side.
		SignInFacebook.onLoginResultInternal( false, "" );
	}
	
	private static void _onLogOut()
	{
		if ( !SignInFacebook.m_autoSignInFirebase )
		{
		}
	}
}
