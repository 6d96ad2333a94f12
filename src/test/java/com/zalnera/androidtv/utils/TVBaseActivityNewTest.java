/*
 * Checks three behaviours a TVBaseActivityNew subclass inherits: key handling while a page scroll
 * animates, which confirm-dialog button reports its type, and the key filter for buttons at a
 * screen's edge. The nested Screen records the type passed to onDialogConfirm, so the dialog test
 * can tell whether the callback ran.
 */
package com.zalnera.androidtv.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.androidtv.widgets.ScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TVBaseActivityNewTest {

	/** A TV screen on the base, recording the confirm it is told of. */
	public static class Screen extends TVBaseActivityNew {
		/**
		 * -1 means no confirm has arrived. The dialog test relies on it staying -1 after Cancel.
		 */
		int confirmed = -1;

		@Override
		protected void onDialogConfirm(int type) {
			// super is called first so the base class's own confirm handling still runs alongside
			// the recording.
			super.onDialogConfirm(type);
			confirmed = type;
		}
	}

	@Test
	public void aPageScrollHoldsSidewaysKeysBackUntilItEnds() {
		Screen screen = Robolectric.setupActivity(Screen.class);
		// statisticsKeys maps a short key to its "tv_"-prefixed name; the lookup is checked on a
		// freshly set-up screen.
		assertEquals("tv_favorite_del", screen.statisticsKeys.get("favorite_del"));
		ScrollLayout row = new ScrollLayout(screen);
		screen.setContentView(row);

		// This scrolls from 0 to 300 over 250 ms. The right key sent during it finds the scroll
		// running and keys locked, with the scroller's final x at 300.
		screen.animateScrollX(row, 0, 300, 250);
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertTrue(screen.scrolling);
		assertTrue(screen.keyLocked);
		assertEquals(300, row.getScroller().getFinalX());

		// Idling 260 ms, just past the 250 ms duration, lets the scroll end. The next key then
		// finds scrolling and the lock both cleared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(260));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertFalse(screen.scrolling);
		assertFalse(screen.keyLocked);
	}

	@Test
	public void onlyTheConfirmButtonReportsItsType() {
		Screen screen = Robolectric.setupActivity(Screen.class);

		screen.showConfirmDialog(screen, "Delete", "Delete all?", "Cancel", "OK", 2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs any work the dialog click posted before the field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, screen.confirmed);

		screen.showConfirmDialog(screen, "Delete", "Delete all?", "Cancel", "OK", 2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, screen.confirmed);
	}

	@Test
	public void anEdgeButtonSwallowsOnlyTheKeysThatLeadNowhere() {
		Screen screen = Robolectric.setupActivity(Screen.class);
		// Only DPAD_LEFT is listed, so the filter consumes left and returns false for any other
		// key, such as down, leaving that key free to move focus.
		View.OnKeyListener filter = screen.createKeyFilter(new int[] { KeyEvent.KEYCODE_DPAD_LEFT });
		View button = new View(screen);

		assertTrue(filter.onKey(button, KeyEvent.KEYCODE_DPAD_LEFT,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
		assertFalse(filter.onKey(button, KeyEvent.KEYCODE_DPAD_DOWN,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
	}
}
