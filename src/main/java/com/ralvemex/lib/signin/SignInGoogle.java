/*
 * Holds one Google sign-in client and logs the account that each sign-in attempt yields. On resume
 * it tries a silent sign-in. A sign-in activity result carrying this class's request code is read
 * from its intent. Both paths end in _onSignIn.
 */
package com.ralvemex.lib.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

/**
 * Static wrapper over Google sign-in. init builds the client; onResume and onActivityResult do
 * nothing before it.
 */
public class SignInGoogle
{
	/**
	 * Must stay distinct from GameService's 90401-90403, since SDKManager.sdkActivityResult
	 * forwards every result to both.
	 */
	private static final int				RC_SIGN_IN_GOOGLE					= 90501;
	
	private static GoogleSignInClient		m_signInClient						= null;
	
	public static void init( Activity activity )
	{
		SignInGoogle.m_signInClient = GoogleSignIn.getClient( activity );
	}
	
	/**
	 * Signs in again silently, with the account signed in before, if any.
	 */
	public static void onResume()
	{
		if ( SignInGoogle.m_signInClient != null )
		{
			_onSignIn( SignInGoogle.m_signInClient.silentSignIn() );
		}
	}
	
	public static void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Every other request code is ignored, so results meant for other SDK handlers pass
		// through untouched.
		if ( SignInGoogle.m_signInClient != null && requestCode == RC_SIGN_IN_GOOGLE )
		{
			_onSignIn( GoogleSignIn.getSignedInAccountFromIntent( data ) );
		}
	}
	
	private static void _onSignIn( GoogleSignInAccount account )
	{
		// Only logs. The account is not kept, so each resume and each result is judged on its own.
		Log.i( "SignInGoogle", account != null ? "Signed in as " + account.getId() : "Not signed in" );
	}
}
