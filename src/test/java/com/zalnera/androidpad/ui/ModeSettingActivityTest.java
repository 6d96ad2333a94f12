/*
 * Stores mode "2" before the mode setting screen opens, then checks three things. The stored
 * mode's button holds focus and no dialog is shown. Moving focus to the first button stores "1"
 * and shows a warning dialog. A centre key press on that button finishes the screen.
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ModeSettingActivityTest {

	@Test
	public void storedModeIsFocusedAndAnotherIsStoredWithAWarning() {
		DownloadManager.setMode(RuntimeEnvironment.getApplication(), "2");
		ModeSettingActivity activity = Robolectric.buildActivity(ModeSettingActivity.class).setup().get();
		View one = activity.findViewById(R.id.mode_one);
		View two = activity.findViewById(R.id.mode_two);
		assertTrue(two.hasFocus());
		assertNull("the stored mode shows no warning", ShadowDialog.getLatestDialog());

		// Only focus moves here, with no click, and that alone changes the stored mode to "1".
		one.requestFocus();
		assertEquals("1", DownloadManager.getMode(activity));
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());

		// A down event and an up event are both sent, matching the pair a real key press delivers.
		one.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		one.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		assertTrue(activity.isFinishing());
	}
}
