package com.zalnera.androidpad.ui.entertainment.columns;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyChannelDetailActivityTest {
	private static final String NAME = "Cooking";

	/** Opened as the channel lists open it: the followed channel as "entertainment_follow". */
	@Test
	public void followedChannelOpensUnderItsNameWithTheFollowBar() {
		ChannelFollowItem item = new ChannelFollowItem();
		item.channelId = "301";
		item.name = NAME;
		Intent intent = new Intent().putExtra("entertainment_follow", item);
		MyChannelDetailActivity activity = Robolectric.buildActivity(MyChannelDetailActivity.class, intent).setup().get();

		assertEquals(NAME, ((TextView) activity.findViewById(R.id.channel_title_text)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.channel_follow_panel).getVisibility());
	}

	/** Opened without the followed channel (e.g. a push that lacks it): the screen resumes without crashing, its follow bar hidden. */
	@Test
	public void openedWithoutTheFollowedChannelResumesWithoutCrashing() {
		MyChannelDetailActivity activity = Robolectric.buildActivity(MyChannelDetailActivity.class, new Intent()).setup().get();

		assertEquals(View.GONE, activity.findViewById(R.id.channel_follow_panel).getVisibility());
	}
}
