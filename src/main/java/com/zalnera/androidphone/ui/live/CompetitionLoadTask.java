/*
 * Fetches the competition list, stores it on the fragment and signals the fragment's handler:
 * message 1 for a non-empty list, message 2 otherwise.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.sports.CompetitionListFetcher;
import com.zalnera.android.data.sports.model.CompetitionList;

class CompetitionLoadTask implements Runnable {
    final LiveListFragment fragment;

    CompetitionLoadTask(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CompetitionListFetcher fetcher = new CompetitionListFetcher();
        CompetitionList list = fetcher.fetchCompetitionList();
        if (list != null && list.competitions != null && !list.competitions.isEmpty()) {
            // Assigned before message 1 is sent because the handler reads categoryList; the raw
            // response is cached only on this success path.
            fragment.categoryList = list.competitions;
            fragment.handler.sendEmptyMessage(1);
            LiveTabCache.saveDefaultTabCache(fetcher.getResponseData());
        } else {
            fragment.handler.sendEmptyMessage(2);
        }
    }
}
