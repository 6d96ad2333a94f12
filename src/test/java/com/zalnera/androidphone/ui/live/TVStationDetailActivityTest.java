/*
 * Robolectric tests of the TV station detail screen, plus helpers that other live tests share. One
 * test opens the screen from a bare LiveVideo and reads its liveVideo field. Another loads a
 * station through StandIn, books the last programme in its list, checks the stored alarm and then
 * cancels it. A third renders a single TVStationSimpleAdapter row that has no current programme.
 * programmeList finds the list backed by a TVStationContentAdapter, which programmes and
 * waitForProgrammeText then read, and playsStation drives the player's surface callbacks.
 */
package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.jsondata.NewLiveList;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.ui.abstract_detail.AbstractPlayerActivity;
import com.zalnera.androidphone.ui.live.data.ParadeData;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TVStationDetailActivityTest {

    @After
    public void tearDown() {
        // Clearing every alarm after each test keeps the reservation test's booking out of later
        // tests that share the same store.
        LiveAlarmDao.getInstance(RuntimeEnvironment.getApplication()).clearAll();
    }

    @Test
    public void aHomeLiveLinkOpensTheStationOfItsVideo() {
        // As PageLinkRouter opens a home item's link with type=live.
        LiveList.LiveVideo video = new LiveList.LiveVideo();
        video.setVid(300);
        video.setNowPlayName("News");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVStationDetailActivity.class)
                .putExtra("video", video)
                .putExtra("view_from", 26)
                .putExtra("show_player", 1);
        TVStationDetailActivity activity = Robolectric.buildActivity(TVStationDetailActivity.class, intent).setup().get();

        // The screen must not finish itself on this intent, which carries a vid and a name but no
        // title or cid.
        assertFalse(activity.isFinishing());
        // The liveVideo field must hold the video passed in the extra, vid 300.
        assertEquals(300, activity.liveVideo.getVid());
    }

    @Test
    public void reservingAProgrammeStoresItsAlarmAndTappingItAgainCancelsIt() throws Exception {
        StandIn.start();
        // As a station of the live channel's list opens it (LiveItemClickListener).
        LiveList.LiveVideo video = new LiveList.LiveVideo();
        video.setVid(300152);
        video.setTitle("Sports Channel");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVStationDetailActivity.class)
                .putExtra("video", video).putExtra("view_from", 2).putExtra("cid", "5");
        TVStationDetailActivity activity = Robolectric.buildActivity(TVStationDetailActivity.class, intent).setup().get();
        // The wait is confined to the programme list, whose head row names the station, so the
        // same title elsewhere on screen cannot end it early.
        assertTrue(waitForProgrammeText(activity, "Sports Channel"));
        ListView list = programmeList(activity.getWindow().getDecorView());
        // Tomorrow's programmes have not started: the last row is one of them.
        int last = list.getAdapter().getCount() - 1;
        // Items of the content adapter are ParadeData; the last one must be a programme of
        // tomorrow, which has not started and so can be booked.
        ParadeData programme = (ParadeData) list.getAdapter().getItem(last);
        assertEquals("Match Night", programme.parade.getTitle());
        // The row is built straight from the adapter and its status button clicked, so the
        // adapter's click handling runs without the row being on screen.
        list.getAdapter().getView(last, null, list).findViewById(R.id.parade_status).performClick();

        // The alarm is keyed by the station vid as a string plus the programme's date and begin
        // time joined by one space.
        assertTrue(LiveAlarmDao.getInstance(activity).hasAlarm("300152", programme.date + " " + programme.parade.getBeginTime()));

        // Tapping the booked programme again cancels it: the row offers booking again.
        TextView status = (TextView) list.getAdapter().getView(last, null, list).findViewById(R.id.parade_status);
        // Each check rebuilds the row from the adapter, so the label reflects the booking state
        // the adapter reads now rather than an old view.
        assertEquals("已预订", status.getText().toString());
        status.performClick();
        // After the second click, a freshly built row must offer booking again.
        status = (TextView) list.getAdapter().getView(last, null, list).findViewById(R.id.parade_status);
        assertEquals("预订", status.getText().toString());
    }

    @Test
    public void aStationWithNothingOnNowShowsWhatComesNext() {
        NewLiveList.NewVideo station = new NewLiveList.NewVideo();
        station.title = "News Channel";
        station.newLiveVideo = new NewLiveList.NewLiveVideo();
        // An empty nowPlay counts as nothing on now; the willPlay title must then fill the
        // program_mask subtitle and make it visible.
        station.newLiveVideo.nowPlay = "";
        station.newLiveVideo.willPlay = "Evening News";
        // getView gets no convertView and a bare FrameLayout parent, so the row is inflated fresh,
        // outside any list.
        View row = new TVStationSimpleAdapter(Collections.singletonList(station), null)
                .getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        TextView subtitle = (TextView) row.findViewById(R.id.program_mask);
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        assertEquals("Evening News", subtitle.getText().toString());
    }

    /** Android gives the player its surface; the screen's player then plays the station's stream. */
    public static boolean playsStation(AbstractPlayerActivity activity, long station) throws InterruptedException {
        // Robolectric's SurfaceView shadow creates no surface by itself; its fake holder keeps the
        // callbacks the player registered on it.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.videoview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Firing surfaceCreated on every registered callback is what lets the player start, as
            // Android would once the surface exists.
            callback.surfaceCreated(holder);
        }
        ChannelVideoView view = (ChannelVideoView) activity.findViewById(R.id.videoview);
        // Both waits must pass: the fragment must report playing, with a url that starts with this
        // station's stream address followed by a query, and then StandIn.poolIdle must hold.
        return StandIn.waitFor(() -> activity.playerFragment.isPlaying() && view.getVideoUrl() != null
                && view.getVideoUrl().startsWith("http://media.video.example/" + station + ".mp4?"))
                && StandIn.waitFor(StandIn::poolIdle);
    }

    /** The titles of the programmes the station screen lists. */
    static List<String> programmes(TVStationDetailActivity activity) {
        List<String> titles = new ArrayList<>();
        ListView list = programmeList(activity.getWindow().getDecorView());
        // A null list, before the screen has built one, gives an empty title list instead of
        // throwing; items that are not ParadeData are skipped.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ParadeData) {
                titles.add(((ParadeData) list.getAdapter().getItem(i)).parade.getTitle());
            }
        }
        return titles;
    }

    /** Waits until the station's programme list (its head row names the station) shows the text. */
    static boolean waitForProgrammeText(TVStationDetailActivity activity, String text) throws InterruptedException {
        return StandIn.waitFor(() -> {
            ListView list = programmeList(activity.getWindow().getDecorView());
            // The list is looked up again on every poll, because it may not exist yet when the
            // wait begins.
            return list != null && StandIn.screenText(list).contains(text);
        });
    }

    private static ListView programmeList(View view) {
        // Only a ListView backed by TVStationContentAdapter matches, so other lists on the screen
        // are passed over; the search is depth first and returns the first match.
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof TVStationContentAdapter) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = programmeList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
