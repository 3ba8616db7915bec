/*
 * Gives other code static getters for app storage directories, built on the activity captured in
 * comOnCreate, so they can be used only after that hook has run.
 */
package com.alnetia.tf;

import android.content.Intent;

import java.io.File;

public class TfFileSystem implements TfComponent {

	private static String TAG = "tf::FileSystem";
	private static TfActivity activity_;

	public void comOnCreate(TfInfo info) {
		activity_ = info.activity_;
	}

	public void comOnStart(TfInfo info) {}
	public void comOnStop(TfInfo info) {}
	public void comOnResume(TfInfo info) {}
	public void comOnRestart(TfInfo info) {}
	public void comOnPause(TfInfo info) {}
	public void comOnDestroy(TfInfo info) {}
	public boolean comHandleActivityResult(TfInfo info, int requestCode, int resultCode, Intent data) {return false;}


    /**
     * The app, user and cache directories all resolve to this same private directory from
     * Context.getDir, which creates it when absent.
     */
    public static File getAppDocDir() {
        return activity_.getDir("files", android.content.Context.MODE_PRIVATE);
    }

    public static File getUserDocDir() {
        return activity_.getDir("files", android.content.Context.MODE_PRIVATE);
    }

    public static File getSharedDocDir() {
        // Only builds the path under getFilesDir; unlike getDir, nothing here creates the shared
        // directory.
        String path = activity_.getFilesDir() + File.separator + "shared";
        return new File(path);
    }

    public static File getCacheDir() {
        return activity_.getDir("files", android.content.Context.MODE_PRIVATE);
    }
	
}
