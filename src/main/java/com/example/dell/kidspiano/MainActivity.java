/*
 * The piano screen and its xylophone subclass are set up by onCreate from two hooks: layout()
 * picks the screen and clips() gives one sound per key. onCreate builds one player per key into
 * notes and wires each key to its own player. The notes array is shared by the key listeners, the
 * instrument buttons and onDestroy, and all of its players are released when the screen closes.
 */
package com.example.dell.kidspiano;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import apps4kids.piano.R;

/**
 * Piano screen of eight keys, C to the next C, each playing its note from a player made once in
 * onCreate, plus buttons to switch to the other instruments.
 */
public class MainActivity extends Activity {

	/**
	 * The order matters: the clip at index i of clips() plays when the view at keys[i] is tapped.
	 */
	int[] keys = { R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8 };

	MediaPlayer[] notes = new MediaPlayer[keys.length];

	/** The screen's layout; the xylophone names its own. */
	int layout() {
		return R.layout.activity_main;
	}

	/** The notes of the eight keys, in the order of keys. */
	int[] clips() {
		return new int[] { R.raw.piano_c4, R.raw.piano_d4, R.raw.piano_e4, R.raw.piano_f4,
				R.raw.piano_g4, R.raw.piano_a4, R.raw.piano_b4, R.raw.piano_c5 };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());

		int[] clips = clips();
		for (int i = 0; i < keys.length; i++) {
			// Each key gets its own player, so a second key can sound while the first is still
			// playing. The final local is what the listener below captures.
			final MediaPlayer note = MediaPlayer.create(this, clips[i]);
			notes[i] = note;
			findViewById(keys[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					note.start();
				}
			});
		}

		open(R.id.drum, DrumActivity.class);
		open(R.id.xylo, MainXyloPhoneActivity.class);
		// On the piano screen this button opens a fresh piano screen, because finish() below ends
		// the current one.
		open(R.id.piano, MainActivity.class);
	}

	@Override
	protected void onDestroy() {
		releaseNotes();
		super.onDestroy();
	}

	void releaseNotes() {
		for (MediaPlayer note : notes) {
			note.release();
		}
	}

	/** Releases the players and opens the instrument, as DrumActivity's buttons do. */
	void open(int button, final Class<?> instrument) {
		findViewById(button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The players are let go before the next screen starts, so they do not outlive
				// this one.
				releaseNotes();
				Intent intent = new Intent(getApplicationContext(), instrument);
				// CLEAR_TOP removes any screens stacked above an existing copy of the target in
				// the task.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}
}
