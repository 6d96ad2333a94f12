package com.zalnera.androidpad.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.GridView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.db.FavoriteDao;
import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.HistoryActivity;
import com.zalnera.androidpad.ui.MyFavoriteHostActivity;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.usercenter.VipPurchaseActivity;
import com.zalnera.androidpad.ui.videoplayer.layout.ChannelVideoView;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The pad detail page opened for a catalog video (a recommend cover of link type 5): its detail, episodes and related videos from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	/** No play history, favourite or signed-in flag is left behind. */
	@After
	public void tearDown() {
		new PlayHistoryStore(RuntimeEnvironment.getApplication()).clear();
		FavoriteDao.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
		AccountPreferences.putLogin(RuntimeEnvironment.getApplication(), false);
		AccountPreferences.putUsername(RuntimeEnvironment.getApplication(), "");
	}

	/** The page as a recommend cover of link type 5 opens it (RecommendCover). */
	private static ChannelDetailActivity open(long id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class);
		intent.putExtra("detail", new ChannelInfo2(id));
		intent.putExtra("view_from", 0);
		return Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheDetailPlaysAnEpisodeAndListsRelated() throws Exception {
		ChannelDetailActivity page = open(3004);
		assertTrue(StandIn.waitForText(page, "A small town by the river changes over thirty years."));
		assertTrue(StandIn.screenText(page.getWindow().getDecorView()).contains("River Town"));

		// the episodes load apart from the detail, into the select panel's own grid
		assertTrue(StandIn.waitFor(() -> page.findViewById(R.id.video_grid) != null
				&& ((GridView) page.findViewById(R.id.video_grid)).getChildCount() > 0));
		GridView episodes = (GridView) page.findViewById(R.id.video_grid);
		assertEquals(4, episodes.getAdapter().getCount());
		assertTrue(episodes.getHeight() > 0);
		episodes.performItemClick(episodes.getAdapter().getView(1, null, episodes), 1, 1);
		Intent played = shadowOf(page).getNextStartedActivity();
		assertEquals(VideoPlayerFragmentActivity.class.getName(), played.getComponent().getClassName());
		assertEquals(300402, ((VideoInfo) played.getSerializableExtra("videoPlayer_Video")).getVid());
		VideoPlayerFragmentActivity player = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, played).setup().get();
		ChannelVideoView view = (ChannelVideoView) player.findViewById(R.id.player_video_view);
		view.surfaceCreated(view.getHolder());
		assertTrue(StandIn.waitForText(player, player.getString(R.string.pad_player_pause)));
		assertTrue(view.isPlaying());
		// the play is kept in the history under its programme
		assertEquals("River Town", new PlayHistoryStore(page).getAll().get(0).getVideoInfo().getTitle());

		page.findViewById(R.id.detail_tab_relate).performClick();
		assertTrue(StandIn.waitForText(page, "Falling Star"));
	}

	/** The favourite button keeps the video for a signed-in user only; the favourites page lists it; a second tap takes it off. */
	@Test
	public void theFavouriteButtonKeepsTheVideoForASignedInUser() throws Exception {
		ChannelDetailActivity page = open(3004);
		assertTrue(StandIn.waitForText(page, "River Town"));
		page.findViewById(R.id.detail_store_button).performClick();
		assertEquals(0, FavoriteDao.getInstance(page).query(0, 10).size());

		AccountPreferences.putUsername(page, "viewer");
		AccountPreferences.putLogin(page, true);
		page.findViewById(R.id.detail_store_button).performClick();
		MyFavoriteHostActivity favourites = Robolectric.buildActivity(MyFavoriteHostActivity.class).setup().get();
		assertTrue(StandIn.waitForText(favourites, "River Town"));

		page.findViewById(R.id.detail_store_button).performClick();
		assertEquals(0, FavoriteDao.getInstance(page).query(0, 10).size());
	}

	/**
	 * A VIP video is not played for a signed-in user without VIP: the page asks to buy VIP; the purchase window
	 * reads its prices only from an https service this build does not reach, so nothing is bought.
	 */
	@Test
	public void aVipVideoAsksToBuyVipAndThePurchaseEndsUnpaid() throws Exception {
		ChannelDetailActivity page = open(3011);
		assertTrue(StandIn.waitForText(page, "Golden Palace"));
		AccountPreferences.putUsername(page, "viewer");
		AccountPreferences.putLogin(page, true);
		page.findViewById(R.id.detail_play).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(page.getString(R.string.detail_vip_only), shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.run(100);
		Intent buy = shadowOf(page).getNextStartedActivity();
		assertEquals(VipPurchaseActivity.class.getName(), buy.getComponent().getClassName());

		VipPurchaseActivity purchase = Robolectric.buildActivity(VipPurchaseActivity.class, buy).setup().get();
		StandIn.run(1000);
		assertNull(((ListView) purchase.findViewById(R.id.price_listview)).getAdapter());
		assertFalse(AccountPreferences.isVip(purchase));
	}

	/** A row of the left bar's "Recently watched" page (a play kept on this device) opens its programme's detail. */
	@Test
	public void aRecentlyWatchedRowOpensItsProgramme() throws Exception {
		VideoInfo video = new VideoInfo(3004);
		video.setTitle("River Town");
		DMCEvent episode = new DMCEvent();
		episode.setVid(300401);
		new PlayHistoryStore(RuntimeEnvironment.getApplication()).save(video, episode, 60000, "", 0, false);
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		history.findViewById(R.id.tabRecent).performClick();
		ListView list = (ListView) history.findViewById(R.id.list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		ChannelDetailActivity page = Robolectric.buildActivity(ChannelDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
		assertTrue(StandIn.waitForText(page, "A small town by the river changes over thirty years."));
	}

	/** A video the catalog does not hold: the page says the detail could not be read. */
	@Test
	public void anUnknownVideoShowsTheFailure() throws Exception {
		ChannelDetailActivity page = open(9999);
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(page.getString(R.string.detail_get_channel_info_fail), ShadowToast.getTextOfLatestToast());
	}
}
