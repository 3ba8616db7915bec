package com.mopub.mobileads;

/**
 * Stand-in for MoPub's error codes (an ad service, not rebuilt here).
 */
public enum MoPubErrorCode {
	NO_FILL
}
