/*
 * Marks one programme as subscribed through the push manager singleton, then opens the
 * subscriptions screen and waits until its progress view is gone and a row's update text carries
 * the programme title, with the no-data view hidden.
 */
package com.zalnera.androidpad.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.push.subscribe.PushManager;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The subscriptions' screen: a subscribed programme with the catalog's row of it; the feed is read (no news, not its failure). */
@RunWith(RobolectricTestRunner.class)
public class SubscribeListActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void listsTheSubscribedProgrammeWithItsCatalogRow() throws Exception {
		ChannelInfo channel = new ChannelInfo(3004);
		channel.setTitle("River Town");
		// The subscription is stored on the application context before the activity is built, so
		// it is already there when the screen first loads.
		PushManager.getInstance(RuntimeEnvironment.getApplication()).setSubscribed(channel, true);
		SubscribeListActivity page = Robolectric.buildActivity(SubscribeListActivity.class).setup().get();
		// The null check runs before the cast, so the condition stays false instead of throwing
		// while no row view has been added yet.
		assertTrue(StandIn.waitFor(() -> page.findViewById(R.id.progress).getVisibility() == View.GONE
				&& page.findViewById(R.id.subscribe_item_update) != null
				&& "River Town".equals(((TextView) page.findViewById(R.id.subscribe_item_update)).getText().toString())));
		assertEquals(View.GONE, page.findViewById(R.id.nodata).getVisibility());
	}
}
