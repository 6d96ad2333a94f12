/*
 * Checks that PayResultReceiver shows an alert for a known PayResult value and shows nothing for
 * an unknown one.
 */
package com.zalnera.androidpad.ui.buy.unionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayResultReceiverTest {

	@Test
	public void knownResultsAreShownAndOthersAreNot() {
		PayResultReceiver receiver = new PayResultReceiver();
		// "unknown" is not a result the receiver handles, so no dialog is created at all.
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("PayResult", "unknown"));
		assertNull(ShadowDialog.getLatestDialog());

		// "fail" makes the receiver open an AlertDialog, which becomes the latest dialog.
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("PayResult", "fail"));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The message is the receiver's fixed failure text, not a resource lookup.
		assertEquals("支付失败", Shadows.shadowOf(dialog).getMessage().toString());
	}
}
