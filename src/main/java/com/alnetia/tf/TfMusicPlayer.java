/*
 * Manages music players keyed by an integer index. Each index gets its own MediaPlayerThread,
 * created lazily by getPlayerById and kept in a static map, and each music_ call is forwarded to
 * that thread. The TfMusicPlayer class lock guards the map. onCompletion looks up the finished
 * player to report its index back to native code.
 */
package com.alnetia.tf;

import android.content.Intent;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

public class TfMusicPlayer implements TfComponent, MediaPlayer.OnCompletionListener {

	static TfInfo info_;
	public static TfMusicPlayer instance_;
	
	/**
	 * Not a concurrent map; every access in this class holds the class lock, either through
	 * synchronized static or an explicit block.
	 */
	static Map<Integer, MediaPlayerThread> map_ = new HashMap<Integer, MediaPlayerThread>();
	
	TfMusicPlayer(){
		instance_ = this;
	}

	public void comOnCreate(TfInfo info) {
		info_ = info;
		MediaPlayerThread.app = info_.activity_;
	}
	
	public void comOnStart(TfInfo info){}
	public void comOnStop(TfInfo info){}
	public void comOnResume(TfInfo info) {}
	public void comOnRestart(TfInfo info) {}
	public void comOnPause(TfInfo info) {}
	public void comOnDestroy(TfInfo info) {}
	public boolean comHandleActivityResult(TfInfo info, int requestCode, int resultCode, Intent data) {return false;}

	// Called when a player has finished playing; notifies the native side
	@Override
	public void onCompletion(MediaPlayer mp) {
		// -1 means no match, so a player stored under index -1 would never be reported.
		int ret = -1;
		synchronized (TfMusicPlayer.class) {
			for (Map.Entry<Integer, MediaPlayerThread> entry : map_.entrySet()) {
			    Integer idx = entry.getKey();
			    MediaPlayerThread mpt = entry.getValue();
			    // Matches by identity against each thread's music_player.
			    if ( mpt.music_player == mp){
				    ret = idx;
				    break;
			    }
			}
		}
    	// The native callback runs after the lock is released.
    	if (ret != -1){
    		JNILib.musicFinished(ret);
    	}
	}
	 
	/**
	 * Starting the thread is not enough: this waits on the thread's monitor until mHandler is
	 * non-null, so the returned thread always has its handler set. Interrupts are ignored and the
	 * wait simply repeats.
	 */
	public synchronized static MediaPlayerThread getPlayerById(int idx){
		MediaPlayerThread mpt = map_.get(idx);
		if (mpt == null){
			mpt = new MediaPlayerThread();
			mpt.start();
			synchronized(mpt)
			 {
			     while(mpt.mHandler == null)
			     {
			         try {
			             mpt.wait();
			         } catch (InterruptedException e) {
			         }
			     }
			 }
			
			map_.put(idx, mpt);
		}
		return mpt;
	}
	
	
    public static void music_load(int idx, String fname){
    	MediaPlayerThread mpt = getPlayerById(idx);
		mpt.load(fname);
    }

    // TOCALL(static)
    public static void music_play(int idx, boolean should_loop){
    	MediaPlayerThread mpt = getPlayerById(idx);
		mpt.play(should_loop);
    }

    // TOCALL(static)
    public static void music_pause(int idx){
    	MediaPlayerThread mpt = getPlayerById(idx);
		mpt.pause();
    }

    public static void music_unpause(int idx){
    	MediaPlayerThread mpt = getPlayerById(idx);
		mpt.unpause();
    }
    
    // TOCALL(static)
    public static void music_stop(int idx){
    	MediaPlayerThread mpt = getPlayerById(idx);
		mpt.stopMusic();
    }
    
    // TOCALL(static)
    public static void music_set_volume(int idx, float volume){
    	MediaPlayerThread mpt = getPlayerById(idx);
		mpt.setVolume(volume);
    }
	
    // TOCALL(static)
    public static void music_destruct(int idx){
    	// Looks the player up through getPlayerById, so destroying an index that has no player
    	// first creates a thread and then quits it; the map entry is removed last.
    	MediaPlayerThread mpt = getPlayerById(idx);
		mpt.stopMusic();
		mpt.quit();
		synchronized (TfMusicPlayer.class) {
			map_.remove(idx);
		}
    }
}
