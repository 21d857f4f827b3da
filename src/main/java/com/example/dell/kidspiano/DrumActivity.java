/*
 * Plays eight drum clips from on-screen pads: each tap calls start on one of eight MediaPlayers
 * created in onCreate and runs a zoom animator on the tapped pad. onCreate also wires the share,
 * feedback and instrument buttons and loads a banner ad. The instrument buttons release all
 * players, start the chosen screen and finish this one, and onDestroy releases the players again.
 * Back is intercepted to show a full-screen dialog with more-apps, rate and leave choices, and the
 * hardware volume keys are routed to the music stream so they change the clips' loudness.
 */
package com.example.dell.kidspiano;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import apps4kids.piano.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DrumActivity extends Activity {

	/**
	 * Pads btn_drum1 to btn_drum8 play clips; btn_drum, btn_xylo and btn_piano switch instruments;
	 * the rest are back, share and feedback. All are bound in onCreate, so any listener set before
	 * those lookups would hit null.
	 */
	ImageView btn_drum, btn_xylo, btn_piano, btn_drum1, btn_drum2, btn_drum3, btn_drum4, btn_drum5, btn_drum6, btn_drum7, btn_drum8, btn_back, btn_share, btn_feedback;
	AdView banner;

	/**
	 * One player per clip, created once in onCreate and reused on every tap; they are released
	 * on the instrument-switch paths and in onDestroy, and a released player cannot be started again.
	 */
	private MediaPlayer drum_sound1, drum_sound2, drum_sound3, drum_sound4 , drum_sound5 , drum_sound6 , drum_sound7 , drum_sound8 ;
	
	/**
	 * Fetched in onCreate and read only by dispatchKeyEvent, which therefore relies on onCreate
	 * having run first.
	 */
	AudioManager audioManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call below, or every lookup returns
		// null.
		setContentView(R.layout.activity_drum);

		btn_drum1 = findViewById(R.id.btn_drum1);
		btn_drum2 = findViewById(R.id.btn_drum2);
		btn_drum3 = findViewById(R.id.btn_drum3);
		btn_drum4 = findViewById(R.id.btn_drum4);
		btn_drum5 = findViewById(R.id.btn_drum5);
		btn_drum6 = findViewById(R.id.btn_drum6);
		btn_drum7 = findViewById(R.id.btn_drum7);
		btn_drum8 = findViewById(R.id.btn_drum8);
		
		btn_back = findViewById(R.id.back);

		// MediaPlayer.create returns an already prepared player, so start can be called straight
		// from a tap; it returns null if the resource cannot be opened, and the start and release
		// calls on that field would then throw.
		drum_sound1 = MediaPlayer.create(this, R.raw.drum_sound_1_new);
		drum_sound2 = MediaPlayer.create(this, R.raw.drum_sound_2);
		drum_sound3 = MediaPlayer.create(this, R.raw.drum_sound_3);
		drum_sound4 = MediaPlayer.create(this, R.raw.drum_sound_4);
		drum_sound5 = MediaPlayer.create(this, R.raw.drum_sound_5);
	    drum_sound6 = MediaPlayer.create(this, R.raw.drum_sound_6);
		drum_sound7 = MediaPlayer.create(this, R.raw.drum_sound_7);
		drum_sound8 = MediaPlayer.create(this, R.raw.drum_sound_8);
		
		btn_drum = findViewById(R.id.drum);
		btn_piano = findViewById(R.id.piano);
		btn_xylo = findViewById(R.id.xylo);
		
		/*---------------------------------------------------------------ADs-----------------------------------------------------------*/

		banner=findViewById(R.id.adView1);
		System.out.println("no banner");
		AdRequest ad_req = new AdRequest.Builder().build();			
		// The banner is requested on every creation of this screen, with no connectivity check
		// first.
		banner.loadAd(ad_req);
		
		/*-----------------------------------------------------------END-ADs----------------------------------------------------------*/
		
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		btn_share = findViewById(R.id.share);
		// Sends the text through ACTION_SEND as text/plain, so any app that accepts shared plain
		// text can appear in the chooser, which is titled with the app name.
		btn_share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String shareBody = "Kids piano is an amazing Piano app. \n\n\nURL:https://play.google.com/store/apps/details?id=com.example.musicapp\n\n I Hope you like it.\n\nPlease click on this link for more apps from same developer: https://play.google.com/store/apps/developer?id=ExampleStudio";
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Kids Piano");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
			}
		});

		//-------------------------------------------------------------------Feedback----------------------------------------//


		btn_feedback = findViewById(R.id.feedback);
		btn_feedback.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// ACTION_SENDTO with a mailto URI limits the chooser to email apps; only a subject
				// is filled in, so the body starts empty.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Kids Piano Feedback");
				startActivity(Intent.createChooser(emailIntent, "Chooser Title"));
			}
		});

		//------------------------------------------------------------------Feedback End--------------------------------------//

		btn_xylo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The players are freed before leaving, because finish follows and this instance
				// will not play again; a released player would throw if started.
				drum_sound1.release();
				drum_sound2.release();
				drum_sound3.release();
				drum_sound4.release();
				drum_sound5.release();
				drum_sound6.release();
				drum_sound7.release();
				drum_sound8.release();
				Intent intent = new Intent(getApplicationContext(),MainXyloPhoneActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
				// MainXyloPhoneActivity on the back stack instead of stacking another screen on
				// top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

		btn_piano.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				drum_sound1.release();
				drum_sound2.release();
				drum_sound3.release();
				drum_sound4.release();
				drum_sound5.release();
				drum_sound6.release();
				drum_sound7.release();
				drum_sound8.release();
				Intent intent = new Intent(getApplicationContext(),MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

		// Re-selecting the drum recreates this screen: the old players are released, a fresh
		// DrumActivity builds its own players in onCreate, and this instance finishes.
		btn_drum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				drum_sound1.release();
				drum_sound2.release();
				drum_sound3.release();
				drum_sound4.release();
				drum_sound5.release();
				drum_sound6.release();
				drum_sound7.release();
				drum_sound8.release();
				Intent intent = new Intent(getApplicationContext(),DrumActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		
		// Back does not release the players here; that happens in onDestroy once finish takes
		// effect.
		btn_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

		// Pads map to clips as 1→sound5, 2→sound1, 5→sound6 and 6→sound2; pads 3, 4, 7 and 8 use
		// the clip with the same number. Changing a pad's sound means editing its start call.
		btn_drum1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// start has no effect while that player is still playing, so rapid taps do not
				// retrigger a clip until it ends; once playback completes, the next start replays
				// it from the beginning.
				drum_sound5.start();

				// A new AnimatorSet is inflated on every tap, so each tap gets its own animator
				// aimed at its own pad.
				AnimatorSet zoom_drumAnimation = (AnimatorSet) AnimatorInflater
						.loadAnimator(getApplicationContext(), R.animator.zoom_drum);
				zoom_drumAnimation.setTarget(btn_drum1);
				zoom_drumAnimation.start(); 
			}
		});

		btn_drum2.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				drum_sound1.start();

				AnimatorSet zoom_drumAnimation = (AnimatorSet) AnimatorInflater
						.loadAnimator(getApplicationContext(), R.animator.zoom_drum);
				zoom_drumAnimation.setTarget(btn_drum2);
				zoom_drumAnimation.start(); 
			}
		});
		
		btn_drum3.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				drum_sound3.start();

				AnimatorSet zoom_drumAnimation = (AnimatorSet) AnimatorInflater
						.loadAnimator(getApplicationContext(), R.animator.zoom_drum);
				zoom_drumAnimation.setTarget(btn_drum3);
				zoom_drumAnimation.start(); 
			}
		});
		
		btn_drum4.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				drum_sound4.start();

				AnimatorSet zoom_drumAnimation = (AnimatorSet) AnimatorInflater
						.loadAnimator(getApplicationContext(), R.animator.zoom_drum);
				zoom_drumAnimation.setTarget(btn_drum4);
				zoom_drumAnimation.start(); 
			}
		});
		
		
		btn_drum5.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				drum_sound6.start();

				AnimatorSet zoom_drumAnimation = (AnimatorSet) AnimatorInflater
						.loadAnimator(getApplicationContext(), R.animator.zoom_drum);
				zoom_drumAnimation.setTarget(btn_drum5);
				zoom_drumAnimation.start(); 
			}
		});

		btn_drum6.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				drum_sound2.start();

				AnimatorSet zoom_drumAnimation = (AnimatorSet) AnimatorInflater
						.loadAnimator(getApplicationContext(), R.animator.zoom_drum);
				zoom_drumAnimation.setTarget(btn_drum6);
				zoom_drumAnimation.start(); 
			}
		});
		
		btn_drum7.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				drum_sound7.start();

				AnimatorSet zoom_drumAnimation = (AnimatorSet) AnimatorInflater
						.loadAnimator(getApplicationContext(), R.animator.zoom_drum);
				zoom_drumAnimation.setTarget(btn_drum7);
				zoom_drumAnimation.start(); 
			}
		});
		
		btn_drum8.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				drum_sound8.start();

				AnimatorSet zoom_drumAnimation = (AnimatorSet) AnimatorInflater
						.loadAnimator(getApplicationContext(), R.animator.zoom_drum);
				zoom_drumAnimation.setTarget(btn_drum8);
				zoom_drumAnimation.start(); 
			}
		});

	}
	@Override
	protected void onDestroy() {
		// Releases the players whichever way the activity ends; the instrument buttons have
		// already released them once before finishing.
		drum_sound1.release();
		drum_sound2.release();
		drum_sound3.release();
		drum_sound4.release();
		drum_sound5.release();
		drum_sound6.release();
		drum_sound7.release();
		drum_sound8.release();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back no longer finishes the activity; the dialog's buttons decide what happens next.
		moreAppDialog();
	}

	public void moreAppDialog() {
		// The full-screen translucent theme lays the dialog over the whole screen while the drum
		// pads stay visible behind it.
		final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.dialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		final ImageView moreapps_btn = dialog.findViewById(R.id.more_apps_button);
		ImageView rateBtn = dialog.findViewById(R.id.rate_button);
		ImageView nothanksBtn = dialog.findViewById(R.id.nothanks_button);

		moreapps_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Opens the page with ACTION_VIEW; the dialog stays open behind the new screen.
				Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio");
				Intent moreintent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(moreintent);
			}
		});

		rateBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Same pattern as more-apps: the dialog remains shown when the user comes back.
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.musicapp");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		nothanksBtn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				dialog.dismiss();
				// ACTION_MAIN with CATEGORY_HOME brings the launcher forward, so the user sees the
				// home screen.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				try {
					this.finalize();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				// Ends the whole process, not just this activity.
				System.exit(0);
			}
		});
		dialog.show();          
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both the down and up events of a volume key are consumed, but only the down event
		// changes the level; a held key repeats ACTION_DOWN and steps the volume once per repeat.
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (action == KeyEvent.ACTION_DOWN) {
				// STREAM_MUSIC is the stream MediaPlayer uses by default, so this sets the drum
				// clips' loudness, and FLAG_SHOW_UI shows the system volume panel.
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			}
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (action == KeyEvent.ACTION_DOWN) {
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

			}
			return true;

		default:
			// Every other key, back included, takes the normal path; a back press reaches
			// onBackPressed and opens the dialog.
			return super.dispatchKeyEvent(event);
		}
	}


}
