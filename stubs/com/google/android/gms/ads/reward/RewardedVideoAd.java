package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Mobile Ads' rewarded video (an ad service, not served): it holds the
 * listener that MyStaticAds' test video calls.
 */
public class RewardedVideoAd {
	private RewardedVideoAdListener listener;

	public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {
		listener = rewardedVideoAdListener;
	}

	public RewardedVideoAdListener getRewardedVideoAdListener() {
		return listener;
	}
}
