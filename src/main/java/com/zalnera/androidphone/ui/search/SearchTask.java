/*
 * Background thread that runs one search request, posts the outcome to the activity's uiHandler as
 * a message code and reports statistics. mode picks the request: -1 is a full search, 0 uses
 * fetchNextPage and 1 uses fetchPreviousPage. Each request is built from the selectedIds list when
 * one is given, and from startPage otherwise. Before posting, isStale compares the task's filter
 * with the activity's current one, and outdated or cancelled results end the task without any
 * message. The searchRunning flag set here is the one SearchResultHandler clears after handling a
 * message.
 */
package com.zalnera.androidphone.ui.search;

import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.dac.search.DacSender;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.search.UniSearchClient;
import com.zalnera.android.data.search.model.ScopedVideos;
import com.zalnera.android.data.search.model.SearchResult2;
import com.zalnera.android.data.search.model.SearchVideo;
import com.zalnera.android.data.search.params.SearchParams;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchTask extends Thread
{
    final SearchResultActivity activity;
    /**
     * -2 means no start page was given, which makes fetchResult build keyword-only params.
     */
    private int startPage = -2;
    /**
     * Both constructors set this to true, so the id list is used exactly when selectedIds is
     * non-null.
     */
    private boolean useSelectedIds;
    private List<Integer> selectedIds;
    private String keyword;
    int pageSize;
    int mode;
    /**
     * offset and limit are set through setOffset and are used only by fetchPreviousPage, as
     * duration and sortType. They default to 0 and -1.
     */
    private int offset = 0;
    private int limit = -1;
    /**
     * Checked only after the fetch returns, so cancelling does not stop a request already in
     * flight.
     */
    private boolean cancelled = false;

    /**
     * Constructor for a search by start page. selectedIds stays null, so every request and isStale
     * use startPage.
     */
    public SearchTask(SearchResultActivity activity, String keyword, int pageSize, int startPage, int mode)
    {
        this.activity = activity;
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.startPage = startPage;
        this.mode = mode;
        this.useSelectedIds = true;
    }

    /**
     * Constructor for a search by filter id list. startPage stays -2 and is then ignored.
     */
    public SearchTask(SearchResultActivity activity, String keyword, int pageSize, List selectedIds, int mode)
    {
        this.activity = activity;
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.selectedIds = selectedIds;
        this.mode = mode;
        this.useSelectedIds = true;
    }

    private SearchResult2 fetchResult()
    {
        UniSearchClient client;
        SearchParams params;
        // Without an id list, a start page of -2 gives keyword-only params; otherwise the start
        // page is added. With an id list, the ids are added instead.
        if ((!this.useSelectedIds) || (this.selectedIds == null))
        {
            if (this.startPage == -2)
            {
                params = SearchParams.create(this.activity, this.keyword);
            }
            else
            {
                params = SearchParams.create(this.activity, this.keyword, this.startPage);
            }
        } else {
            params = SearchParams.create(this.activity, this.keyword, this.selectedIds);
        }
        client = new UniSearchClient(params);
        return client.search();
    }

    /**
     * Sends the joined titles, gids, types and cover flags from buildSearchParams as a game stats
     * event. Nothing is sent when buildSearchParams returns null.
     */
    private void reportGameStats(SearchResult2 result)
    {
        ArrayList<String> params = buildSearchParams(result);
        if (params != null)
        {
            String searchnum = "";
            String gid = "";
            String type = "";
            String hasCover = "";

            int resultLen = params.size();
            if (params != null && params.size() > 0)
            {
                if (resultLen > 0)
                {
                    searchnum = params.get(0);
                }
                if (resultLen > 1)
                {
                    gid = params.get(1);
                }
                if (resultLen > 2)
                {
                    type = params.get(2);
                }
                if (resultLen > 3)
                {
                    hasCover = params.get(3);
                }
            }

            DacSender.sendGame(this.activity, "game", this.keyword, hasCover, searchnum, gid, type, "");
        }
    }

    private SearchResult2 fetchNextPage()
    {
        UniSearchClient client;
        SearchParams params;
        if ((!this.useSelectedIds) || (this.selectedIds == null))
        {
            params = SearchParams.create(this.activity, this.keyword, this.startPage, this.pageSize);
        }
        else
        {
            params = SearchParams.createPaged(this.activity, this.keyword, this.selectedIds, this.pageSize);
        }
        client = new UniSearchClient(params);
        return client.search();
    }

    private SearchResult2 fetchPreviousPage()
    {
        UniSearchClient client;
        SearchParams params;
        if ((!this.useSelectedIds) || (this.selectedIds == null))
        {
            // Without an id list, these paged params also carry limit as sortType and offset as
            // duration, both from setOffset.
            params = SearchParams.createPaged(this.activity, this.keyword, this.startPage, this.pageSize);
            params.sortType = this.limit;
            params.duration = this.offset;
        }
        else
        {
            params = SearchParams.create(this.activity, this.keyword, this.selectedIds, this.pageSize);
        }
        client = new UniSearchClient(params);
        return client.search();
    }

    /**
     * Stale when the activity's filter changed during the fetch. startPage is compared with
     * filterId, or else the id list is compared with filterIds by equals, which for lists also
     * compares order.
     */
    private boolean isStale()
    {
        if ((!this.useSelectedIds) || (this.selectedIds == null))
        {
            return this.startPage != this.activity.filterId;
        }
        return this.selectedIds.equals(this.activity.filterIds) ? false : true;
    }

    /**
     * Builds four pipe-joined strings: the titles, gids and types of the filtered videos, then the
     * cover flags. Two videos A and B plus special videos give A|B and 1|3|2. Returns null when
     * the result or its filtered list is null.
     */
    public ArrayList<String> buildSearchParams(SearchResult2 result)
    {
        if (result != null)
        {
            List<SearchVideo> resultList = result.getFilteredVideos();
            if (resultList != null)
            {
                ArrayList<String> searchParamList = new ArrayList<>();
                int vidoeNumber = resultList.size();
                String searchnum = "";
                String gidnum = "";
                String typenum = "";
                String hasCover = "";

                for (int i = 0; i < vidoeNumber; i++)
                {
                    searchnum = searchnum + (i == 0 ? "" : "|") + resultList.get(i).title;
                    gidnum = gidnum + (i == 0 ? "" : "|") + resultList.get(i).gid;
                    typenum = typenum + (i == 0 ? "" : "|") + resultList.get(i).type;
                }

                List<SearchVideo> coverList = result.getSpecialVideos();
                if (vidoeNumber > 0)
                {
                    // hasCover + 1 appends the digit 1 as text. With no filtered videos but some
                    // special videos, hasCover is just 2.
                    hasCover = hasCover + 1;
                }
                if (vidoeNumber > 1)
                {
                    hasCover = hasCover + "|" + 3;
                }
                if ((coverList != null) && (coverList.size() > 0))
                {
                    hasCover = hasCover + (TextUtils.isEmpty(hasCover) ? "" : "|") + 2;
                }
                searchParamList.add(searchnum);
                searchParamList.add(gidnum);
                searchParamList.add(typenum);
                searchParamList.add(hasCover);
                return searchParamList;
            }
        }
        return null;
    }

    public void cancel()
    {
        this.cancelled = true;
    }

    void setOffset(int offset, int limit)
    {
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public void run()
    {
        // A failed login check posts code 3 and skips both the search and the request report.
        if (!this.activity.checkLoginState())
        {
            this.activity.uiHandler.sendEmptyMessage(3);
            return;
        }

        // If a search is already flagged as running, this task clears the flag and ends without
        // searching.
        if (this.activity.searchRunning)
        {
            this.activity.searchRunning = false;
            return;
        }
        this.activity.searchRunning = true;

        try
        {
            SearchResult2 result;
            if (this.mode == -1)
            {
                result = fetchResult();

                // When a people card is present, up to 15 cover videos move into
                // peopleResult.videos and showNumber drops by the number moved. For example, 20
                // covers move 15 and leave 5.
                if ((result != null) && (result.getPeopleInfo() != null))
                {
                    int movedCount = 0;
                    List movedList = new ArrayList();
                    List<SearchVideo> coverList = result.getCoverVideos();
                    if (coverList != null)
                    {
                        Iterator it = coverList.iterator();
                        while (it.hasNext() && movedCount < 15)
                        {
                            SearchVideo v = (SearchVideo) it.next();
                            movedList.add(v);
                            it.remove();
                            movedCount++;
                        }
                        result.peopleResult.videos = movedList;
                        ScopedVideos videos = result.getScopedVideos();
                        if (videos != null)
                        {
                            videos.showNumber -= movedCount;
                        }
                    }
                }

                // Stale or cancelled results end the task with no message and no stats.
                if ((isStale()) || (this.cancelled))
                {
                    return;
                }
                else
                {
                    // A non-empty result posts code 1 with arg1 -1, so the handler replaces the
                    // whole result. Otherwise, recommendations are fetched and posted as code 0,
                    // even if they are null.
                    if ((result != null) && (result.countVideos() > 0))
                    {
                        this.activity.uiHandler.obtainMessage(1, this.mode, 0, result).sendToTarget();

                        reportGameStats(result);
                    }
                    else
                    {
                        RecommendResult temp = DataService.get(this.activity).getSearchRecommend(this.activity);
                        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(0, temp));
                    }
                }
            }
            else if ((this.mode == 0) || (this.mode == 1))
            {
                if (this.mode == 0)
                {
                    result = fetchNextPage();
                }
                else
                {
                    result = fetchPreviousPage();
                }

                if ((isStale()) || (this.cancelled))
                {
                    return;
                }
                else
                {
                    // A null or empty page with pageSize above 1 posts code 2 with the mode. With
                    // pageSize 1, only mode 1 posts anything: 4 for null and 5 for empty.
                    if (result == null)
                    {
                        if (this.pageSize > 1)
                        {
                            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(2, Integer.valueOf(this.mode)));
                        }
                        else if ((this.mode == 1) && (this.pageSize == 1))
                        {
                            this.activity.uiHandler.sendEmptyMessage(4);
                        }
                    }
                    else
                    {
                        if (result.countVideos() > 0)
                        {
                            // arg1 and arg2 carry mode and pageSize, so the handler can tell a
                            // single-page refresh (1, 1) from a merge.
                            this.activity.uiHandler.obtainMessage(1, this.mode, this.pageSize, result).sendToTarget();
                        }
                        else if (this.pageSize > 1)
                        {
                            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(2, Integer.valueOf(this.mode)));
                        }
                        else if ((this.pageSize == 1) && (this.mode == 1))
                        {
                            this.activity.uiHandler.sendEmptyMessage(5);
                        }
                    }
                }
            }

            // Reached after any mode whose result was not stale or cancelled, including unknown
            // modes that fetch nothing.
            int[] selectedNavIds;
            boolean isFF;
            // Filter ids are reported only in filter mode, and only when this task has an id list.
            if (this.activity.isFilterMode == true && this.selectedIds != null) {
                selectedNavIds = new int[this.selectedIds.size()];
                for (int j = 0; j < selectedNavIds.length; j++) {
                    selectedNavIds[j] = this.selectedIds.get(j).intValue();
                }
            } else {
                selectedNavIds = null;
            }
            // isFF comes from the activity's current result, which the handler may not yet have
            // replaced with this task's posted result.
            SearchResult2 searchResult = this.activity.searchResult;
            if (searchResult != null) {
                isFF = searchResult.ffMode;
            } else {
                isFF = false;
            }
            DacSender.sendSearchRequest(this.activity, this.keyword, this.activity.sourceType, isFF, selectedNavIds);
        }
        catch (Exception e)
        {
            // Any exception, from the fetch or from the stats calls, posts code -1 as a load
            // failure.
            this.activity.uiHandler.sendEmptyMessage(-1);
            LogUtils.error(e.toString(), e);
        }
    }
}
