package com.alnetia.tf;

public interface TfBackButtonHandler {
	/**
	 * Returns true when the back press has been handled and must not reach the native side.
	 */
	boolean cbOnBackPressed();
}
