/*
 * Holds two tests of the feedback form. The first clicks submit with no topic checked and expects
 * the tip to show, the activity to stay open and the button to stay enabled. The second checks a
 * topic, fills in the text and contact, submits, and expects the activity to finish and the static
 * feedbackId to become positive.
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pad feedback form: its topics and button read as words, and sending with no topic chosen asks for one. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	@Test
	public void sendingWithoutATopicAsksForOne() {
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// A positive height shows that the topic checkbox was laid out, not only inflated.
		assertTrue(activity.findViewById(R.id.ckbox_type_a).getHeight() > 0);
		assertEquals("Playback", ((CheckBox) activity.findViewById(R.id.ckbox_type_1)).getText().toString());
		assertEquals("Will not play", ((CheckBox) activity.findViewById(R.id.ckbox_type_a)).getText().toString());
		Button submit = (Button) activity.findViewById(R.id.submit);
		assertEquals("Submit", submit.getText().toString());

		submit.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip).getVisibility());
		assertFalse(activity.isFinishing());
		assertTrue(submit.isEnabled());
	}

	@Test
	public void aSentReportIsTakenAndItsIdKept() throws Exception {
		StandIn.start();
		// feedbackId is static, so it keeps any value an earlier test left. Setting it to -1 first
		// means the later check for a positive value can only pass if this submit set it.
		FeedbackActivity.feedbackId = -1;
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((CheckBox) activity.findViewById(R.id.ckbox_type_1)).setChecked(true);
		activity.feedbackInput.setText("The film stops after a minute.");
		((EditText) activity.findViewById(R.id.et_contact_info)).setText("viewer@mail.example");
		activity.findViewById(R.id.submit).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(StandIn.waitFor(() -> FeedbackActivity.feedbackId > 0));
	}
}
