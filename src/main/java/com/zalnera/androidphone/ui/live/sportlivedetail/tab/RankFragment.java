/*
 * Standings tab: setRankingData keeps the season list from the matching module and picks the first
 * season of type 1 as the current one, while setSummary records the event type in matchType.
 * onCreateView builds an ExpandableListView once, with a RankAdapter that receives this fragment
 * and the season list, and expands every group; later calls detach and return the same view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveRankingModule.LiveRankingSeason;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;

import java.util.List;

public class RankFragment extends Fragment {
    LayoutInflater layoutInflater;
    int matchType;
    Resources resources;
    private ExpandableListView listView;
    private LiveRankingSeason rankingSeason;
    private List<LiveRankingSeason> seasons;

    /**
     * True only when the chosen season has two or more ranking groups; one group, no group list or
     * no chosen season all give false.
     */
    final boolean hasRankingGroups() {
        return this.rankingSeason != null && this.rankingSeason.rankinggroup != null && this.rankingSeason.rankinggroup.size() > 1;
    }

    /**
     * Linear scan returning the first season whose type is 1, or null when none matches or seasons
     * is unset.
     */
    private LiveRankingSeason findRankingSeason() {
        if (this.seasons != null) {
            for (LiveRankingSeason rankingSeason : this.seasons) {
                if (rankingSeason.type == 1) {
                    return rankingSeason;
                }
            }
        }
        return null;
    }

    public void setSummary(SportsSummary eventSummary) {
        if (eventSummary != null) {
            this.matchType = eventSummary.type;
        }
    }

    public void setRankingData(SportsModule sportsModule) {
        if (sportsModule != null && "t_competition_score_1".equals(sportsModule.tid)) {
            // Unchecked cast: the module's items are taken to be LiveRankingSeason objects.
            this.seasons = (List<LiveRankingSeason>) sportsModule.items;
            // A null or empty list leaves rankingSeason as it was.
            if (this.seasons != null && this.seasons.size() != 0) {
                this.rankingSeason = findRankingSeason();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        this.resources = inflater.getContext().getResources();
        if (this.listView == null) {
            this.listView = (ExpandableListView) inflater.inflate(R.layout.fragment_detail_sports_history, container, false);
            RankAdapter rankAdapter = new RankAdapter(this);
            // The adapter gets the season list as it stands when the view is first built.
            rankAdapter.setSeasons(this.seasons);
            this.listView.setAdapter(rankAdapter);
            // Expands every group the adapter reports, so all standings start open.
            for (int i = 0; i < rankAdapter.getGroupCount(); i++) {
                this.listView.expandGroup(i);
            }
        } else if (this.listView.getParent() != null) {
            ((ViewGroup) this.listView.getParent()).removeView(this.listView);
        }
        return this.listView;
    }
}
