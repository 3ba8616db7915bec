package com.alnetia.tf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

/**
 * The bridge to the native engine, libtf. The statics are filled by TfActivity.onCreate before
 * JNIView and the components are built.
 */
public class JNILib {

	static {
		System.loadLibrary("tf");
	}

	public static Application app;
	public static Context context;
	public static RelativeLayout root;
	public static Handler main_handler;
	/**
	 * Held while key presses are handed to the native side.
	 */
	public static final Object inputLock = new Object();

	public static native void setPackageName(String package_name);

	public static native void onStart();
	public static native void onStop();
	public static native void onRestart();
	public static native void onResume();
	public static native void onPause();
	public static native void onDestroy();

	public static native void keyPress(int key);
	public static native void gotActivityResults(String package_name, int hash);
	public static native void musicFinished(int player_id);

	// Called by JNIView's renderer on the GL thread.
	public static native void init(String apk_path);
	public static native void resize(int width, int height);
	public static native void step();
}
