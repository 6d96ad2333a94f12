package com.zalnera.androidpad.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account page, opened as the user center opens it: with the VIP flags it last read. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {

	@Test
	public void showsTheSignedInUsersNameAndLevel() {
		UserSession.setUsername(RuntimeEnvironment.getApplication(), "pad_user");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class)
				.putExtra("isVip", true).putExtra("isYearVip", false).putExtra("score", 10).putExtra("money", 2);
		PersonalDetailActivity activity = Robolectric.buildActivity(PersonalDetailActivity.class, intent).setup().get();
		assertFalse(activity.isFinishing());
		// No nickname or display name: the header falls back to the user name.
		assertEquals("pad_user", ((TextView) activity.findViewById(R.id.accountnickname)).getText().toString());
		assertEquals("LV", ((TextView) activity.findViewById(R.id.zalnera_user_level)).getText().toString().substring(0, 2));
	}
}
