/*
 * UserCreditPointActivity reads the user's points from the login_user_info shared preferences when
 * it is created, so the test writes them first.
 */
package com.zalnera.androidpad.ui.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The points page shows the user's points balance, which the exchange screen then offers. */
@RunWith(RobolectricTestRunner.class)
public class UserCreditPointActivityTest {

	@Test
	public void availablePointsShowThePointsBalance() {
		Application app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the values are in place before the activity is built;
		// level is stored alongside, but only points is checked.
		app.getSharedPreferences("login_user_info", Context.MODE_PRIVATE).edit()
				.putString("level", "3").putString("points", "120").commit();

		UserCreditPointActivity activity = Robolectric.buildActivity(UserCreditPointActivity.class).setup().get();

		// The stored points string is shown unchanged.
		assertEquals("120", ((TextView) activity.findViewById(R.id.zalnera_user_points)).getText().toString());
	}
}
