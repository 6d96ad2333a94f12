/*
 * Checks ShareActivity against a share target handed over through the static
 * ShareActivity.shareTarget field, which the activity reads when it is built. Because that field
 * outlives the activity, tearDown unbinds the target and clears it, so the next test starts with
 * none set.
 */
package com.zalnera.androidpad.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.renren.RenrenShare;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @After
    public void tearDown() {
        ShareActivity.shareTarget.unbind();
        ShareActivity.shareTarget = null;
    }

    /** The share page names the platform and its account, counts what is typed, and closes on cancel. */
    @Test
    public void showsTheTargetCountsTheTextAndCancels() {
        RenrenShare renren = new RenrenShare(RuntimeEnvironment.getApplication());
        // Binding gives the target an account; the third argument is the name the header is
        // expected to show.
        renren.bind("token", "1", "viewer");
        // as the share dialog hands its target over
        ShareActivity.shareTarget = renren;
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();

        assertEquals(activity.getString(R.string.share_name_renren), ((TextView) activity.findViewById(R.id.share_head_icon)).getText().toString());
        assertEquals("viewer", ((TextView) activity.findViewById(R.id.share_head_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.share_content)).setText("hello");
        // The counter updates as soon as setText runs, with no looper step, in the form count/140;
        // with text present the submit button is enabled.
        assertEquals("3/140", ((TextView) activity.findViewById(R.id.share_count_icon)).getText().toString());
        assertTrue(activity.findViewById(R.id.share_submit_btn).isEnabled());

        // Cancel finishes the activity directly; only isFinishing is checked, not a result code.
        activity.findViewById(R.id.share_cancel_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
