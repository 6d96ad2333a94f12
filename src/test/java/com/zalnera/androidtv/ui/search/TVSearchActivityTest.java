/*
 * Checks TVSearchActivity's input. On-screen keys typed by click, the clear button and hardware
 * keys all edit the TVSerach_keyword field. The search button starts TVSearchResultActivity with
 * the typed text. Keys are taken from the first TableRow of keyboard_tb, so the test does not
 * depend on which characters they show.
 */
package com.zalnera.androidtv.ui.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalnera.androidtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TVSearchActivityTest {

	@Test
	public void theKeyboardTypesTheKeywordAndSearchOpensTheResults() {
		TVSearchActivity screen = Robolectric.setupActivity(TVSearchActivity.class);
		TableRow row = (TableRow) ((TableLayout) screen.findViewById(R.id.keyboard_tb)).getChildAt(0);
		TextView first = (TextView) row.getChildAt(0);
		TextView second = (TextView) row.getChildAt(1);

		first.performClick();
		second.performClick();
		first.performClick();

		// The expected text is built from the keys' own labels in click order (first, second,
		// first), so a repeated key must append twice.
		String typed = "" + first.getText() + second.getText() + first.getText();
		assertEquals(typed, ((TextView) screen.findViewById(R.id.TVSerach_keyword)).getText().toString());
		screen.findViewById(R.id.start_search_button).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TVSearchResultActivity.class.getName(), next.getComponent().getClassName());
		// The typed text travels to the results screen under "key".
		assertEquals(typed, next.getStringExtra("key"));
		// The default of true makes this fail unless "hot" is present and set to false.
		assertFalse(next.getBooleanExtra("hot", true));
	}

	@Test
	public void clearEmptiesTheField() {
		TVSearchActivity screen = Robolectric.setupActivity(TVSearchActivity.class);
		TextView keyword = (TextView) screen.findViewById(R.id.TVSerach_keyword);
		screen.findViewById(R.id.setting_btn).performClick();

		screen.findViewById(R.id.clear_btn).performClick();
		// After clear_btn the field holds the empty string.
		assertEquals("", keyword.getText().toString());
	}

	@Test
	public void hardwareKeysTypeTheirCharacterOnceAndDelRemovesOne() {
		TVSearchActivity screen = Robolectric.setupActivity(TVSearchActivity.class);
		TextView keyword = (TextView) screen.findViewById(R.id.TVSerach_keyword);
		// The field takes focus first, so the key events dispatched to the screen reach it.
		keyword.requestFocus();

		for (int key : new int[] {KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_DEL}) {
			// Each key is sent as a down and an up event, and must type once per pair, not once
			// per event.
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		// A, 7 and Z are typed and DEL removes the Z, leaving "A7" with the letter in upper case.
		assertEquals("A7", keyword.getText().toString());
	}
}
