/*
 * Checks that a PageTracker attached to a live Robolectric activity writes one AUTOPAGE record
 * into the "albedor_analytics" preferences when that activity pauses. The activity goes through
 * setup and pause, then the tracker is unregistered and the "records" JSON array is read back and
 * checked for type, page name and duration.
 */
package app.albedor;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A tracked page that leaves the screen is kept as one AUTOPAGE record with its name and time shown. */
@RunWith(RobolectricTestRunner.class)
public class PageTrackerTest {

	@Test
	public void aPausedPageIsRecordedWithItsName() throws Exception {
		// The page name is a static field shared by every test in the process, so it is cleared
		// first.
		PageTracker.currentPageName = null;
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		Activity activity = controller.get();
		PageTracker tracker = new PageTracker(activity);
		controller.pause();
		tracker.unregister();

		// With "[]" as the default, a missing key parses as an empty array and fails the length
		// check instead of throwing.
		String kept = activity.getSharedPreferences("albedor_analytics", Context.MODE_PRIVATE).getString("records", "[]");
		JSONArray records = new JSONArray(kept);
		assertEquals(1, records.length());
		JSONObject record = records.getJSONObject(0);
		assertEquals("AUTOPAGE", record.getString("type"));
		assertEquals(activity.getPackageName() + "." + activity.getLocalClassName(),
				record.getJSONObject("data").getString("page_name"));
		// Only a non-negative duration is required, because pause can follow setup within the same
		// millisecond.
		assertTrue(record.getJSONObject("data").getLong("duration") >= 0);
	}
}
