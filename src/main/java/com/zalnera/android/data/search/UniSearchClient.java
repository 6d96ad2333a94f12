/*
 * Runs one search request per call to search: the SearchParams given at construction become the
 * query bundle, and SearchResult2 reads the body of the GET reply from the unisearch service as a
 * JSON object.
 */
package com.zalnera.android.data.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.search.model.SearchResult2;
import com.zalnera.android.data.search.params.SearchParams;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/** Asks the search service for one page of results (people, videos, lives, filters). */
public class UniSearchClient {

    static final String URL = "http://searchapi.video.example/query/unisearch.api";

    private final SearchParams params;

    public UniSearchClient(SearchParams params) {
        this.params = params;
    }

    /** The reply read, or null when the call failed. */
    public SearchResult2 search() {
        try {
            Bundle query = params.toBundle();
            // Without a context the common parameters are left out, and the query holds only what
            // toBundle put in.
            if (params.context != null) {
                DataCommon.addBipParam(params.context, query);
            }
            BaseLocalModel reply = HttpUtils.httpGets(URL, query);
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            return SearchResult2.fromJson(new JSONObject(reply.getData()));
        } catch (Exception e) {
            LogUtils.error("search: " + e);
            return null;
        }
    }
}
