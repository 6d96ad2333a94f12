/*
 * Drives UpdateProgressActivity only through UpdateState's static fields. The test sets them,
 * launches the activity, and waits for the ProgressDialog it shows to track progress. Once failed
 * is set and upgrading cleared, it expects the activity to finish with a failure toast.
 */
package com.zalnera.androidpad.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.update.UpdateState;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateProgressActivityTest {

	@After
	public void tearDown() {
		// UpdateState is static and outlives each test, so its three fields go back to their
		// defaults afterward.
		UpdateState.upgrading = false;
		UpdateState.failed = false;
		UpdateState.progress = 0;
	}

	@Test
	public void dialogFollowsTheDownloadAndClosesWhenItFails() throws Exception {
		UpdateState.upgrading = true;
		UpdateState.progress = 40;
		final UpdateProgressActivity activity = Robolectric.buildActivity(UpdateProgressActivity.class).setup().get();
		final ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(StandIn.waitFor(() -> dialog.getProgress() == 40));

		// All three fields change before the wait; the dialog is expected to show 70 by the time
		// the activity is finishing.
		UpdateState.progress = 70;
		UpdateState.failed = true;
		UpdateState.upgrading = false;
		assertTrue(StandIn.waitFor(() -> activity.isFinishing()));
		assertEquals(70, dialog.getProgress());
		assertEquals(activity.getString(R.string.update_download_failed), ShadowToast.getTextOfLatestToast());
	}
}
