/*
 * Wraps an inflated footer layout with three parts: a content block, a progress bar and a hint
 * text. setState picks the progress bar's visibility and the hint text from the state number.
 * setHint puts a fixed text in place with the progress bar hidden. hide and show collapse the
 * content block to zero height or restore its wrap-content height, and setBottomMargin sets the
 * space below it.
 */
package com.zalnera.androidpad.layout.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/**
 * The load-more footer of the refresh lists: state 0 (more below), 1 (release to load) or 2
 * (loading). Hidden, it takes no height.
 */
public class PullToRefreshListViewFooter extends LinearLayout
{
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private View contentView;
    private View progressBar;
    private TextView hintView;

    public PullToRefreshListViewFooter(Context context)
    {
        super(context);
        initView(context);
    }

    public PullToRefreshListViewFooter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        // The layout is inflated with a null root, so its own root params are dropped. This is why
        // MATCH_PARENT width and WRAP_CONTENT height are set right after it is added.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(
            R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state)
    {
        if (state == STATE_LOADING)
        {
            progressBar.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_loading);
        }
        else
        {
            progressBar.setVisibility(View.INVISIBLE);
            // Any state other than 2 hides the progress bar. Of those, only 1 shows the ready
            // hint; 0 and any unknown number show the normal hint.
            hintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
                : R.string.xlistview_footer_hint_normal);
        }
    }

    /** Shows a fixed text, such as "no more" or a load error, in place of the hint. */
    public void setHint(int resId)
    {
        progressBar.setVisibility(View.INVISIBLE);
        hintView.setText(resId);
    }

    public void setBottomMargin(int height)
    {
        // A negative height is ignored, so the previous margin stays.
        if (height < 0)
        {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin()
    {
        return ((LinearLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin;
    }

    public void hide()
    {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Zero height together with GONE makes the content take no space while the footer itself
        // stays in the list, so the list can add it once and only hide or show it.
        lp.height = 0;
        contentView.setLayoutParams(lp);
        contentView.setVisibility(View.GONE);
    }

    public void show()
    {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Undoes hide by going back to wrap-content height and making the content visible.
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
        contentView.setVisibility(View.VISIBLE);
    }

    public void setBackgroundColorResource(int colorRes)
    {
        contentView.setBackgroundColor(getResources().getColor(colorRes));
    }

    /** The hint's colour; a second colour other than -1 is the progress text's, unused here. */
    public void setTextColorResource(int colorRes, int secondColorRes)
    {
        hintView.setTextColor(getResources().getColor(colorRes));
    }
}
