/*
 * Tests the check-code page opened for a phone number with type "bound". An empty code must be
 * refused, and messages posted on the activity's handler drive the outcome: message 3 with a
 * reason means the code was refused, and message 2 means it was sent. Each test first waits for
 * the code image request to answer, so later image checks concern a new request. Posted messages
 * are delivered by idling the main looper.
 */
package com.zalnera.androidphone.ui.checkcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckCodeActivityTest {

    private CheckCodeActivity open() {
        Intent intent = new Intent().putExtra("extra_phone_num", "13800138000").putExtra("extra_type", "bound");
        return Robolectric.buildActivity(CheckCodeActivity.class, intent).setup().get();
    }

    /** The page's code image request has answered: its image, or the image that says it failed. */
    private static void waitForCodeImage(CheckCodeActivity activity) throws InterruptedException {
        // Either a drawable or a URL on codeImage counts as the request having answered.
        assertTrue(StandIn.waitFor(() -> activity.codeImage.getDrawable() != null || activity.codeImage.getUrl() != null));
    }

    @Test
    public void anEmptyCodeIsRefusedAndAFailedSendLetsTheUserTryAgain() throws Exception {
        CheckCodeActivity activity = open();
        waitForCodeImage(activity);
        TextView warning = (TextView) activity.findViewById(R.id.checkCodeInputWarning);
        EditText box = (EditText) activity.findViewById(R.id.checkCodeInputBox);

        // Tapped while the box is empty: the warning must show, and the button must stay
        // clickable.
        activity.findViewById(R.id.phoneCheckCodeGet).performClick();
        assertEquals(activity.getString(R.string.checkcode_input_warning), warning.getText().toString());
        assertTrue(activity.findViewById(R.id.phoneCheckCodeGet).isClickable());

        // typing clears the warning
        box.setText("x7k2");
        // The warning is cleared by setText alone, with no looper idle needed.
        assertEquals("", warning.getText().toString());

        // the service refused the code: the box is emptied, its reason shown, the buttons work again
        activity.findViewById(R.id.phoneCheckCodeGet).setClickable(false);
        activity.findViewById(R.id.checkCodeRefreshArea).setClickable(false);
        activity.codeImage.setImageDrawable(null);
        // Message 3 carries the refusal reason as its obj, and that text must reach the warning
        // and the toast.
        activity.handler.sendMessage(activity.handler.obtainMessage(3, "wrong code"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", box.getText().toString());
        assertEquals("wrong code", warning.getText().toString());
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.phoneCheckCodeGet).isClickable());
        assertTrue(activity.findViewById(R.id.checkCodeRefreshArea).isClickable());
        assertFalse(activity.isFinishing());
        // and a new code image is asked for
        waitForCodeImage(activity);
    }

    @Test
    public void aSentCodeClosesThePageWithOk() throws Exception {
        CheckCodeActivity activity = open();
        waitForCodeImage(activity);
        // Message 2 carries no obj; it must finish the page with RESULT_OK and show the getcode_ok
        // toast.
        activity.handler.sendMessage(activity.handler.obtainMessage(2));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // Robolectric's shadow exposes the result code that the activity set before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.getcode_ok), ShadowToast.getTextOfLatestToast());
    }
}
