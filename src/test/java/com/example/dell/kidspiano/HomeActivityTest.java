/*
 * Robolectric tests of the start screen launch it through the package's launcher intent, as a
 * phone would. They check the animated figures, the delayed pulse on play and more apps, the
 * interstitial shown on the third play tap, the banner request, and the link buttons. The
 * offline() helper cuts the network that both ConnectionDetector and the interstitial stub read.
 */
package com.example.dell.kidspiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import apps4kids.piano.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** Starts the app as a phone's launcher does. */
	static HomeActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// This also checks that the launcher intent leads to HomeActivity.
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
	}

	static void offline() {
		// Setting no active network makes getActiveNetworkInfo return null for everything that
		// asks, including the screen's detector and the stub's delayed load.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
	}

	static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertOpensPiano(Intent intent) {
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void figuresAnimate() {
		HomeActivity home = launch();
		assertTrue(((AnimationDrawable) home.findViewById(R.id.img_boy).getBackground()).isRunning());
		assertTrue(((AnimationDrawable) home.findViewById(R.id.img_girl).getBackground()).isRunning());
	}

	@Test
	public void playAndMoreAppsPulseTogetherAfterTwoAndAHalfSeconds() {
		HomeActivity home = launch();
		View play = home.findViewById(R.id.play);
		// At 2400 ms nothing is animating yet; 100 ms later, at 2500 ms, play has an animation,
		// and more apps shares the very same animation object.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
		assertNull(play.getAnimation());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNotNull(play.getAnimation());
		assertSame(play.getAnimation(), home.findViewById(R.id.moreapps).getAnimation());
	}

	@Test
	public void thirdTapOnlineOpensPianoOnceTheInterstitialCloses() {
		// The tap count lasts across launches: the first two taps are on two different screens,
		// and the third, on a third screen, still waits for the ad.
		assertOpensPiano(tap(launch(), R.id.play));
		assertOpensPiano(tap(launch(), R.id.play));
		HomeActivity restarted = launch();
		assertNull(tap(restarted, R.id.play));
		// Idling runs the load that the stub posted, and the piano opens only after that.
		shadowOf(Looper.getMainLooper()).idle();
		assertOpensPiano(shadowOf(restarted).getNextStartedActivity());
	}

	@Test
	public void thirdTapOpensPianoWhenTheInterstitialFailsToLoad() {
		HomeActivity home = launch();
		tap(home, R.id.play);
		tap(home, R.id.play);
		assertNull(tap(home, R.id.play));
		// The network is cut after the tap but before the posted load runs, so the stub reports
		// onAdFailedToLoad.
		offline(); // the network goes before the ad has loaded
		shadowOf(Looper.getMainLooper()).idle();
		assertOpensPiano(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void thirdTapOfflineOpensPianoAtOnce() {
		HomeActivity home = launch();
		tap(home, R.id.play);
		tap(home, R.id.play);
		offline();
		// Offline, the third tap opens the piano straight away and does not wait for an ad.
		assertOpensPiano(tap(home, R.id.play));
	}

	@Test
	public void bannerIsAskedForOnlyOnline() {
		assertNotNull(ReflectionHelpers.getField(launch().findViewById(R.id.adView), "request"));
		offline();
		// The same screen launched offline never asks for a banner.
		assertNull(ReflectionHelpers.getField(launch().findViewById(R.id.adView), "request"));
	}

	@Test
	public void linksStartTheirIntents() {
		HomeActivity home = launch();
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio",
				tap(home, R.id.moreapps).getDataString());
		assertEquals("https://www.facebook.com/example.page/", tap(home, R.id.f_book).getDataString());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.facebook).getVisibility());
		Intent share = tap(home, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Intent feedback = tap(home, R.id.feedback).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:support@mail.example", feedback.getDataString());
	}
}
