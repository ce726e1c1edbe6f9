package com.melletia.solitaire;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test-side SoundPool: numbers loads from 1, as a device does, and records what it was asked.
 */
@Implements(SoundPool.class)
public class RecordingSoundPool extends ShadowSoundPool {
	private static int _loads;
	private static LinkedBlockingQueue<String> _calls = new LinkedBlockingQueue<String>();
	
	/** The next thing SoundPool was asked, waiting up to 10 s for it; null if none came. */
	public static String next() {
		// Spins rather than sleeps, so that the caller's next request follows at once.
		long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		String call = _calls.poll();
		while (call == null && System.nanoTime() < deadline)
			call = _calls.poll();
		return call;
	}
	
	@Implementation
	protected int load(AssetFileDescriptor afd, int priority) {
		_calls.add("load " + afd.getLength() + " bytes as " + ++_loads);
		return _loads;
	}
	
	@Implementation
	protected int play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		_calls.add("play " + soundID + " " + leftVolume + " " + rightVolume + " " + priority + " " + loop + " " + rate);
		return soundID;
	}
	
	@Implementation
	protected boolean unload(int soundID) {
		_calls.add("unload " + soundID);
		return true;
	}
}
