package com.google.android.gles_jni;

/**
 * Stands in for the framework's native GL on the test class path, like EGLImpl: EGL10's
 * EGL_NO_CONTEXT holds one.
 */
public class GLImpl {
}
