package com.zalnera.android.data.search.params;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.search.model.SearchResult2;

import java.util.List;

/**
 * What the phone's search asks for: the words, the result groups it is narrowed to (one filter id,
 * or several), how many videos a page holds, and the order and duration picked. A paged search
 * goes on from the last reply (its context).
 */
public class SearchParams {

    /** No filter picked: every group. */
    public static final int NO_FILTER = -2;

    public Context context;
    public String keyword;
    public int filterId = NO_FILTER;
    public List<Integer> filterIds;
    public int pageSize;
    public int sortType = -1;
    public int duration;
    /** The last reply's context, for a search that goes on from it; null for a new one. */
    public String pageContext;

    private static SearchParams of(Context context, String keyword) {
        SearchParams params = new SearchParams();
        params.context = context;
        params.keyword = keyword;
        return params;
    }

    public static SearchParams create(Context context, String keyword) {
        return of(context, keyword);
    }

    public static SearchParams create(Context context, String keyword, int filterId) {
        SearchParams params = of(context, keyword);
        params.filterId = filterId;
        return params;
    }

    public static SearchParams create(Context context, String keyword, List filterIds) {
        SearchParams params = of(context, keyword);
        params.filterIds = filterIds;
        return params;
    }

    public static SearchParams create(Context context, String keyword, int filterId, int pageSize) {
        SearchParams params = create(context, keyword, filterId);
        params.pageSize = pageSize;
        return params;
    }

    public static SearchParams create(Context context, String keyword, List filterIds, int pageSize) {
        SearchParams params = create(context, keyword, filterIds);
        params.pageSize = pageSize;
        return params;
    }

    /** The page after the last reply's (the reply's context goes with it). */
    public static SearchParams createPaged(Context context, String keyword, int filterId, int pageSize) {
        SearchParams params = create(context, keyword, filterId, pageSize);
        params.pageContext = SearchResult2.context;
        return params;
    }

    public static SearchParams createPaged(Context context, String keyword, List filterIds, int pageSize) {
        SearchParams params = create(context, keyword, filterIds, pageSize);
        params.pageContext = SearchResult2.context;
        return params;
    }

    /** The request's query: kw, filter (ids joined by commas), ps, sort, duration, context. */
    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("kw", keyword);
        if (filterIds != null && !filterIds.isEmpty()) {
            b.putString("filter", TextUtils.join(",", filterIds));
        } else if (filterId != NO_FILTER) {
            b.putString("filter", String.valueOf(filterId));
        }
        if (pageSize > 0) {
            b.putString("ps", String.valueOf(pageSize));
        }
        if (sortType >= 0) {
            b.putString("sort", String.valueOf(sortType));
        }
        if (duration > 0) {
            b.putString("duration", String.valueOf(duration));
        }
        if (!TextUtils.isEmpty(pageContext)) {
            b.putString("context", pageContext);
        }
        return b;
    }
}
