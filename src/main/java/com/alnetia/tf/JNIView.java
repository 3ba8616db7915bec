package com.alnetia.tf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * The native engine's OpenGL ES 2 view. Its context is kept in the statics below, so that
 * OpenGlThread can make contexts that share with it.
 */
public class JNIView extends GLSurfaceView {

	public static EGL10 egl_;
	public static EGLDisplay egl_display_;
	public static EGLConfig egl_config_;
	public static EGLContext egl_ctxt_;
	public static int[] egl_attrib_list_ = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};

	public JNIView(Context context, ApplicationInfo info) {
		super(context);
		setEGLContextClientVersion(2);
		setEGLContextFactory(new ContextFactory());
		setRenderer(new Renderer(info.sourceDir));
	}

	static class ContextFactory implements GLSurfaceView.EGLContextFactory {
		public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
			egl_ = egl;
			egl_display_ = display;
			egl_config_ = config;
			egl_ctxt_ = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, egl_attrib_list_);
			return egl_ctxt_;
		}

		public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
			egl.eglDestroyContext(display, context);
		}
	}

	/**
	 * Hands the native side the APK holding the game's assets, the surface size and each frame.
	 */
	static class Renderer implements GLSurfaceView.Renderer {
		private final String apk_path_;

		Renderer(String apk_path) {
			apk_path_ = apk_path;
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			JNILib.init(apk_path_);
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			JNILib.resize(width, height);
		}

		public void onDrawFrame(GL10 gl) {
			JNILib.step();
		}
	}
}
