package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.host.StandIn;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserCenterEntryFragmentTest {

    @After
    public void tearDown() throws Exception {
        StandIn.start();
    }

    /** Offline, the user tab lists the rows of the bundled page (assets/usercenter_default_cms_data.json). */
    @Test
    public void userTabShowsBundledRowsOffline() throws Exception {
        StandIn.start().setAnswering(false);
        // The tab shows a saved online page first: drop what earlier visits saved.
        File[] saved = new File(DirectoryManager.getRequestCache()).listFiles();
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("user");
        ListAdapter rows = null;
        for (int i = 0; i < 100 && (rows == null || rows.getCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            ListView list = (ListView) activity.findViewById(R.id.listview);
            rows = list == null ? null : list.getAdapter();
            if (rows == null || rows.getCount() == 0) Thread.sleep(50);
        }
        StandIn.waitForText(activity, "Tickets");
        assertEquals(6, rows.getCount());
        TextView second = (TextView) rows.getView(1, null, null).findViewById(R.id.title_view);
        assertEquals("History", second.getText().toString());
    }

    /** With the stand-in answering, the user tab lists the rows of its online page. */
    @Test
    public void userTabShowsTheOnlineRows() throws Exception {
        StandIn.start();
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("user");

        assertTrue(StandIn.waitForText(activity, "Tickets"));
        assertEquals(7, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
