/*
 * Builds FollowerCenterActivity from a UserInfo passed under the user extra and checks the text it
 * derives from the nickname, with StandIn.start() run before the test.
 */
package com.zalnera.androidpad.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zalnera.android.data.social.model.UserInfo;
import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's page, opened as a comment's avatar opens it: its titles take the user's name, its rows say what they open. */
@RunWith(RobolectricTestRunner.class)
public class FollowerCenterActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void titlesNameTheUserAndRowsShowTheirWords() {
		UserInfo user = new UserInfo();
		user.setId("42");
		// Only id and nickname are set; the nickname is what reply_title and following_text are
		// built from.
		user.setNickname("Mira");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowerCenterActivity.class).putExtra("user", user);
		FollowerCenterActivity activity = Robolectric.buildActivity(FollowerCenterActivity.class, intent).setup().get();

		// The title must be exactly Messages for plus the nickname, while following_text is only
		// checked to begin with the nickname and follows.
		assertEquals("Messages for Mira", ((TextView) activity.findViewById(R.id.reply_title)).getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.following_text)).getText().toString().startsWith("Mira follows"));
		String screen = StandIn.screenText(activity.getWindow().getDecorView());
		// Row labels are matched in the whole window text, which is also the failure message.
		assertTrue(screen, screen.contains("Followers") && screen.contains("Messages") && screen.contains("Invite"));
	}
}
