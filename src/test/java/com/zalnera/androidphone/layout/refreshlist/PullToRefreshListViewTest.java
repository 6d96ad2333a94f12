/*
 * Tests pull-to-refresh and load-more by sending synthetic vertical touch gestures and by calling
 * the scroll callbacks on the list's helper directly, while counting listener calls. The list is
 * attached to the activity and the main looper is idled first, so it has a real layout and header
 * before any touch arrives. The assertions show that a second trigger while the first is still
 * running is not counted, and for load-more that stopLoadMore allows the next one.
 */
package com.zalnera.androidphone.layout.refreshlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * Counts each callback so the test can assert exact numbers, not just that a callback fired.
     */
    static class Counter implements PullToRefreshListView.PullAndRefreshListViewListener {
        int refreshes, loads;

        public void onRefresh() {
            refreshes++;
        }

        public void onLoadMore() {
            loads++;
        }
    }

    /**
     * Each call builds a fresh single-pointer event at x = 10 with down and event time both now,
     * and recycles it once the list has handled it.
     */
    private static void touch(PullToRefreshListView list, int action, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 10, y, 0);
        e.setLocation(10, y);
        list.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void pullPastTheHeaderRefreshesAndEndOfListLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = new PullToRefreshListView(activity);
        Counter counter = new Counter();
        list.setPullAndRefreshListViewListener(counter);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b")));
        activity.setContentView(list);
        // Runs pending main-looper work so attaching and the first layout finish before any touch.
        ShadowLooper.idleMainLooper();

        // a short pull does nothing; a long one refreshes once, even when pulled on
        touch(list, MotionEvent.ACTION_DOWN, 0);
        // A 5 px move stays short of the refresh threshold.
        touch(list, MotionEvent.ACTION_MOVE, 5);
        touch(list, MotionEvent.ACTION_UP, 5);
        assertEquals(0, counter.refreshes);
        touch(list, MotionEvent.ACTION_DOWN, 0);
        // Moving to 200 and then to 600 px pulls far past the header, so the release starts a
        // refresh.
        touch(list, MotionEvent.ACTION_MOVE, 200);
        touch(list, MotionEvent.ACTION_MOVE, 600);
        touch(list, MotionEvent.ACTION_UP, 600);
        assertEquals(1, counter.refreshes);
        touch(list, MotionEvent.ACTION_DOWN, 0);
        touch(list, MotionEvent.ACTION_MOVE, 600);
        touch(list, MotionEvent.ACTION_UP, 600);
        assertEquals(1, counter.refreshes);
        // Ends the running refresh so the later steps begin from rest.
        list.stopRefresh();

        // with refresh off the pull is ignored
        list.setPullRefreshEnable(false);
        touch(list, MotionEvent.ACTION_DOWN, 0);
        touch(list, MotionEvent.ACTION_MOVE, 600);
        touch(list, MotionEvent.ACTION_UP, 600);
        assertEquals(1, counter.refreshes);

        // the footer in view at rest loads the next page only when load-more is on
        list.helper.onScroll(list, 0, 4, 4);
        list.helper.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, counter.loads);
        list.setPullLoadEnable(true);
        // Two idle reports in a row give a single load because the first one is still running.
        list.helper.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        list.helper.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, counter.loads);
        // Finishing the load lets the next idle report at the end start another one.
        list.stopLoadMore();
        list.helper.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, counter.loads);

        // once the list has all there is, reaching the end loads nothing more
        list.stopLoadMore();
        // Once no more data is marked, an idle report at the end starts nothing, even though the
        // end is in view and the previous load was stopped.
        list.setFooterNoMoreData();
        list.helper.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, counter.loads);
    }
}
