package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Mobile Ads' reward (an ad service, not served).
 */
public interface RewardItem {
}
