/*
 * Walks the mail binding screen through one session. First the bind button refuses an empty and
 * then a wrong account password with toasts. Next, a message 2 posted on the activity's handler
 * marks the mail as sent and turns the button into resend, and editing the address turns it back
 * into bind. Finally, pressing back returns a result with isDone set.
 */
package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BoundMailActivityTest {

    @Test
    public void asksForTheAccountPasswordAndOffersAResendOnceTheMailIsSent() {
        BoundMailActivity activity = Robolectric.buildActivity(BoundMailActivity.class).setup().get();
        Button bind = (Button) activity.findViewById(R.id.btn_bd);

        bind.performClick();
        // An empty password field is caught before its value is checked at all.
        assertEquals(activity.getString(R.string.err_no_pass), ShadowToast.getTextOfLatestToast());

        // no account password is kept on this device, so any typed one is wrong
        ((EditText) activity.findViewById(R.id.password_et)).setText("guess");
        bind.performClick();
        assertEquals(activity.getString(R.string.registry_confirm_password_wrong_hint), ShadowToast.getTextOfLatestToast());
        // The button stays enabled after a refusal, so the user can try again.
        assertTrue(bind.isEnabled());

        // the service sent the mail
        activity.email = "me@mail.example";
        activity.handler.sendMessage(activity.handler.obtainMessage(2, "sent"));
        // sendMessage only queues the message; idling the main looper delivers it before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.resend_email), bind.getText().toString());
        assertEquals(activity.getString(R.string.bd_mail_tip1),
                ((TextView) activity.findViewById(R.id.email_tips)).getText().toString());

        // typing another address offers binding it instead
        ((EditText) activity.findViewById(R.id.email_et)).setText("other@mail.example");
        assertEquals(activity.getString(R.string.bound), bind.getText().toString());

        activity.onBackPressed();
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isDone", false));
    }
}
