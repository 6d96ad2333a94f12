/*
 * Builds the list footer in code: a centred row with a small spinner and a hint line, padded top
 * and bottom, inside an outer layout. setState picks the text and whether the spinner shows, while
 * hide and show collapse or restore the inner row, so the footer can stay attached to the list and
 * take no space.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/**
 * Footer of the pull-to-refresh lists: "load more", a spinner while the next page loads, or
 * "no more" once the list has all there is.
 */
class PullToRefreshListViewFooter extends LinearLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_LOADING = 2;
    static final int STATE_NO_MORE = 3;

    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView hintView;

    PullToRefreshListViewFooter(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        // Ten times the screen density turns 10dp into pixels, e.g. 20px at density 2.0.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        content.setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        content.addView(progressBar);
        hintView = new TextView(context);
        content.addView(hintView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    void setState(int state) {
        // The spinner shows only while loading; any state other than loading or no-more gets the
        // load-more text.
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        hintView.setText(state == STATE_LOADING ? R.string.ptr_loading
                : state == STATE_NO_MORE ? R.string.ptr_no_more : R.string.ptr_load_more);
    }

    void hide() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // Height 0 together with GONE collapses the inner row, while the outer footer view stays
        // in the list.
        lp.height = 0;
        content.setLayoutParams(lp);
        content.setVisibility(View.GONE);
    }

    void show() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
        content.setVisibility(View.VISIBLE);
    }
}
