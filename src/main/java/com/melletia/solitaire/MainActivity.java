/*
 * Hosts the Unity player, creates an S Pen event library object at startup, marks touch events as
 * touchscreen input before Unity receives them on API level 12 and later, and maps the volume keys
 * to the music stream.
 */
package com.melletia.solitaire;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.spen.lib.input.SPenEventLibrary;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    SPenEventLibrary mSPenEventLibrary;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Any Exception from creating the library is discarded, so startup continues with
        // mSPenEventLibrary left null.
        try { 
        	SetupSPen(); 
        } 
        catch(Exception e) {}
    }
    
    private void SetupSPen()
    {
    	mSPenEventLibrary = new SPenEventLibrary();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
    	// MotionEvent.setSource is available from API level 12
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
    		// Overwrites the reported source, so stylus or mouse events reach the Unity player as
    		// touchscreen input.
    		event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
    	}
    	
        return super.dispatchTouchEvent(event); 
    } 
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean consumed = false;
    	
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_VOLUME_UP: {
    		// Uses the music stream, which SoundPoolAsync also plays on; the key counts as
    		// consumed only when the audio service is found.
    		final AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    		if (audio != null) {
    			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    			consumed = true;
    		}
    		break;
    	}
    	case KeyEvent.KEYCODE_VOLUME_DOWN: {
    		final AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    		if (audio != null) {
    			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    			consumed = true;
    		}
    		break;
    	}
    	default:
    		// Other keys keep the Unity player's default handling and its return value.
    		consumed = super.onKeyDown(keyCode, event);
    		break;
    	}
    	
    	return consumed;
    }
}
