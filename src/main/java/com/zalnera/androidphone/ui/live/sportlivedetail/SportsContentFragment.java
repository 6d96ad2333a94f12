/*
 * Hosts the content area of a live sports detail page: a title view plus a tab strip and pager
 * whose tabs are built from modules a SportsDetailProcessor finds by tid. populateTabs runs from
 * both setProcessor and onCreateView and works only once both a processor and a view exist, so
 * either call order works. Each add*Tab method puts a fragment into a TreeMap keyed by tab title,
 * whose comparator sets the tab order, and the map's keys and values go to the pager adapter.
 * updateModuleFragment later feeds a changed module into the matching tab, creating the tab when
 * it was absent.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.category.PagerSlidingTabStrip;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.SportsDetailProcessor;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LivePredictionModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveTidbitModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.SportsTitleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.tab.HistoryFragment;
import com.zalnera.androidphone.ui.live.sportlivedetail.tab.RankFragment;
import com.zalnera.androidphone.ui.live.sportlivedetail.tab.StaticFragment;
import com.zalnera.androidphone.ui.live.sportlivedetail.tab.TidbitFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SportsContentFragment extends Fragment {

    private View rootView;
    private SportsTitleView titleView;
    private View tabLayout;

    private SportsContentAdapter pagerAdapter;
    /**
     * Maps tab title to page fragment; it is rebuilt by each populateTabs and is null until the
     * first run, which makes updateModuleFragment do nothing before then.
     */
    private Map<String, Fragment> fragments;

    private SportsDetailProcessor processor;

    /**
     * 插入tab内容
     */
    private void populateTabs() {
        // Needs titleView, tabLayout and pagerAdapter, which onCreateView assigns. Without a
        // processor or a view it does nothing.
        if (processor != null && rootView != null) {
            SportsSummary summary = processor.getSummary();
            SportsStatus status = processor.getStatus();
            SportsModule module = processor.findModule("t_title_info");
            titleView.setCompetitionData(summary);
            titleView.setModuleData(module);
            titleView.setStatus(status);

            // A fresh map on each run drops earlier tabs, and the tab order comes from
            // TitleOrderComparator rather than from the order in which the add methods run.
            fragments = new TreeMap<>(new TitleOrderComparator(this));

            addTitbitTab();
            addResultTab();
            addPredictionTab();
            addPlayerStatisticsTab();
            addHistoryTab();
            addRankingTab();

            // When no tab qualifies, the whole tab area is hidden and the pager keeps its previous
            // pages.
            if (fragments.isEmpty()) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                pagerAdapter.setPages(fragments.keySet(), fragments.values());
            }
        }
    }

    /**
     * This tab appears only when the tidbit module exists and holds at least one video.
     */
    private void addTitbitTab() {
        LiveTidbitModule tidbitModule = (LiveTidbitModule) processor.findModule("t_titbit");
        if (tidbitModule != null && tidbitModule.videos != null && tidbitModule.videos.size() > 0) {
            String title = getString(R.string.title_titbit);
            TidbitFragment fragment = (TidbitFragment) fragments.get(title);
            // An entry already under this title is kept unchanged; only a missing one is created
            // and given the module.
            if (fragment == null) {
                fragment = new TidbitFragment();
                fragment.setTidbitData(tidbitModule);
                fragments.put(title, fragment);
            }
        }
    }

    /**
     * The result tab shares one StaticFragment among up to three modules (goal, basketball score
     * and team statistics), keyed by tid in one map; the tab is added when any one of them is
     * found.
     */
    private void addResultTab() {
        SportsModule goalModule = processor.findModule("t_competition_schedule_goal_1");
        SportsModule basketballModule = processor.findModule("t_competition_schedule_team_basketballscore_1");
        SportsModule statisticsModule = processor.findModule("t_competition_schedule_team_statistics_1");
        if (goalModule != null || basketballModule != null || statisticsModule != null) {
            Map<String, SportsModule> dataMap = new HashMap<>();

            if (goalModule != null) {
                dataMap.put(goalModule.tid, goalModule);
            }
            if (basketballModule != null) {
                dataMap.put(basketballModule.tid, basketballModule);
            }
            if (statisticsModule != null) {
                dataMap.put(statisticsModule.tid, statisticsModule);
            }

            String title = getString(R.string.title_result);
            StaticFragment fragment = (StaticFragment) fragments.get(title);
            if (fragment == null) {
                fragment = new StaticFragment();
                fragment.setSummary(processor.getSummary());
                fragment.setDataMap(dataMap);
                fragments.put(title, fragment);
            }
        }
    }

    /**
     * Added only when both the host and guest prediction lists are non-empty; a module with one
     * side empty produces no tab.
     */
    private void addPredictionTab() {
        LivePredictionModule module = (LivePredictionModule) processor.findModule("t_competition_schedule_team_prediction_1");
        if (module != null && module.hostPredictions.size() > 0 && module.guestPredictions.size() > 0) {
            Map<String, SportsModule> dataMap = new HashMap<>();
            dataMap.put(module.tid, module);

            String title = getString(R.string.title_prediction);
            StaticFragment fragment = (StaticFragment) fragments.get(title);
            if (fragment == null) {
                fragment = new StaticFragment();
                fragment.setSummary(processor.getSummary());
                fragment.setDataMap(dataMap);
                fragments.put(title, fragment);
            }
        }
    }

    /**
     * Player statistics need a non-empty items list, as do the history and ranking tabs below.
     */
    private void addPlayerStatisticsTab() {
        SportsModule playerModule = processor.findModule("t_competition_schedule_player_statistics_1");
        if (playerModule != null && playerModule.items != null && playerModule.items.size() > 0) {
            Map<String, SportsModule> dataMap = new HashMap<>();
            dataMap.put(playerModule.tid, playerModule);

            String title = getString(R.string.title_player_statistic);
            StaticFragment fragment = (StaticFragment) fragments.get(title);
            if (fragment == null) {
                fragment = new StaticFragment();
                fragment.setSummary(processor.getSummary());
                fragment.setDataMap(dataMap);
                fragments.put(title, fragment);
            }
        }
    }

    private void addHistoryTab() {
        SportsModule historyModule = processor.findModule("t_competition_history_1");
        if (historyModule != null && historyModule.items != null && historyModule.items.size() > 0) {
            String title = getString(R.string.title_history);
            HistoryFragment fragment = (HistoryFragment) fragments.get(title);
            if (fragment == null) {
                fragment = new HistoryFragment();
                fragment.setSummary(processor.getSummary());
                fragment.setHistoryData(historyModule);
                fragments.put(title, fragment);
            }
        }
    }

    private void addRankingTab() {
        SportsModule rankingModule = processor.findModule("t_competition_score_1");
        if (rankingModule != null && rankingModule.items != null && rankingModule.items.size() > 0) {
            String title = getString(R.string.title_ranking);
            RankFragment fragment = (RankFragment) fragments.get(title);
            if (fragment == null) {
                fragment = new RankFragment();
                fragment.setSummary(processor.getSummary());
                fragment.setRankingData(rankingModule);
                fragments.put(title, fragment);
            }
        }
    }

    /**
     * Stores the processor and tries to build tabs at once; if the view does not exist yet,
     * onCreateView builds them later.
     */
    public void setProcessor(SportsDetailProcessor processor) {
        this.processor = processor;
        populateTabs();
    }

    /**
     * Only the result, player statistics and prediction tids are routed here; any other tid, or a
     * call made before tabs were built, is ignored. For example, a team statistics module goes to
     * the result tab. If that tab exists, its fragment's addData takes the module. Otherwise a new
     * StaticFragment holding just that module is added, the tab area is made visible, and the
     * adapter receives the whole rebuilt page list.
     */
    public void updateModuleFragment(SportsModule module) {
        if (processor != null && fragments != null && module != null) {
            String key = null;
            if ("t_competition_schedule_goal_1".equals(module.tid)
                    || "t_competition_schedule_team_basketballscore_1".equals(module.tid)
                    || "t_competition_schedule_team_statistics_1".equals(module.tid)) {
                key = getString(R.string.title_result);
            } else if ("t_competition_schedule_player_statistics_1".equals(module.tid)) {
                key = getString(R.string.title_player_statistic);
            } else if ("t_competition_schedule_team_prediction_1".equals(module.tid)) {
                key = getString(R.string.title_prediction);
            }

            if (key == null) {
                return;
            }

            StaticFragment fragment = (StaticFragment) fragments.get(key);

            if (fragment == null) {
                Map<String, SportsModule> dataMap = new HashMap<>();
                dataMap.put(module.tid, module);
                fragment = new StaticFragment();
                fragment.setSummary(processor.getSummary());
                fragment.setDataMap(dataMap);

                fragments.put(key, fragment);
                tabLayout.setVisibility(View.VISIBLE);
                pagerAdapter.setPages(fragments.keySet(), fragments.values());
            } else {
                fragment.addData(module);
            }
        }
    }

    /**
     * The inflated view is cached across calls, so a repeated request reuses it and its pager; it
     * is first detached from its old parent because Android throws when adding a view that already
     * has one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_detail_sports_content, container, false);

            LinearLayout content = (LinearLayout) rootView.findViewById(R.id.content);

            tabLayout = content.findViewById(R.id.tab_layout);
            titleView = (SportsTitleView) content.findViewById(R.id.title);

            PagerSlidingTabStrip strip = (PagerSlidingTabStrip) content.findViewById(R.id.tab);
            ViewPager viewPager = (ViewPager) content.findViewById(R.id.viewpager);

            strip.setTextColor(getResources().getColorStateList(R.color.category_pager_tab_text_color));

            // Pages are nested fragments and so use the child fragment manager; the strip is
            // handed to the adapter so that setPages also refreshes the tabs.
            pagerAdapter = new SportsContentAdapter(getChildFragmentManager());
            pagerAdapter.setTabStrip(strip);
            viewPager.setAdapter(pagerAdapter);

            strip.setViewPager(viewPager);
            // Covers the case where setProcessor ran before the view existed.
            populateTabs();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

}
