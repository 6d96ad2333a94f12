/*
 * Holds three checks of the recommend screen. Without StandIn started, the cover shows but its
 * container and left view stay gone. With StandIn started, the type names, a video and the first
 * type's cover title appear. A single entry in the static pushInfos fills the first push button
 * and hides the second.
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalnera.android.data.model.PushInfo;
import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

	@Test
	public void coversShowAndTheDetailWaitsForASelection() {
		RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		View cover = activity.findViewById(R.id.recommendCover);
		assertEquals(View.VISIBLE, cover.getVisibility());
		// With no data loaded, the detail parts stay hidden because no type has been selected.
		assertEquals(View.GONE, cover.findViewById(R.id.recommendContainer).getVisibility());
		assertEquals(View.GONE, cover.findViewById(R.id.leftView).getVisibility());
	}

	@Test
	public void showsTheTypesAndTheFirstTypesCoverAndVideos() throws Exception {
		StandIn.start();
		RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		try {
			assertTrue(StandIn.waitForText(activity, "Night Train"));
			assertTrue(StandIn.screenText(activity.getWindow().getDecorView()).contains("Cartoon"));
			assertEquals("Star Harbour", activity.coverTitle.getText().toString());
		} finally {
			// the types, covers and videos are kept for the next recommend screen
			activity.clearData();
		}
	}

	@Test
	public void onePushShowsOneButton() {
		RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		PushInfo push = new PushInfo();
		push.setTitle("Tonight");
		// pushInfos is static, so it is set directly and reset to null in the finally block.
		// bindPushButtons is then called by hand to apply it to the screen that already exists.
		ArrayList pushes = new ArrayList();
		pushes.add(push);
		RecommendActivity.pushInfos = pushes;
		try {
			activity.bindPushButtons();
			assertEquals(View.VISIBLE, activity.pushButton1.getVisibility());
			assertEquals("Tonight", activity.pushButton1.getText().toString());
			assertEquals(View.GONE, activity.pushButton2.getVisibility());
		} finally {
			RecommendActivity.pushInfos = null;
		}
	}
}
