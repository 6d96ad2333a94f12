/*
 * Checks that CategoryAdapter2 counts its channels and binds a cell's title and its duration,
 * formatted as hours, minutes and seconds.
 */
package com.zalnera.androidpad.ui.category;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CategoryAdapter2Test {

	@Test
	public void showsEachChannelWithItsTitleAndDuration() {
		// A real activity context built through setup() is used to inflate the cells.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<ChannelInfo2> items = new ArrayList<ChannelInfo2>();
		ChannelInfo2 first = new ChannelInfo2(1);
		first.setTitle("Harbour Lights");
		// 3725 seconds is 1 hour (3600), 2 minutes (120) and 5 seconds, so the cell shows 1:02:05.
		first.duration = 3725;
		items.add(first);
		// The second channel has no title or duration and only adds to the count; its view is
		// never built.
		items.add(new ChannelInfo2(2));
		GridView grid = new GridView(activity);
		CategoryAdapter2 adapter = new CategoryAdapter2(activity, items);
		grid.setAdapter(adapter);

		assertEquals(2, adapter.getCount());
		View cell = adapter.getView(0, null, grid);
		assertEquals("Harbour Lights", ((TextView) cell.findViewById(R.id.itemTitle)).getText().toString());
		assertEquals("时长：1:02:05", ((TextView) cell.findViewById(R.id.itemDesc)).getText().toString());
	}
}
