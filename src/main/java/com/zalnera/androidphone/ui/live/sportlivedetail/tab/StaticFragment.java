/*
 * Tab that lists sports modules, held in a map keyed by tid, through a LiveDetailSportsAdapter.
 * The host gives it the map and summary before the view exists; onCreateView builds the ListView
 * and adapter once, and addData afterwards both stores a module in the map and hands it to the
 * adapter if one exists.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveDetailSportsAdapter;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;

import java.util.Map;

public class StaticFragment extends Fragment {
    private LiveDetailSportsAdapter adapter;
    private Map<String, SportsModule> dataMap;
    private ListView listView;
    private SportsSummary summary;

    public void setSummary(SportsSummary eventSummary) {
        this.summary = eventSummary;
    }

    /**
     * setDataMap must have run first, since the module goes straight into dataMap; a module with a
     * tid already present replaces the old entry.
     */
    public void addData(SportsModule sportsModule) {
        if (sportsModule != null) {
            this.dataMap.put(sportsModule.tid, sportsModule);
            if (this.adapter != null) {
                this.adapter.addOrReplaceModule(sportsModule);
            }
        }
    }

    public void setDataMap(Map<String, SportsModule> dataMap2) {
        this.dataMap = dataMap2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        if (this.listView == null) {
            this.listView = (ListView) inflater.inflate(R.layout.fragment_detail_sports_static, container, false);
            this.adapter = new LiveDetailSportsAdapter(context, null);
            // Summary and map are handed over only here; a later setSummary does not reach the
            // adapter.
            this.adapter.setData(this.summary, this.dataMap);
            this.listView.setAdapter(this.adapter);
        } else if (this.listView.getParent() != null) {
            ((ViewGroup) this.listView.getParent()).removeView(this.listView);
        }
        return this.listView;
    }
}
