/*
 * Stand-in for the game's native engine, libtf (not part of this project). It holds every native
 * method of JNILib and MoPubMediation; each logs its name and arguments through android.util.Log
 * under the tag "libtf", so that a run shows what the engine was told.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
	char line[512];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "libtf"), (*env)->NewStringUTF(env, line));
}

static void say_string(JNIEnv *env, const char *name, jstring value, const char *rest)
{
	const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	say(env, "%s(%s%s)", name, chars ? chars : "null", rest);
	if (chars)
		(*env)->ReleaseStringUTFChars(env, value, chars);
}

#define NO_ARGS(cls, name) \
	JNIEXPORT void JNICALL Java_com_alnetia_tf_##cls##_##name(JNIEnv *env, jclass c) { say(env, #name "()"); }

NO_ARGS(JNILib, onStart)
NO_ARGS(JNILib, onStop)
NO_ARGS(JNILib, onRestart)
NO_ARGS(JNILib, onResume)
NO_ARGS(JNILib, onPause)
NO_ARGS(JNILib, onDestroy)
NO_ARGS(JNILib, step)

JNIEXPORT void JNICALL Java_com_alnetia_tf_JNILib_setPackageName(JNIEnv *env, jclass c, jstring package_name)
{
	say_string(env, "setPackageName", package_name, "");
}

JNIEXPORT void JNICALL Java_com_alnetia_tf_JNILib_init(JNIEnv *env, jclass c, jstring apk_path)
{
	say_string(env, "init", apk_path, "");
}

JNIEXPORT void JNICALL Java_com_alnetia_tf_JNILib_resize(JNIEnv *env, jclass c, jint width, jint height)
{
	say(env, "resize(%d, %d)", width, height);
}

JNIEXPORT void JNICALL Java_com_alnetia_tf_JNILib_keyPress(JNIEnv *env, jclass c, jint key)
{
	say(env, "keyPress(%d)", key);
}

JNIEXPORT void JNICALL Java_com_alnetia_tf_JNILib_musicFinished(JNIEnv *env, jclass c, jint player_id)
{
	say(env, "musicFinished(%d)", player_id);
}

JNIEXPORT void JNICALL Java_com_alnetia_tf_JNILib_gotActivityResults(JNIEnv *env, jclass c, jstring package_name, jint hash)
{
	char rest[32];
	snprintf(rest, sizeof rest, ", %d", hash);
	say_string(env, "gotActivityResults", package_name, rest);
}

NO_ARGS(MoPubMediation, nativeOnBannerLoaded)
NO_ARGS(MoPubMediation, nativeOnBannerLoadFailed)
NO_ARGS(MoPubMediation, nativeOnBannerClicked)
NO_ARGS(MoPubMediation, nativeOnBannerExpanded)
NO_ARGS(MoPubMediation, nativeOnBannerCollapsed)
NO_ARGS(MoPubMediation, nativeOnRewardedVidShown)
NO_ARGS(MoPubMediation, nativeOnRewardedVidLoaded)
NO_ARGS(MoPubMediation, nativeOnRewardedVidLoadFailed)
NO_ARGS(MoPubMediation, nativeOnRewardedVidNotRewarded)
NO_ARGS(MoPubMediation, nativeOnRewardedVidPlaybackError)
NO_ARGS(MoPubMediation, nativeOnRewardedVidClosed)
NO_ARGS(MoPubMediation, nativeOnRewardedVidRewarded)
NO_ARGS(MoPubMediation, nativeOnInterstitialLoaded)
NO_ARGS(MoPubMediation, nativeOnInterstitialLoadFailed)
NO_ARGS(MoPubMediation, nativeOnInterstitialShown)
NO_ARGS(MoPubMediation, nativeOnInterstitialClicked)
NO_ARGS(MoPubMediation, nativeOnInterstitialClosed)
