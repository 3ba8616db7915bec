/*
 * Hosts the native JNIView inside a RelativeLayout and passes each activity lifecycle step on to
 * the JNILib native bridge and to a static list of TfComponent objects. Each component call
 * receives a freshly built TfInfo that carries the current activity and layout. The two-argument
 * onCreate fills the JNILib statics, builds the view and registers the components in a fixed
 * order, and that order later decides how lifecycle calls and activity results are dispatched.
 * Destroy, resume, pause and stop reach components and native code only when main_activity is this
 * instance, so an older instance cannot tear down state shared with a newer one. Key presses are
 * tracked on the down event and turned into native key codes on the up event.
 */
package com.alnetia.tf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

// Main activity hosting the native view and all java components
public class TfActivity extends Activity {

	/**
	 * Compared with Build.VERSION.SDK_INT in onCreate to decide whether setRequestedOrientation is
	 * called.
	 */
	public  static final int ANDROID_BUILD_GINGERBREAD = 9;
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
	public static final int SCREEN_ORIENTATION_SENSOR_PORTRAIT = 7;

	/**
	 * Static, so it outlives a single activity instance; onCreate clears and refills it, and every
	 * lifecycle callback walks it in insertion order.
	 */
	private static ArrayList<TfComponent> mComponents = new ArrayList<TfComponent>();
	private static String TAG = "tf";
	public static Handler main_handler = new Handler();
	/**
	 * These statics are assigned in onCreate, so they name the instance whose onCreate ran last;
	 * createInfo and IsTablet read them.
	 */
	public static JNIView mView = null;
	public static TfActivity main_activity = null;
	private static RelativeLayout layout_ = null;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Consulted in list order on a back press; the first handler that returns true ends the search
	 * and keeps the press from reaching native code.
	 */
	public ArrayList<TfBackButtonHandler> back_button_handlers_ = new ArrayList<TfBackButtonHandler>();
	
	/**
	 * Builds a new TfInfo on every call from the statics, so a component sees whichever activity
	 * and layout onCreate stored last.
	 */
	static TfInfo createInfo(){
		TfInfo info = new TfInfo();
		info.activity_ = TfActivity.main_activity;
		info.layout_ = TfActivity.layout_;
		return info;
	}
	
    /**
     * Installs a process-wide default handler that logs and swallows uncaught exceptions from
     * threads whose names start with AdWorker and passes all others to the handler installed
     * before it. If there was no earlier handler, the exception is rethrown wrapped in a
     * RuntimeException. Each call wraps the current handler again, so repeated onCreate runs build
     * a chain.
     */
    private void fixBadGooglePlayServicesAdWorkerThread()
    {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (t.getName().startsWith("AdWorker")){
                    Log.w("ADMOB", "AdWorker thread thrown an exception.", e);
                } else {
                    if (defaultHandler == null) {
                        throw new RuntimeException("No default uncaught exception handler.", e);
                    } else {
                        defaultHandler.uncaughtException(t, e);
                    }
                }
            }
        });
    }

	/**
	 * This overload takes the package name used to look up ApplicationInfo. It is not the
	 * framework's onCreate(Bundle), so it runs only when called explicitly, and it passes icicle
	 * on to super.onCreate.
	 */
	protected void onCreate(Bundle icicle,String package_name) {
        // With these literals only the first check matches, so on API 9 and above the activity
        // requests sensor-driven landscape.
        if ("sensorlandscape".toLowerCase().equals("sensorlandscape") && Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD){
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

        if ("sensorlandscape".toLowerCase().equals("sensorportrait") && Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD){
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

        // Set before anything else so that the exception handler, JNILib and the components all
        // see this instance through the static.
        main_activity = this;
        
        fixBadGooglePlayServicesAdWorkerThread();
        
        Log.w(TAG, "onCreate " + this);
		super.onCreate(icicle);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		Application application = getApplication();
		JNILib.app = application;
		JNILib.context = getApplicationContext();
		JNILib.setPackageName(getPackageName());
		
		ApplicationInfo ai;
		PackageManager pm = getApplication().getPackageManager();
		try {
			// A missing package is fatal: the JNIView needs this ApplicationInfo, so onCreate
			// stops with a RuntimeException.
			ai = pm.getApplicationInfo(package_name, 0);
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}
        mView = new JNIView(getApplication(), ai);
        mView.setKeepScreenOn(true);
        
        RelativeLayout layout = new RelativeLayout(getApplication());
        // Clipping is turned off so child views can draw outside their own bounds.
        layout.setClipChildren(false);
        layout.setClipToPadding(false);
        layout_ = layout;
        layout.addView(mView);
        
        setContentView(layout);
        
        JNILib.root = layout;
        JNILib.main_handler = main_handler;
        
        // Create and initialize all java components. Those of an earlier activity are dropped.
    	//
        mComponents.clear();
        // Order matters here: lifecycle callbacks run in this order, and onActivityResult stops at
        // the first component that claims the result.
        mComponents.add(new TfAskRating());
    	mComponents.add(new TfBaseComponent());
    	mComponents.add(new TfFileSystem());
    	mComponents.add(new IapManager());
    	mComponents.add(new TfNotificationCreator());
    	mComponents.add(new TfFlurryAnalytics());
    	mComponents.add(new TfMusicPlayer());
    	mComponents.add(new MoPubMediation());
    	mComponents.add(new TfTrackingReceiver());

    	TfInfo info = createInfo();

    	// Every component receives the same TfInfo here; later callbacks build a new one.
    	for (TfComponent component : mComponents){
    		component.comOnCreate(info);
    	}
    	Log.w(TAG, "all components created and initialized " + this);
	}

	@Override
	protected void onDestroy() {
		Log.w(TAG, "onDestroy " + this);
		super.onDestroy();
		// Only the current main activity tears down the components and native state; an older
		// instance destroyed after a newer one was created is logged and ignored.
		if (main_activity == this){
	    	TfInfo info = createInfo();
			for (TfComponent component : mComponents){
				component.comOnDestroy(info);
			}
			JNILib.onDestroy();
		} else {
			Log.w(TAG, "*** Wrong activity calling onDestroy "+ this);
		}
	}

	@Override
	protected void onStart() {
		Log.w(TAG, "onStart " + this);
		super.onStart();
		// Native code starts before the components, and unlike onResume this path has no
		// main_activity check.
		JNILib.onStart();

    	TfInfo info = createInfo();
		for (TfComponent component : mComponents){
			component.comOnStart(info);
		}
		Log.w(TAG, "end onStart");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeat down event is handled; auto-repeats go to super. Returning
		// true consumes the back key whether or not a handler took it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			boolean handled = false;
			for (TfBackButtonHandler handler : back_button_handlers_){
				if (handler.cbOnBackPressed() == true){
					handled = true;
					break;
				}
			}

			// When a handler consumed the press, startTracking is skipped, so onKeyUp sees an
			// untracked back event and passes it to super instead of sending a native key press.
			if (handled){
				// Nothing to do, the event has been handled by the callback.
			} else {
				// A plain dispatch event
				event.startTracking();
				Log.w(TAG, "keycode_back down");
			}
			return true;
		}
	    // Menu, search and home are tracked the same way so their up events can be mapped in
	    // onKeyUp; other keys and repeats go to super.
	    if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
		    event.startTracking();
		    Log.w(TAG, "keycode_menu down");
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
			event.startTracking();
			Log.w(TAG, "keycode_search down");
		} else if (keyCode == KeyEvent.KEYCODE_HOME && event.getRepeatCount() == 0) {
			event.startTracking();
			Log.w(TAG, "keycode_home down");
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The key press is forwarded while holding JNILib.inputLock, so it is serialized with
		// other code that locks it.
		synchronized(JNILib.inputLock){
			// Only tracked, uncancelled releases count: back becomes native code -2, menu -1 and
			// search -3, while home is consumed without any native call.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
				Log.w(TAG, "keycode_back up");
				JNILib.keyPress(-2);
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_MENU && event.isTracking() && !event.isCanceled()) {
				Log.w(TAG, "keycode_menu up");
				JNILib.keyPress(-1);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_SEARCH && event.isTracking() && !event.isCanceled()) {
				Log.w(TAG, "keycode_search up");
				JNILib.keyPress(-3);

				return true;
			} else if (keyCode == KeyEvent.KEYCODE_HOME && event.isTracking() && !event.isCanceled()) {
				Log.w(TAG, "keycode_home up! **********************************************************************");
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onRestart() {
		Log.w(TAG, "onRestart " + this);
		super.onRestart();
		// Native code restarts before the components, again with no main_activity check.
		JNILib.onRestart();

    	TfInfo info = createInfo();
		for (TfComponent component : mComponents){
			component.comOnRestart(info);
		}
	}

	@Override
	protected void onResume() {
		Log.w(TAG, "onResume " + this);
		super.onResume();
		
		AppEventsLogger.activateApp(this);
		
		// The view resumes even for a stale instance; only the native and component resume are
		// guarded.
		mView.onResume();

		if (main_activity == this){
			// The static flag is false only on the first resume in the process, so the native side
			// is not resumed straight after its first start; every later resume calls
			// JNILib.onResume.
			if (has_initialized_completely){
				Log.w(TAG, "*** Calling JNILib.onResume!");
				JNILib.onResume();
				Log.w(TAG, "*** Done calling JNILib.onResume!");
			} else {
				Log.w(TAG, "*** Not calling JNILib.onResume, this is the first time for this application.");
				has_initialized_completely = true;
			}

			TfInfo info = createInfo();
			for (TfComponent component : mComponents){
				component.comOnResume(info);
			}
		} else {
			Log.w(TAG, "*** Wrong activity calling onResume "+this);
		}

        // Hide navbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
        	// For 4.4 or later
        	int flags_to_set = mView.getSystemUiVisibility();
        	// The flags are OR-ed into the current visibility so existing bits are kept, and they
        	// are applied again on every resume.
        	flags_to_set = flags_to_set | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        	mView.setSystemUiVisibility(flags_to_set);
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

    	// Components are asked in list order; the first that returns true consumes the result, and
    	// super never sees it.
    	TfInfo info = createInfo();
		for (TfComponent component : mComponents){
			if (component.comHandleActivityResult(info, requestCode, resultCode, data)){
				return;
			}
		}
    	
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		Log.w(TAG, "onPause " + this);
		
		// Native pause runs on the view's event queue while this thread busy-waits for the queued
		// runnable to call JNILib.onPause and mark the flag, so components pause only after native
		// code has.
		if (main_activity == this){

			final BusyPollFlag bflag = new BusyPollFlag();

			// Signal native side it is time to pause itself
			// If we're not in the native side main_loop function right now we'll have to wait for the 
			// pause signal to be handled by the GL thread.
			
			mView.queueEvent(new Runnable(){
				@Override
				public void run() {
					JNILib.onPause();
					bflag.mark();
				}
			});
			
			// Wait for a busy poll flag to be set.  This only happens after the JNILib.onPause() call has been made.
	    	while (bflag.is_ready() == false) {};

	    	TfInfo info = createInfo();
			for (TfComponent component : mComponents){
				component.comOnPause(info);
			}
		} else {
			Log.w(TAG, "*** Wrong activity calling onPause "+this);
		}

		// The view and super are paused after the components, for stale instances as well.
		mView.onPause();

		super.onPause();

		AppEventsLogger.deactivateApp(this);
	}

	@Override
	protected void onStop() {
		Log.w(TAG, "onStop " + this);
		// Components stop before JNILib.onStop and super.onStop, the reverse of onStart, where
		// native code goes first.
		if (main_activity == this){

	    	TfInfo info = createInfo();
			for (TfComponent component : mComponents){
				component.comOnStop(info);
			}

			JNILib.onStop();
		} else {
			Log.w(TAG, "*** Wrong activity calling onStop "+this);
		}
		
		super.onStop();
	}

	 @Override
	  public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    Log.w(TAG, "Configuration has changed!");
	    Log.w(TAG, "Orientation is now " + newConfig.orientation);
	    Log.w(TAG, "Language code is " + newConfig.locale.getLanguage());
	    Log.w(TAG, "Country code is " + newConfig.locale.getCountry());
	  }

	/**
	 * Static, so it stays true across activity recreation within one process; onResume reads and
	 * sets it.
	 */
	static boolean has_initialized_completely = false;

	/**
	 * Returns Settings.Secure.ANDROID_ID unless it equals one fixed excluded value, then falls
	 * back to the telephony device id; both steps read JNILib.context, which onCreate sets. Any
	 * exception, including a null ANDROID_ID, is swallowed and keeps the previous result, so the
	 * return value can be empty or, from the telephony step, null.
	 */
	public static String getAnyDeviceIdHash(){
    	// I could probably cache the value here. 
    	String ret = "";
    	if (ret.length() == 0){
    		try {
    			String androidId = Settings.Secure.getString(JNILib.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    			if (androidId.equals("9774d56d682e549c") == false){
    				ret = androidId;
    			}
    		} catch (Exception e) {
    		}
    	}
    	if (ret.length() == 0){
    		try {
    			TelephonyManager telephonyManager = ((TelephonyManager) JNILib.context.getSystemService( Context.TELEPHONY_SERVICE ));
    			String imei = telephonyManager.getDeviceId();
    			ret = imei;
    		} catch (Exception e) {
    		}
    	}
    	return ret;
	}
	
	@SuppressWarnings("deprecation")
	public boolean IsTablet(){
		DisplayMetrics dm = new DisplayMetrics();
		main_activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

	    double wInches = dm.widthPixels/(double)dm.densityDpi;
	    double hInches = dm.heightPixels/(double)dm.densityDpi;
	    double screenDiagonal = Math.sqrt(Math.pow(wInches, 2) + Math.pow(hInches, 2));

	    return (screenDiagonal >= 7.0);
	}
	
}
