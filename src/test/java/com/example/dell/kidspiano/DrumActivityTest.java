/*
 * Robolectric tests of the drum screen cover its pads, its instrument buttons, its back, share and
 * feedback buttons, its banner, the volume keys and the exit dialog. Players.created() must run
 * before the screen is built, because it only records players created after it is called. Each pad
 * or key check then reads which recorded players are playing.
 */
package com.example.dell.kidspiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import apps4kids.piano.R;

@RunWith(RobolectricTestRunner.class)
public class DrumActivityTest {

	/**
	 * setup() runs the screen through create, start, resume and becoming visible.
	 */
	static DrumActivity start() {
		return Robolectric.buildActivity(DrumActivity.class).setup().get();
	}

	/**
	 * Gives the next intent the screen started, or null if the tap started none.
	 */
	static Intent tap(DrumActivity drum, View view) {
		view.performClick();
		return shadowOf(drum).getNextStartedActivity();
	}

	@Test
	public void padsPlayTheirClipsAndZoom() {
		List<MediaPlayer> players = Players.created();
		DrumActivity drum = start();
		int[] pads = { R.id.btn_drum1, R.id.btn_drum2, R.id.btn_drum3, R.id.btn_drum4, R.id.btn_drum5,
				R.id.btn_drum6, R.id.btn_drum7, R.id.btn_drum8 };
		String[] clips = { "drum_sound_5", "drum_sound_1_new", "drum_sound_3", "drum_sound_4", "drum_sound_6",
				"drum_sound_2", "drum_sound_7", "drum_sound_8" };
		for (int i = 0; i < pads.length; i++) {
			View pad = drum.findViewById(pads[i]);
			pad.performClick();
			// Only the tapped pad may be playing. The earlier pad's 250 ms clip has already ended
			// because of the one-second idle at the end of the previous loop pass.
			assertEquals(List.of(clips[i]), Players.playing(players));
			// Robolectric's animators end at their first frame, so the started zoom is read before it.
			List<?> started = ReflectionHelpers.getField(AnimationHandler.getInstance(), "mAnimationCallbacks");
			AnimatorSet zoom = (AnimatorSet) started.get(0);
			// Exactly one callback means the tap started one zoom and nothing else was animating.
			assertEquals(1, started.size());
			assertSame(pad, ((ObjectAnimator) zoom.getChildAnimations().get(0)).getTarget());
			// One second covers the 250 ms clip and lets the zoom run out, so the next pad starts
			// from a quiet, still screen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	@Test
	public void instrumentButtonsReleaseThePlayersAndOpenTheirScreen() {
		int[] buttons = { R.id.drum, R.id.xylo, R.id.piano };
		Class<?>[] screens = { DrumActivity.class, MainXyloPhoneActivity.class, MainActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// A fresh list is made on each pass, because each started screen creates its own
			// players.
			List<MediaPlayer> players = Players.created();
			DrumActivity drum = start();
			Intent opened = tap(drum, drum.findViewById(buttons[i]));
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			// isFinishing shows that the button called finish() and did not just start the other
			// screen.
			assertTrue(drum.isFinishing());
			Players.assertReleased(players);
		}
	}

	@Test
	public void backShareFeedbackAndBanner() {
		List<MediaPlayer> players = Players.created();
		ActivityController<DrumActivity> screen = Robolectric.buildActivity(DrumActivity.class).setup();
		DrumActivity drum = screen.get();
		// The stub banner keeps the request it was given, so a non-null field means loadAd was
		// called. Robolectric reports a connected network by default.
		assertNotNull(ReflectionHelpers.getField(drum.findViewById(R.id.adView1), "request"));
		assertEquals(HomeActivity.class.getName(), tap(drum, drum.findViewById(R.id.back)).getComponent().getClassName());
		// The share button starts a chooser, and the intent actually sent is held in EXTRA_INTENT.
		Intent share = tap(drum, drum.findViewById(R.id.share)).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Intent feedback = tap(drum, drum.findViewById(R.id.feedback)).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:support@mail.example", feedback.getDataString());
		screen.destroy();
		Players.assertReleased(players);
	}

	@Test
	public void volumeKeysMoveTheMusicStreamOneStep() {
		DrumActivity drum = start();
		AudioManager audio = drum.getSystemService(AudioManager.class);
		// The stream starts at 5, so one step up gives 6, and two steps down from there give 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		press(drum, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		press(drum, KeyEvent.KEYCODE_VOLUME_DOWN);
		press(drum, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	static void press(DrumActivity drum, int key) {
		// Both the down and the up event must be reported as handled.
		assertTrue(drum.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		assertTrue(drum.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key)));
	}

	@Test
	public void backKeyOpensTheExitDialog() {
		DrumActivity drum = start();
		press(drum, KeyEvent.KEYCODE_BACK);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio",
				tap(drum, dialog.findViewById(R.id.more_apps_button)).getDataString());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.musicapp",
				tap(drum, dialog.findViewById(R.id.rate_button)).getDataString());

		// No thanks ends the app with System.exit(0), which would end this JVM: the exit is trapped.
		System.setSecurityManager(new SecurityManager() {
			// Every other permission check passes, including the one that lets
			// setSecurityManager(null) in the finally block remove this manager.
			public void checkPermission(Permission permission) {}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		String exit = null;
		try {
			dialog.findViewById(R.id.nothanks_button).performClick();
		} catch (SecurityException e) {
			exit = e.getMessage();
		} finally {
			// The manager is removed even if the click throws something else, so no other test
			// runs with exit blocked.
			System.setSecurityManager(null);
		}
		assertEquals("exit 0", exit);
		// The home-screen intent was started before the exit was attempted.
		assertTrue(shadowOf(drum).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertFalse(dialog.isShowing());
	}
}
