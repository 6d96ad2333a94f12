/*
 * Starts paging when scrolling stops. It needs a load-more listener, an idle footer (state 0), the
 * last row visible and a downward last scroll. It then switches the footer to loading and calls
 * onLoadMore. onScrolled records the direction in hasMore, so stopping after an upward scroll
 * loads nothing.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
	final LoadMoreRecyclerView loadMoreView;
	LoadMoreScrollListener(LoadMoreRecyclerView view){
		this.loadMoreView = view;
	}
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
		super.onScrollStateChanged(recyclerView, scrollState);
		if (loadMoreView.loadMoreListener != null && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
			// 在IDLE的状态加载更多
			// 获取最后一个可见的item
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

			int lastVisibleItem = 0;
			if (layoutManager instanceof LinearLayoutManager) {
				// 线性默认排列
				lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
			} else if (layoutManager instanceof StaggeredGridLayoutManager) {
				// 瀑布排列
				int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
				((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
				// A staggered grid reports one last position per span, and findMax on the view
				// turns them into one.
				lastVisibleItem = loadMoreView.findMax(lastPositions);
			} else {
				// GridLayoutManager is accepted because it extends LinearLayoutManager; any other
				// manager throws here.
				throw new RuntimeException("Unsupported LayoutManager used");
			}

			int totalItemCount = layoutManager.getItemCount();
			// Example: with 20 rows, loading starts once position 19 shows. States 1, -2 and -1
			// block a new request, so only one load runs at a time.
			if (loadMoreView.wrapperAdapter.getFooterState() == 0 && lastVisibleItem >= totalItemCount - 1) {
				if(loadMoreView.hasMore){
					// 刷新
					loadMoreView.wrapperAdapter.setFooterState(1);
					loadMoreView.loadMoreListener.onLoadMore();
				}
			}
		}

	}
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// A downward scroll sets hasMore true; an upward or purely sideways scroll sets it false.
		// The last event before idle decides.
		loadMoreView.hasMore = dy > 0;
	}
}
