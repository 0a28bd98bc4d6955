/*
 * Application subclass that keeps the game's platform setup and lifecycle forwarding in static
 * state. onCreate stores locale data and a pseudo device ID before any activity exists.
 * initActivity stores the main activity, reads the package version, covers the content view with a
 * splash, sets immersive and keep-screen-on window flags, then starts the bridge, tracking,
 * game-services, sign-in and ads helpers. The sdk* methods forward the activity's lifecycle events
 * and results to those helpers. The rest expose device, version, clipboard, store and ID-string
 * utilities, and those that use the activity need initActivity to have run.
 */
package com.ralvemex.lib;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralvemex.lib.ads.AdsGroupController;
import com.ralvemex.lib.signin.SignInFacebook;
import com.ralvemex.lib.signin.SignInGoogle;
import com.ralvemex.lib.tracker.EventTracker;
import com.kuaiyouxi.gamepad.sdk.shell.ShellGlobal;
import com.tencent.bugly.crashreport.CrashReport;
import com.xchange.baseballdash.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.javascript.AppActivity;

public class SDKManager extends MultiDexApplication {

	/**
	 * Set only by initActivity; every method that touches views, settings or the package manager
	 * reads it without a null check.
	 */
	private static Activity m_mainActivity = null;

	/**
	 * These defaults remain when the package lookup fails.
	 */
	private static String m_versionName = "0.0.0";
	private static int m_versionCode = 0;

	private static String m_systemLanguage = "";
	private static String m_country = "";
	/**
	 * initApp stores a pseudo ID here, which initActivity then replaces with the tracker's device
	 * ID.
	 */
	private static String m_deviceID = "";

	/**
	 * Non-null from showSplash until the removal runs on the UI thread.
	 */
	private static FrameLayout m_splashView = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Called after super.onCreate and before initApp, in this order.
		ShellGlobal.gameOnCreate(this);

		initApp(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		ShellGlobal.gameAttachBaseContext(base, this);
	}

	public static void initApp(Application app){
		m_deviceID = getUniquePseudoID();
		m_systemLanguage = Locale.getDefault().toString();
		m_country = Locale.getDefault().getCountry();

		_initUtilsInApplication(app);
	}
	
	public static void initActivity(Activity activity) {
		//save main activity for other methods
		m_mainActivity = activity;

		//read version name and version code
		_refreshVersionNameAndVersionCode();

		//show splash view
		showSplash();

		//hide system UI
		hideSystemUI();
		
		//keep screen light on
		keepScreenOn();

		_initUtilsInActivity(m_mainActivity);
		// Overwrites the pseudo ID from initApp, so getDeviceID returns the tracker's ID once an
		// activity has started.
		m_deviceID = EventTracker.getDeviceID();
	}
	
	private static void _initUtilsInApplication(Application app) {
		EventTracker.preInit(app);
		// Bugly init
		CrashReport.initCrashReport(app.getApplicationContext(), app.getString(R.string.bugly_app_id), true);
	}

	private static void _initUtilsInActivity(Activity activity) {
		// The cast requires the main activity to be an AppActivity; GameService.init must run
		// before sdkStart, which connects its client.
		PlatformBridge.init((AppActivity)activity);
		RalveMex.init(activity);
		EventTracker.init(activity);
		GameService.init(activity);
		SignInGoogle.init(activity);
		SignInFacebook.init(activity);
		AdsGroupController.init(activity);
	}

	public static boolean isAutoSyncTime() {
		// A missing setting reads as 0 and so counts as automatic time being off.
		int isAutoTime = Settings.System.getInt(m_mainActivity.getContentResolver(),
				Settings.Global.AUTO_TIME, 0);
		return isAutoTime != 0;
	}
	
	public static String getDeviceID(){
		return m_deviceID;
	}
	
	public static void showSplash(){
		// The view is added directly on the calling thread, so this must be called on the UI
		// thread, as initActivity does; removeSplash posts its work instead.
		ViewGroup viewGroup= m_mainActivity.findViewById(Window.ID_ANDROID_CONTENT);
		m_splashView = new FrameLayout(m_mainActivity);
		m_splashView.setBackgroundResource(R.drawable.game_splash);
		viewGroup.addView(m_splashView);
	}
	
	public static void removeSplash(){
		if(m_splashView != null)
		{
			// The field is cleared on the UI thread, so a call made after the removal has run does
			// nothing.
			m_mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ViewGroup viewGroup= m_mainActivity.findViewById(Window.ID_ANDROID_CONTENT);
					viewGroup.removeView(m_splashView);
					m_splashView = null;
				}
			});
		}
	}
	
	public static void setClipboardText(final String data){
		m_mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClipboardManager clipboard = (ClipboardManager) m_mainActivity.getSystemService(Context.CLIPBOARD_SERVICE); 
		    	// The clip is labelled with the app name; the text itself is stored unchanged.
		    	ClipData clipData = ClipData.newPlainText(m_mainActivity.getString(R.string.app_name), data);
		    	clipboard.setPrimaryClip(clipData);
			}
		});
	}
	
	public static String getSystemLanguage(){
		return m_systemLanguage;
	}

	public static String getCountry(){
		return m_country;
	}
	
	public static boolean getNetworkState(){
		return RalveMex.getNetworkState(); 
	}
	
	public static String getVersionName(){
		return m_versionName;
	}
	
	public static int getVersionCode(){
		return m_versionCode;
	}
	
	public static void goAppStore(){
		// Opens the store listing for this app; NEW_TASK lets the store run in its own task.
		Uri uri = Uri.parse("market://details?id=" + m_mainActivity.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m_mainActivity.startActivity(intent);
	}
	
	public static void goAppStore(String packageName){
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m_mainActivity.startActivity(intent);
	}

	public static void sdkPause() {
		AdsGroupController.onPause();
		EventTracker.onPause();
	}
	
	public static void sdkResume() {
		AdsGroupController.onResume();
		EventTracker.onResume();
		SignInGoogle.onResume();
	}


	public static void sdkStop(){
		GameService.onStop();
	}

	public static void sdkStart(){
		GameService.onStart();
	}

	public static void sdkRestart() {
		AdsGroupController.onRestart();
		AdsGroupController.checkToShowBackgroundPage();
	}
	
	public static void sdkNewIntent(Intent intent) {

	}
	
	/**
	 * Each helper receives every result; GameService acts only on its own sign-in code.
	 */
	public static void sdkActivityResult(int requestCode, int resultCode, Intent data) {
		SignInGoogle.onActivityResult(requestCode, resultCode, data);
		SignInFacebook.onActivityResult(requestCode, resultCode, data);
		GameService.onActivityResult(requestCode, resultCode, data);
	}
	
	public static void sdkExit(){
		AdsGroupController.destroy();
	}
	
	/**
	 * time17 is 17 digits (year, month, day, hour, minute, second, milliseconds). digital 12 gives
	 * its last 12 characters; 20 gives time17 plus the last 3 of pseudoID16; above 33 gives all
	 * 33.
	 */
	public static String getTimeOrderString(int digital) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
		String time17 = sdf.format(new Date());
		String pseudoID = getUniquePseudoID();
		// Hex characters 8–15 and 24–31 of the UUID are the low 32 bits of each half, so this
		// joins the two hash codes used to build it.
		String pseudoID16 = pseudoID.substring(8, 16) + pseudoID.substring(24, 32);
		String orderID = "";

		if (digital <= 8) {
			// Any value up to 8, including zero or negative, yields 7 characters: hour, minute,
			// second and the first millisecond digit.
			orderID = time17.substring(8, 15);
		} else if (digital > 8 && digital <= 17) {
			orderID = time17.substring(17 - digital);
		} else if (digital > 17 && digital <= 33) {
			orderID = time17 + pseudoID16.substring(33 - digital);
		} else {
			orderID = time17 + pseudoID16;
		}

		return orderID;
	}

	public static String getUniquePseudoID() {
		// Builds a 15-character string: "35" then 13 single digits, each a build field's length
		// mod 10.
		String devIDShort = "35" +
				Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
				Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
				Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
				Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
				Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
				Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
				Build.USER.length() % 10;
		String uniqueID = "";
		
		try {
			// Build.SERIAL is read by reflection; any exception, including a missing field, falls
			// back to the literal "serial".
			String serial = Build.class.getField("SERIAL").get(null).toString();
			// Both int hash codes are widened to long for the UUID, whose string has 32 hex digits
			// once the dashes are removed.
			uniqueID = new UUID(devIDShort.hashCode(), serial.hashCode()).toString().replace("-", "");
		} catch (Exception e) {
			String serial = "serial";
			uniqueID = new UUID(devIDShort.hashCode(), serial.hashCode()).toString().replace("-", "");
		}

		return uniqueID;
	}
	
	public static void hideSystemUI(){
		// Before KitKat the window is left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			m_mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			m_mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			View decorView = m_mainActivity.getWindow().getDecorView();
			// Draws content behind the status and navigation bars and hides both until the user
			// swipes from an edge.
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	public static void keepScreenOn(){
		m_mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private static void _refreshVersionNameAndVersionCode() {
		PackageInfo info = null;
		try {
			info = m_mainActivity.getPackageManager().getPackageInfo(m_mainActivity.getPackageName(), 0);
			m_versionCode = info.versionCode;
			m_versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			m_versionCode = 0;
			m_versionName = "0.0.0";
		}
	}
}
