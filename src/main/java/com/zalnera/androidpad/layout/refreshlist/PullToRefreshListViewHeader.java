/*
 * Expands and collapses a pull-to-refresh header by setting its inflated container's height
 * directly, while setState switches the arrow, spinner and hint text among the three states. The
 * height getter reads back the same layout height that setVisibleHeight writes.
 */
package com.zalnera.androidpad.layout.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/**
 * The pull-down header of the refresh lists. Its height follows the pull; its state is 0 (pull
 * to refresh), 1 (release to refresh) or 2 (refreshing).
 */
public class PullToRefreshListViewHeader extends LinearLayout
{
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private LinearLayout container;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView hintView;
    private int state = STATE_NORMAL;

    public PullToRefreshListViewHeader(Context context)
    {
        super(context);
        initView(context);
    }

    public PullToRefreshListViewHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        // Starts collapsed: the container is 0 high until the list is pulled.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, 0);
        // Inflated without a parent, so addView's params (full width, 0 high) become the
        // container's params.
        container = (LinearLayout) LayoutInflater.from(context).inflate(
            R.layout.xlistview_header, null);
        addView(container, lp);
        // Keeps the container at this layout's bottom edge while it is short.
        setGravity(android.view.Gravity.BOTTOM);
        // These lookups search child views, so they work only after addView has attached the
        // container.
        arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
    }

    public int getState()
    {
        return state;
    }

    public void setState(int newState)
    {
        // A repeated state returns at once, so the views are not reset again.
        if (newState == state)
        {
            return;
        }
        if (newState == STATE_REFRESHING)
        {
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_header_hint_loading);
        }
        else
        {
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            // Every state other than 2 shows the arrow; 1 gets the ready hint and any other value,
            // such as 0, the normal hint.
            hintView.setText(newState == STATE_READY ? R.string.xlistview_header_hint_ready
                : R.string.xlistview_header_hint_normal);
        }
        state = newState;
    }

    public void setVisibleHeight(int height)
    {
        // A negative height, for example -15 after pulling back past the start, is clamped to 0,
        // which fully collapses the header.
        if (height < 0)
        {
            height = 0;
        }
        // These are the LinearLayout params given in addView, so the cast holds.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisibleHeight()
    {
        // Returns the last height set, or 0 before the first pull, not a measured height.
        return container.getLayoutParams().height;
    }
}
