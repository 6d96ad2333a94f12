package com.zalnera.androidpad.ui.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.OfflineDownloadListActivity;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pad main screen's first page, as the page starts it: the catalog's covers and rows, a tap opens the player and the play is kept. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	/** The download settings' instance outlives the test's application; no play history is left behind. */
	@After
	public void tearDown() {
		DownloadManager.release(RuntimeEnvironment.getApplication());
		new PlayHistoryStore(RuntimeEnvironment.getApplication()).clear();
	}

	@Test
	public void showsTheCatalogsCoversAndRowsAndATapOpensThePlayer() throws Exception {
		RecommendActivity page = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		// a row's title and its channel's title, and the first hot video on the cover
		assertTrue(StandIn.waitForText(page, "Blue River"));
		String screen = StandIn.screenText(page.getWindow().getDecorView());
		assertTrue(screen, screen.contains("Series"));
		assertTrue(screen, screen.contains("Star Harbour"));

		View item = page.findViewById(R.id.item_desc);
		((View) item.getParent()).performClick();
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(VideoPlayerFragmentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(3001, ((ChannelInfo2) opened.getSerializableExtra("videoPlayer_ChannelInfo")).getVid());
		// the play is kept in the history
		Robolectric.buildActivity(VideoPlayerFragmentActivity.class, opened).setup();
		assertEquals(3001, new PlayHistoryStore(page).getAll().get(0).getVideoInfo().getVid());
	}

	/** The bottom bar's Downloads opens the screen that holds the download list, one the manifest declares. */
	@Test
	public void theBottomBarsDownloadsOpensTheDownloadList() throws Exception {
		RecommendActivity page = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		page.findViewById(R.id.btn_download).performClick();
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertNotNull(page.getPackageManager().resolveActivity(opened, 0));
		OfflineDownloadListActivity list = Robolectric.buildActivity(OfflineDownloadListActivity.class, opened).setup().get();
		assertNotNull(list.findViewById(R.id.downloaded));
	}
}
