/*
 * ShowFromWXActivity takes a title and message from the showmsg_title and showmsg_message extras
 * and shows them in an AlertDialog once set up.
 */
package com.zalnera.androidpad.ui.share.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowFromWXActivityTest {

	@Test
	public void showsTheMessageWeChatSent() {
		Intent intent = new Intent().putExtra("showmsg_title", "From a friend").putExtra("showmsg_message", "Watch this");
		Robolectric.buildActivity(ShowFromWXActivity.class, intent).setup();
		// The dialog is taken from ShadowAlertDialog's record of the latest one shown, and its
		// message is read from the platform's android.R.id.message view.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals("Watch this", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}
}
