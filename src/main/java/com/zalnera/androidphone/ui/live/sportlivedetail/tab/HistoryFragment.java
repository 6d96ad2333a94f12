/*
 * Head-to-head history tab: the host hands it the event summary and the history module, from which
 * it keeps the match record and both teams' histories. On the first onCreateView it inflates an
 * ExpandableListView backed by a HistoryAdapter that is given this fragment, so the adapter can
 * reach these package-visible fields, and it opens the first three groups; later calls return the
 * same list view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveHistoryModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamHistory;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamRecord;

public class HistoryFragment extends Fragment {
    Context context;
    TeamRecord gameHistory;
    TeamHistory guestHistory;
    TeamHistory hostHistory;
    LayoutInflater layoutInflater;
    SportsSummary summary;
    private ExpandableListView listView;

    public void setSummary(SportsSummary eventSummary) {
        this.summary = eventSummary;
    }

    public void setHistoryData(SportsModule sportsModule) {
        // Only a module with this tid and at least one item is used; anything else leaves the
        // previous history in place.
        if (sportsModule != null && "t_competition_history_1".equals(sportsModule.tid) && sportsModule.items != null && sportsModule.items.size() > 0) {
            // Only the first item is read, and it is cast to LiveHistoryData.
            LiveHistoryModule.LiveHistoryData historyData = (LiveHistoryModule.LiveHistoryData) sportsModule.items.get(0);
            if (historyData != null) {
                this.gameHistory = historyData.gameHistory;
                this.hostHistory = historyData.hostHistory;
                this.guestHistory = historyData.guestHistory;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        this.context = inflater.getContext();
        // The list is built once per fragment instance; on reuse it is detached from its old
        // parent first, since an Android view can have only one parent.
        if (this.listView == null) {
            this.listView = (ExpandableListView) inflater.inflate(R.layout.fragment_detail_sports_history, container, false);
            this.listView.setAdapter(new HistoryAdapter(this));
            // Groups 0, 1 and 2 are opened only when the list is first built; a reused list keeps
            // its expansion state.
            this.listView.expandGroup(0);
            this.listView.expandGroup(1);
            this.listView.expandGroup(2);
        } else if (this.listView.getParent() != null) {
            ((ViewGroup) this.listView.getParent()).removeView(this.listView);
        }
        return this.listView;
    }
}
