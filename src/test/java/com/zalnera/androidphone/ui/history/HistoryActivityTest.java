/*
 * Robolectric test of the play-history screens on a fixed 400 by 1000 dp screen. StandIn is
 * started before the test and every stored record is deleted after it, so records cannot carry
 * into later tests. The test saves one episode through PlayHistoryUtil and checks that the popup
 * and the full history screen both list it by title. It then goes through edit, select all and
 * delete, and checks both the empty view and the store itself.
 */
package com.zalnera.androidphone.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayHistoryUtil;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class HistoryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        // Cleanup reads all records and deletes them one at a time through a fresh PlayHistory on
        // the application context.
        PlayHistory history = new PlayHistory(app);
        for (PlaybackItem item : history.getAllRecords()) {
            history.deleteRecord(item);
        }
    }

    @Test
    public void aPlayedEpisodeIsListedWithItsTitleAndDeletingItEmptiesTheList() throws Exception {
        // The player keeps the episode it starts as the detail gave it (ChannelVideoView.saveHistory).
        ChannelDetailInfo detail = DataService.get(app).getChannelDetailByVid("3004");
        // The second video of the detail is saved, and its title is the text both screens are
        // expected to show.
        PlayHistoryUtil.saveHistory(app, detail, detail.getVideoList().get(1), 0L, 0L);

        Activity popup = Robolectric.buildActivity(HistoryPopupActivity.class).setup().get();
        assertTrue(StandIn.waitForText(popup, "River Town Episode 2"));

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertTrue(StandIn.waitForText(activity, "River Town Episode 2"));
        // the list's fetch of its channels' state (VideoHistoryAdapter.syncWithServer) answers first
        assertTrue(StandIn.waitFor(StandIn::poolIdle));
        // Idling the main looper delivers whatever that sync posted, so the clicks that follow act
        // on a settled list.
        shadowOf(Looper.getMainLooper()).idle();
        // The three clicks follow a user's order: edit mode first, then select all, then delete.
        activity.findViewById(R.id.edit_btn).performClick();
        activity.findViewById(R.id.select_all_button).performClick();
        activity.findViewById(R.id.delete_button).performClick();
        // A second idle lets the work the delete posted finish before the empty view and the store
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
        // Counting through a fresh PlayHistory checks that the records left the store, not just
        // the adapter.
        assertEquals(0, new PlayHistory(app).getAllRecords().size());
    }
}
