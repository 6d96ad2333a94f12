/*
 * Shows an expandable list of people the user can "@"-mention and returns the picks to the caller.
 * The list has an optional quick group taken from shareTarget.getFriends() and a search group
 * backed by atState.items. More search results are paged in by an AtLoadThread whenever the footer
 * row scrolls into view. Tapping a child adds or removes it in adapter.selected, keyed by
 * shareTarget.userKey. shareTarget is read from the static ShareActivity.shareTarget, which must
 * be set before this screen starts, or the screen closes at once.
 */
package com.zalnera.androidpad.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.renren.RenrenShare;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A class to display "@" lists.
 */
public class ShareAtActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {
    ExpandableListView listView;
    AtAdapter adapter;
    /**
     * Paging state and items of the search group: cursor, page, hasMore and the loaded items. A
     * new search replaces it with a fresh instance.
     */
    ShareDataList atState = new ShareDataList();
    /**
     * Non-null while a page load is in flight; both loadMoreIfNeeded and startLoading refuse to
     * start a second load while it is set.
     */
    AtLoadThread loadTask;
    ShareItem shareTarget;
    View loadingView;
    private ImageView searchButton;
    private EditText searchInput;
    private TextView errorView;

    /**
     * Receives the search keyword as a message with what = 1 when the search button is pressed.
     */
    Handler searchHandler = new SearchHandler(this);

    /**
     * Both callbacks run the same end-of-list check, so a load can start during a scroll or once
     * the list settles.
     */
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            loadMoreIfNeeded(absListView);
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            loadMoreIfNeeded(absListView);
        }
    };


    private void loadMoreIfNeeded(AbsListView absListView) {
        if (loadTask != null || !atState.hasMore) {
            return;
        }

        // getCount includes the loading footer, which is added before the adapter is set. With 20
        // rows, the count is 21, so a load starts once position 20 (the footer) is visible.
        if (absListView.getLastVisiblePosition() >= absListView.getCount() - 1) {
            startLoading();
        }
    }

    /**
     * Rebuilds the group lists from scratch, so the search group is group 0 when there are no
     * quick friends and group 1 otherwise. The search group holds a reference to the current
     * atState.items list, so after atState is replaced it still shows the old list until this runs
     * again. Every group is expanded so its children are shown without a tap.
     */
    final void refreshAdapter() {
        adapter.groupTitles = new ArrayList<String>();
        adapter.groupItems = new ArrayList<List<ShareFriend>>();
        ArrayList<ShareFriend> friends = shareTarget.getFriends();
        if (friends != null && !friends.isEmpty()) {
            adapter.groupTitles.add(getString(R.string.share_quick_at));
            adapter.groupItems.add(shareTarget.getFriends());
        }
        adapter.groupTitles.add(getString(R.string.share_search_at));
        adapter.groupItems.add(atState.items);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); ++i) {
            listView.expandGroup(i);
        }
    }

    /**
     * Requests the page after the last one loaded from the saved cursor; page 0 leads to a request
     * for page 1. The footer swaps its error text for the loading view while the thread runs.
     */
    void startLoading() {
        if (loadTask == null && checkNetwork() && atState.hasMore) {
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadTask = new AtLoadThread(this, atState.cursor, atState.page + 1);
            loadTask.start();
        }
    }

    /**
     * When offline, the footer shows the unavailable message in place of the spinner, and no load
     * is started.
     */
    private boolean checkNetwork() {
        if (!DacUtils.getInstance().isNetworkAvailable(this)) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(R.string.net_unavailable);
            return false;
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int group, int position, long l) {
        // Selection changes are made under the selected map's lock. A null child still consumes
        // the click. Returning true marks every click as handled, and the same person toggles off
        // on a second tap.
        synchronized (adapter.selected) {
            ShareFriend friend = (ShareFriend) adapter.getChild(group, position);
            if (friend == null) {
                return true;
            }
            if (adapter.selected.containsKey(shareTarget.userKey(friend))) {
                adapter.selected.remove(shareTarget.userKey(friend));
            } else {
                adapter.selected.put(shareTarget.userKey(friend), friend);
            }
            adapter.notifyDataSetChanged();
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_search:
                String searchKey = searchInput.getText().toString();
                // Discards earlier results and paging before the new keyword is handed to the
                // handler.
                atState = new ShareDataList();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = searchKey;
                searchHandler.sendMessage(msg);
                break;

            case R.id.share_clear:
                Intent intent = new Intent();
                // Each selected key becomes "@key " with a trailing space; keys a and b give "@a
                // @b ". The string is returned under the "at" extra and the selection is saved on
                // the target before the screen closes.
                StringBuffer ids = new StringBuffer();
                Iterator<String> it = adapter.selected.keySet().iterator();
                while (it.hasNext()) {
                    ids.append("@" + it.next() + " ");
                }
                intent.putExtra("at", ids.toString());
                setResult(RESULT_OK, intent);
                shareTarget.saveSelection(adapter.selected);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_at);
        shareTarget = ShareActivity.shareTarget;
        if (shareTarget == null) {
            finish();
            return;
        }
        // The search row is hidden for Renren, leaving only the quick group and whatever the first
        // load returns.
        if (shareTarget instanceof RenrenShare) {
            findViewById(R.id.share_search_line).setVisibility(View.GONE);
        }
        findViewById(R.id.share_clear).setOnClickListener(this);
        listView = (ExpandableListView) findViewById(R.id.share_at_list);
        searchInput = (EditText) findViewById(R.id.share_at_search);
        searchButton = (ImageView) findViewById(R.id.share_search);
        searchButton.setOnClickListener(this);
        View footerView = getLayoutInflater().inflate(R.layout.loading_footer, null);
        listView.addFooterView(footerView);
        errorView = (TextView) footerView.findViewById(R.id.error);
        loadingView = footerView.findViewById(R.id.loading);
        adapter = new AtAdapter(this);
        listView.setAdapter(adapter);
        refreshAdapter();
        listView.setOnChildClickListener(this);
        listView.setOnScrollListener(scrollListener);
        // Set before the first call because startLoading only proceeds while hasMore is true.
        atState.hasMore = true;
        startLoading();
    }
}
