/*
 * Opens the registration success screen with a User extra and checks its title, then taps close.
 * The screen must finish with RESULT_OK and put back a User with the same name under the same
 * extra key.
 */
package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalnera.android.data.model.User;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterSuccessActivityTest {

    @Test
    public void closingHandsTheNewUserBackToTheRegisterScreen() {
        User user = new User();
        user.name = "newcomer";
        // as the register screen's auto-login opens it
        Intent intent = new Intent().putExtra("auth_result_user_obj", user);
        RegisterSuccessActivity activity = Robolectric.buildActivity(RegisterSuccessActivity.class, intent).setup().get();
        assertEquals("注册成功", ((TextView) activity.findViewById(R.id.dialog_title_bar_title)).getText().toString());

        // Tapping the title bar's close view is what finishes the screen here, not the back key.
        activity.findViewById(R.id.title_bar_close).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned user is read back as a Serializable under the key it came in with, and only
        // its name is compared.
        User back = (User) shadowOf(activity).getResultIntent().getSerializableExtra("auth_result_user_obj");
        assertEquals("newcomer", back.name);
    }
}
