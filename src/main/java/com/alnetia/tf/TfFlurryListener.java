package com.alnetia.tf;

import com.flurry.android.FlurryAgentListener;

class TfFlurryListener implements FlurryAgentListener {
	/**
	 * Empty hook; the listener exists so the builder has one.
	 */
	public void onSessionStarted() {
		// Here we can make calls that require a session
	}

}
