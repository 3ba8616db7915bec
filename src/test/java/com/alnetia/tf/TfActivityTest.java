/*
 * Drives TfActivity through JNIActivity and checks it in several areas: launch state, the order of
 * native lifecycle calls against component callbacks, stale and recreated instances, key and back
 * handling, activity results, the device id, tablet detection and configuration changes. Native
 * calls are read as the ordered libtf lines from NativeLog.calls. Component steps are read as the
 * lines logged under the tags that each test names. Statics such as main_activity and mView belong
 * to the last activity created, which is why each test resets has_initialized_completely first.
 */
package com.alnetia.tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.fingersoft.benjibananas.JNIActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TfActivityTest {

	private ActivityController<JNIActivity> controller;
	private JNIActivity activity;

	@Before
	public void launch() {
		// Each test starts as a fresh process would.
		TfActivity.has_initialized_completely = false;
		// setup() runs create, start and resume, so every test begins with a resumed activity and
		// a fresh log of its launch.
		controller = Robolectric.buildActivity(JNIActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void launchCreatesTheViewAndComponentsThenStops() {
		// The activity forces sensor landscape no matter what the device reports.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		assertSame(activity, TfActivity.main_activity);
		assertSame(activity.getApplication(), JNILib.app);
		// The GL view is the first child of the shared root layout, which components such as the
		// banner code add to.
		assertSame(TfActivity.mView, JNILib.root.getChildAt(0));
		assertTrue(activity.back_button_handlers_.contains(MoPubMediation.instance_));
		assertSame(activity, TfFlurryAnalytics.info_.activity_);
		assertSame(activity, TfMusicPlayer.info_.activity_);
		// The app documents directory already exists on disk after launch, not only when first
		// asked for.
		assertTrue(TfFileSystem.getAppDocDir().isDirectory());

		controller.pause().stop().destroy();
		// The first resume after launch reaches no native onResume; only later resumes do, as the
		// next test also expects. The package is the test application's, not JNIActivity's.
		assertEquals(Arrays.asList("setPackageName(com.alnetia.tf)", "onStart()", "onPause()", "onStop()", "onDestroy()"),
				NativeLog.calls());
	}

	@Test
	public void lifecycleReachesTheNativeSideThenTheComponentsInTheirOrders() {
		// Only the three immersive bits are masked out, so other visibility flags may be set as
		// well.
		int immersive = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		assertEquals(immersive, TfActivity.mView.getSystemUiVisibility() & immersive);

		// An event already queued on the GL thread runs before the native pause, and the UI
		// thread waits for both before it pauses the components.
		TfActivity.mView.queueEvent(new Runnable() {
			public void run() {
				try {
					// The sleep keeps the event busy long enough that, if pause did not wait for
					// the GL thread, "onPause()" would be logged before "GL thread done".
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				Log.i("test", "GL thread done");
			}
		});
		controller.pause().stop().restart().resume().pause().stop().destroy();

		// The order rule: on start, restart, resume and pause the native call comes before the
		// components; on stop and destroy the components go first and the native call comes last.
		assertEquals(Arrays.asList(
				"setPackageName(com.alnetia.tf)", "Component Creation.",
				"onStart()", "Component Started.",
				"Component Resumed.",
				"GL thread done", "onPause()", "Component Paused.",
				"Component Stopped.", "onStop()",
				"onRestart()", "Component Restarted.",
				"onStart()", "Component Started.",
				"onResume()", "Component Resumed.",
				"onPause()", "Component Paused.",
				"Component Stopped.", "onStop()",
				"Component Destroyed.", "onDestroy()"),
				NativeLog.messages("MoPubMediation", "test"));
	}

	@Test
	public void aStaleInstanceTearsNothingDown() {
		// A second launch makes a newer activity, which becomes TfActivity.main_activity; the
		// first controller now holds a stale instance.
		JNIActivity current = Robolectric.buildActivity(JNIActivity.class).setup().get();
		ShadowLog.clear();

		// Tearing down the stale instance must log no native or component line, and must leave
		// main_activity pointing at the newer activity.
		controller.pause().stop().destroy();

		assertSame(current, TfActivity.main_activity);
		assertEquals(Collections.emptyList(), NativeLog.messages("MoPubMediation"));
	}

	@Test
	public void aRecreatedActivityKeepsOneSetOfComponents() {
		// recreate() destroys and creates the activity again; a single pause afterwards must
		// produce one native call and one component line, proving the components were not added
		// twice.
		controller.recreate();
		ShadowLog.clear();
		controller.pause();
		assertEquals(Arrays.asList("onPause()", "Component Paused."), NativeLog.messages("MoPubMediation"));
	}

	private void press(int keyCode) {
		// Both the down and the up event are dispatched, so a key is sent to the native side only
		// once per press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void keysReachTheNativeSide() {
		ShadowLog.clear();
		for (int keyCode : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_HOME,
				KeyEvent.KEYCODE_SEARCH, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_BACK}) {
			press(keyCode);
		}
		// Worked mapping: back consults the handlers and sends -2, menu sends -1 and search sends
		// -3. Home and volume up send nothing.
		assertEquals(Arrays.asList("checking back button", "keyPress(-2)", "keyPress(-1)", "keyPress(-3)",
				"checking back button", "keyPress(-2)"), NativeLog.messages("MoPubMediation"));
	}

	@Test
	public void aClaimedBackPressStaysOnTheJavaSide() {
		// Inserted at index 0 so it runs before MoPubMediation's handler; its true answer must
		// stop both the check and keyPress.
		activity.back_button_handlers_.add(0, new TfBackButtonHandler() {
			public boolean cbOnBackPressed() {
				return true;
			}
		});
		ShadowLog.clear();
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(Collections.emptyList(), NativeLog.messages("MoPubMediation"));
	}

	private static Intent picked(String uri) {
		// An explicit component gives the result a package name, which gotActivityResults reports.
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClassName("com.example.picker", "com.example.picker.Picker");
	}

	/** The hash that the last gotActivityResults handed the native side with the package. */
	private static int lastResultHash(String packageName) {
		List<String> calls = NativeLog.calls();
		String call = calls.get(calls.size() - 1);
		assertTrue(call, call.startsWith("gotActivityResults(" + packageName + ", "));
		// The regex keeps the last signed integer before ")", so
		// "gotActivityResults(com.example.picker, -42)" gives -42.
		return Integer.parseInt(call.replaceAll(".*, (-?\\d+)\\)", "$1"));
	}

	@Test
	public void activityResultsAreStoredForTheNativeSide() {
		Intent request = new Intent(Intent.ACTION_PICK);
		activity.startActivityForResult(request, TfBaseComponent.GENERAL_REQUEST_CODE);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, picked("content://photos/1"));
		int first = lastResultHash("com.example.picker");
		// testSystem called directly gets the same handling as a delivered result, and each result
		// is stored under its own hash.
		assertTrue(TfBaseComponent.testSystem(TfBaseComponent.GENERAL_REQUEST_CODE, Activity.RESULT_OK, picked("content://photos/2")));
		int second = lastResultHash("com.example.picker");

		// maybe_get_result_parameter returns the stored intent as its toUri(0) string, one per
		// hash.
		assertEquals(picked("content://photos/1").toUri(0), TfBaseComponent.maybe_get_result_parameter(first));
		assertEquals(picked("content://photos/2").toUri(0), TfBaseComponent.maybe_get_result_parameter(second));

		// A result intent with no component, as setResult usually gets, reaches the native side too.
		Intent plain = new Intent(Intent.ACTION_VIEW, Uri.parse("content://photos/4"));
		activity.startActivityForResult(request, TfBaseComponent.GENERAL_REQUEST_CODE);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, plain);
		// With no component, the package reported is empty.
		assertEquals(plain.toUri(0), TfBaseComponent.maybe_get_result_parameter(lastResultHash("")));
		// Handling the same intent again gives a hash that still maps to the same stored string.
		assertTrue(TfBaseComponent.testSystem(TfBaseComponent.GENERAL_REQUEST_CODE, Activity.RESULT_OK, plain));
		assertEquals(plain.toUri(0), TfBaseComponent.maybe_get_result_parameter(lastResultHash("")));

		ShadowLog.clear();
		// A request code other than GENERAL_REQUEST_CODE is not claimed: testSystem returns false,
		// and nothing reaches the native side.
		activity.startActivityForResult(request, 7);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, picked("content://photos/3"));
		assertFalse(TfBaseComponent.testSystem(7, Activity.RESULT_OK, picked("content://photos/3")));
		assertEquals(Collections.emptyList(), NativeLog.calls());
	}

	@Test
	public void aNullResultIntentIsLogged() {
		Intent request = new Intent(Intent.ACTION_PICK);
		activity.startActivityForResult(request, TfBaseComponent.GENERAL_REQUEST_CODE);
		ShadowLog.clear();
		shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
		// A null intent is still claimed (true), but it is only logged under tf and makes no
		// native call.
		assertTrue(TfBaseComponent.testSystem(TfBaseComponent.GENERAL_REQUEST_CODE, Activity.RESULT_CANCELED, null));
		assertTrue(NativeLog.messages("tf").contains("Got a null intent!"));
		assertEquals(Collections.emptyList(), NativeLog.calls());
	}

	@Test
	public void deviceIdIsTheAndroidIdUnlessRejected() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f2a3b4c5d6e7f");
		// An accepted ANDROID_ID is returned as it stands, with no hashing applied.
		assertEquals("5e1f2a3b4c5d6e7f", TfActivity.getAnyDeviceIdHash());

		// This ANDROID_ID is expected to be rejected, so the telephony device id set next is
		// returned instead.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals("356938035643809", TfActivity.getAnyDeviceIdHash());
	}

	@Test
	public void tabletIsAScreenOfSevenInchesOrMore() {
		assertFalse(activity.IsTablet());
		RuntimeEnvironment.setQualifiers("w1280dp-h800dp-mdpi");
		// 1280x800 dp at 160 dpi is 8 x 5 inches, a diagonal of about 9.4 inches, which is above
		// seven.
		assertTrue(activity.IsTablet());
	}

	@Test
	public void configurationChangesReachTheSameActivity() {
		// Copies the current configuration, then changes only its orientation (landscape is 2) and
		// its locale, so that exactly these changes get logged.
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		config.setLocale(Locale.FRANCE);
		ShadowLog.clear();
		controller.configurationChange(config);

		// The same instance receives the change, so the activity handles it itself instead of
		// being recreated.
		assertSame(activity, controller.get());
		assertEquals(Arrays.asList("Configuration has changed!", "Orientation is now 2", "Language code is fr", "Country code is FR"),
				NativeLog.messages("tf"));
	}
}
