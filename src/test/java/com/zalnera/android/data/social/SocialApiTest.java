/*
 * Checks that SocialApi.read maps a message-list JSON reply into MessageListResponse, including
 * the nested pages, the user nickname, the next token and the replies cached by comment id. It
 * also checks that a follower load that gets no reply returns null.
 */
package com.zalnera.android.data.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zalnera.android.data.social.follow.FollowerApi;
import com.zalnera.android.data.social.model.response.MessageListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialApiTest {

    @Test
    public void aMessagePageIsReadWithItsRepliesAndNextToken() {
        // pages is a list of lists holding one page with one comment, and that comment's id c1 is
        // also the key under cache.store.replies.
        MessageListResponse page = SocialApi.read("{\"pages\": [[{\"id\": \"c1\", \"refId\": \"t9\", \"content\": \"Hi\","
                + " \"user\": {\"id\": \"u1\", \"nickname\": \"Ann\"}}]], \"nextToken\": \"n2\","
                + " \"cache\": {\"store\": {\"replies\": {\"c1\": {\"replies\": [{\"id\": \"r1\", \"content\": \"Yo\"}]}}}}}",
                MessageListResponse.class);
        assertEquals(1, page.getPages().size());
        assertEquals("Hi", page.getPages().get(0).get(0).content);
        // The JSON nickname field is read back through getName.
        assertEquals("Ann", page.getPages().get(0).get(0).user.getName());
        assertEquals("n2", page.getNextToken());
        assertEquals("Yo", page.getCache().getStore().getReplies().get("c1").replies.get(0).content);
        // An empty object still gives a response whose next token is an empty string, not null.
        assertEquals("", SocialApi.read("{}", MessageListResponse.class).getNextToken());
    }

    @Test
    public void aFollowerPageWithoutAReplyIsNull() {
        Application app = RuntimeEnvironment.getApplication();
        FollowerApi api = new FollowerApi(app);
        // userId is assigned directly on the field before loadFans is called.
        api.userId = "u1";
        assertNull(api.loadFans());
    }
}
