/*
 * Sends load, play and unload requests to the shared SoundPoolAsync and reads back, in order, the
 * calls that reached SoundPool through RecordingSoundPool.next(). A hash is tied to SoundPool's id
 * only after a load that found its asset. Play or unload on a missing asset or an unknown hash
 * must therefore produce no call. Each check waits for the call one request caused before it sends
 * the next.
 */
package com.melletia.solitaire;

import static com.melletia.solitaire.RecordingSoundPool.next;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The instance and its thread outlive each test, so every test uses hashes of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPoolAsyncTest {
	SoundPoolAsync _sounds;
	
	@Before
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
		_sounds = SoundPoolAsync.getInst();
	}
	
	/** Loads path under hash and answers the sound id that SoundPool gave it. */
	int load(String path, int bytes, int hash) {
		_sounds.requestLoad(path, hash);
		String call = next();
		// The byte count shows which asset was loaded. If next() timed out, call is null and
		// startsWith throws.
		assertTrue(call, call.startsWith("load " + bytes + " bytes as "));
		// The id is the last word: "load 364 bytes as 7" gives 7. It is parsed because the load
		// counter is static and carries on across tests.
		return Integer.parseInt(call.substring(call.lastIndexOf(' ') + 1));
	}
	
	@Test
	public void loadPlayAndUnloadASound() {
		int id = load("chime.wav", 1004, 101);
		_sounds.requestPlay(101, 0.25f);
		// The one volume goes to both sides, with priority 0, no loop and rate 1.0.
		assertEquals("play " + id + " 0.25 0.25 0 0 1.0", next());
		_sounds.requestUnload(101);
		assertEquals("unload " + id, next());
	}
	
	@Test
	public void missingAssetsAndUnknownHashesMapNothing() {
		// Sends no load to SoundPool; otherwise the load() below would read that call first and
		// fail.
		_sounds.requestLoad("missing.wav", 201);
		int id = load("click.wav", 364, 202);
		_sounds.requestPlay(201, 1.0f);
		_sounds.requestPlay(203, 1.0f);
		_sounds.requestPlay(202, 0.5f);
		// The plays for 201 and 203 must send nothing, or next() would return one of them before
		// this one.
		assertEquals("play " + id + " 0.5 0.5 0 0 1.0", next());
		_sounds.requestUnload(201);
		_sounds.requestUnload(203);
		_sounds.requestUnload(202);
		assertEquals("unload " + id, next());
	}
	
	@Test
	public void everyRequestIsHandledWithoutAnother() {
		int id = load("click.wav", 364, 301);
		// Each play must reach SoundPool on its own. A request held back until another arrives
		// would leave next() null after 10 s and fail at that i.
		for (int i = 0; i < 100000; i++) {
			_sounds.requestPlay(301, 1.0f);
			assertEquals("request " + i, "play " + id + " 1.0 1.0 0 0 1.0", next());
		}
	}
}
