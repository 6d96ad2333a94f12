/*
 * Starts the two dialog activities with the intent extras their callers put in and reads the views
 * they fill. Each test builds its activity through Robolectric's full setup, so onCreate has run
 * and the layout is in place before findViewById is called.
 */
package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogActivitiesTest {

    @Test
    public void downloadDialogAsksAboutTheFileWithoutATitle() {
        // as DownloadReceiver opens it when the old folder is full
        Intent intent = new Intent().putExtra("type", 0).putExtra("mid", 3)
                .putExtra("file", "/sdcard/a.mp4").putExtra("content", "Download a.mp4 again?");
        // Only the content is read back; type, mid and file are supplied as a caller would, and
        // with no title extra the title row stays GONE.
        DownloadDialogActivity activity = Robolectric.buildActivity(DownloadDialogActivity.class, intent).setup().get();

        assertEquals("Download a.mp4 again?",
                ((TextView) activity.findViewById(R.id.simple_dialog_content)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.simple_dialog_title_layout).getVisibility());
    }

    @Test
    public void simpleDialogShowsTheCallersConfirmWord() {
        // as VipBuyController opens it after a failed purchase
        Intent intent = new Intent().putExtra(SimpleDialogActivity.TOUCH_OUT_SIDE, false)
                .putExtra(SimpleDialogActivity.CONFIRM_TEXT, "Buy again").putExtra(SimpleDialogActivity.DATA_CONTENT, "Payment failed");
        SimpleDialogActivity activity = Robolectric.buildActivity(SimpleDialogActivity.class, intent).setup().get();

        // CONFIRM_TEXT sets the confirm button's label and DATA_CONTENT the body; TOUCH_OUT_SIDE
        // is passed as false but is not checked here.
        assertEquals("Buy again", ((TextView) activity.findViewById(R.id.simple_dialog_confirm)).getText().toString());
        assertEquals("Payment failed", ((TextView) activity.findViewById(R.id.simple_dialog_content)).getText().toString());
    }
}
