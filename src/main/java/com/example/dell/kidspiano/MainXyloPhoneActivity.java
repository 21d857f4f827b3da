/*
 * Only the two hooks that MainActivity.onCreate reads are overridden, so key wiring, note release
 * and the instrument buttons all come from the piano screen unchanged.
 */
package com.example.dell.kidspiano;

import apps4kids.piano.R;

/**
 * Xylophone screen: the piano screen with eight coloured bars and their own notes.
 */
public class MainXyloPhoneActivity extends MainActivity {

	@Override
	int layout() {
		return R.layout.activity_xylophone;
	}

	@Override
	int[] clips() {
		return new int[] { R.raw.xylo_c5, R.raw.xylo_d5, R.raw.xylo_e5, R.raw.xylo_f5,
				R.raw.xylo_g5, R.raw.xylo_a5, R.raw.xylo_b5, R.raw.xylo_c6 };
	}
}
