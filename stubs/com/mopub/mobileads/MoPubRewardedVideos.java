package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.MoPub;

/**
 * Stand-in for MoPub's rewarded videos (an ad service, not rebuilt here): its network fills every
 * load with a test video and tells the listener on the main thread.
 */
public class MoPubRewardedVideos {

	private static MoPubRewardedVideoListener listener;

	public static void initializeRewardedVideo(Activity activity) {}

	public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
		listener = rewardedVideoListener;
	}

	public static void loadRewardedVideo(final String adUnitId) {
		Log.d("MoPub", "loading rewarded video " + adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				MoPub.filledRewardedVideos.add(adUnitId);
				if (listener != null) {
					listener.onRewardedVideoLoadSuccess(adUnitId);
				}
			}
		});
	}
}
