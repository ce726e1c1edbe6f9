/*
 * Plays a start-to-end run and prints what happens instead of asserting. It sets up MainActivity,
 * then loads three sounds under hashes 1 to 3, the second asset missing. It plays all three and
 * unloads two, printing each call SoundPool received. It then steps the music volume with the
 * volume keys and prints each level. Last, it prints a stylus touch's source before and after
 * dispatch, in hex.
 */
package com.melletia.solitaire;

import static com.melletia.solitaire.RecordingSoundPool.next;

import android.content.Context;
import android.media.AudioManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): Robolectric starts MainActivity; this does the engine's part and a user's.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SoundPoolAsync sounds = SoundPoolAsync.getInst();
		sounds.requestLoad("click.wav", 1);
		sounds.requestLoad("missing.wav", 2);
		sounds.requestLoad("chime.wav", 3);
		// Three loads give only two calls, because missing.wav sends none.
		print(2);
		sounds.requestPlay(1, 0.8f);
		sounds.requestPlay(2, 1.0f);
		sounds.requestPlay(3, 0.3f);
		// Hash 2 has no sound, so three plays reach SoundPool as two.
		print(2);
		sounds.requestUnload(1);
		sounds.requestUnload(3);
		print(2);
		
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 5, the loop prints 6 after volume up and 5 after volume down.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		System.out.println("music volume " + audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		for (int key : new int[] { KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN }) {
			activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
			System.out.println("key " + key + ": music volume " + audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
		
		MotionEvent pen = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0);
		pen.setSource(InputDevice.SOURCE_STYLUS);
		// Read before dispatch, because dispatch rewrites the event's source in place.
		String source = Integer.toHexString(pen.getSource());
		activity.dispatchTouchEvent(pen);
		System.out.println("pen touch source: 0x" + source + " -> 0x" + Integer.toHexString(pen.getSource()));
	}
	
	/** Prints the next count things SoundPool was asked. */
	void print(int count) {
		// next() waits up to 10 s for each call, so a call that never comes prints as "SoundPool:
		// null".
		for (int i = 0; i < count; i++)
			System.out.println("SoundPool: " + next());
	}
}
