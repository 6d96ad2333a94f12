/*
 * Tests the feedback form: its two checks before sending, the character counter, a successful
 * send, and the labels of its tabs and buttons. The send test starts StandIn and resets the static
 * feedbackId so that the final wait can only pass on an id set by this send.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void theFormAsksForAnIssueAndAContactBeforeItIsSent() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        activity.findViewById(R.id.feedback_commit_bt).performClick();
        // The toast may be posted to the main looper, so pending tasks are run before the latest
        // toast is read.
        ShadowLooper.idleMainLooper();
        // With no type picked and no text typed, the issue check fails first.
        assertEquals(activity.getString(R.string.feedback_please_select_or_input), ShadowToast.getTextOfLatestToast());

        // Picking a type tab is enough for the issue; the contact is still missing.
        activity.findViewById(R.id.feedback_issue_vip).performClick();
        activity.findViewById(R.id.feedback_commit_bt).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.feedback_contact_error), ShadowToast.getTextOfLatestToast());
        // A failed check keeps the form open.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.feedback_issue_et)).setText("abc");
        // The counter shows the typed length over a limit of 100, so "abc" gives "3/100".
        assertEquals("3/100", ((TextView) activity.findViewById(R.id.feedback_issue_count_tv)).getText().toString());
    }

    @Test
    public void aSentReportIsThankedAndGetsTheServicesNumber() throws Exception {
        StandIn.start();
        // feedbackId is static and outlives a test, so -1 makes any positive value seen below come
        // from this send.
        FeedbackActivity.feedbackId = -1;
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        activity.findViewById(R.id.feedback_issue_play).performClick();
        ((EditText) activity.findViewById(R.id.feedback_issue_et)).setText("Stops after a minute");
        ((EditText) activity.findViewById(R.id.feedback_contact_et)).setText("lin@mail.example");
        activity.findViewById(R.id.feedback_commit_bt).performClick();

        // The success toast is already there right after the click. The id is set later, which is
        // why the next line polls for it.
        assertEquals(activity.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.waitFor(() -> FeedbackActivity.feedbackId > 0));
    }

    @Test
    public void theTabsAndButtonsReadWhatTheyAre() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        assertEquals("Submit", text(activity, R.id.feedback_commit_bt));
        assertEquals("Playback", text(activity, R.id.feedback_issue_play));
        assertEquals("Downloads", text(activity, R.id.feedback_issue_download));
        assertEquals("VIP", text(activity, R.id.feedback_issue_vip));
        assertEquals("Other", text(activity, R.id.feedback_issue_other));
        assertEquals("* How can we reach you?", text(activity, R.id.feedback_issue_contact_title));
    }

    /**
     * Reads the text of the view with this id as a String.
     */
    private static String text(FeedbackActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
