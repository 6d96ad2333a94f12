/*
 * Checks that the adapter lays seven items out three to a row and hides the unused slots of the
 * short last row.
 */
package com.zalnera.androidpad.ui.duoting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.lannorix.minifm.model.Recommend;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DuotingAdapterTest {

	@Test
	public void itemsGoThreeARowAndAShortLastRowHidesItsEmptySlots() {
		ArrayList<Recommend> items = new ArrayList<Recommend>();
		for (int i = 0; i < 7; i++) {
			items.add(new Recommend());
		}
		DuotingAdapter adapter = new DuotingAdapter(RuntimeEnvironment.getApplication(), items);
		// Seven items need ceil(7/3) = 3 rows.
		assertEquals(3, adapter.getCount());

		// Row 2 holds only item index 6, so its first slot is visible and the other two are
		// INVISIBLE, which keeps their space in the row.
		View last = adapter.getView(2, null, new FrameLayout(RuntimeEnvironment.getApplication()));
		assertEquals(View.VISIBLE, last.findViewById(R.id.duoting_item_1).getVisibility());
		assertEquals(View.INVISIBLE, last.findViewById(R.id.duoting_item_2).getVisibility());
		assertEquals(View.INVISIBLE, last.findViewById(R.id.duoting_item_3).getVisibility());
	}
}
