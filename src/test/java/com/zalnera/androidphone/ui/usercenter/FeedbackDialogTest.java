/*
 * Shows FeedbackDialog over a bare activity and checks its live character count and the two checks
 * made on commit. Each check reports through a toast while the dialog stays open.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {

    @Test
    public void countsTheTextAndSendsNothingWithoutAnIssueOrAContact() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackDialog dialog = new FeedbackDialog(activity);
        dialog.show();

        EditText issue = (EditText) dialog.findViewById(R.id.feedback_issue_et);
        issue.setText("stutters");
        // The counter shows length over limit: "stutters" has 8 characters against a limit of 100.
        assertEquals("8/100", ((TextView) dialog.findViewById(R.id.feedback_issue_count_tv)).getText().toString());

        // neither a picked issue nor a text: the user is asked for one
        issue.setText("  ");
        dialog.findViewById(R.id.feedback_commit_bt).performClick();
        assertEquals(activity.getString(R.string.feedback_please_select_or_input), ShadowToast.getTextOfLatestToast());

        // an issue picked, but no way to reach the user
        dialog.findViewById(R.id.feedback_issue_play).performClick();
        // With an issue picked, the first check passes and the contact check fails, because no
        // contact was entered in this test.
        dialog.findViewById(R.id.feedback_commit_bt).performClick();
        assertEquals(activity.getString(R.string.feedback_contact_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
