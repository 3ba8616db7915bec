package com.alnetia.tf;

import android.content.Intent;

/**
 * A java part of the game. TfActivity calls each of these on every component, in list order.
 */
public interface TfComponent {
	void comOnCreate(TfInfo info);
	void comOnStart(TfInfo info);
	void comOnStop(TfInfo info);
	void comOnDestroy(TfInfo info);
	void comOnPause(TfInfo info);
	void comOnResume(TfInfo info);
	void comOnRestart(TfInfo info);
	boolean comHandleActivityResult(TfInfo info, int requestCode, int resultCode, Intent data);
}
