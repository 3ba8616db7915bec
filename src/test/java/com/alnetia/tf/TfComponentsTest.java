/*
 * Launches JNIActivity, then exercises the other Java parts that the native engine calls or that
 * Android calls into: file directories, Flurry sessions, per-id music players, local
 * notifications, the install referrer, and the GL context that OpenGlThread shares with JNIView.
 * Music work runs on each MediaPlayerThread's own looper, so idlePlayers drains those loopers
 * before checking. Broadcasts are delivered by draining the main looper. The EGL test records
 * calls through a proxy EGL10 and drives JNIView's renderer itself on the GL thread.
 */
package com.alnetia.tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.fingersoft.benjibananas.JNIActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * The calls that the native engine makes, and the broadcasts that Android delivers, once
 * JNIActivity has launched.
 */
@RunWith(RobolectricTestRunner.class)
public class TfComponentsTest {

	private ActivityController<JNIActivity> controller;
	private Application app;

	@Before
	public void launch() {
		// setup() runs create, start and resume, so JNILib and the components' static info are set
		// before each test.
		controller = Robolectric.buildActivity(JNIActivity.class).setup();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void fileSystemDirectoriesAreUsable() throws Exception {
		// Each directory must take a write and return the same bytes.
		for (File dir : new File[] {TfFileSystem.getAppDocDir(), TfFileSystem.getUserDocDir(), TfFileSystem.getCacheDir()}) {
			File save = new File(dir, "save.dat");
			Files.write(save.toPath(), "level=3".getBytes("UTF-8"));
			assertEquals("level=3", new String(Files.readAllBytes(save.toPath()), "UTF-8"));
		}
		// Only the shared directory's path is compared: it is expected under the app's files
		// directory.
		assertEquals(new File(app.getFilesDir(), "shared"), TfFileSystem.getSharedDocDir());
	}

	@Test
	public void flurrySessionsFollowTheActivityOnceConnected() {
		controller.pause().stop().restart().resume();
		// Activity lifecycle alone starts no Flurry session; a session exists only once connect
		// has been called.
		assertFalse(FlurryAgent.isSessionActive());

		TfFlurryAnalytics.connect("TESTKEY0123456789ABC");
		assertTrue(FlurryAgent.isSessionActive());
		TfFlurryAnalytics.log_event("level_started");
		Map<String, String> params = new HashMap<String, String>();
		params.put("level", "3");
		TfFlurryAnalytics.log_event_params("level_won", params);

		controller.pause().stop().restart().resume();
		// Once connected, the session is still active after a full stop and restart of the
		// activity.
		assertTrue(FlurryAgent.isSessionActive());
	}

	/** Waits until every music player thread has done what it was asked. */
	private static void idlePlayers() {
		List<MediaPlayerThread> players;
		// The players are copied while holding the TfMusicPlayer class monitor, so that the loop
		// below never walks map_ itself while it may change.
		synchronized (TfMusicPlayer.class) {
			players = new ArrayList<MediaPlayerThread>(TfMusicPlayer.map_.values());
		}
		for (MediaPlayerThread mpt : players) {
			// mHandler exists only once the thread has prepared its looper; idling that looper
			// runs every call queued for this player.
			shadowOf(mpt.mHandler.getLooper()).idle();
		}
	}

	private static MediaPlayer player(int id) {
		// Null if the last load on this id failed, since music_player is set only after prepare
		// succeeds.
		return TfMusicPlayer.map_.get(id).music_player;
	}

	@Test
	public void musicPlaysOnePlayerPerIdAndReportsTheEnd() throws Exception {
		// Every source reports a length of 1000 ms, so the completion timing below can be
		// computed.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowLog.clear();
		// Two ids get two separate threads and players, even for the same asset.
		TfMusicPlayer.music_load(1, "music/theme.ogg");
		TfMusicPlayer.music_load(2, "music/theme.ogg");
		TfMusicPlayer.music_play(1, false);
		TfMusicPlayer.music_play(2, true);
		TfMusicPlayer.music_set_volume(2, 0.25f);
		idlePlayers();
		assertNotSame(TfMusicPlayer.map_.get(1), TfMusicPlayer.map_.get(2));
		assertTrue(player(1).isPlaying());
		assertTrue(player(2).isLooping());
		// setVolume sets both channels to one value, so checking the left channel is enough.
		assertEquals(0.25f, shadowOf(player(2)).getLeftVolume(), 0f);

		TfMusicPlayer.music_pause(2);
		idlePlayers();
		assertFalse(player(2).isPlaying());
		// Unpause restarts playback only because the pause above actually stopped a playing track.
		TfMusicPlayer.music_unpause(2);
		idlePlayers();
		assertTrue(player(2).isPlaying());

		// 1500 ms is past the 1000 ms length. Id 1 plays once, so it completes and
		// musicFinished(1) becomes the only native call; id 2 loops and keeps playing.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
		idlePlayers();
		assertEquals(Arrays.asList("musicFinished(1)"), NativeLog.calls());
		assertTrue(player(2).isPlaying());

		// The thread is kept before destruct, because destruct removes it from map_.
		MediaPlayerThread second = TfMusicPlayer.map_.get(2);
		TfMusicPlayer.music_stop(2);
		idlePlayers();
		// Stop leaves the player prepared but not playing.
		assertFalse(second.music_player.isPlaying());
		TfMusicPlayer.music_destruct(2);
		// destruct must end the thread, whose looper quits after releasing the player; the join
		// waits up to 5 s.
		second.join(5000);
		assertFalse(second.isAlive());
		assertFalse(TfMusicPlayer.map_.containsKey(2));
	}

	private void deliver(Intent intent) {
		// The receiver runs on the main looper, so idling it delivers the broadcast before any
		// check.
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent notification(String... extras) {
		Intent intent = new Intent(app, TfNotificationCallback.class);
		// Extras come as key/value pairs, e.g. ("uuid", "a", "from", "b") puts two extras; an odd
		// count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	@Test
	public void localNotificationIsPostedUnderItsUuid() {
		deliver(notification("uuid", "daily-bonus", "from", "Bonus", "message", "Your bonus is ready", "ticker", "Bonus!"));

		// The notification is posted with the uuid as its tag and 1 as its id.
		Notification posted = shadowOf(nm()).getNotification("daily-bonus", 1);
		assertEquals("Bonus", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Your bonus is ready", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Bonus!", posted.tickerText.toString());
		// Tapping the notification opens JNIActivity with ACTION_MAIN.
		Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(JNIActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, opens.getAction());
	}

	@Test
	public void notificationsFallBackReplaceAndNeedAUuid() {
		// Without a uuid nothing is posted, even when other extras are present.
		deliver(notification("from", "Nobody"));
		assertEquals(0, nm().getActiveNotifications().length);

		deliver(notification("uuid", "comeback"));
		Notification posted = shadowOf(nm()).getNotification("comeback", 1);
		// With only a uuid, the defaults fill the title, and "Play me!" is used for both the text
		// and the ticker.
		assertEquals("Game Studio", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Play me!", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Play me!", posted.tickerText.toString());

		deliver(notification("uuid", "comeback", "message", "We miss you"));
		// A second notification with the same uuid replaces the first rather than adding a new
		// one.
		assertEquals(1, nm().getActiveNotifications().length);
		assertEquals("We miss you", shadowOf(nm()).getNotification("comeback", 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	private NotificationManager nm() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Intent referrer(String value) {
		Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").setClass(app, TfTrackingReceiver.class);
		// A null value sends the broadcast without any referrer extra.
		return value == null ? intent : intent.putExtra("referrer", value);
	}

	@Test
	public void installReferrerIsStoredAndOverwritten() {
		// Before any broadcast the referrer is "", never null.
		assertEquals("", TfTrackingReceiver.getReferrer());
		deliver(referrer("utm_source=newsletter"));
		assertEquals("utm_source=newsletter", TfTrackingReceiver.getReferrer());
		deliver(referrer("utm_source=banner&utm_medium=cpc"));
		assertEquals("utm_source=banner&utm_medium=cpc", TfTrackingReceiver.getReferrer());
		deliver(referrer(null));
		// A broadcast with no extra resets the stored referrer to "" rather than keeping the old
		// one.
		assertEquals("", TfTrackingReceiver.getReferrer());
	}

	/**
	 * An EGL10 that records each call under its name and thread: its arguments, then what it
	 * returned.
	 */
	private static EGL10 recordingEgl(final List<String> calls, final Map<String, Object[]> made) {
		// Every EGL10 method answers TRUE except the two creators, which return new objects.
		return (EGL10) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class}, (proxy, method, arguments) -> {
			Object result = Boolean.TRUE;
			if (method.getName().equals("eglCreateContext")) {
				// A new context per call lets the assertions tell the view's context from the
				// loader's.
				result = new EGLContext() {
					public GL getGL() {
						return null;
					}
				};
			} else if (method.getName().equals("eglCreatePbufferSurface")) {
				result = new EGLSurface() {};
			}
			String call = method.getName() + " on " + Thread.currentThread().getName();
			calls.add(call);
			// The record is the arguments with the result appended. For eglCreateContext(display,
			// config, share, attribs), record[4] is the returned context, and record[2] is the
			// context it shares with.
			Object[] record = Arrays.copyOf(arguments, arguments.length + 1);
			record[arguments.length] = result;
			// Calls are keyed by name and thread, so a repeated call on the same thread would
			// overwrite the earlier record.
			made.put(call, record);
			return result;
		});
	}

	@Test
	public void sharedGlContextIsCurrentOnTheCallingThread() throws Exception {
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		final Map<String, Object[]> made = Collections.synchronizedMap(new HashMap<String, Object[]>());
		final EGL10 egl = recordingEgl(calls, made);
		final EGLDisplay display = new EGLDisplay() {};
		final EGLConfig config = new EGLConfig() {};
		// The view's private factory and renderer are read by reflection, so the test can run the
		// GL thread's steps with its own EGL10.
		final GLSurfaceView.EGLContextFactory factory = ReflectionHelpers.getField(TfActivity.mView, "mEGLContextFactory");
		final GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(TfActivity.mView, "mRenderer");
		final CountDownLatch surfaceReady = new CountDownLatch(1);
		ShadowLog.clear();
		// What JNIView's GL thread does once it has a surface.
		TfActivity.mView.queueEvent(() -> {
			// Naming the thread lets the recorder key its calls "on GL".
			Thread.currentThread().setName("GL");
			factory.createContext(egl, display, config);
			renderer.onSurfaceCreated(null, config);
			renderer.onSurfaceChanged(null, 1280, 800);
			renderer.onDrawFrame(null);
			surfaceReady.countDown();
		});
		// The queued event can run only on JNIView's GL thread, so this waits until that thread
		// has created the view context.
		surfaceReady.await();
		// The renderer passes the APK path, the surface size and one frame to the native side, in
		// that order.
		assertEquals(Arrays.asList("init(" + app.getApplicationInfo().sourceDir + ")", "resize(1280, 800)", "step()"), NativeLog.calls());

		// initFromLibTf runs on a thread of its own, as native code would call it off the GL
		// thread.
		Thread loader = new Thread(OpenGlThread::initFromLibTf, "loader");
		loader.start();
		loader.join();

		assertEquals(Arrays.asList("eglCreateContext on GL", "eglCreateContext on loader",
				"eglCreatePbufferSurface on loader", "eglMakeCurrent on loader"), calls);
		Object[] viewContext = made.get("eglCreateContext on GL");
		// The view's context shares with no other context.
		assertSame(EGL10.EGL_NO_CONTEXT, viewContext[2]);
		Object[] context = made.get("eglCreateContext on loader");
		// The loader's context uses the same display and config, and shares with the context that
		// the view's factory returned.
		assertEquals(Arrays.asList(display, config, viewContext[4]), Arrays.asList(context).subList(0, 3));
		Object[] pbuffer = made.get("eglCreatePbufferSurface on loader");
		int[] size = (int[]) pbuffer[2];
		// A 1x1 pbuffer gives the loader's context a surface without a window.
		assertEquals(Arrays.asList(EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1), Arrays.asList(size[0], size[1], size[2], size[3]));
		// eglMakeCurrent(display, draw, read, context) uses the pbuffer for both draw and read,
		// with the loader's context, and returns true.
		assertEquals(Arrays.asList(display, pbuffer[3], pbuffer[3], context[4], true), Arrays.asList(made.get("eglMakeCurrent on loader")));
	}
}
