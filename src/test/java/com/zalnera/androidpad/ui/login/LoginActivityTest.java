/*
 * Presses the login screen's submit button with empty fields and checks that it prompts only for
 * the first missing field. The username hint becomes the red prompt while the password hint is
 * left alone. Once a username is set, the next submit turns the password hint into its red prompt.
 */
package com.zalnera.androidpad.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.widget.EditText;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void submitAsksForTheMissingFieldFirstNameThenPassword() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText username = (EditText) activity.findViewById(R.id.username_field);
		EditText password = (EditText) activity.findViewById(R.id.password_field);

		activity.findViewById(R.id.login).performClick();
		assertEquals(activity.getString(R.string.login_enter_username_tip), username.getHint().toString());
		assertEquals(Color.RED, username.getCurrentHintTextColor());
		// String.valueOf keeps this check from failing when the password field has no hint at all.
		assertFalse(activity.getString(R.string.login_enter_password_tip).equals(String.valueOf(password.getHint())));

		// Filling in the username is what moves the prompt to the password field on the next
		// click.
		username.setText("someone");
		activity.findViewById(R.id.login).performClick();
		assertEquals(activity.getString(R.string.login_enter_password_tip), password.getHint().toString());
		assertEquals(Color.RED, password.getCurrentHintTextColor());
	}
}
