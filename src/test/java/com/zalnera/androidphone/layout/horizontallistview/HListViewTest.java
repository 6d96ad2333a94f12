/*
 * Robolectric tests that lay the horizontal list out at exactly 450 by 60 px and then check which
 * cells are visible, where they sit and where the divider is drawn. One 50-item adapter of 100 px
 * text cells feeds both tests. The list is never added to the activity's window, so lay must run
 * after every adapter or selection change before any position is read. The first test also sends
 * raw touch events and checks the item-click listener.
 */
package com.zalnera.androidphone.layout.horizontallistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HListViewTest {

    /**
     * Fixed adapter of 50 cells whose item and id both equal the position, so a clicked position
     * can be compared directly.
     */
    static class Cells extends BaseAdapter {
        public int getCount() {
            return 50;
        }

        public Object getItem(int p) {
            return p;
        }

        public long getItemId(int p) {
            return p;
        }

        public View getView(int p, View convert, ViewGroup parent) {
            // A recycled view is reused when one is passed in; the cast holds because this adapter
            // only hands out TextViews.
            TextView t = convert == null ? new TextView(parent.getContext()) : (TextView) convert;
            // Every cell is given 100 x 60 px params, and the width arithmetic in both tests
            // depends on that.
            t.setLayoutParams(new AbsHListView.LayoutParams(100, 60));
            t.setText("cell " + p);
            return t;
        }
    }

    /**
     * EXACTLY specs force the list to 450 x 60 whatever its content holds, so the visible counts
     * come out the same on every run.
     */
    private static void lay(HListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 450, 60);
    }

    @Test
    public void showsTheCellsInViewAndTellsWhichWasTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HListView list = new HListView(activity);
        final int[] clicked = {-1};
        list.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked[0] = position;
            }
        });
        list.setAdapter(new Cells());
        lay(list);
        // 450 px of 100 px cells: five in view, not fifty
        assertEquals(0, list.getFirstVisiblePosition());
        // Cells start at 0, 100, 200, 300 and 400 px; cell 4 spans 400 to 500 px, so only part of
        // it is shown.
        assertEquals(4, list.getLastVisiblePosition());

        // The new selection is read only after a fresh layout pass.
        list.setSelection(20);
        lay(list);
        assertEquals(20, list.getFirstVisiblePosition());
        // near the end the list stops at its last cell
        list.setSelection(48);
        // Five cells from 48 would need a cell 52, so the list shifts back until cell 49 is last
        // and its right edge lies within 450 px.
        lay(list);
        assertEquals(49, list.getLastVisiblePosition());
        assertTrue(list.getChildAt(list.getChildCount() - 1).getRight() <= 450);

        long t = SystemClock.uptimeMillis();
        int x = list.getChildAt(1).getLeft() + 10;
        // A down and an up at the same point and time make a tap 10 px inside the second visible
        // child; y = 20 lies inside the 60 px height.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 20, 0));
        // The listener gets the absolute adapter position, so after the scroll to the end it is
        // the first visible position plus one.
        assertEquals(list.getFirstVisiblePosition() + 1, clicked[0]);
    }

    @Test
    public void aDividerOpensAGapBetweenCellsAsWideAsItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HListView list = new HListView(activity);
        // An empty shape drawable; its intrinsic width of 10 px becomes the divider width.
        android.graphics.drawable.ShapeDrawable line = new android.graphics.drawable.ShapeDrawable();
        line.setIntrinsicWidth(10);
        list.setDivider(line);
        assertEquals(10, list.getDividerWidth());
        list.setAdapter(new Cells());
        lay(list);
        // Cell 0 spans 0 to 100 px and the gap spans 100 to 110 px, so cell 1 starts at 110.
        assertEquals(110, list.getChildAt(1).getLeft());
        // 450 px of 100 px cells with 10 px gaps: four and a bit in view
        assertEquals(4, list.getLastVisiblePosition());
        // Drawing makes the list set the divider's bounds for each gap it paints, and the single
        // shared drawable keeps only the last bounds set.
        list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(450, 60,
                android.graphics.Bitmap.Config.ARGB_8888)));
        // the last gap painted is the one after the next-to-last cell
        assertEquals(list.getChildAt(list.getChildCount() - 2).getRight(), line.getBounds().left);
        // The painted gap is exactly as wide as the divider's intrinsic width.
        assertEquals(10, line.getBounds().width());
    }
}
