/*
 * Applies search outcomes on the handler's thread. SearchTask posts a message whose what code
 * picks the branch, and each branch shows or hides the loading, empty, recommendation, no-network
 * and result views, then refreshes the adapter. The codes are: -1 load failure, 0 empty result
 * with optional recommendations, 1 new or extra results, 2 an exhausted section, 3 a failed login
 * check shown as a network error, 4 a failed single-page request, 5 an empty single-page refresh.
 * After any message, the loading row and footer are hidden and searchRunning is cleared; this is
 * the flag SearchTask.run sets.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.search.model.ScopedVideos;
import com.zalnera.android.data.search.model.SearchResult2;
import com.zalnera.android.data.search.model.SearchVideo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EmptyView;

import java.util.Iterator;
import java.util.List;

class SearchResultHandler extends Handler {
    final SearchResultActivity activity;

    SearchResultHandler(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Load failure: hides the overlay views, redraws the list with its current data and
            // shows a toast.
            case -1:
                if (this.activity.tipsView != null) {
                    this.activity.tipsView.setVisibility(View.GONE);
                }
                this.activity.loadingLayout.setVisibility(View.GONE);
                this.activity.recommendView.setVisibility(View.GONE);
                if (this.activity.emptyView != null) {
                    this.activity.emptyView.setVisibility(View.GONE);
                }
                this.activity.videoListAdapter.notifyDataSetChanged();
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.STR_loadFail), Toast.LENGTH_SHORT).show();
                break;
            // No results: hides the list, navs and suggestions, and detaches the header filter
            // nav. The nav is set to null so that the header filter listener skips it.
            case 0:
                if (this.activity.tipsView != null) {
                    this.activity.tipsView.setVisibility(View.GONE);
                }
                this.activity.loadingLayout.setVisibility(View.GONE);
                this.activity.videoListView.setVisibility(View.GONE);
                this.activity.categoryNavList.setVisibility(View.GONE);
                this.activity.filterNav.setVisibility(View.GONE);
                this.activity.videoListView.removeHeaderView(this.activity.headerFilterNav);
                this.activity.headerFilterNav = null;
                this.activity.suggestLayer.setVisibility(View.GONE);
                RecommendResult obj = (RecommendResult) msg.obj;
                // With no recommendation items, an empty view is shown; it is created and added to
                // the content layout on first use. Every branch here breaks, so control never
                // falls into case 1.
                if (obj == null || obj.getItems() == null || obj.getItems().size() <= 0) {
                    this.activity.recommendView.setVisibility(View.GONE);
                    if (this.activity.emptyView == null) {
                        this.activity.emptyView = new EmptyView(this.activity);
                        this.activity.emptyView.setImageRes(R.drawable.no_data_search);
                        this.activity.emptyView.setTitles(this.activity.getString(R.string.search_empty), null);
                        this.activity.resultContentLayout.addView(this.activity.emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        break;
                    } else {
                        this.activity.emptyView.setVisibility(View.VISIBLE);
                        break;
                    }
                } else {
                    this.activity.recommendView.setVisibility(View.VISIBLE);
                    if (this.activity.emptyView != null) {
                        this.activity.emptyView.setVisibility(View.GONE);
                    }
                    this.activity.recommendView.setRecommendContent(obj);
                    break;
                }
            case 1:
                // arg1 carries SearchTask's mode and arg2 its pageSize. -1 replaces the whole
                // result, mode 1 with page size 1 replaces only the videos, and any other non-null
                // result is merged into the current one.
                SearchResult2 temp = (SearchResult2) msg.obj;
                if (msg.arg1 == -1) {
                    this.activity.searchResult = temp;
                } else if (msg.arg1 == 1 && msg.arg2 == 1) {
                    this.activity.searchResult.replaceVideos(temp);
                    // With a people card present and filter type -1, the first 15 cover videos of
                    // the replacement are dropped, as a first search moves 15 into the people
                    // result. 20 covers leave 5.
                    if (this.activity.searchResult.getPeopleInfo() != null && this.activity.videoListAdapter.getFilterType() == -1) {
                        List<SearchVideo> coverList = temp.getCoverVideos();
                        if (coverList != null) {
                            int movedCount = 0;
                            Iterator<SearchVideo> it2 = coverList.iterator();
                            while (it2.hasNext() && movedCount < 15) {
                                it2.next();
                                it2.remove();
                                movedCount++;
                            }
                        }
                    }
                    this.activity.onListScrolled();
                } else if (temp != null) {
                    this.activity.searchResult.merge(temp);
                }
                if (this.activity.tipsView != null) {
                    this.activity.tipsView.setVisibility(View.GONE);
                }
                // The adapter is refilled from activity.searchResult, and sorting stays off until
                // a page change through the adapter turns it back on.
                this.activity.videoListAdapter.setListMode(this.activity.filterId);
                this.activity.videoListAdapter.setData2(this.activity.searchResult);
                this.activity.videoListAdapter.setSortEnabled(false);
                this.activity.shortNav.setLoadingVisible(false);
                try {
                    this.activity.updateCategoryNav();
                    this.activity.updateSuggestions();
                    this.activity.videoListAdapter.setGridMode(this.activity.page);
                    this.activity.updateLoadMoreState();
                    this.activity.videoListView.setVisibility(View.VISIBLE);
                    this.activity.videoListAdapter.notifyDataSetChanged();
                    this.activity.expandAllGroups();
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.recommendView.setVisibility(View.GONE);
                    if (this.activity.emptyView != null) {
                        this.activity.emptyView.setVisibility(View.GONE);
                    }
                    this.activity.tipsList.hideIfShowing();
                    break;
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                    break;
                }
            case 2:
                // obj is the task's mode, which is also used as the section index. Mode 1 hides
                // the footer as well.
                int grid = ((Integer) msg.obj).intValue();
                if (grid == 1) {
                    this.activity.hideFooter();
                }
                this.activity.videoListAdapter.setSectionExpanded(grid, false);
                this.activity.videoListAdapter.notifyDataSetChanged();
                break;
            case 3:
                Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                // The no-network view is inflated from its ViewStub on first use and given a retry
                // listener; after that it is only made visible.
                if (this.activity.tipsView == null) {
                    this.activity.tipsView = ((ViewStub) this.activity.findViewById(R.id.content_no_net)).inflate();
                    this.activity.tipsView.setOnClickListener(new RetryNetworkClickListener(this));
                } else {
                    this.activity.tipsView.setVisibility(View.VISIBLE);
                }
                this.activity.loadingLayout.setVisibility(View.GONE);
                this.activity.recommendView.setVisibility(View.GONE);
                if (this.activity.emptyView != null) {
                    this.activity.emptyView.setVisibility(View.GONE);
                }
                this.activity.videoListAdapter.notifyDataSetChanged();
                break;
            case 4:
                // Turns sorting and the nav spinner off and marks section 1 as not expanded.
                this.activity.videoListAdapter.setSortEnabled(false);
                this.activity.shortNav.setLoadingVisible(false);
                this.activity.videoListAdapter.setSectionExpanded(1, false);
                ToastUtil.showShortMsg(this.activity, "数据请求失败");
                break;
            case 5:
                // Empties the scoped videos and zeroes their shown count, then rebinds the adapter
                // so the section shows nothing.
                ScopedVideos videos = this.activity.searchResult.getScopedVideos();
                if (videos != null) {
                    videos.showNumber = 0;
                    if (videos.videos != null) {
                        videos.videos.clear();
                    }
                }
                this.activity.videoListAdapter.setData2(this.activity.searchResult);
                this.activity.videoListAdapter.setSortEnabled(false);
                this.activity.videoListAdapter.notifyDataSetChanged();
                this.activity.shortNav.setLoadingVisible(false);
                this.activity.updateLoadMoreState();
                break;
        }
        this.activity.videoListAdapter.hideLoading();
        this.activity.footerView.setVisibility(View.INVISIBLE);
        this.activity.searchRunning = false;
    }
}
