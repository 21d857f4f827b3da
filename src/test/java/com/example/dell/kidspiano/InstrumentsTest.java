/*
 * These tests check both keyed instruments. played() taps all eight keys in order and collects the
 * one clip sounding after each tap. It then destroys the screen and checks that every player was
 * released. opened() taps one instrument button on a fresh screen and names the screen that it
 * starts.
 */
package com.example.dell.kidspiano;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apps4kids.piano.R;

@RunWith(RobolectricTestRunner.class)
public class InstrumentsTest {

	/**
	 * Same order as MainActivity.keys, so the list that played() returns runs from the lowest note
	 * to the highest.
	 */
	static final int[] KEYS = { R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8 };

	/** Taps every key in turn, closes the screen and gives back the clip each key played. */
	static List<String> played(Class<? extends Activity> screen) {
		// Must come before the screen is built, so that the key players are recorded.
		List<MediaPlayer> players = Players.created();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		Activity activity = controller.get();
		List<String> played = new ArrayList<>();
		for (int key : KEYS) {
			activity.findViewById(key).performClick();
			// Only playing players are read, so each tap adds exactly the clip of the key just
			// tapped.
			played.addAll(Players.playing(players));
			// One second is longer than the 250 ms that each clip lasts, so the previous note has
			// stopped before the next tap.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// Destroying the screen runs onDestroy, which releases every note.
		controller.destroy();
		Players.assertReleased(players);
		return played;
	}

	/** Taps the button on a new screen and gives back the screen it opens. */
	static String opened(Class<? extends Activity> screen, int button) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		activity.findViewById(button).performClick();
		// The expected values are full class names: getShortClassName only drops a leading package
		// equal to the app's own package, and these classes do not sit under it.
		return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
	}

	@Test
	public void pianoKeysPlayTheirNotesAndOpenDrumAndXylophone() {
		assertEquals(List.of("piano_c4", "piano_d4", "piano_e4", "piano_f4", "piano_g4", "piano_a4", "piano_b4",
				"piano_c5"), played(MainActivity.class));
		assertEquals("com.example.dell.kidspiano.DrumActivity", opened(MainActivity.class, R.id.drum));
		assertEquals("com.example.dell.kidspiano.MainXyloPhoneActivity", opened(MainActivity.class, R.id.xylo));
	}

	@Test
	public void xylophoneBarsPlayTheirNotesAndOpenDrumAndPiano() {
		assertEquals(List.of("xylo_c5", "xylo_d5", "xylo_e5", "xylo_f5", "xylo_g5", "xylo_a5", "xylo_b5", "xylo_c6"),
				played(MainXyloPhoneActivity.class));
		assertEquals("com.example.dell.kidspiano.DrumActivity", opened(MainXyloPhoneActivity.class, R.id.drum));
		assertEquals("com.example.dell.kidspiano.MainActivity", opened(MainXyloPhoneActivity.class, R.id.piano));
	}
}
