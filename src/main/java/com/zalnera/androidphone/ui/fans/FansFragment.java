/*
 * Two-tab fan page. On first view creation it shows a loading view and queues a FansDataLoader on
 * the thread pool. showContent and showEmptyOrNoNet then switch to the tabs or a state view.
 * showContent builds a LiveFragment from each of the first two channels entries, hands them to a
 * ViewPager through FansPagerAdapter and selects tab 0. Tab clicks, page changes and the refresh
 * icon go through listener classes holding this fragment. selectTab keeps the tab highlight,
 * icons, refresh icon and curPos in step with the pager.
 */
package com.zalnera.androidphone.ui.fans;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.fans.model.FansTagItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.fans.views.CustomRefreshView;

import java.util.ArrayList;

public class FansFragment extends Fragment {

    Context context;
    private View rootView;
    /**
     * Filled by buildLiveFragments; only the second tab's fragment carries a load-state callback.
     */
    ArrayList<LiveFragment> liveFragments = new ArrayList<LiveFragment>();
    /**
     * Tag entries; only the first two are read, and fewer than two builds no pages.
     */
    ArrayList<FansTagItem> channels = new ArrayList<FansTagItem>();
    CustomRefreshView refreshView;

    private View loadingView, emptyView, noNetView;

    private View tabLayout, recomTab, listTab;
    private AsyncImageView recomIcon, listIcon;
    private TextView recomTitle, listTitle;
    private ViewPager viewPager;
    private FansPagerAdapter pagerAdapter;
    /**
     * Index of the selected tab, 0 or 1, written by selectTab.
     */
    int curPos = 0;

    Handler handler = new FansHandler(this);

    boolean loaded = false;

    /**
     * Needs rootView inflated first; every state view and the refresh icon start hidden until data
     * arrives.
     */
    private void initViews() {
        context = getActivity();
        loadingView = rootView.findViewById(R.id.category_loading);
        loadingView.setVisibility(View.GONE);
        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setOnClickListener(new FansReloadListener(this));
        emptyView.setVisibility(View.GONE);
        noNetView = rootView.findViewById(R.id.channel_list_layout_no_net);
        noNetView.setOnClickListener(new FansRetryListener(this));
        noNetView.setVisibility(View.GONE);

        refreshView = (CustomRefreshView) rootView.findViewById(R.id.iv_refresh_icon);
        refreshView.hide();
        refreshView.setOnClickListener(new LiveRefreshClickListener(this));

        tabLayout = rootView.findViewById(R.id.layout_tab);
        // INVISIBLE rather than GONE keeps the tab bar's space in the layout while loading.
        tabLayout.setVisibility(View.INVISIBLE);
        recomTab = rootView.findViewById(R.id.tab_recom);
        listTab = rootView.findViewById(R.id.tab_list);
        recomTab.setOnClickListener(new FansFirstTabClickListener(this));
        listTab.setOnClickListener(new FansSecondTabClickListener(this));

        recomIcon = (AsyncImageView) rootView.findViewById(R.id.tab_recom_icon);
        recomTitle = (TextView) rootView.findViewById(R.id.tab_recom_title);
        listIcon = (AsyncImageView) rootView.findViewById(R.id.tab_list_icon);
        listTitle = (TextView) rootView.findViewById(R.id.tab_list_title);

        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new FansPageChangeListener(this));
    }

    /**
     * Each call queues a new FansDataLoader, so every retry starts a fresh load.
     */
    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        noNetView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        ThreadPool.add(new FansDataLoader(this));
    }

    final void showContent() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);

        tabLayout.setVisibility(View.VISIBLE);
        // 显示列表
        buildLiveFragments();
        // 设置适配器
        if (pagerAdapter == null)
            pagerAdapter = new FansPagerAdapter(this);
        // The pager adapter is created on the first call and reused after that.
        viewPager.setAdapter(pagerAdapter);
        // 选中首页
        selectTab(0);
    }

    /**
     * With fewer than two channels nothing is built; a null entry is skipped, so the other tab's
     * fragment lands at index 0.
     */
    private void buildLiveFragments() {
        if (channels.size() < 2)
            return ;
        for (int i = 0; i < 2; i++) {
            FansTagItem item = channels.get(i);
            if (item == null)
                continue;
            LiveFragment fragment = null;
            // The first entry fills the first tab and makes a fragment with 0; the second fills
            // the second tab with 1 and reports its loads back here.
            if (i == 0) {
                recomTitle.setText(item.url);
                recomIcon.setImageUrl(item.name);
                fragment = LiveFragment.newInstance(item.id, 0);
            } else {
                listTitle.setText(item.url);
                listIcon.setImageUrl(item.name);
                fragment = LiveFragment.newInstance(item.id, 1);
                fragment.setOnLoadListener(new FansLoadStateCallback(this));
            }
            liveFragments.add(fragment);
        }
    }

    /**
     * Shows the empty view if the network is up, otherwise the no-network view; both reload when
     * clicked.
     */
    final void showEmptyOrNoNet() {
        loadingView.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(context)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Positions outside 0..1 are ignored; both tabs are cleared first so only one stays
     * highlighted, and only tab 1 shows the refresh icon.
     */
    public void selectTab(int pos) {
        if (pos < 0 || pos > 1)
            return ;
        recomTab.setSelected(false);
        listTab.setSelected(false);
        if (pos == 0) {
            recomTab.setSelected(true);
            recomIcon.setVisibility(View.VISIBLE);
            listIcon.setVisibility(View.GONE);
            refreshView.hide();
        } else if (pos == 1) {
            listTab.setSelected(true);
            recomIcon.setVisibility(View.GONE);
            listIcon.setVisibility(View.VISIBLE);
            refreshView.show();
        }
        viewPager.setCurrentItem(pos);
        curPos = pos;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.error("devuser fans--> FasFragment onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.error("devuser fans--> FasFragment onCreateView");
        // Views and the first load are set up once; later calls reuse the cached rootView,
        // detaching it from any old parent first.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fans, null, false);
            initViews();
            showLoading();
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.error("devuser fans --> FansFragment onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.error("devuser fans --> FansFragment onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.error("devuser fans --> FansFragment onStop");
    }
}
