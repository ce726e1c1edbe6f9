/*
 * Checks, under Robolectric, three things a freshly set-up MainActivity does. It creates
 * mSPenEventLibrary and makes itself UnityPlayer.currentActivity. It rewrites stylus touches to
 * the touchscreen source. It consumes volume up and down by stepping the music stream, and passes
 * other keys on. Each test gets its own activity from start().
 */
package com.melletia.solitaire;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.AudioManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity mActivity;
	
	@Before
	public void start() {
		// setup() runs the activity through create, start and resume, so onCreate has run before
		// any test looks at it.
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}
	
	@Test
	public void startSetsUpThePenAndUnity() {
		assertNotNull(mActivity.mSPenEventLibrary);
		assertSame(mActivity, UnityPlayer.currentActivity);
	}
	
	@Test
	public void penTouchPassesOnAsTouchscreen() {
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0);
		event.setSource(InputDevice.SOURCE_STYLUS);
		mActivity.dispatchTouchEvent(event);
		// The check reads the same event object afterwards, so dispatch must change its source in
		// place.
		assertEquals(InputDevice.SOURCE_TOUCHSCREEN, event.getSource());
	}
	
	/**
	 * Returns whether onKeyDown consumed the key-down.
	 */
	boolean press(int keyCode) {
		return mActivity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}
	
	@Test
	public void volumeKeysDriveTheMusicStreamAndOtherKeysGoOn() {
		AudioManager audio = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 5 makes each step visible: up gives 6, down gives 5 again.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// A non-volume key must return false and leave the volume at 5.
		assertFalse(press(KeyEvent.KEYCODE_A));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
