/*
 * Hosts the history grid. onCreate sizes a four-column HistoryAdapter from the screen width,
 * initViews wires the title bar, tips strip, empty view and list and starts in the loading state,
 * and onResume picks between a network sync and a local reload. updateViewState switches among the
 * progress view, the empty view and the list, reading login state again each time so the empty
 * text and the login button follow it. A sync-finish receiver is registered in onResume and
 * unregistered in onPause.
 */
package com.zalnera.androidphone.ui.history;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.MeTitleBar;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.usercenter.BaseUserCenterFragment;
import com.zalnera.androidphone.utils.AppUtils;

public class HistoryFragment extends BaseUserCenterFragment {
    EmptyView emptyView;
    PullToRefreshListView listView;
    HistoryAdapter adapter;
    MeTitleBar titleBar;
    /**
     * Static, so one dismissal hides the tips for every instance in the process.
     */
    static boolean tipsDismissed;
    View tipsView;
    private View progressView;
    boolean isLoggedIn;
    private BroadcastReceiver syncReceiver = new SyncReceiver(this);

    public HistoryFragment() {
    }

    final void updateViewState(boolean loading) {
        if (loading) {
            this.emptyView.setVisibility(View.GONE);
            this.listView.setVisibility(View.GONE);
            this.progressView.setVisibility(View.VISIBLE);
        } else {
            this.progressView.setVisibility(View.GONE);

            // Login is read again here because it can change while the fragment is shown.
            this.isLoggedIn = AccountPreferences.getLogin(this.context);
            if (this.adapter.isEmpty()) {
                this.listView.setVisibility(View.GONE);
                this.emptyView.setTitles(this.context.getResources().getString(R.string.history_empty_tips), this.isLoggedIn ? this.context.getResources().getString(R.string.history_empty_sub_tips) : this.context.getResources().getString(R.string.history_empty_sub_tips_2));
                // The login button is visible only when logged out.
                emptyView.setActionButton(this.context.getResources().getString(R.string.login),this.isLoggedIn ? View.GONE : View.VISIBLE);
                this.emptyView.setVisibility(View.VISIBLE);
                this.titleBar.setState(1);
                this.tipsView.setVisibility(View.GONE);
            } else {
                this.emptyView.setVisibility(View.GONE);
                this.listView.setVisibility(View.VISIBLE);
                this.titleBar.setState(2);
                // Tips appear only when logged out and not yet dismissed.
                if (this.isLoggedIn || tipsDismissed) {
                    this.tipsView.setVisibility(View.GONE);
                } else {
                    this.tipsView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    final void refreshData() {
        // The local reload runs at once on this thread, and the background task is queued after
        // it.
        this.adapter.reload();
        this.adapter.refreshInBackground();
    }

    private void syncHistory() {
        // The sync thread gets the current username and reports back through FragmentSyncListener.
        String username = AccountPreferences.getUsername(this.context);
        (new HistorySyncThread(this.context, username, new FragmentSyncListener(this))).start();
    }

    final void login() {
        PPTVAuth.login(this.context, new FragmentLoginListener(this), new Bundle[0]);
    }

    @Override
    public void initViews() {
        this.titleBar = (MeTitleBar)this.rootView.findViewById(R.id.titlebar);
        this.titleBar.setBackVisibility(View.GONE);
        this.titleBar.setTitleText(this.context.getResources().getString(R.string.recent_title));
        this.titleBar.setOperationListener(new TitleBarListener(this));
        this.tipsView = this.rootView.findViewById(R.id.tips);
        TextView tipsText = (TextView)this.rootView.findViewById(R.id.tips_tv);
        tipsText.setText(R.string.history_tips);
        this.rootView.findViewById(R.id.tips_close_button).setOnClickListener(new DismissTipsListener(this));
        this.tipsView.setOnClickListener(new SecondActionClickListener(this));
        this.progressView = this.rootView.findViewById(R.id.progress);
        this.emptyView = (EmptyView)this.rootView.findViewById(R.id.empty);
        this.emptyView.setTitles(this.context.getResources().getString(R.string.history_empty_tips), this.isLoggedIn ? this.context.getResources().getString(R.string.history_empty_sub_tips) : this.context.getResources().getString(R.string.history_empty_sub_tips_2));
        this.emptyView.setImageRes(R.drawable.no_data_history);
        emptyView.setActionButton(this.context.getResources().getString(R.string.login),this.isLoggedIn ? View.GONE : View.VISIBLE);
        this.emptyView.setBtOnClickListener(new ActionClickListener(this));
        this.listView = (PullToRefreshListView)this.rootView.findViewById(R.id.listview);
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(false);
        // Needs the adapter built in onCreate to already exist.
        this.listView.setAdapter(this.adapter);
        // Starts in the loading state until onResume or a sync result calls
        // updateViewState(false).
        this.updateViewState(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.history_frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isLoggedIn = AccountPreferences.getLogin(this.context);
        // The content area is 3.6/4.6 of the screen minus 1dp, and four cards share it after 40dp
        // padding and three 15dp gaps; e.g. at density 1, a 1001px screen gives 1000, then 782,
        // then (782 − 40 − 45) / 4 = 174.
        int screenWidth = DisplayUtil.screenWidthPx(this.context) - DisplayUtil.dip2px(this.context, 1.0);
        int contentWidth = (int)((double)screenWidth * 3.6D / 4.6D);
        int padding = DisplayUtil.dip2px(this.context, 40.0);
        int spacing = DisplayUtil.dip2px(this.context, 15.0);
        int itemWidth = (contentWidth - padding - spacing * 3) / 4;
        this.adapter = new HistoryAdapter(this.context, 4, spacing, itemWidth);
        this.adapter.setSelectionListener(new FragmentSelectionListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Unregistering a receiver that is not registered throws, so the error is caught and
            // logged.
            this.context.unregisterReceiver(this.syncReceiver);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isLoggedIn = AccountPreferences.getLogin(this.context);

        try {
            IntentFilter filter = new IntentFilter("com.zalnera.android.ACTION_SYNC_FINISH");
            this.context.registerReceiver(this.syncReceiver, filter);
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }

        // With a network and a login, a sync starts only if the sync service is not already
        // running. Otherwise the list reloads from local data and the loading state ends at once.
        if (NetworkUtils.isNetworkAvailable(this.context) && this.isLoggedIn) {
            if (!AppUtils.isServiceRunning(this.context, SyncAdapterService.class)) {
                this.syncHistory();
            }
        } else {
            this.refreshData();
            this.updateViewState(false);
        }

    }
}
