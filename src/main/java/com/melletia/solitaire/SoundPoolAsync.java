package com.melletia.solitaire;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One worker thread owns the SoundPool and _loaded. Callers only queue jobs and wake it.
 */
public class SoundPoolAsync extends Thread {
	private static SoundPoolAsync _inst;
	public static SoundPoolAsync getInst() {
		if (_inst == null)
			_inst = new SoundPoolAsync();
		return _inst;
	}
	
	/**
	 * Up to 16 sounds can play at once, on the same stream the volume keys control.
	 */
	private SoundPool _soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
	
	/**
	 * Maps a caller's hash to a SoundPool sound ID. Only run() reads or writes it.
	 */
	private HashMap<Integer, Integer> _loaded = new HashMap<Integer, Integer>();
	
	/**
	 * Queue of load requests (assets file path). Filenames in queue should not be redundant.
	 * (The order shouldn't be changed too)
	 */
	private ConcurrentLinkedQueue<LoadJob> _loadJobs = new ConcurrentLinkedQueue<LoadJob>();
	
	/**
	 * Queue of unload requests. File names list shouldn't be redundant.
	 */
	private ConcurrentLinkedQueue<Integer> _unloadJobs = new ConcurrentLinkedQueue<Integer>();
	
	/**
	 * Queue of play requests. There can be same filenames multiple times.
	 */
	private ConcurrentLinkedQueue<PlayJob> _playJobs = new ConcurrentLinkedQueue<PlayJob>();
	
	/**
	 * Object for suspend or notify the thread itself.
	 */
	private Object _suspend = new Object();
	
	private AssetManager _assets;
	
	/**
	 * Constructor of SoundPoolAsync; starts the worker thread. Prefer static function getInst().
	 */
	public SoundPoolAsync() {
		// Unity's current activity must already exist when the first getInst() call is made.
		_assets = UnityPlayer.currentActivity.getAssets();
		start();
	}
	
	public void requestLoad(String path, int hash) {
		_loadJobs.add(new LoadJob(path, hash));
		// The notify has to happen inside the monitor, otherwise it throws. It wakes the worker if
		// it is waiting.
		synchronized (_suspend) {
			_suspend.notify();
		}
	}
	
	public void requestUnload(int hash) {
		_unloadJobs.add(hash);
		synchronized (_suspend) {
			_suspend.notify();
		}
	}
	
	public void requestPlay(int hash, float volume) {
		_playJobs.add(new PlayJob(hash, volume));
		synchronized (_suspend) {
			_suspend.notify();
		}
	}
	
	private int loadFromAssets(String path) {
		AssetFileDescriptor assetDesc;
		try {
			assetDesc = _assets.openFd(path);
			// A return of -1 means the asset could not be opened, and run() then skips the
			// mapping.
			if (assetDesc == null) return -1;
		}
		catch (IOException e) {
			return -1;
		}
		
		int index = _soundPool.load(assetDesc, 1);
		try { assetDesc.close(); }
		catch (IOException e) {}
		return index;
	}
	
	@Override
	public void run() {
		while (true) {
			// Each pass handles one job, in priority order: plays, then unloads, then loads. The
			// thread waits only when all three queues are empty.
			if (!_playJobs.isEmpty()) {
				PlayJob job = _playJobs.remove();
				// A play for a hash that has no mapping is dropped.
				if (_loaded.containsKey(job.hash)) {
					int index = _loaded.get(job.hash);
					// Same volume on both sides, priority 0, no loop, normal rate.
					_soundPool.play(index, job.volume, job.volume, 0, 0, 1.0f);
				}
			}
			else if (!_unloadJobs.isEmpty()) {
				int hash = _unloadJobs.remove();
				if (_loaded.containsKey(hash)) {
					int index = _loaded.remove(hash);
					_soundPool.unload(index);
				}
			}
			else if (!_loadJobs.isEmpty()) {
				LoadJob job = _loadJobs.remove();
				int index = loadFromAssets(job.path);
				if (index != -1) {
					_loaded.put(job.hash, index);
				}
			}
			else synchronized (_suspend) {
				// Tested again inside the monitor, so no notify is lost between test and wait.
				if (_playJobs.isEmpty() && _unloadJobs.isEmpty() && _loadJobs.isEmpty())
					try { _suspend.wait(); }
					catch (InterruptedException e) {}
			}
		}
	}
	
	public class PlayJob {
		public int hash;
		public float volume;
		
		public PlayJob(int h, float v) {
			hash = h;
			volume = v;
		}
	}
	
	public class LoadJob {
		public String path;
		public int hash;
		
		public LoadJob(String p, int h) {
			path = p;
			hash = h;
		}
	}
}
