/*
 * Saves a referrer string from broadcast intents in private shared preferences and returns it
 * later through getReferrer. The class is both a BroadcastReceiver and a TfComponent; as a
 * component it only supplies the static activity used for reading.
 */
package com.alnetia.tf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class TfTrackingReceiver extends BroadcastReceiver implements TfComponent {

	private static final String REFERRER_KEY = "referrer";
	private static final String PREFNAME = "TfTrackerPrefs";
	private static final String TAG = "tf";
	/**
	 * Static and shared by every instance; set only in comOnCreate, which getReferrer depends on.
	 */
	private static TfActivity activity_;

	public void comOnCreate(TfInfo info) {
		activity_ = info.activity_;
	}

	public void comOnStart(TfInfo info) {}
	public void comOnStop(TfInfo info) {}
	public void comOnResume(TfInfo info) {}
	public void comOnRestart(TfInfo info) {}
	public void comOnPause(TfInfo info) {}
	public void comOnDestroy(TfInfo info) {}
	public boolean comHandleActivityResult(TfInfo info, int requestCode, int resultCode, Intent data) {return false;}

    @Override
    public void onReceive(Context context, Intent intent) {
    	Log.d(TAG, "Received tracking data: " + intent.toString());
    	// commit writes synchronously, so the value is saved before onReceive returns; each
    	// broadcast overwrites the previous referrer.
    	SharedPreferences prefs = context.getSharedPreferences(PREFNAME, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();
		editor.putString(REFERRER_KEY, intent.getStringExtra("referrer")); 
		editor.commit();
    }
    
    public static String getReferrer(){
    	// Returns an empty string when no referrer has been stored.
    	String ref = activity_.getSharedPreferences(PREFNAME, Context.MODE_PRIVATE).getString(REFERRER_KEY, "");
    	Log.d(TAG, "Returning referral data: " + " " + ref);
    	return ref;
    }


}
