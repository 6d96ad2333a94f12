/*
 * Opens the recommended-app detail screen with an AppInfo that carries only a name and the
 * is_from_appchina flag set. It checks the name text, the no_update_msg message, and that the
 * screenshot gallery and the size label are hidden.
 */
package com.zalnera.androidpad.ui.app_recommend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.AppInfo;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRecommendDetailActivityTest {

	@Test
	public void appOfTheListShowsWithoutScreenshots() {
		// Only the name is set, so the app has no screenshots and no size; the GONE checks for the
		// gallery and size label rest on that.
		AppInfo app = new AppInfo();
		app.setName("Notes");
		Intent intent = new Intent().putExtra("app", app).putExtra("is_from_appchina", true);
		AppRecommendDetailActivity activity = Robolectric.buildActivity(AppRecommendDetailActivity.class, intent).setup().get();

		assertEquals("Notes", ((TextView) activity.findViewById(R.id.name)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.galleryLayout).getVisibility());
		// The message is compared with the resource string itself, so a change to that string's
		// wording does not break the test.
		assertEquals(activity.getString(R.string.no_update_msg), ((TextView) activity.findViewById(R.id.message)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.sizeLabel).getVisibility());
	}
}
