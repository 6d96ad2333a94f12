package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Header of the pull-to-refresh lists: a spinner and a line that says what releasing does. Its
 * visible height follows the finger; the lists set it and read it back.
 */
public class SimplePullToRefreshListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView hintView;
    private TextView timeView;
    private int state = -1;

    public SimplePullToRefreshListViewHeader(Context context) {
        this(context, false);
    }

    /**
     * @param showTime also show the time of the last finished refresh under the hint
     */
    SimplePullToRefreshListViewHeader(Context context, boolean showTime) {
        super(context);
        setOrientation(VERTICAL);
        content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        content.setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        hintView = new TextView(context);
        texts.addView(hintView);
        if (showTime) {
            timeView = new TextView(context);
            timeView.setTextSize(11);
            timeView.setVisibility(View.GONE);
            texts.addView(timeView);
        }
        content.addView(texts);
        // Height 0 at first: the header opens only while pulled or refreshing.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        setState(STATE_NORMAL);
    }

    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        // A finished refresh (refreshing to normal) stamps the time line.
        if (state == STATE_REFRESHING && newState == STATE_NORMAL && timeView != null) {
            timeView.setText(getContext().getString(R.string.ptr_last_update,
                    new SimpleDateFormat("MM-dd HH:mm").format(new Date())));
            timeView.setVisibility(View.VISIBLE);
        }
        state = newState;
        progressBar.setVisibility(newState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        switch (newState) {
            case STATE_READY:
                hintView.setText(R.string.ptr_release_to_refresh);
                break;
            case STATE_REFRESHING:
                hintView.setText(R.string.ptr_refreshing);
                break;
            default:
                hintView.setText(R.string.ptr_pull_to_refresh);
                break;
        }
    }

    public int getState() {
        return state;
    }

    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = height;
        content.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return content.getLayoutParams().height;
    }

    /**
     * The height the header needs to show its content in full: a pull past it is a refresh.
     */
    int getContentHeight() {
        content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return content.getMeasuredHeight();
    }
}
