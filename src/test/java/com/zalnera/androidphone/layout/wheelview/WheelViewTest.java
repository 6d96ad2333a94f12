/*
 * Robolectric tests for the wheel picker. Each test attaches the wheel to an activity at 400 px
 * wide and lays it out by hand with an unspecified height, so the wheel sizes itself from its five
 * visible items. The first test checks that setCurrentItem clamps its value and that an animated
 * scroll reports every item step to the changing listener. The second checks that a drag above the
 * first item settles back. Scroll animations advance only when the main looper's clock moves and
 * computeScroll is called, so both tests step the looper 50 ms at a time, for at most 100 steps.
 */
package com.zalnera.androidphone.layout.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.wheelview.adapter.BaseWheelTextAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void turningTheWheelReportsEachItemAndRestsOnTheTarget() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> changes = new ArrayList<String>();
        final boolean[] scrolling = new boolean[1];
        // Anonymous adapter of ten text items that inflates the picker item layout;
        // setItemTextResource names the view inside that layout that receives the text.
        BaseWheelTextAdapter adapter = new BaseWheelTextAdapter(activity, R.layout.picker_item) {
            public int getItemsCount() {
                return 10;
            }

            protected CharSequence getItemText(int index) {
                return "item " + index;
            }
        };
        adapter.setItemTextResource(R.id.tv_item);
        WheelView wheel = new WheelView(activity);
        // The number of visible items decides the height the wheel takes under the unspecified
        // height spec.
        wheel.setVisibleItems(5);
        wheel.setAdapter(adapter);
        // Records each change as old>new so the whole sequence can be compared as one string.
        wheel.setOnWheelChangingListener(new OnWheelChangingListener() {
            public void onChanging(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        // The flag is true between scroll start and scroll finish; each test ends by checking that
        // it went back to false.
        wheel.setOnScrollListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView w) {
                scrolling[0] = true;
            }

            public void onScrollingFinished(WheelView w) {
                scrolling[0] = false;
            }
        });
        activity.setContentView(wheel, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Uses the height measured in the pass above, so the layout matches the size the wheel
        // chose.
        wheel.layout(0, 0, 400, wheel.getMeasuredHeight());

        wheel.setCurrentItem(2);
        // From item 0, setting 2 reports one change with no steps in between.
        assertEquals("[0>2]", changes.toString());
        // past the end: the last item
        wheel.setCurrentItem(42);
        // 42 is clamped to the last index, 9.
        assertEquals(9, wheel.getCurrentItem());
        // Clears the history so only the animated scroll's changes are checked.
        changes.clear();

        wheel.scrollToItem(6, true);
        // Parsed as (i < 100 && not yet at 6) || i < 3, so the loop runs at least three times and
        // stops by 100 once item 6 is reached; each pass moves the paused looper 50 ms, then lets
        // the wheel compute its next offset.
        for (int i = 0; i < 100 && wheel.getCurrentItem() != 6 || i < 3; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            wheel.computeScroll();
        }
        assertEquals(6, wheel.getCurrentItem());
        // The scroll from 9 to 6 reports each item it passes, one step at a time, rather than a
        // single 9>6 change.
        assertEquals("[9>8, 8>7, 7>6]", changes.toString());
        // By the end of the loop the scroll listener must have seen the scroll finish.
        assertFalse(scrolling[0]);
    }

    @Test
    public void aWheelPulledPastItsFirstItemSettlesBackWhenReleased() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] scrolling = new boolean[1];
        BaseWheelTextAdapter adapter = new BaseWheelTextAdapter(activity, R.layout.picker_item) {
            public int getItemsCount() {
                return 10;
            }

            protected CharSequence getItemText(int index) {
                return "item " + index;
            }
        };
        adapter.setItemTextResource(R.id.tv_item);
        WheelView wheel = new WheelView(activity);
        wheel.setVisibleItems(5);
        wheel.setAdapter(adapter);
        wheel.setOnScrollListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView w) {
                scrolling[0] = true;
            }

            public void onScrollingFinished(WheelView w) {
                scrolling[0] = false;
            }
        });
        activity.setContentView(wheel, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 400, wheel.getMeasuredHeight());

        // a slow drag down at the first item, then release
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, 110, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 110, 0));
        // Steps the looper until the listener reports the scroll finished, for at most 100 steps
        // of 50 ms; if no scroll ever started, the body never runs.
        for (int i = 0; i < 100 && scrolling[0]; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            wheel.computeScroll();
        }
        assertFalse(scrolling[0]);
        // Once settled, the wheel is back on item 0.
        assertEquals(0, wheel.getCurrentItem());
    }
}
