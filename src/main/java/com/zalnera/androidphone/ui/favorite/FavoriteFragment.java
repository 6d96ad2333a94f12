/*
 * Hosts the favorites screen: a two-column grid, a progress view, an empty view with a login
 * button and a dismissible login tips bar. onResume registers syncReceiver and then either starts
 * a HistorySyncThread, when online and logged in, or reloads the adapter from local data at once.
 * SyncFinishReceiver and the other listeners in this package call back into adapter, updateState
 * and login through the package-visible fields. updateState switches between the loading, empty
 * and list views and sets the matching title bar state. onPause unregisters the receiver and tells
 * the adapter to hide content.
 */
package com.zalnera.androidphone.ui.favorite;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zalnera.androidphone.ui.history.HistorySyncThread;
import com.zalnera.androidphone.ui.usercenter.BaseUserCenterFragment;
import com.zalnera.androidphone.utils.AppUtils;

public class FavoriteFragment extends BaseUserCenterFragment {
    MeTitleBar titleBar;
    private View progressView;
    EmptyView emptyView;
    RecyclerView recyclerView;
    FavoriteAdapter adapter;
    View tipsView;
    /**
     * Static, so once the tips bar is closed it stays hidden for every instance of this fragment
     * while the process lives.
     */
    static boolean tipsClosed;
    /**
     * Refreshed from AccountPreferences in onCreate, onResume and updateState; initViews and
     * TitleBarListener read it to choose the empty texts and whether the login button shows.
     */
    boolean loggedIn;
    /**
     * Registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver syncReceiver = new SyncFinishReceiver(this);

    /**
     * Loading shows only the progress view. Otherwise an empty adapter gets the empty view, with
     * texts and a login button matched to login state, and title bar state 1. A non-empty one
     * shows the grid and title bar state 2, with the tips bar only for logged-out users who
     * haven't closed it.
     */
    final void updateState(boolean loading) {
        if (loading) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
            loggedIn = AccountPreferences.getLogin(context);
            if (adapter.getItemCount() == 0) {
                recyclerView.setVisibility(View.GONE);

                if (loggedIn) {
                    emptyView.setTitles(context.getResources().getString(R.string.favorite_empty_tips), context.getResources().getString(R.string.favorite_empty_sub_tips));
                } else {
                    emptyView.setTitles(context.getResources().getString(R.string.favorite_empty_tips_2), context.getResources().getString(R.string.favorite_empty_sub_tips_2));
                }
                emptyView.setActionButton(context.getResources().getString(R.string.login), loggedIn ? View.GONE : View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                titleBar.setState(1);
                tipsView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                titleBar.setState(2);
                if (!loggedIn && !tipsClosed) {
                    tipsView.setVisibility(View.VISIBLE);
                } else {
                    tipsView.setVisibility(View.GONE);
                }
            }
        }
    }

    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    /**
     * Starts a background sync of the "Favorites" type for the stored username;
     * FavoriteHistoryListener receives the result.
     */
    private void loadFavorites() {
        String pptvId = AccountPreferences.getUsername(context);
        HistorySyncThread syncThread = new HistorySyncThread(context, pptvId, "Favorites",
                new FavoriteHistoryListener(this));
        syncThread.start();
    }

    final void login() {
        PPTVAuth.login(context, new FavoriteAuthListener(this));
    }

    @Override
    public void initViews() {
        titleBar = (MeTitleBar) rootView.findViewById(R.id.titlebar);
        titleBar.setBackVisibility(View.GONE);
        titleBar.setTitleText(context.getResources().getString(R.string.favorite_title));
        titleBar.setOperationListener(new TitleBarListener(this));
        tipsView = rootView.findViewById(R.id.tips);
        ((TextView) rootView.findViewById(R.id.tips_tv)).setText(R.string.favorite_tips);
        rootView.findViewById(R.id.tips_close_button).setOnClickListener(new TipsCloseListener(this));
        tipsView.setOnClickListener(new LoginClickListener(this));
        progressView = rootView.findViewById(R.id.progress);
        emptyView = (EmptyView) rootView.findViewById(R.id.empty);
        if (loggedIn) {
            emptyView.setTitles(context.getResources().getString(R.string.favorite_empty_tips), context.getResources().getString(R.string.favorite_empty_sub_tips));
        } else {
            emptyView.setTitles(context.getResources().getString(R.string.favorite_empty_tips_2), context.getResources().getString(R.string.favorite_empty_sub_tips_2));
        }
        emptyView.setImageRes(R.drawable.no_data_favorite);
        emptyView.setActionButton(context.getResources().getString(R.string.login), loggedIn ? View.GONE : View.VISIBLE);
        emptyView.setBtOnClickListener(new EmptyLoginListener(this));

        // For a 1920 px screen at density 1 this gives 1919 px, a container of 1919 * 3.6 / 4.6 =
        // 1501 px, and cells of (1501 - 40 - 15) / 2 = 723 px.
        int screenWidth = DisplayUtil.screenWidthPx(context) - DisplayUtil.dip2px(context, 1.0);
        int containerWidth = (int) (screenWidth * 3.6 / 4.6);
        int hMargin = DisplayUtil.dip2px(context, 40.0);
        int hSpace = DisplayUtil.dip2px(context, 15.0);
        int paddingTop = DisplayUtil.dip2px(context, 30.0);
        int paddingLeft = DisplayUtil.dip2px(context, 23.0);
        int paddingRight = DisplayUtil.dip2px(context, 23.0);
        int itemWidth = (containerWidth - hMargin - hSpace * (2 - 1)) / 2;

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, hSpace, paddingTop, paddingLeft, paddingRight));
        adapter = new FavoriteAdapter(context, itemWidth);
        adapter.setSelectionListener(new FavoriteSelectionListener(this));
        recyclerView.setAdapter(adapter);
        // GridHeightLayoutListener receives the same cell width and paddings used for the spacing
        // decoration.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridHeightLayoutListener(this, itemWidth, paddingLeft, paddingRight, paddingTop));
        // The screen stays in the loading state until onResume or a sync broadcast calls
        // updateState(false).
        updateState(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.favorite_frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loggedIn = AccountPreferences.getLogin(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering a receiver that isn't registered throws, so the failure is logged instead
        // of ending the pause.
        try {
            context.unregisterReceiver(syncReceiver);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        // While paused, later binds only stop countdown timers.
        adapter.setHideContent(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        loggedIn = AccountPreferences.getLogin(context);
        try {
            context.registerReceiver(syncReceiver, new IntentFilter("com.zalnera.android.ACTION_SYNC_FINISH"));
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
        adapter.setHideContent(false);
        // Online and logged in, a new sync starts only if SyncAdapterService isn't already
        // running; if it is, the current list stays until syncReceiver reloads it on the
        // sync-finish broadcast. Offline or logged out, local data is reloaded and shown at once.
        if (NetworkUtils.isNetworkAvailable(context) && loggedIn) {
            if (!AppUtils.isServiceRunning(context, SyncAdapterService.class)) {
                loadFavorites();
            }
        } else {
            adapter.reload();
            updateState(false);
        }
    }
}
