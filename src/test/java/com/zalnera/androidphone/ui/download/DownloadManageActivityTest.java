/*
 * Opens DownloadManageActivity with channel type "app" and checks two things. The StorageSizeView
 * must be the last child of the list's parent layout. The activity must also go on to start
 * DownloadAppManageActivity during setup.
 */
package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.StorageSizeView;
import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManageActivityTest {

    @Test
    public void theStorageBarGoesBelowTheListAndAnAppChannelOpensTheAppCachePage() {
        // The "app" channel type is what sends this screen on to the app cache page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadManageActivity.class)
                .putExtra("extra_download_channel_type", "app");
        DownloadManageActivity activity = Robolectric.buildActivity(DownloadManageActivity.class, intent).setup().get();

        LinearLayout parent = (LinearLayout) activity.findViewById(R.id.listview_parent);
        // The last child of the LinearLayout is its bottom one, so the storage bar sits below the
        // list.
        assertTrue(parent.getChildAt(parent.getChildCount() - 1) instanceof StorageSizeView);
        // No click is made, so the next page must have been started while the activity was set up.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadAppManageActivity.class.getName(), next.getComponent().getClassName());
    }
}
