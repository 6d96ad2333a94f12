/*
 * Checks DatabaseHelper.saveFollowedChannels against rows read straight from its
 * entertainment_channel table, using channels parsed by ChannelListRequest. Saving a list for a
 * user replaces that user's earlier rows and leaves other users' rows unchanged. A reply with a
 * non-zero err code parses to null.
 */
package com.zalnera.android.data.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.android.data.follow.ChannelListRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Counts the user's rows of type "300", the type under which the followed channels are stored;
     * the cursor is closed in finally even if counting fails.
     */
    private static int count(DatabaseHelper db, String uid) {
        Cursor c = db.query("entertainment_channel", null, "type = ? AND uid=?", new String[] { "300", uid }, null,
                null, "time DESC,type");
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void theFollowedChannelsOfAReplyReplaceTheUsersRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        List<ChannelFollowItem> channels = ChannelListRequest.parse(
                "{err:0, data:[{channelId:'7', name:'Music', type:300, isf:1}, {channelId:'8', name:'Talk'}]}");
        db.saveFollowedChannels("ann", channels);
        db.saveFollowedChannels("bob", channels);
        // This save replaces ann's two rows with a single row and does not touch bob's.
        db.saveFollowedChannels("ann", Collections.singletonList(channels.get(1)));

        assertEquals(1, count(db, "ann"));
        assertEquals(2, count(db, "bob"));
        // A non-zero err code gives null.
        assertEquals(null, ChannelListRequest.parse("{err:5}"));
    }
}
