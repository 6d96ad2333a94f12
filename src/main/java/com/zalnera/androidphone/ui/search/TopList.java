/*
 * A titled horizontal list of channels that loads in the background. loadChannels shows a progress
 * view when nothing is loaded yet, then queues a TopListLoadTask on ThreadPool. setChannels and
 * showEmptyState end a load by clearing the loading flag. buildRequestParams supplies the query,
 * whose type is set by setTopListType.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;

import java.util.List;

public class TopList extends LinearLayout {

    private HListView listView;
    private View progressView;
    private View emptyView;
    private TextView titleView;

    Handler handler;

    Context context;
    /**
     * True from loadChannels until setChannels or showEmptyState runs. While it is set, a second
     * load is not queued.
     */
    private boolean loading;
    private int topListType;

    List<ChannelInfo> channels;

    public TopList(Context context) {
        this(context, null);
    }

    public TopList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        handler = new TopListHandler(this);

        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.search_top_list, this);
        progressView = findViewById(R.id.progress);
        listView = (HListView) findViewById(R.id.list);
        titleView = (TextView) findViewById(R.id.title);
        emptyView = findViewById(R.id.no_data);
    }

    final void showEmptyState() {
        loading = false;
        // The empty view appears only when there are no channels to show; channels already loaded
        // stay on screen.
        if (channels == null || channels.isEmpty()) {
            progressView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }
    }

    final void setChannels(List<ChannelInfo> channels) {
        loading = false;
        this.channels = channels;
        progressView.setVisibility(GONE);
        emptyView.setVisibility(GONE);

        // The adapter is created for the first result and only notified after that.
        if (listView.getAdapter() == null) {
            TopListAdapter adapter = new TopListAdapter(this, context);
            listView.setAdapter(adapter);
        } else {
            ((TopListAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    public void loadChannels() {
        if (!loading) {
            loading = true;
            // A reload over existing channels keeps them visible and shows no progress view.
            if (channels == null || channels.isEmpty()) {
                progressView.setVisibility(VISIBLE);
                emptyView.setVisibility(GONE);
            }

            ThreadPool.add(new TopListLoadTask(this));
        }
    }

    protected Bundle buildRequestParams() {
        Bundle params = new Bundle();
        // Every value is a string, and only type changes between lists. topListType is 0 until
        // setTopListType is called.
        params.putString("c", "50");
        params.putString("s", "1");
        params.putString("type", String.valueOf(topListType));
        params.putString("ver", "2");
        params.putString("virtual", "0");
        params.putString("vt", "3,21");
        params.putString("order", "t");
        return params;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTopListType(int topListType) {
        // Takes effect the next time buildRequestParams runs.
        this.topListType = topListType;
    }
}
