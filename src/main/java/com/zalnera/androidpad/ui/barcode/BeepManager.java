package com.zalnera.androidpad.ui.barcode;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/** A short beep when a code is read, unless the device's ringer is silent or on vibrate. */
final class BeepManager {

	private static final int BEEP_MS = 150;

	private final Activity activity;
	private boolean playBeep;
	private ToneGenerator tone;

	BeepManager(Activity activity) {
		this.activity = activity;
		updatePrefs();
	}

	/** Reads the ringer mode again (the screen calls it each time it comes to the front). */
	synchronized void updatePrefs() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		playBeep = audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		if (playBeep && tone == null) {
			try {
				tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME / 2);
			} catch (RuntimeException e) {
				tone = null; // no audio output to beep on
			}
		}
	}

	synchronized void playBeepSound() {
		if (playBeep && tone != null) {
			tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
		}
	}
}
