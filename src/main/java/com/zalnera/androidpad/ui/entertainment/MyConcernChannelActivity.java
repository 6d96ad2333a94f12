/*
 * Shows the list of channels a user follows, read from the local "entertainment_channel" table,
 * and opens the matching screen when a row is tapped. onCreate sets up the pull-to-refresh list,
 * registers a content observer on that table and picks a title from the intent extras. onResume
 * and pull-to-refresh both call refreshList. refreshList either re-queries the table for the
 * current username or, when a cursor for the same user already exists, starts a
 * MyConcernChannelLoader. MyConcernChannelAdapter binds the cursor rows, and onItemClick sends
 * built-in rows to helper screens and followed channels to MyChannelDetailActivity.
 */
package com.zalnera.androidpad.ui.entertainment;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.db.DatabaseHelper;
import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.android.data.user.profile.UserInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.OnRefreshListener;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidpad.ui.detail.SubscribeActivity;
import com.zalnera.androidpad.ui.download.OfflineDownloadListActivity;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;
import com.zalnera.androidpad.ui.entertainment.columns.MyChannelDetailActivity;
import com.zalnera.androidpad.ui.live.LiveAlarmHelperActivity;

/**
 * 我的关注列表
 *
 */
@SuppressWarnings("deprecation")
public class MyConcernChannelActivity extends BaseActivity implements
        OnItemClickListener, OnRefreshListener {
    View loadingView;
    private MyConcernChannelAdapter adapter;
    /**
     * username is the user whose list is shown (the intent extra, else the logged-in user);
     * cachedUsername is the user the current cursor was queried for; currentUser is the logged-in
     * user, or null when logged out.
     */
    private String username, cachedUsername, currentUser;
    private TextView titleView;
    View backButton;
    /**
     * Registered on the "entertainment_channel" table in onCreate and unregistered in onDestroy;
     * it is built in a field initializer, so it exists before either call.
     */
    private ContentObserver observer = new MyConcernChannelObserver(
            MyConcernChannelActivity.this, new Handler());
    PullToRefreshListView listView;
    MyConcernChannelLoader loader;
    /**
     * Result of the last query in refreshList; whether it exists, together with cachedUsername,
     * decides if refreshList re-queries or starts the loader.
     */
    Cursor cursor;
    /**
     * Both flags are written under synchronized(this), the same lock that guards creating and
     * clearing loader.
     */
    boolean loading, needRefresh;
    private UserInfo user;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_concern_channel_view);

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new MyConcernBackClickListener(this));
        titleView = (TextView) findViewById(R.id.title_text);
        loadingView = findViewById(R.id.loading);
        listView = (PullToRefreshListView) findViewById(R.id.my_concern_channel);
        listView.setPullRefreshEnabled(true);
        listView.setLoadMoreEnabled(false);
        listView.setOnRefreshListener(this);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(scrollListener);

        // Observes the same table that refreshList queries; the matching unregister call is in
        // onDestroy.
        DatabaseHelper.getInstance(this).registerObserver("entertainment_channel",
                observer);
        Intent intent = getIntent();
        readIntentExtras(intent);

        // currentUser stays null when no one is logged in, so the comparison below fails and one
        // of the "others" titles is used.
        if (UserSession.isLoggedIn(MyConcernChannelActivity.this)) {
            currentUser = UserSession.getUsername(MyConcernChannelActivity.this);
        }
        // The user's own list gets the plain title; for someone else, the nickname from the "user"
        // extra is preferred and the raw username is the fallback.
        if (username.equals(currentUser)) {
            titleView.setText(getString(R.string.my_concern_list_title));
        } else if (user != null && !TextUtils.isEmpty(user.getNickName())) {
            titleView.setText(getString(R.string.my_concern_list_others_title,
                    user.getNickName()));
        } else {
            titleView.setText(getString(R.string.my_concern_list_others_title,
                    username));
        }

    }

    /**
     * Falls back to the logged-in username when no username extra is passed, so opening the screen
     * without extras shows the current user's own list.
     */
    private void readIntentExtras(Intent intent) {
        username = intent.getStringExtra("username");
        user = (UserInfo) intent.getSerializableExtra("user");
        if (TextUtils.isEmpty(username))
            username = UserSession.getUsername(MyConcernChannelActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first one after onCreate, which is
        // when the first query is made.
        refreshList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug("onStart");
    }

    /**
     * Hides the loading view, then takes one of two paths. With cached "a" and username "a", the
     * existing cursor is reused. With cached "a" and username "b", the table is re-queried. The
     * first call always re-queries because cursor is still null.
     */
    void refreshList() {
        loadingView.setVisibility(View.GONE);

        // Reduces to: a cursor exists and cachedUsername equals username, with two empty values
        // counted as equal.
        if (cursor != null
                && ((!TextUtils.isEmpty(cachedUsername) || TextUtils
                        .isEmpty(username)) && (TextUtils
                        .isEmpty(cachedUsername) || cachedUsername
                        .equals(username)))) {
            synchronized (this) {
                loading = true;
                // A loader is started only when none exists; the requery branch resets loader to
                // null, so the first reuse after a requery starts a fresh one.
                if (loader == null) {
                    loader = new MyConcernChannelLoader(this, username,
                            currentUser);
                    loader.start();
                }
            }
        } else {
            // Records which user the new cursor belongs to before querying, so the next call can
            // take the reuse path.
            cachedUsername = username;
            synchronized (this) {
                needRefresh = false;
                loader = null;
            }

            try {
                // With an empty username no query runs, and cursor keeps its earlier value,
                // possibly null.
                if (!TextUtils.isEmpty(username)) {
                    // Selects rows of type "300" owned by username, newest time first, then
                    // ordered by type. If the query throws, the error is logged and cursor keeps
                    // its previous value.
                    cursor = DatabaseHelper
                            .getInstance(this)
                            .query("entertainment_channel",
                                    null,
                                    "type = ? AND uid=?",
                                    new String[] {
                                            "300",
                                            username },
                                    null,
                                    null,
                                    "time DESC,type"

                                    );

                }
            } catch (Exception e) {
                Logger.error(e.toString(), e);
            }

            if (cursor != null) {
                // Hands the cursor's lifecycle to the activity through the deprecated
                // managed-cursor API, which is why the class suppresses deprecation warnings.
                startManagingCursor(cursor);
                adapter = new MyConcernChannelAdapter(this, cursor);
                listView.setAdapter(adapter);
                // The refresh animation is ended only when an adapter was set; with no cursor, the
                // list's adapter is cleared instead.
                listView.onRefreshComplete();
            } else {
                listView.setAdapter(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference only; the cursor itself was handed to startManagingCursor in
        // refreshList.
        cursor = null;
        DatabaseHelper.getInstance(this).unregisterObserver(observer);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list's adapter is a cursor adapter, so the item is the cursor positioned on the
        // tapped row; columns are then looked up by name.
        Cursor clickCursor = (Cursor) parent.getItemAtPosition(position);
        if (clickCursor != null) {
            int type = clickCursor.getInt(clickCursor
                    .getColumnIndex("type"));
            String chid = clickCursor.getString(clickCursor
                    .getColumnIndex("chid"));
            String name = clickCursor.getString(clickCursor
                    .getColumnIndex("name"));
            int iSf = clickCursor.getInt(clickCursor
                    .getColumnIndex("isf"));
            int isUnfollow = clickCursor.getInt(clickCursor
                    .getColumnIndex("isunfollow"));

            // Type 100 rows are built-in entries keyed by chid, which the adapter draws with
            // getChannelIconRes and getChannelTextRes. Only chid "-3", "-1" and "-2" open a screen
            // here; tapping any other built-in row does nothing.
            if (type == 100) {
                if ("-3".equals(chid)) {
                    StatisticsAgent.onEvent(MyConcernChannelActivity.this,
                            "my_channel_download_click");
                    Intent it = new Intent(MyConcernChannelActivity.this,
                            OfflineDownloadListActivity.class);
                    // The download list opens with the select action when DownloadCountHelper
                    // reports at least one download, and with "ACTION_OFFLINE" otherwise.
                    it.setAction(DownloadCountHelper
                            .getDownloadCount(this) > 0 ? "com.zalnera.androidpad.ACTION_SELECT"
                            : "ACTION_OFFLINE");
                    startActivity(it);
                } else if ("-1".equals(chid)) {
                    StatisticsAgent.onEvent(MyConcernChannelActivity.this,
                            "my_channel_follow_helper_click");
                    Intent it = new Intent(MyConcernChannelActivity.this,
                            SubscribeActivity.class);
                    startActivity(it);
                } else if ("-2".equals(chid)) {
                    StatisticsAgent.onEvent(MyConcernChannelActivity.this,
                            "my_channel_live_helper_click");
                    Intent it = new Intent(MyConcernChannelActivity.this,
                            LiveAlarmHelperActivity.class);
                    startActivity(it);
                }
            } else if (type == 300 || type == 200) {
                ChannelFollowItem clickChannel = new ChannelFollowItem();
                clickChannel.channelId = chid;
                clickChannel.name = name;
                clickChannel.type = type;
                clickChannel.isf = iSf;
                clickChannel.isUnfollow = isUnfollow;

                Intent it = new Intent(MyConcernChannelActivity.this,
                        MyChannelDetailActivity.class);
                it.putExtra("entertainment_follow", clickChannel);
                it.putExtra("entertainment_view_visiable", 0);
                it.putExtra("view_from", 33);
                it.putExtra("entertainment_channel_from", 2);
                startActivity(it);
            }
        }
    }

    /**
     * Assigned when the activity is constructed, so it is ready when onCreate attaches it to the
     * list.
     */
    private final OnScrollListener scrollListener = new MyConcernScrollListener(
            this);

    @Override
    public void onRefresh() {
        Logger.info("onRefresh");
        synchronized (this) {
            needRefresh = false;
        }
        refreshList();
    }

    @Override
    public void onLoadMore() {
    }
}
