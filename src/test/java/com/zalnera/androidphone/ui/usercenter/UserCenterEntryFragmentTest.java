/*
 * Starts MainFragmentActivity, switches to the user tab and checks the rows of the list inside
 * that tab's fragment. The offline rows come from bundled data and the online rows from the
 * answered page; the History and Downloads pages open from rows 1 and 2. userTabList switches the
 * tab and waits for a non-empty list, and userList finds that list only through the fragment
 * tagged "user", because other views, such as the History page, also use R.id.listview.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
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

    /**
     * Calls StandIn.start() after each test, so a following test that makes no start call of its
     * own, like the History and Downloads test, still begins after one.
     */
    @After
    public void tearDown() throws Exception {
        StandIn.start();
    }

    private static ListView userTabList(MainFragmentActivity activity) throws Exception {
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("user");
        // Waits until the user fragment has a view whose list has an adapter with at least one
        // row; the list is then fetched again instead of being kept from the lambda.
        StandIn.waitFor(() -> {
            ListView list = userList(activity);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() != 0;
        });
        return userList(activity);
    }

    /** The list of the user tab's own view (not another tab's list), or null before it is made. */
    private static ListView userList(MainFragmentActivity activity) {
        Fragment user = activity.getSupportFragmentManager().findFragmentByTag("user");
        return user == null || user.getView() == null ? null : (ListView) user.getView().findViewById(R.id.listview);
    }

    /** Offline, the user tab lists the rows of the bundled page (assets/usercenter_default_cms_data.json). */
    @Test
    public void userTabShowsBundledRowsOffline() throws Exception {
        // setAnswering(false) keeps StandIn from answering, so the rows can only come from the
        // bundled data.
        StandIn.start().setAnswering(false);
        // The tab shows a saved online page first: drop what earlier visits saved.
        File[] saved = new File(DirectoryManager.getRequestCache()).listFiles();
        // listFiles returns null when the cache directory does not exist, and the loop condition
        // covers that case.
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ListView list = userTabList(activity);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ListAdapter rows = list.getAdapter();
        assertEquals(6, rows.getCount());
        // getView builds row 1 fresh with no parent, so its title_view can be read without the
        // list laying it out.
        TextView second = (TextView) rows.getView(1, null, null).findViewById(R.id.title_view);
        assertEquals("History", second.getText().toString());
    }

    /** With the stand-in answering, the user tab lists the rows of its online page. */
    @Test
    public void userTabShowsTheOnlineRows() throws Exception {
        StandIn.start();
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ListView list = userTabList(activity);

        // waitForText waits until "Tickets" shows in the list, and only then is the count read:
        // the online page gives 7 rows against the 6 bundled ones.
        assertTrue(StandIn.waitForText(list, "Tickets"));
        assertEquals(7, list.getAdapter().getCount());
    }

    /** The History and Downloads rows open their pages beside the list, each with its empty state. */
    @Test
    public void historyAndDownloadsOpenFromTheList() throws Exception {
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ListView list = userTabList(activity);
        ViewGroup right = (ViewGroup) activity.findViewById(R.id.usercenter_right_container);

        // Position 1 and id 1 pick the History row; idling the main looper runs the work the click
        // posted before the right container is searched.
        list.performItemClick(list, 1, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(right.findViewById(R.id.listview) instanceof PullToRefreshListView);
        TextView title = (TextView) right.findViewById(R.id.empty).findViewById(R.id.download_empty_tv);
        assertEquals(activity.getString(R.string.history_empty_tips), title.getText().toString());

        list.performItemClick(list, 2, 2);
        ShadowLooper.idleMainLooper();
        // The Downloads page reuses the empty and download_empty_tv ids, so the same lookups read
        // its empty view, now visible with download_empty_tips.
        assertEquals(View.VISIBLE, right.findViewById(R.id.empty).getVisibility());
        title = (TextView) right.findViewById(R.id.empty).findViewById(R.id.download_empty_tv);
        assertEquals(activity.getString(R.string.download_empty_tips), title.getText().toString());
    }
}
