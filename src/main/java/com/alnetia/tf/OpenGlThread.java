/*
 * Creates an EGL context that shares objects with the context JNIView holds, binds it to a 1x1
 * pbuffer and makes it current on the calling thread. The results are only logged, not checked.
 */
package com.alnetia.tf;

import android.opengl.EGL14;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;

public class OpenGlThread
{
	private static String TAG = "tf";

	public static void initFromLibTf()
	{
		EGLContext sharedContext = JNIView.egl_ctxt_;
		EGL10      egl           = JNIView.egl_;
		EGLContext ctxt = egl.eglCreateContext(
			JNIView.egl_display_,
			JNIView.egl_config_,
			sharedContext,
			JNIView.egl_attrib_list_
		);
		Log.e(TAG, "eglCreateContext returned " + ctxt.toString());

		// 1x1 pbuffer with no texture
		int surfaceAttribs[] = {
			EGL10.EGL_WIDTH, 1,
			EGL10.EGL_HEIGHT, 1,
			EGL14.EGL_TEXTURE_TARGET, EGL14.EGL_NO_TEXTURE,
			EGL14.EGL_TEXTURE_FORMAT, EGL14.EGL_NO_TEXTURE,
			EGL10.EGL_NONE
		};
		EGLSurface sur = egl.eglCreatePbufferSurface(JNIView.egl_display_, JNIView.egl_config_, surfaceAttribs);
		Log.e(TAG, "surface is " + sur.toString());

		// eglMakeCurrent binds to the calling thread, so this must run on the thread that will
		// issue GL calls; a false result appears only in the log.
		boolean success = egl.eglMakeCurrent(
			JNIView.egl_display_, sur, sur, ctxt);
		Log.e(TAG, "eglMakeCurrent returned " + success);
	}
}
