/*
 * Shows recommendations when a search finds nothing. setRecommendContent stores the result and
 * swaps out any earlier content for a new full-size ListView. That list has a header layout, no
 * divider or selector highlight, and side padding, and it uses a RecommendGridAdapter built from
 * this view; the method then sends a show event. reportItemClick sends a click event for one item.
 * Both reports read recommendResult, so they need setRecommendContent to have run first with a
 * non-null result.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnera.android.data.dac.StatsTracker;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.androidpad.R;

public class SearchRecommendView extends LinearLayout {

    LayoutInflater inflater;
    Context context;
    RecommendResult recommendResult;

    private final int maxCount = 5;

    public SearchRecommendView(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public SearchRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private void reportRecommendShow() {
        StatsTracker tracker = new StatsTracker(context);
        // The show event carries the title of the stored result, so recommendResult must not be
        // null here.
        tracker.sendShowEvent(tracker.createShowEvent("", "", recommendResult.getTitle(), 0));
    }

    final void reportItemClick(RecommendResult$RecommendItem item, int index) {
        StatsTracker tracker = new StatsTracker(context);
        // The index is zero-based, while the click event is given a one-based position: the first
        // item is sent as 1.
        tracker.sendClickEvent(tracker.createClickEvent(recommendResult, item, index + 1, 0));
    }

    public void setRecommendContent(RecommendResult result) {
        recommendResult = result;

        // Clearing the children first keeps repeated calls from stacking one list on top of
        // another.
        this.removeAllViews();

        ListView listView = new ListView(context);
        listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Transparent drawables hide both the row divider and the pressed-row highlight.
        listView.setDivider(new ColorDrawable(0x0000000));
        listView.setSelector(new ColorDrawable(0x00000000));
        listView.setCacheColorHint(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.addHeaderView(inflate(context, R.layout.view_search_recommend_header, null));
        this.addView(listView);

        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
        listView.setPadding(padding, 0, padding, 0);

        // The adapter is built only after recommendResult has been assigned for this call.
        RecommendGridAdapter adapter = new RecommendGridAdapter(this);
        listView.setAdapter(adapter);
        reportRecommendShow();
    }

}
