package com.alnetia.tf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * One music player on a thread of its own. Every call is posted to that thread's Looper, so the
 * player is only touched there; a call before a successful load is logged and skipped.
 */
public class MediaPlayerThread extends Thread {

	private static String TAG = "tf::Music";
	static Context app;

	public Handler mHandler;
	public MediaPlayer music_player;
	private boolean paused_ = false;

	@Override
	public void run() {
		Looper.prepare();
		synchronized (this) {
			mHandler = new Handler();
			notifyAll();
		}
		Looper.loop();
	}

	private interface PlayerCall {
		void run(MediaPlayer mp) throws Exception;
	}

	private void post(final String what, final PlayerCall call) {
		mHandler.post(new Runnable() {
			public void run() {
				if (music_player == null) {
					Log.w(TAG, what + ": no music loaded");
					return;
				}
				try {
					call.run(music_player);
				} catch (Exception e) {
					Log.e(TAG, what + " failed", e);
				}
			}
		});
	}

	/**
	 * Replaces any earlier track with the asset fname, prepared and ready to play.
	 */
	public void load(final String fname) {
		mHandler.post(new Runnable() {
			public void run() {
				release();
				try {
					AssetFileDescriptor afd = app.getAssets().openFd(fname);
					MediaPlayer mp = new MediaPlayer();
					mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
					mp.setOnCompletionListener(TfMusicPlayer.instance_);
					mp.prepare();
					music_player = mp;
				} catch (Exception e) {
					Log.e(TAG, "Unable to load music " + fname, e);
				}
			}
		});
	}

	public void play(final boolean loop) {
		post("play", new PlayerCall() {
			public void run(MediaPlayer mp) {
				paused_ = false;
				mp.setLooping(loop);
				mp.start();
			}
		});
	}

	public void pause() {
		post("pause", new PlayerCall() {
			public void run(MediaPlayer mp) {
				if (mp.isPlaying()) {
					mp.pause();
					paused_ = true;
				}
			}
		});
	}

	/**
	 * Resumes only a track that pause stopped.
	 */
	public void unpause() {
		post("unpause", new PlayerCall() {
			public void run(MediaPlayer mp) {
				if (paused_) {
					paused_ = false;
					mp.start();
				}
			}
		});
	}

	/**
	 * Stops and prepares again, so that a later play starts the track from its beginning.
	 */
	public void stopMusic() {
		post("stop", new PlayerCall() {
			public void run(MediaPlayer mp) throws Exception {
				paused_ = false;
				mp.stop();
				mp.prepare();
			}
		});
	}

	public void setVolume(final float volume) {
		post("set volume", new PlayerCall() {
			public void run(MediaPlayer mp) {
				mp.setVolume(volume, volume);
			}
		});
	}

	/**
	 * Releases the player and ends the thread once the calls before it are done.
	 */
	public void quit() {
		mHandler.post(new Runnable() {
			public void run() {
				release();
				Looper.myLooper().quit();
			}
		});
	}

	private void release() {
		paused_ = false;
		if (music_player != null) {
			music_player.release();
			music_player = null;
		}
	}
}
