/*
 * Starts each live screen under Robolectric with the extras its caller puts on the intent, then
 * checks the state the screen reaches: the live channel's type selector, the sports screen staying
 * open, and the alarm dialog's title and close button. The Channel subclass overrides getType and
 * getChannelName, so the screens read the test's type and a fixed name from it. Each test builds
 * its own activity with setup(), so no test depends on another running first.
 */
package com.zalnera.androidpad.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.common.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

/** The live screens opened as their callers open them: a "channel_p" category, or an alarm's extras. */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

	/** The category a channel list hands on, read through its getters. */
	static class Channel extends CategoryItem implements Serializable {
		private final String type;

		Channel(String id, String type) {
			// Only getType and getChannelName are overridden, so those two getters answer from
			// this class whatever the base constructor keeps.
			super(id, "channel", null, 0, 1);
			this.type = type;
		}

		@Override
		public String getType() {
			return type;
		}

		@Override
		public String getChannelName() {
			return "channel";
		}
	}

	@Test
	public void liveChannelOpensOnTheSatelliteType() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
				.putExtra("channel_p", new Channel("1", "live"));
		// setup() runs create, start, post-create, resume and visible. A false isFinishing
		// therefore means the screen accepted the "channel_p" extra all the way through.
		LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
		assertFalse(activity.isFinishing());
		assertNotNull(activity.typeSelector);
		// A category whose type is "live" must leave typeSelector on SATELLITE_TV_TYPE once setup
		// is done.
		assertEquals(LiveChannelType.SATELLITE_TV_TYPE, activity.typeSelector.getType());
	}

	@Test
	public void sportsChannelOpensOnTheSportsType() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSportActivity.class)
				.putExtra("channel_p", new Channel(ScreenUtils.sportsChannelId, "sports"));
		LiveSportActivity activity = Robolectric.buildActivity(LiveSportActivity.class, intent).setup().get();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void alarmDialogShowsTheStartTimeAndTitle() {
		// setClass makes the action intent explicit, so Robolectric builds this dialog activity
		// with the alarm's extras.
		Intent intent = new Intent("android.intent.action.LIVE_ALARM_PPTV")
				.setClass(RuntimeEnvironment.getApplication(), LiveAlarmDialogActivity.class)
				.putExtra("vid", "300").putExtra("title", "Final").putExtra("start_time", "2026-12-16 20:35:00")
				.putExtra("view_from", 1);
		LiveAlarmDialogActivity activity = Robolectric.buildActivity(LiveAlarmDialogActivity.class, intent).setup().get();
		String title = ((TextView) activity.findViewById(R.id.live_alarm_title)).getText().toString();
		// contains lets any wording surround the start time's hour and minute and the title extra.
		// On failure, the assertion message is the title itself.
		assertTrue(title, title.contains("20:35") && title.contains("Final"));
		// Clicking close must finish the dialog.
		activity.findViewById(R.id.live_alarm_close).performClick();
		assertTrue(activity.isFinishing());
	}
}
