/*
 * Shows the VIP recommendation screen: a pull-to-refresh list whose header holds a row of tabs and
 * a link to more items. onCreate ends the activity when the intent carries no CategoryParam under
 * "type". Otherwise it builds the header and list and calls loadData, which starts a LoadTask.
 * showTabs turns the loaded tabs into clickable text views, selects the first and gives its items
 * to the list adapter. The handler, the refresh listener and the tab and more listeners each
 * receive this activity.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.model.ChannelTab;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DensityUtil;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.ViewUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.BigBackgroudDrawable;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;

import java.util.ArrayList;

public class VIPRecommendActivity extends BaseActivity {
    PullToRefreshListView listView;

    VIPListAdapter adapter;

    CategoryParam channel;

    /**
     * Static, so all instances share the selected tab index. showTabs resets it to 0.
     */
    static int sTabIndex = 0;

    LoadTask loadTask;

    boolean loading;

    ArrayList<ChannelTab> tabs;

    LinearLayout tabContainer;

    ArrayList<VideoItem> items;

    private TextView title;

    View emptyView;

    View loadingView;

    View tabsContainer;

    private ViewGroup rootLayout;

    final Handler handler = new RecommendHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vip_list_main);

        findViewById(R.id.title_bar).setBackgroundDrawable(new BigBackgroudDrawable(this));

        channel = (CategoryParam) getIntent().getSerializableExtra("type");
        // The activity closes before initViews, which reads the title from this parameter.
        if (channel == null) {
            finish();
            return;
        }

        initViews();

        items = new ArrayList<VideoItem>();
        tabs = new ArrayList<ChannelTab>();
        loadData();
    }

    private View createTab(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(getResources().getColorStateList(R.color.tab_text_color));
        return view;
    }

    /**
     * Expects at least one tab, because child 0 is selected and its items are handed to the
     * adapter without a size check.
     */
    protected void showTabs() {
        tabsContainer.setVisibility(View.VISIBLE);
        tabContainer.removeAllViews();
        sTabIndex = 0;

        final int N = tabs.size();

        // Every tab shares this one LayoutParams instance: wrap-size, vertically centred, with a
        // 50dp right gap converted to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil.dip2px(this, 50f);
        params.gravity = Gravity.CENTER_VERTICAL;

        for (int i=0;i<N;++i) {
            View tab = createTab(tabs.get(i).getName());
            tabContainer.addView(tab, params);
        }

        View tab;
        // Listeners are attached in a second pass after all tabs exist. Each listener gets its own
        // view, its index and the tab count N.
        for (int i=0;i<N;++i) {
            tab = tabContainer.getChildAt(i);
            tab.setOnClickListener(new TabClickListener(this, tab, i, N));
        }

        tabContainer.getChildAt(sTabIndex).setSelected(true);

        loadingView.setVisibility(View.GONE);

        adapter.setItems(tabs.get(sTabIndex).items);


        // The adapter is set again after its items change, which rebinds the list to it.
        listView.setAdapter(adapter);
    }
    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.vip_list_list);

        loadingView = findViewById(R.id.loading_view);

        // initHeader runs before setAdapter below, so the header is added first, the order
        // ListView needs on older Android releases.
        initHeader();

        title = (TextView) findViewById(R.id.title);
        // setOnClickListener marks a view clickable even with a null listener. The title here and
        // the root below therefore absorb taps without acting on them.
        title.setOnClickListener(null);
        title.setText(channel.getTitle());
        emptyView = findViewById(R.id.empty_view);

        listView.setPullToRefreshEnabled(true);
        // Pull-to-refresh is on, and load-more at the bottom is off.
        listView.setLoadMoreEnabled(false);
        listView.setOnRefreshListener(new RefreshListener(this));

        listView.setFooterDividersEnabled(false);

        adapter = new VIPListAdapter(this);
        listView.setAdapter(adapter);

        rootLayout = (ViewGroup) findViewById(R.id.root);
        rootLayout.setOnClickListener(null);
    }

    private void initHeader() {
        headerCover = new VIPRecomCover(this, RecomType.VIP);

        //store the tabs
        tabContainer = (LinearLayout) headerCover.findViewById(android.R.id.tabs);
        tabsContainer = headerCover.findViewById(R.id.hscroll_tabs);

        int pad = getResources().getDimensionPixelSize(R.dimen.vip_list_padding_left);

        int padRight =  getResources().getDimensionPixelSize(R.dimen.vip_list_margin_right);

        // The tab strip is inset on both sides by the list's left padding plus its right margin.
        // It stays hidden until showTabs.
        tabsContainer.setPadding(pad+padRight, 0, pad+padRight, 0);
        tabsContainer.setVisibility(View.GONE);

        headerBanner = headerCover.findViewById(R.id.recom_cover);

        // The cover's banner area is hidden on this screen.
        ViewUtil.hide(headerBanner);

        View more = headerCover.findViewById(R.id.recom_more);
        more.setOnClickListener(new MoreClickListener(this));

        listView.addHeaderView(headerCover);

    }

    View headerBanner;

    final void loadData() {
        // Three guards run in order: a load already in progress, no network, then a task still
        // stored in loadTask. Each one returns without starting anything.
        if (loading) {
            return;
        }

        // With no network, a toast is shown and the loading view hidden. loading stays false, so a
        // later call can try again.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // 没有网络
            Toast.makeText(this, getString(R.string.np_net_error), Toast.LENGTH_SHORT).show();

            ViewUtil.hide(loadingView);

            return;
        }

        if (loadTask != null) {
            return;
        }

        // The full-screen loading view replaces the empty view and tabs only while no tabs are
        // loaded. A refresh with tabs already shown keeps them visible.
        if (tabs.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            tabsContainer.setVisibility(View.GONE);
        }

        loading = true;

        loadTask = new LoadTask(this);
        loadTask.start();
    }

    VIPRecomCover headerCover;

    @Override
    protected void onResume() {
        super.onResume();
    }

}
