package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserCenterEntryFragmentTest {

    /** Offline, the user tab lists the rows of the bundled page (assets/usercenter_default_cms_data.json). */
    @Test
    public void userTabShowsBundledRowsOffline() throws Exception {
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("user");
        ListAdapter rows = null;
        for (int i = 0; i < 100 && (rows == null || rows.getCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            ListView list = (ListView) activity.findViewById(R.id.listview);
            rows = list == null ? null : list.getAdapter();
            if (rows == null || rows.getCount() == 0) Thread.sleep(50);
        }
        assertEquals(6, rows.getCount());
        TextView second = (TextView) rows.getView(1, null, null).findViewById(R.id.title_view);
        assertEquals("History", second.getText().toString());
    }
}
