/*
 * Adds the related panel for programme 3004 to a plain FragmentActivity and waits for a related
 * title to appear. It then recreates the activity and checks that the fragment the fragment
 * manager restores shows the same title again.
 */
package com.zalnera.androidpad.ui.detail.layout;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The detail page's related panel, on the catalog stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RelateFragmentTest {

	@Test
	public void aPanelRecreatedByTheSystemListsItsChannelsRelatedVideosAgain() throws Exception {
		StandIn.start();
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		controller.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new RelateFragment(new ChannelInfo(3004))).commitNow();
		assertTrue(StandIn.waitForText(controller.get(), "Falling Star"));

		// turned: the system makes the panel again through its no-argument constructor
		Fragment restored = controller.recreate().get().getSupportFragmentManager().getFragments().get(0);
		// The restored fragment is a new instance, so the check reads its own view rather than the
		// first panel's.
		assertTrue(StandIn.waitForText(restored.getView(), "Falling Star"));
	}
}
