/*
 * Lets the user pick accounts to @-mention. An expandable list shows a recent group, from the
 * platform's share history when it is non-empty, and a friends group backed by the current
 * FriendPage. Tapping a child toggles it in adapter.selectedItems, keyed by shareTarget.entryKey.
 * Friends arrive page by page through SearchFriendsTask: the first page is requested from
 * onCreate, and later pages when the scroll listener calls maybeLoadMore at the list end. A
 * non-null searchTask marks a request in flight. Confirm returns an "at" string built from the
 * selected keys and merges the selection into the history.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.friend.FriendShareTarget;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ShareAtActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {

   
    ShareAtAdapter adapter;
    
    /**
     * Built from the share_to extra; without it the activity closes in onCreate.
     */
    SharePlatform shareTarget;
    
    ExpandableListView listView;
    
    /**
     * Holds the keyword, page number, hasMore flag and friends list. The friends group references
     * this object's list, so after searchResult is replaced, refreshGroups must run again to
     * rebind it.
     */
    FriendPage searchResult = new FriendPage();
    
    Handler handler = new AtHandler(this);
    
    private EditText searchInput;

    private TextView searchButton;
    
    
    private final AbsListView.OnScrollListener scrollListener = new AtScrollListener(this);
    
    private TextView footerText;
    
    View footerLoading;
    
    SearchFriendsTask searchTask; 
    
    /**
     * Rebuilds both adapter lists from scratch. The friends group is index 1 when history exists
     * and index 0 otherwise, so group positions are not fixed. Every group is expanded after the
     * data change.
     */
    final void refreshGroups() {
        adapter.groups = new ArrayList<>();
        adapter.children = new ArrayList<>();
        final ArrayList<AtUserItem> recentItems = shareTarget.loadShareHistory();
        if (recentItems != null && !recentItems.isEmpty()) {
            adapter.groups.add(getString(R.string.share_at_recent));
            adapter.children.add(this.shareTarget.loadShareHistory());
        }
        adapter.groups.add(getString(R.string.share_at_friends));
        adapter.children.add(searchResult.friends);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
    
    /**
     * Loads more only when no request is running, more pages remain and the last row is visible.
     * For example, with a count of 25 rows (footer included), a last visible position of 24
     * triggers a load.
     */
    final void maybeLoadMore(AbsListView absListView) {
        if (searchTask == null) {
            if (searchResult.hasMore) {
                if (absListView.getLastVisiblePosition() >= absListView.getCount() - 1) {
                    loadMore();
                    return;
                }
            }
        }
    }
    
    /**
     * Requests the page after searchResult.page with the same keyword, switching the footer from
     * text to the loading view first.
     */
    private void loadMore() {
        if (searchTask == null) {
            if (ensureNetwork()) {
                if (searchResult.hasMore) {
                    footerText.setVisibility(View.GONE);
                    footerLoading.setVisibility(View.VISIBLE);
                    searchTask = new SearchFriendsTask(this, searchResult.keyword, searchResult.page + 1);
                    searchTask.start();
                }
            }
        }
    }
    
    /**
     * On no connection, the footer shows network_error and no task starts; the next scroll to the
     * end tries again.
     */
    private boolean ensureNetwork() {
        if (!AppUtils.getInstance().isNetworkConnected(this)) {
            footerLoading.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            footerText.setText(R.string.network_error);
            return false;
        }
        return true;
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        // A second tap on the same key removes it. Items in the recent and friends groups that map
        // to the same key share one entry.
        synchronized (adapter.selectedItems) {
            AtUserItem item = (AtUserItem) adapter.getChild(groupPosition, childPosition);
            if (item != null) {
                if (adapter.selectedItems.containsKey(shareTarget.entryKey(item))) {
                    adapter.selectedItems.remove(shareTarget.entryKey(item));
                } else {
                    adapter.selectedItems.put(shareTarget.entryKey(item), item);
                }
                adapter.notifyDataSetChanged();
            }
     
        }
        return true;
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_at_confirm:
                final Intent intent = new Intent();
                final StringBuffer output = new StringBuffer();
                // Each selected key becomes "@key " in the map's iteration order; keys a and b
                // give "@a @b ".
                for (final Iterator<String> it = adapter.selectedItems.keySet().iterator(); it.hasNext(); ) {
                    output.append("@" + it.next() + " ");
                }
                intent.putExtra("at", output.toString());
                setResult(RESULT_OK, intent);
                // History is merged only on confirm, not on back or when the activity closes in
                // any other way.
                shareTarget.mergeHistory(adapter.selectedItems);
                finish();
                break;
                
            case R.id.share_at_search_iv:
                String name = searchInput.getText().toString();
                // The new search starts paging from scratch. MSG_SEARCH carries the keyword.
                searchResult = new FriendPage();
                Message msg = new Message();
                msg.what = AtHandler.MSG_SEARCH;
                msg.obj = name;
                handler.sendMessage(msg);
                break;  
        }
       
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_at_activity);
        // -1 marks a missing extra; SharePlatform.create interprets any other id.
        int stID = getIntent().getIntExtra("share_to", -1);
        if(stID != -1){
            shareTarget = SharePlatform.create(this, stID);
        }
        if (shareTarget == null) {
            finish();
            return;
        }
        // Friend targets get no search box.
        if (shareTarget instanceof FriendShareTarget) {
            findViewById(R.id.search_friends_layout).setVisibility(View.GONE);
        }
        findViewById(R.id.share_at_confirm).setOnClickListener(this);
        listView = (ExpandableListView) findViewById(R.id.share_at_list);
        
        searchInput = (EditText) findViewById(R.id.share_at_find_et);
        
        searchButton = (TextView) findViewById(R.id.share_at_search_iv);
        
        searchButton.setOnClickListener(this);
         
        
        View footerView = getLayoutInflater().inflate(
                R.layout.list_gridview_footer, null);
        // The footer is added before setAdapter, which older Android versions require.
        listView.addFooterView(footerView);
        footerText = (TextView) footerView.findViewById(R.id.footer_last_text);
        footerLoading = footerView.findViewById(R.id.footer_loading);
        adapter = new ShareAtAdapter(this);
        listView.setAdapter(adapter);   
        refreshGroups();
        listView.setOnChildClickListener(this);
        listView.setOnScrollListener(scrollListener);
        // Forced true so that the initial loadMore, which checks hasMore, fetches the first page.
        searchResult.hasMore = true;
        loadMore();
       
    }

}
