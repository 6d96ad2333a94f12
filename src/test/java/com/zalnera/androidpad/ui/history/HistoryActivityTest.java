/*
 * Saves plays to the history store and checks what the history screen shows. The first test checks
 * the newest-first listing, checking rows in edit mode, deleting the checked rows, and the empty
 * filters tab. The second test follows a row into the programme's detail screen and waits for its
 * text and its episode grid to load.
 */
package com.zalnera.androidpad.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pad history screen: lists the local plays; in edit mode a tapped row is checked and the checked rows deleted. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	/**
	 * Builds a video with only its vid and title set.
	 */
	private static VideoInfo video(long vid, String title) {
		VideoInfo video = new VideoInfo();
		video.setVid(vid);
		video.setTitle(title);
		return video;
	}

	/**
	 * Builds an episode event with only its vid and title set.
	 */
	private static DMCEvent episode(long vid, String title) {
		DMCEvent event = new DMCEvent();
		event.setVid(vid);
		event.setTitle(title);
		return event;
	}

	@Test
	public void listsLocalPlaysAndDeletesTheRowsCheckedInEditMode() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PlayHistoryStore store = new PlayHistoryStore(app);
		// The store is cleared first so that only the plays saved here are listed.
		store.clear();
		store.save(video(7, "Series"), episode(71, "1"), 120000, "", 0, false);
		// The short pause gives the two saves different times, so Film, saved last, is the newest
		// one.
		Thread.sleep(2);
		store.save(video(9, "Film"), episode(90, "Film"), 5000, "", 0, false);

		HistoryActivity page = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.list_history);
		assertEquals(2, list.getAdapter().getCount());
		// The row view is taken from the adapter so the test has a real row to click, and Film
		// heads the list.
		View newest = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) newest.findViewById(R.id.title)).getText().toString().startsWith("Film"));

		TextView delete = (TextView) page.findViewById(R.id.btn_delete);
		// Delete stays disabled until at least one row is checked.
		assertFalse(delete.isEnabled());
		// In edit mode, tapping a row checks it instead of opening it.
		page.findViewById(R.id.btn_edit).performClick();
		assertTrue(page.editMode);
		newest.findViewById(R.id.playerhistory_item_area).performClick();
		// The delete label then shows the checked count, which is 1.
		assertEquals(page.getString(R.string.selectedCount, 1), delete.getText().toString());
		assertTrue(delete.isEnabled());

		// Deleting removes Film from both the list and the store, so only Series is left.
		delete.performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, store.getAll().size());
		assertEquals("Series", store.getAll().get(0).getVideoInfo().getTitle());

		// The filters tab: nothing kept, so nothing to edit.
		((RadioGroup) page.findViewById(R.id.tabs_history)).check(R.id.history_filters);
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(page.findViewById(R.id.btn_edit).isEnabled());
	}

	/** A row of an episode played opens the detail of its programme (asked by the episode's vid) from the stand-in. */
	@Test
	public void aRowOpensTheDetailOfItsProgramme() throws Exception {
		StandIn.start();
		PlayHistoryStore store = new PlayHistoryStore(RuntimeEnvironment.getApplication());
		store.clear();
		// The video and the episode share vid 300401.
		store.save(video(300401, "River Town"), episode(300401, "Episode 1"), 60000, "", 0, false);
		HistoryActivity page = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.list_history);
		// Outside edit mode, tapping the row's area starts the detail screen of its programme.
		list.getAdapter().getView(0, null, list).findViewById(R.id.playerhistory_item_area).performClick();
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(ChannelDetailActivity.class.getName(), opened.getComponent().getClassName());

		ChannelDetailActivity detail = Robolectric.buildActivity(ChannelDetailActivity.class, opened).setup().get();
		// The detail text arrives asynchronously, so the test waits for it before it checks the
		// grid.
		assertTrue(StandIn.waitForText(detail, "A small town by the river changes over thirty years."));
		// the episodes load apart from the detail, into the select panel's own grid
		assertTrue(StandIn.waitFor(() -> detail.findViewById(R.id.video_grid) != null
				&& ((GridView) detail.findViewById(R.id.video_grid)).getChildCount() > 0));
		// The episode grid then holds four episodes.
		assertEquals(4, ((GridView) detail.findViewById(R.id.video_grid)).getAdapter().getCount());
	}
}
