/*
 * Builds comment-feed models in memory and checks how CommentResult turns them into its Feed view.
 * The top feed's replys become its parents, with floors counted from 1. Numeric fields become
 * strings. The page's nt value becomes the next cursor and decides whether another page exists.
 */
package com.zalnera.android.data.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnera.android.data.comment.model.result.CommentResult;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentResultTest {

    /**
     * Every feed gets an up count of 3, a fixed create time, the user name "u"+id and an icon URL
     * ending in the id; replys are set only when given.
     */
    private static FeedBeanModel feed(long id, String text, String nick, FeedBeanModel... replys) {
        FeedBeanModel bean = new FeedBeanModel();
        bean.setId(id);
        bean.setContent(text);
        bean.setUp_ct(3);
        bean.setCreate_time(1700000000000L);
        UserBeanModel user = new UserBeanModel();
        user.setUser_name("u" + id);
        user.setNick_name(nick);
        user.setIcon("http://img/" + id);
        bean.setUser(user);
        if (replys.length > 0) {
            bean.setReplys(new ArrayList<FeedBeanModel>(Arrays.asList(replys)));
        }
        return bean;
    }

    @Test
    public void readsAPageOfThreadsAndItsCursor() {
        StateListV3Model page = new StateListV3Model();
        page.setNt("c2");
        page.setCommentsList(Arrays.asList(
                feed(7, "reply", "Ann", feed(5, "first", ""), feed(6, "second", "Bo"))));
        CommentResult result = new CommentResult(page);

        // A non-empty nt is both the next cursor and the sign that another page exists.
        assertEquals("c2", result.getNextCursor());
        assertTrue(result.hasNextPage());
        CommentResult.Feed top = result.getFeeds().get(0);
        // The id, the up count and the create time are all turned into strings.
        assertEquals("7", top.id);
        assertEquals("reply", top.content);
        assertEquals("3", top.upCount);
        assertEquals("1700000000000", top.createTime);
        assertEquals("Ann", top.userName);
        assertEquals("http://img/7", top.userAvatar);
        assertEquals(2, top.parents.size());
        // A writer with no nickname is shown by user name; the chain counts floors from 1.
        assertEquals("u5", top.parents.get(0).userName);
        assertEquals(1, top.parents.get(0).floor);
        assertEquals(2, top.parents.get(1).floor);

        StateListV3Model last = new StateListV3Model();
        // An empty nt means the last page; with no comment list set, getFeeds gives an empty list
        // rather than null.
        last.setNt("");
        assertFalse(new CommentResult(last).hasNextPage());
        assertTrue(new CommentResult(last).getFeeds().isEmpty());
    }
}
