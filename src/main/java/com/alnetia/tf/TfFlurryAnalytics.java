/*
 * Wraps the Flurry agent. comOnCreate stores the component and its TfInfo in statics, connect
 * configures the agent with a key, and only after that do the start and stop callbacks open and
 * close Flurry sessions. connect must come after comOnCreate because it reads the activity from
 * the stored TfInfo.
 */
package com.alnetia.tf;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.Map;

public class TfFlurryAnalytics implements TfComponent {
	
	private static String TAG = "tf";
	static TfFlurryAnalytics instance_;
	static TfInfo info_;
	
	/**
	 * Set only by connect; until then comOnStart and comOnStop skip Flurry.
	 */
	boolean is_initialized_;

	public void comOnCreate(TfInfo info) {
		instance_ = this;
		info_ = info;
	}
	
	public void comOnStart(TfInfo info){
		if (is_initialized_){
			FlurryAgent.onStartSession(info.activity_);
		}
	}
	public void comOnStop(TfInfo info){
		if (is_initialized_){
			FlurryAgent.onEndSession(info.activity_);
		}
	}
	public void comOnResume(TfInfo info) {}
	public void comOnRestart(TfInfo info) {}
	public void comOnPause(TfInfo info) {}
	public void comOnDestroy(TfInfo info) {}
	public boolean comHandleActivityResult(TfInfo info, int requestCode, int resultCode, Intent data) {return false;}

    public static void connect(String flurry_api_key) {
    	Log.d(TAG, "flurry_analytics_connect");
    	
		Context context = JNILib.context;
		FlurryAgentListener myListener = new TfFlurryListener();

		new FlurryAgent.Builder()
		    .withListener(myListener)
		    .withLogEnabled(true)  // Debug only
		    .withLogLevel(Log.INFO)
		    .withContinueSessionMillis(5000)
		    .withCaptureUncaughtExceptions(true)
		    .withPulseEnabled(true)
		    .build(info_.activity_, flurry_api_key);

		// Opens a session at once instead of waiting for the next onStart.
		if (instance_ != null){
			instance_.is_initialized_ = true;
			instance_.comOnStart(info_);
		}
    }

    /**
     * Guarded only by the component existing, not by connect having run; log_event_params is
     * guarded the same way.
     */
    public static void log_event(String event_name) {
    	if (instance_ != null){
    		FlurryAgent.logEvent(event_name);
    	}
    }

    public static void log_event_params(String event_name, Map <String, String> params) {
    	if (instance_ != null){
    		FlurryAgent.logEvent(event_name, params);
    	}
    }
}
