/*
 * Checks TVRecommendActivity, the TV home. Its history, favourite and download buttons each start
 * a screen that lists what the test stored beforehand, and its play option panel closes when the
 * home pauses. open clicks a button, checks that the intent Robolectric recorded names the
 * expected class, and builds that screen from the same intent. texts collects one text per tile of
 * a row. The download row is inserted straight into the database, and its id is kept in taskId for
 * dropTheTask.
 */
package com.zalnera.androidtv.ui.recommend;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.database.Downloads;
import com.zalnera.android.data.db.FavoriteDao;
import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.TVDownloadActivity;
import com.zalnera.androidtv.ui.TVFavoriteActivity;
import com.zalnera.androidtv.ui.TVHistoryNewActivity;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TVRecommendActivityTest {

	/**
	 * -1 until the test stores the inserted row's id; the second test leaves it at -1.
	 */
	private long taskId = -1;

	/** The download store outlives the test (one helper per process): the task goes again. */
	@After
	public void dropTheTask() {
		// The long id is narrowed to int because deleteById takes an int.
		DownloadDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).deleteById((int) taskId);
	}

	/** Clicks the home's button and starts the screen it asks for, with its intent. */
	private static <T extends Activity> T open(TVRecommendActivity home, int button, Class<T> screen) {
		home.findViewById(button).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The recorded intent is passed on, so the new screen receives whatever extras the home
		// put in it.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** The text of each tile's view textId in the row. */
	private static List<String> texts(ViewGroup row, int textId) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < row.getChildCount(); i++) {
			// Each tile must hold a TextView with textId, or the cast and getText fail.
			texts.add(((TextView) row.getChildAt(i).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	@Test
	public void theHomesButtonsOpenHistoryFavouritesAndDownloadsWithTheirRows() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		VideoInfo video = new VideoInfo();
		video.setId(3004);
		video.setTitle("River Town");
		// The history entry, the download row and the emptied favourites are all set before the
		// home is built, so each screen opened later finds them.
		new PlayHistoryStore(context).save(video, new DMCEvent(), 65000, null, 1200, false);
		ContentValues task = new ContentValues();
		task.put(Downloads.COLUMN_TITLE, "Blue River");
		task.put(Downloads.COLUMN_MIME_TYPE, Downloads.MIMETYPE_VIDEO);
		task.put(Downloads.COLUMN_CONTROL, 1);
		task.put(Downloads.COLUMN_TOTAL_BYTES, 100L);
		task.put(Downloads.COLUMN_CURRENT_BYTES, 40L);
		// insert returns the new row's id, kept for dropTheTask.
		taskId = DownloadDatabaseHelper.getInstance(context).insert(task);
		FavoriteDao.getInstance(context).deleteAll();
		StandIn.start();
		TVRecommendActivity home = Robolectric.buildActivity(TVRecommendActivity.class,
				new Intent(context, TVRecommendActivity.class)).setup().get();

		// The history button's id comes from R.dimen, as do the other two buttons' ids.
		TVHistoryNewActivity history = open(home, R.dimen.tv_history_layout, TVHistoryNewActivity.class);
		ViewGroup historyRow = (ViewGroup) history.findViewById(R.id.scroll_layout);
		assertTrue(texts(historyRow, R.id.tv_videoName).contains("River Town"));

		// No favourite kept: its row stays empty.
		TVFavoriteActivity favorites = open(home, R.dimen.tv_favorite_layout, TVFavoriteActivity.class);
		// deleteAll above left no favourites, so the row has no tiles.
		assertEquals(0, ((ViewGroup) favorites.findViewById(R.id.scroll_layout)).getChildCount());

		TVDownloadActivity downloads = open(home, R.dimen.tv_download_layout, TVDownloadActivity.class);
		ViewGroup downloadRow = (ViewGroup) downloads.findViewById(R.id.downloaded_content);
		// The download tile's name text is the title followed by a space, so the match includes
		// the space.
		assertTrue(StandIn.waitFor(() -> texts(downloadRow, R.id.name).contains("Blue River ")));
		// The first tile carries a tv_cust_rela_layout view.
		assertNotNull(downloadRow.getChildAt(0).findViewById(R.dimen.tv_cust_rela_layout));
	}

	@Test
	public void thePlayOptionPanelClosesWhenTheHomePauses() {
		ActivityController<TVRecommendActivity> home = Robolectric.buildActivity(TVRecommendActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TVRecommendActivity.class)).setup();
		// Menu action 3 opens the play option panel, which Robolectric reports as the latest popup
		// window.
		home.get().handleMenuAction(3); // the play option tile
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(panel.isShowing());

		// Pausing through the controller runs the home's onPause, after which the panel must no
		// longer be showing.
		home.pause();
		assertFalse(panel.isShowing());
	}
}
