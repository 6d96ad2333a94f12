package com.zalnera.androidphone.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.AuthAssitActivity;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.utils.PageLinkRouter;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class VodDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** The plays of these tests leave no history behind. */
    @After
    public void tearDown() {
        PlayHistory history = new PlayHistory(RuntimeEnvironment.getApplication());
        for (PlaybackItem item : history.getAllRecords()) {
            history.deleteRecord(item);
        }
    }

    @Test
    public void aHomeLinkOpensTheDetailOfItsProgramme() throws Exception {
        // As PageLinkRouter opens a home item's pptv://page/player/halfscreen?vid=1001&sid=2002.
        ChannelInfo info = new ChannelInfo();
        info.setVid(1001);
        info.setSiteid(2002);
        info.setContent("old text");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodDetailActivity.class)
                .putExtra("detail", info)
                .putExtra("view_from", 26)
                .putExtra("show_player", 1);
        VodDetailActivity activity = Robolectric.buildActivity(VodDetailActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals(1001, activity.channelInfo.getVid());
        // The passed content is cleared before the load.
        assertEquals("", activity.channelInfo.getContent());
        assertNotNull(activity.contentFragment);
        // its load has answered: the catalog has no such programme
        assertTrue(StandIn.waitForText(activity, activity.getString(R.string.detail_sub_load_error, 411)));
    }

    @Test
    public void aSiteTheCatalogLacksFallsBackToTheDetailOfTheVid() throws Exception {
        ChannelInfo info = new ChannelInfo();
        info.setVid(3004);
        info.setSiteid(2002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodDetailActivity.class)
                .putExtra("detail", info)
                .putExtra("view_from", 26)
                .putExtra("show_player", 1);
        VodDetailActivity activity = Robolectric.buildActivity(VodDetailActivity.class, intent).setup().get();

        assertTrue(StandIn.waitForText(activity, "River Town"));
    }

    @Test
    public void aHomeRowShowsTheCatalogVideoItsEpisodesRelatedVideosAndComments() throws Exception {
        VodDetailActivity activity = open("3004", "River Town");
        // Related videos (the same channel's first) load apart from the detail whose title showed.
        assertTrue(StandIn.waitForText(activity, "Falling Star"));
        String screen = StandIn.screenText(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("A small town by the river changes over thirty years."));
        assertTrue(screen, screen.contains("Sun Li"));
        assertTrue(screen, screen.contains("Episode 4"));
        assertTrue(StandIn.waitForText(activity, "Waiting for the next episode."));
    }

    @Test
    public void anIdTheCatalogLacksShowsTheLoadError() throws Exception {
        VodDetailActivity activity = launch("3999");
        assertTrue(StandIn.waitForText(activity, activity.getString(R.string.detail_sub_load_error, 411)));
    }

    @Test
    public void theEpisodePlaysFromItsPlayAddressAndTheChosenNextOneThen() throws Exception {
        VodDetailActivity activity = open("3004", "River Town");
        // Android gives the player its surface; the player then opens the address.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.videoview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(waitForPlaying(activity, 300401));
        assertTrue(activity.playerFragment.getPlayItem().video.getTitle(), activity.playerFragment.isPlaying());

        StandIn.find(activity.getWindow().getDecorView(), "Episode 2").performClick();
        assertTrue(waitForPlaying(activity, 300402));
    }

    /** Two episodes not yet on air are picked in turn: the countdown that ends plays the one shown last. */
    @Test
    public void theCountdownPlaysTheEpisodeNotYetOnAirThatWasPickedLast() throws Exception {
        VodDetailActivity activity = open("3004", "River Town");
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.videoview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(waitForPlaying(activity, 300401));
        Video second = activity.baseInfo.getVideoList().get(1);
        Video third = activity.baseInfo.getVideoList().get(2);
        // On air in 3 s: the countdown (5 s more) and the clock the player checks then both pass.
        second.olt = third.olt = ServerClock.getTimeSeconds() + 3;

        activity.playVideo(activity.baseInfo, second, false);
        activity.playVideo(activity.baseInfo, third, false);
        assertTrue(waitForPlaying(activity, 300403));
    }

    @Test
    public void postingACommentSignedOutAsksForSignIn() throws Exception {
        VodDetailActivity activity = open("3001", "Star Harbour");
        assertTrue(StandIn.waitForText(activity, "Watched it twice this week."));

        activity.findViewById(R.id.comment_text).performClick();
        assertNotNull(StandIn.find(ShadowToast.getLatestToast().getView(), activity.getString(R.string.detail_if_login)));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthAssitActivity.class.getName(), login.getComponent().getClassName());
    }

    /** The catalog holds no episode briefs: the introduction panel lists each episode with none (the app's word for it). */
    @Test
    public void theEpisodeIntroductionPanelListsEachEpisodeWithNoBrief() throws Exception {
        VodDetailActivity activity = open("3004", "River Town");
        activity.findViewById(R.id.show_brief_tx).performClick();
        // The panel opens in the page's dialog.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.brief_diversity_listView);
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getCount() == 4));
        String panel = StandIn.screenText(list);
        assertTrue(panel, panel.contains("Episode 1\n\u6682\u65e0\n") && panel.contains("Episode 4\n\u6682\u65e0\n"));
    }

    /** Nobody has voted on the catalog's videos: the film's page shows its vote row, with no counts. */
    @Test
    public void theVoteRowShowsWithNoCounts() throws Exception {
        VodDetailActivity activity = open("3001", "Star Harbour");
        View list = activity.subContentFragment.listView;
        assertTrue(StandIn.waitFor(() -> list.findViewById(R.id.support_icon) != null));
        assertEquals(View.GONE, list.findViewById(R.id.support_num).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.un_support_num).getVisibility());
    }

    /** The detail of the video as a home row's link opens it (PageLinkRouter), once its title shows. */
    static VodDetailActivity open(String vid, String title) throws Exception {
        VodDetailActivity activity = launch(vid);
        assertTrue(StandIn.waitForText(activity, title));
        // the page's other loads on the app's pool have answered too: each bind of its episode
        // asks for their briefs again (DetailInfoLoader), and the answer shows the brief entry
        assertTrue(StandIn.waitFor(StandIn::poolIdle));
        return activity;
    }

    private static VodDetailActivity launch(String vid) {
        // The home is the caller: any screen routes the link the same way.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Module$DlistItem item = new Module$DlistItem();
        item.target = "native";
        item.link = "pptv://page/player/halfscreen?type=vod&vid=" + vid;
        PageLinkRouter.handleNativeItem(home, item, 26);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(VodDetailActivity.class, intent).setup().get();
    }

    private static boolean waitForPlaying(VodDetailActivity activity, long vid) throws InterruptedException {
        return StandIn.waitFor(() -> activity.playerFragment.isPlaying() && activity.playerFragment.getPlayItem().video.getVid() == vid
                && ("http://media.video.example/" + vid + ".mp4").equals(((ChannelVideoView) activity.findViewById(R.id.videoview)).getVideoUrl().split("\\?")[0]));
    }
}
