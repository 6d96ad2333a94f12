/*
 * Checks PlayerSelectView's episode picker under Robolectric by handing it a channel through
 * setData and reading back the range RadioGroup and episode GridView it fills. One case splits
 * episodes by count. One groups dated episodes by month and expects the month holding a watched
 * episode to start checked; that episode is saved through PlayHistoryStore before the view is
 * built. The last case maps each checked size button to a column choice.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayerSelectViewTest {

	@Test
	public void thirtyEpisodesMakeTwoPagesAndTheSecondRangeShowsTheLastFive() {
		ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
		// Thirty videos titled 1 to 30; with 25 per range that makes ranges 1~25 and 26~30, so two
		// range buttons and 5 items on the second.
		for (int i = 1; i <= 30; i++) {
			VideoInfo video = new VideoInfo(1000 + i);
			video.setId(1000 + i);
			video.setTitle(String.valueOf(i));
			videos.add(video);
		}
		ChannelInfo channel = new ChannelInfo(77);
		channel.setVideos(videos);

		// A null AttributeSet is passed, as when the view is made from code and not inflated.
		PlayerSelectView view = new PlayerSelectView(RuntimeEnvironment.getApplication(), null);
		view.setData(channel, false);

		RadioGroup ranges = (RadioGroup) view.findViewById(R.id.range_group);
		GridView grid = (GridView) view.findViewById(R.id.detail_gridview);
		assertEquals(2, ranges.getChildCount());
		// The label is compared exactly, including its leading space, so any change to how the
		// view formats a range breaks this check.
		assertEquals(" 1~25", ((RadioButton) ranges.getChildAt(0)).getText().toString());
		assertEquals(25, grid.getAdapter().getCount());

		((RadioButton) ranges.getChildAt(1)).setChecked(true);
		// Calling setChecked on the second button, with no click, is enough to refill the grid
		// with the 30 − 25 = 5 remaining episodes.
		assertEquals(5, grid.getAdapter().getCount());
	}

	@Test
	public void theWatchedEpisodesMonthStaysCheckedWhenTheEpisodesSpanTwoYears() {
		// The dates run from November 2013 to January 2014, so grouping by yyyyMM gives three
		// months: 201311, 201312 and 201401. Each date also serves as the title and number.
		String[] dates = { "20131130", "20131201", "20140101" };
		ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
		for (int i = 0; i < dates.length; i++) {
			VideoInfo video = new VideoInfo(2001 + i);
			video.setId(2001 + i);
			video.setTitle(dates[i]);
			video.setNumber(dates[i]);
			video.setDate(dates[i]);
			videos.add(video);
		}
		ChannelInfo channel = new ChannelInfo(78);
		channel.setVideos(videos);
		// The watched record names vid 2002, the episode dated 20131201, stored under a VideoInfo
		// with the channel's id 78. It is saved before setData, while the view builds its month
		// buttons.
		DMCEvent watched = new DMCEvent();
		watched.setVid(2002);
		new PlayHistoryStore(RuntimeEnvironment.getApplication()).save(new VideoInfo(78), watched, 60000, "", 0, false);

		PlayerSelectView view = new PlayerSelectView(RuntimeEnvironment.getApplication(), null);
		view.setData(channel, false);

		RadioGroup months = (RadioGroup) view.findViewById(R.id.range_group);
		assertEquals(3, months.getChildCount());
		// The second button, month 201312, holds the watched episode, so it is expected checked
		// instead of the first.
		assertTrue(((RadioButton) months.getChildAt(1)).isChecked());
		assertEquals("201312", months.getChildAt(1).getTag());
	}

	@Test
	public void theSecondAndThirdSizeButtonsGiveTheirOwnChoice() {
		// setData is never called here; the size group comes straight from the view's own layout.
		PlayerSelectView view = new PlayerSelectView(RuntimeEnvironment.getApplication(), null);
		RadioGroup sizes = (RadioGroup) view.findViewById(R.id.size_group);
		// Buttons are added by hand with the ids size_btn0 to size_btn2. Checking each by id is
		// expected to give 2, 1 and 0 in turn.
		for (int id : new int[] { R.id.size_btn0, R.id.size_btn1, R.id.size_btn2 }) {
			RadioButton button = new RadioButton(RuntimeEnvironment.getApplication());
			button.setId(id);
			sizes.addView(button);
		}

		sizes.check(R.id.size_btn0);
		assertEquals(2, view.getSelectedColumns());
		sizes.check(R.id.size_btn1);
		assertEquals(1, view.getSelectedColumns());
		sizes.check(R.id.size_btn2);
		assertEquals(0, view.getSelectedColumns());
	}
}
