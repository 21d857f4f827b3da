/*
 * Builds the screen named by the launcher intent and prints the visible views that carry app
 * resource ids, walking the view tree from the window's root.
 */
package com.example.dell.kidspiano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's launcher does and prints the screen that shows. The README's start
 * command runs it; the default test run leaves it out, since its name is not a test's.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws if the launcher target is not an Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		System.out.println("Showing " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	static void print(View view) {
		// A hidden view is skipped along with its whole subtree, since none of its children show.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// App resource ids have 0x7f as their top byte. Framework ids start with 0x01, and
		// View.NO_ID (-1) shifts to 0xff, so unnamed and framework views are left out.
		if (view.getId() >>> 24 == 0x7f) {
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " ("
					+ view.getClass().getSimpleName() + ")");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
