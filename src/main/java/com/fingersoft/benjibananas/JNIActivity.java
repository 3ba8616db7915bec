package com.fingersoft.benjibananas;

import android.os.Bundle;

import com.alnetia.tf.TfActivity;

/**
 * The launcher activity. The game's assets come with this app's own package.
 */
public class JNIActivity extends TfActivity {

	@Override
	protected void onCreate(Bundle icicle) {
		onCreate(icicle, getPackageName());
	}
}
