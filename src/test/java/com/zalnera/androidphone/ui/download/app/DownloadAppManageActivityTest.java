/*
 * Opens DownloadAppManageActivity and checks that a StorageSizeView is the last child of
 * listview_parent. In a LinearLayout, that puts it below the app list.
 */
package com.zalnera.androidphone.ui.download.app;

import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.StorageSizeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadAppManageActivityTest {

    @Test
    public void opensWithTheStorageBarBelowTheAppList() {
        DownloadAppManageActivity activity = Robolectric.buildActivity(DownloadAppManageActivity.class).setup().get();
        LinearLayout parent = (LinearLayout) activity.findViewById(R.id.listview_parent);
        assertTrue(parent.getChildAt(parent.getChildCount() - 1) instanceof StorageSizeView);
    }
}
