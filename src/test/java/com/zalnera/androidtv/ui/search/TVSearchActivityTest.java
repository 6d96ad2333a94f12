package com.zalnera.androidtv.ui.search;

import android.content.Intent;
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

		String typed = "" + first.getText() + second.getText() + first.getText();
		assertEquals(typed, ((TextView) screen.findViewById(R.id.TVSerach_keyword)).getText().toString());
		screen.findViewById(R.id.start_search_button).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TVSearchResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(typed, next.getStringExtra("key"));
		assertFalse(next.getBooleanExtra("hot", true));
	}
}
