package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics (an analytics service, not served): the app only takes its
 * instance.
 */
public class FirebaseAnalytics {
	public static FirebaseAnalytics getInstance(Context context) {
		return new FirebaseAnalytics();
	}
}
