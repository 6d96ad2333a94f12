/*
 * Builds SearchCategoryListViewAdapter over two channels, only the first of which has a title. It
 * checks that the adapter counts both and that the first row's title view shows that title.
 */
package com.zalnera.androidpad.ui.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchCategoryListViewAdapterTest {

	@Test
	public void showsEachChannelItIsGiven() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<ChannelInfo2> items = new ArrayList<ChannelInfo2>();
		ChannelInfo2 first = new ChannelInfo2(1);
		first.setTitle("River Town");
		items.add(first);
		items.add(new ChannelInfo2(2));
		ListView list = new ListView(activity);
		SearchCategoryListViewAdapter adapter = new SearchCategoryListViewAdapter(activity, items, false, true);
		list.setAdapter(adapter);

		// Both channels are counted, the untitled one included.
		assertEquals(2, adapter.getCount());
		// A null convertView makes the adapter inflate a new row for position 0, with the list as
		// its parent.
		View row = adapter.getView(0, null, list);
		assertEquals("River Town", ((TextView) row.findViewById(R.id.title)).getText().toString());
	}
}
