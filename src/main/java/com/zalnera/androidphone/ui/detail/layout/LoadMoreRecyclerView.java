/*
 * RecyclerView that wraps any adapter it is given in a LoadMoreFooterAdapter, so a footer row
 * follows the items, and attaches a LoadMoreScrollListener whenever an adapter is set. Callers
 * report the loading state through setLoadMoreStatus, and the footer uses retryClickListener for
 * clicks. setOnLoadMore turns the footer on whether it is called before or after setAdapter.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView with load more footer feature
 */
public class LoadMoreRecyclerView extends RecyclerView {
    boolean hasMore;
    LoadMoreFooterAdapter wrapperAdapter;
    LoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private RecyclerView.OnScrollListener scrollListener;

    View.OnClickListener retryClickListener=new LoadMoreRetryClickListener(this);

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }


    private void initScrollListener() {
        scrollListener=new LoadMoreScrollListener(this);
    }


    /**
     * After this call, getAdapter() returns the wrapper, not the adapter passed in. Removing the
     * listener first stops repeated setAdapter calls from registering it twice.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        wrapperAdapter=new LoadMoreFooterAdapter(adapter,loadMoreEnabled);
        wrapperAdapter.setFooterClickListener(retryClickListener);
        super.setAdapter(wrapperAdapter);
        removeOnScrollListener(scrollListener);
        addOnScrollListener(scrollListener);
    }

    public void setLoadMoreStatus(int status) {
        // Does nothing until an adapter has been set.
        if(wrapperAdapter!=null){
            wrapperAdapter.setFooterState(status);
        }
    }

    public void setOnLoadMore(LoadMoreListener loadMoreListener) {
        loadMoreEnabled=true;
        if (wrapperAdapter != null) {
            wrapperAdapter.setShowFooter(true);
        }
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Returns the largest entry, so {4, 7, 5} gives 7. The array must not be empty.
     */
    int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
