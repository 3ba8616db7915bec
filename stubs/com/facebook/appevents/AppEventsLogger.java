package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for Facebook's app events (ad install attribution, which needs the maker's Facebook
 * app id): activating and deactivating the app do nothing.
 */
public class AppEventsLogger {
	public static void activateApp(Context context) {}
	public static void deactivateApp(Context context) {}
}
