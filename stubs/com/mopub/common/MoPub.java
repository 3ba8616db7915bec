package com.mopub.common;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the MoPub SDK (an ad service, not rebuilt here). Lifecycle calls and the back press
 * do nothing; a rewarded video is there once the stand-in network has filled its unit.
 */
public class MoPub {

	/** Units that MoPubRewardedVideos has filled. */
	public static final Set<String> filledRewardedVideos = new HashSet<String>();

	public static void onCreate(Activity activity) {}
	public static void onStart(Activity activity) {}
	public static void onStop(Activity activity) {}
	public static void onResume(Activity activity) {}
	public static void onRestart(Activity activity) {}
	public static void onPause(Activity activity) {}
	public static void onDestroy(Activity activity) {}
	public static void onBackPressed(Activity activity) {}

	public static boolean hasRewardedVideo(String adUnitId) {
		return filledRewardedVideos.contains(adUnitId);
	}
}
