/*
 * Builds SearchResultListViewAdapter by hand over a bare Activity and checks its three groups
 * against the data passed in: group 0 holds the top section's items, group 1 the channels list and
 * group 2 the videos list. Child views are requested straight from the adapter with no recycled
 * view, so each call inflates a fresh row whose text fields are read back.
 */
package com.zalnera.androidpad.ui.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.model.VideoListData;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchResultListViewAdapterTest {

	@Test
	public void showsTheTopVideoTheChannelsAndTheVideosItIsGiven() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VideoItem top = new VideoItem();
		top.setTitle("Night Train");
		ArrayList<VideoItem> topItems = new ArrayList<VideoItem>();
		topItems.add(top);
		VideoListData topSection = new VideoListData();
		topSection.setItems(topItems);
		ArrayList<ChannelInfo2> channels = new ArrayList<ChannelInfo2>();
		ChannelInfo2 channel = new ChannelInfo2(1);
		channel.setTitle("River Town");
		channels.add(channel);
		ArrayList<ChannelInfo2> videos = new ArrayList<ChannelInfo2>();
		videos.add(new ChannelInfo2(2));
		videos.add(new ChannelInfo2(3));
		// The list is created and bound so it can be passed as the parent when rows are inflated.
		ExpandableListView list = new ExpandableListView(activity);
		SearchResultListViewAdapter adapter = new SearchResultListViewAdapter(activity, topSection, channels, videos);
		list.setAdapter(adapter);

		// Each group's child count equals the size of the list behind it: 1 top item, 1 channel, 2
		// videos.
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals(1, adapter.getChildrenCount(1));
		assertEquals(2, adapter.getChildrenCount(2));
		// The top row shows the VideoItem title set above and the channel row the ChannelInfo2
		// title; the two video rows are only counted, never rendered.
		View topRow = adapter.getChildView(0, 0, true, null, list);
		assertEquals("Night Train", ((TextView) topRow.findViewById(R.id.top_video_title)).getText().toString());
		View channelRow = adapter.getChildView(1, 0, true, null, list);
		assertEquals("River Town", ((TextView) channelRow.findViewById(R.id.channel_name)).getText().toString());
	}
}
