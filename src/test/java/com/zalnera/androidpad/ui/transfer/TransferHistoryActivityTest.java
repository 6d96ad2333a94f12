/*
 * TransferHistoryActivity has two tabs as radio buttons, received and sent, and the storage bars
 * belong to the received tab only. A plain launch opens on received; a launch with the
 * ACTION_RECEIVER action but no device extra finishes during setup.
 */
package com.zalnera.androidpad.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferHistoryActivityTest {

	@Test
	public void opensOnReceivedFilesWithTheStorageBarAndSwitchesToSentOnes() {
		TransferHistoryActivity history = Robolectric.buildActivity(TransferHistoryActivity.class).setup().get();
		RadioButton received = (RadioButton) history.findViewById(R.id.stub_receiver);
		RadioButton sent = (RadioButton) history.findViewById(R.id.stub_sender);
		assertTrue(received.isChecked());
		// Only the top storage bar is checked on the received tab.
		assertEquals(View.VISIBLE, history.findViewById(R.id.storage_bar).getVisibility());
		// No transfers yet: nothing to edit.
		assertFalse(history.findViewById(R.id.edit_toggle).isEnabled());

		// Clicking the sent button moves the check and hides both storage_bar and
		// storage_bar_bottom.
		sent.performClick();
		assertTrue(sent.isChecked());
		assertFalse(received.isChecked());
		assertEquals(View.GONE, history.findViewById(R.id.storage_bar).getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.storage_bar_bottom).getVisibility());
	}

	@Test
	public void aReceiverLaunchWithoutADeviceCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferHistoryActivity.class)
				.setAction("ACTION_RECEIVER");
		// setup runs the full create, start and resume sequence, and the activity is already
		// finishing by its end.
		TransferHistoryActivity history = Robolectric.buildActivity(TransferHistoryActivity.class, intent).setup().get();
		assertTrue(history.isFinishing());
	}
}
