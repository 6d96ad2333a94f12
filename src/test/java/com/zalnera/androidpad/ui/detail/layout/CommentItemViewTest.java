/*
 * Builds a comment row by hand inside a bare Robolectric activity and binds a three-comment
 * thread. The first comment fills the row's own header and text, and each later reply is nested
 * one level deeper inside the previous one's content container.
 */
package com.zalnera.androidpad.ui.detail.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.social.model.UserInfo;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommentItemViewTest {

    /**
     * The floor number is parsed from the id, so id "2" gives floor 2 and the reply row shows
     * "2楼". The id must be a decimal integer, or parseInt throws.
     */
    private static Comment comment(String id, String nickname, String content) {
        Comment c = new Comment();
        c.id = id;
        c.content = content;
        c.floor = Integer.parseInt(id);
        c.user = new UserInfo();
        c.user.setNickname(nickname);
        return c;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A thread row (as the message list builds it) shows its first comment under a header and nests the replies, the third one in the reply list. */
    @Test
    public void showsAThreadWithItsNestedReplies() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentItemView row = new CommentItemView(activity, true, true, 1);
        row.bindReplies(Arrays.asList(comment("1", "alice", "first"), comment("2", "bob", "second"), comment("3", "carol", "third")));

        assertEquals("alice " + activity.getString(R.string.comment_section_title), text(row, R.id.comment_name));
        assertEquals("first", text(row, R.id.comment_text));
        assertEquals(View.VISIBLE, row.findViewById(R.id.comment_header_extra_top_line).getVisibility());
        // The second comment is the first child of the row's content container, and the third is
        // the first child of that reply's own container, so each reply adds one level of nesting.
        View reply = ((ViewGroup) row.findViewById(R.id.comment_content_container)).getChildAt(0);
        assertEquals("second", text(reply, R.id.comment_text));
        assertEquals("2楼", text(reply, R.id.comment_floor));
        View third = ((ViewGroup) reply.findViewById(R.id.comment_content_container)).getChildAt(0);
        assertEquals("third", text(third, R.id.comment_text));
    }
}
