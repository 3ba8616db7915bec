package com.example.trand.myapplication;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Stand-in for the AdMob helper the game is built with (not in these files, not served): every
 * load fills with a test video, which plays through to its reward; the listener is told on the
 * main thread.
 */
public class MyStaticAds {

	private static final String TAG = "MyStaticAds";
	public static RewardedVideoAd mRewardedVideoAd;
	private static boolean loaded;

	public static void initVideoReward(Activity activity) {
		mRewardedVideoAd = new RewardedVideoAd();
		loaded = false;
	}

	public static void reLoadVideo() {
		Log.d(TAG, "loading rewarded video");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				mRewardedVideoAd.getRewardedVideoAdListener().onRewardedVideoAdLoaded();
			}
		});
	}

	/**
	 * Plays the loaded video: opened, started, rewarded, completed and closed. Without a loaded
	 * video nothing plays.
	 */
	public static void showVideoReward() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!loaded) {
					Log.d(TAG, "no rewarded video loaded");
					return;
				}
				loaded = false;
				RewardedVideoAdListener listener = mRewardedVideoAd.getRewardedVideoAdListener();
				listener.onRewardedVideoAdOpened();
				listener.onRewardedVideoStarted();
				listener.onRewarded(new RewardItem() {});
				listener.onRewardedVideoCompleted();
				listener.onRewardedVideoAdClosed();
			}
		});
	}

	public static void showInterstitial() {
		Log.d(TAG, "showing interstitial");
	}
}
