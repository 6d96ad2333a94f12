/*
 * Drives SendCommentView with no signed-in user: refreshUserState puts the login prompt into the
 * comment text view, and taps on its parts reach the SendCommentCallback. Each callback only
 * appends a tag to a list, so the list's printed form shows which callbacks ran and in what order.
 */
package com.zalnera.androidphone.comment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendCommentViewTest {

    @Test
    public void signedOutShowsLoginPromptAndRoutesClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        SendCommentView view = new SendCommentView(activity);
        view.setOnClickSendCommentViewCallBack(new SendCommentCallback() {
            @Override
            public void onUserClick() {
                clicks.add("user");
            }

            @Override
            public void onCommentTextClick() {
                clicks.add("text");
            }

            @Override
            public void onEmotionClick() {
                clicks.add("emotion");
            }
        });

        view.refreshUserState(activity);
        TextView prompt = (TextView) view.findViewById(R.id.comment_text);
        assertEquals("1秒登录，说说你的看法", prompt.getText().toString());

        // The text tap comes first, so the expected list reads text then emotion; neither tap
        // reaches onUserClick.
        prompt.performClick();
        view.findViewById(R.id.emotion_btn).performClick();
        assertEquals("[text, emotion]", clicks.toString());
    }
}
