/*
 * Checks FansCommentLoader.getValidComments on a reply with one top comment and three new ones,
 * and on a null reply. comments() wraps texts in a StateListV3Model of FeedBeanModel entries.
 */
package com.zalnera.androidphone.ui.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.android.data.commentsv3.model.TopAndNewListV3Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The messages a fans live row shows: top comments first, and none that is only emoticons. */
@RunWith(RobolectricTestRunner.class)
public class FansCommentLoaderTest {

    private static StateListV3Model comments(String... texts) {
        List<FeedBeanModel> list = new ArrayList<>();
        // Each text becomes one FeedBeanModel, in order, so list order matches the arguments.
        for (String text : texts) {
            FeedBeanModel comment = new FeedBeanModel();
            comment.setContent(text);
            list.add(comment);
        }
        StateListV3Model state = new StateListV3Model();
        state.setCommentsList(list);
        return state;
    }

    @Test
    public void emoticonOnlyCommentsAreDroppedAndTopCommentsLead() {
        TopAndNewListV3Model reply = new TopAndNewListV3Model();
        reply.setTopComment(comments("Pinned by the host"));
        // "[smile][clap]" and " [wink] " hold nothing but bracketed emoticons and spaces, so both
        // are expected to be dropped; "What a goal [clap]" has real text and stays.
        reply.setNewComment(comments("[smile][clap]", "What a goal [clap]", " [wink] "));

        List<FeedBeanModel> shown = FansCommentLoader.getValidComments(reply);
        // One top comment plus one kept new comment gives two, with the top comment first.
        assertEquals(2, shown.size());
        assertEquals("Pinned by the host", shown.get(0).getContent());
        assertEquals("What a goal [clap]", shown.get(1).getContent());

        // A null reply gives an empty list rather than null.
        assertTrue(FansCommentLoader.getValidComments(null).isEmpty());
    }
}
