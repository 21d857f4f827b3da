/*
 * Test helper for Robolectric's media players. created() fixes how long every clip lasts and
 * starts collecting the players that a screen makes. playing() and assertReleased() then inspect
 * that list.
 */
package com.example.dell.kidspiano;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Tells Robolectric's media host about the clips and keeps the players that a screen creates. */
class Players {

	static List<MediaPlayer> created() {
		List<MediaPlayer> players = new ArrayList<>();
		// Every source is reported as 250 ms long with no preparation delay, so a started clip
		// ends after 250 ms of idled main-looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
		// Setting this listener replaces any earlier one, so only the latest list keeps collecting
		// players.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		return players;
	}

	/** The resource names of the clips that are playing. */
	static List<String> playing(List<MediaPlayer> players) {
		List<String> names = new ArrayList<>();
		for (MediaPlayer player : players) {
			if (player.isPlaying()) {
				names.add(RuntimeEnvironment.getApplication().getResources()
						.getResourceEntryName(shadowOf(player).getSourceResId()));
			}
		}
		return names;
	}

	static void assertReleased(List<MediaPlayer> players) {
		for (MediaPlayer player : players) {
			// END is the state a player reaches after release().
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}
}
