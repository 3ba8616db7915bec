package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL;

/**
 * Robolectric has no EGL library. The EGL classes load from the framework jar on the test class
 * path, outside Robolectric's sandbox, and this class stands in there for the framework's native
 * one, so that EGL10's constants and EGLContext load. The tests hand in their own EGL10.
 */
public class EGLImpl implements EGL {
}
