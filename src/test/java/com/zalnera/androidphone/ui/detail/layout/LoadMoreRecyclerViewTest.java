/*
 * Checks that LoadMoreRecyclerView appends its footer row when a load-more listener is set on a
 * list whose adapter rows are already laid out. A plain Activity hosts the list, and an inline
 * adapter supplies three TextView rows. The main looper is idled after each change so that layout
 * passes run before children are counted.
 */
package com.zalnera.androidphone.ui.detail.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreRecyclerViewTest {

    /** Load-more turned on for a list that already shows its rows: the footer row comes after them. */
    @Test
    public void loadMoreSetAfterTheRowsShowsTheFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A fixed adapter of three rows; each binds "Row n" for its position, so positions 0, 1
        // and 2 read "Row 0" to "Row 2".
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("Row " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(list);
        // Idling runs the pending layout pass; without it the child count below would not yet
        // reflect the rows.
        ShadowLooper.idleMainLooper();
        // Only the three adapter rows exist before load-more is turned on.
        assertEquals(3, list.getChildCount());

        // An empty listener is enough, since the test looks only at the footer row and not at
        // calls to onLoadMore.
        list.setOnLoadMore(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        ShadowLooper.idleMainLooper();

        // Three rows plus the footer gives four children.
        assertEquals(4, list.getChildCount());
        // Adapter position 3 comes right after the last row at position 2, so the footer follows
        // the rows.
        assertTrue(list.findViewHolderForAdapterPosition(3) instanceof LoadMoreFooterViewHolder);
    }
}
