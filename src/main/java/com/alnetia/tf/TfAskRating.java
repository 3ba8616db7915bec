/*
 * A TfComponent whose lifecycle callbacks all have empty bodies, and whose comHandleActivityResult
 * answers false whatever request, result or intent it is given.
 */
package com.alnetia.tf;

import android.content.Intent;

public class TfAskRating implements TfComponent {

	public void comOnCreate(TfInfo info) {}
	public void comOnStart(TfInfo info) {}
	public void comOnStop(TfInfo info) {}
	public void comOnResume(TfInfo info) {}
	public void comOnRestart(TfInfo info) {}
	public void comOnPause(TfInfo info) {}
	public void comOnDestroy(TfInfo info) {}
	public boolean comHandleActivityResult(TfInfo info, int requestCode, int resultCode, Intent data) {return false;}
}
