package com.zalnera.androidphone.ui.detail.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zalnera.android.data.database.VoteDatabase;
import com.zalnera.androidphone.ui.detail.model.data.ShortDramaSupportModel;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail page's up/down votes: each vote is kept for its video (signed out: under an empty
 * name), and a count load that gets no reply answers only the latest request, with a blank model.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteLoaderTest {

    @Test
    public void votesAreKeptPerVideo() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final VoteDatabase votes = VoteDatabase.getInstance(app);

        VoteLoader.voteUp(app, 11L);
        VoteLoader.voteDown(app, 12L);
        StandIn.waitFor(() -> votes.getVoteType(11L, "") != 0 && votes.getVoteType(12L, "") != 0);

        assertEquals(1, votes.getVoteType(11L, ""));
        assertEquals(2, votes.getVoteType(12L, ""));
        assertEquals(0, votes.getVoteType(13L, ""));
    }

    @Test
    public void aLoadWithoutReplyAnswersOnlyTheLatestRequestWithABlankModel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<ShortDramaSupportModel> empty = new ArrayList<>();
        final List<ShortDramaSupportModel> loaded = new ArrayList<>();
        SupportCallback callback = new SupportCallback() {
            @Override
            public void onSupportLoaded(ShortDramaSupportModel support) {
                loaded.add(support);
            }

            @Override
            public void onSupportEmpty(ShortDramaSupportModel support) {
                empty.add(support);
            }
        };

        VoteLoader loader = new VoteLoader();
        loader.load(app, 21L, callback);
        loader.load(app, 21L, callback);
        StandIn.waitFor(() -> !empty.isEmpty());
        // the earlier request's reply, if it comes after the latest one, is dropped as well
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(0, loaded.size());
        assertEquals(1, empty.size());
        assertEquals(0L, empty.get(0).vid);
        assertEquals(0L, empty.get(0).dingNum);
    }
}
