/*
 * Builds TransferActivity from an intent carrying a DMCRenderItem under the device extra and
 * checks that it stays open and shows the item's name.
 */
package com.zalnera.androidpad.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The send screen, opened as the device picker opens it once the chosen device connects. */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

	@Test
	public void opensOnTheConnectedDevice() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class)
				.putExtra("device", new DMCRenderItem("uuid:pad-2", "Living room pad"));
		TransferActivity activity = Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
		// With a device supplied, the activity must not finish during setup.
		assertFalse(activity.isFinishing());
		assertEquals("Living room pad", ((TextView) activity.findViewById(R.id.device_name)).getText().toString());
	}
}
