/*
 * Feeds the capture activity an "XMB:"-prefixed code followed by a plain one. It checks that the
 * latest alert dialog shows the plain text, so the earlier XMB code does not hide the next result.
 */
package com.zalnera.androidphone.ui.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BarcodeResultHandlerTest {

    @Test
    public void aPlainCodeAfterAnXmbCodeIsShown() {
        BarcodeCaptureActivity activity = Robolectric.buildActivity(BarcodeCaptureActivity.class).setup().get();

        // Each Result carries only text and format; the raw bytes and result points are null.
        activity.onCodeFound(new Result("XMB:box-17", null, null, BarcodeFormat.QR_CODE));
        activity.onCodeFound(new Result("plain text", null, null, BarcodeFormat.QR_CODE));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("plain text", shadowOf(dialog).getMessage().toString());
    }
}
