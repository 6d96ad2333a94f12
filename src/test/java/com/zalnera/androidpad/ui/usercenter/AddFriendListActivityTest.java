/*
 * AddFriendListActivity picks its friend provider from the app_type extra. Each provider's own
 * getAppType value is passed in, so the test holds whatever numbers the providers use.
 */
package com.zalnera.androidpad.ui.usercenter;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.zalnera.androidpad.ui.share.qq.QqShareProvider;
import com.zalnera.androidpad.ui.share.sina.SinaShareProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The friend list opened for a platform, as the add-friend screen opens it, loads that platform's friends. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendListActivityTest {

	private AddFriendListActivity open(int appType) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, AddFriendListActivity.class).putExtra("app_type", appType);
		return Robolectric.buildActivity(AddFriendListActivity.class, intent).setup().get();
	}

	@Test
	public void eachPlatformsListUsesThatPlatform() {
		Application app = RuntimeEnvironment.getApplication();
		// A fresh provider is built only to read its app type; the activity's friendProvider is
		// then checked by class, not by identity.
		assertTrue(open(new SinaShareProvider(app).getAppType()).friendProvider instanceof SinaShareProvider);
		assertTrue(open(new QqShareProvider(app).getAppType()).friendProvider instanceof QqShareProvider);
	}
}
