package com.mopub.common;

/**
 * Stand-in for MoPub's reward (an ad service, not rebuilt here).
 */
public class MoPubReward {
	private final boolean successful;

	public MoPubReward(boolean successful) {
		this.successful = successful;
	}

	public boolean isSuccessful() {
		return successful;
	}
}
