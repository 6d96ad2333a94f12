/*
 * Checks two small key-value stores. ChannelDatabase keeps one title per channel key, and a later
 * save replaces an earlier one. VoteDatabase keeps one vote type per video and user, treats an
 * empty user as its own key, and reports 0 when no vote exists.
 */
package com.zalnera.android.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallStoresTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aChannelPageKeepsTheTitleItWasListedWith() {
        ChannelDatabase titles = ChannelDatabase.getInstance(app);
        // Saving the same key twice keeps only the last title, "Films".
        titles.saveChannel("loc_12", "Movies");
        titles.saveChannel("loc_12", "Films");
        assertEquals("Films", titles.getChannelName("loc_12"));
        // An unknown key gives null.
        assertNull(titles.getChannelName("loc_13"));
    }

    @Test
    public void aVoteIsKeptPerVideoAndUser() {
        VoteDatabase votes = VoteDatabase.getInstance(app);
        votes.insertVote(77L, 1, "ann");
        // The empty user is stored apart from "ann" for the same video.
        votes.insertVote(77L, 2, "");
        assertEquals(1, votes.getVoteType(77L, "ann"));
        assertEquals(2, votes.getVoteType(77L, ""));
        // With no vote for this video and user, the lookup gives 0 rather than -1.
        assertEquals(0, votes.getVoteType(78L, "ann"));
    }
}
