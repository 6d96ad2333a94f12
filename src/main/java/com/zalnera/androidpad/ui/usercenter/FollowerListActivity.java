/*
 * Shows either one person's fans or the users they follow, chosen by a boolean extra under
 * extraKey, in a pull-to-refresh list. onCreate sets the FollowerApi user id from the "user"
 * extra, or from the session when there is none. The session token is attached only when that id
 * belongs to the logged-in user. onResume asks the list to refresh. onRefresh clears followers and
 * both cursors, bumps pageFlag and calls startLoading, which runs SuggestionSelectListener with
 * the current pageFlag. Tapping a row opens that user's profile unless it is the logged-in user.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.social.follow.FollowerApi;
import com.zalnera.android.data.social.follow.FollowerPage;
import com.zalnera.android.data.social.follow.FriendApi;
import com.zalnera.android.data.social.follow.StatusRequest;
import com.zalnera.android.data.social.model.UserInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.OnRefreshListener;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowerListActivity extends BaseActivity implements
        OnItemClickListener,
        OnRefreshListener {

    private View footerView;

    PullToRefreshListView listView;

    FollowerApi dataProvider;

    FollowerAdapter adapter;

    /**
     * loading marks a page load in progress; showFans picks fans over following for the title, the
     * empty text and the footer.
     */
    boolean loading, showFans;

    LayoutInflater inflater;

    public static String extraKey;

    private OnClickListener footerClickListener = new AddFriendClickListener(this);

    /**
     * Paging cursor; onRefresh nulls it together with the API's string cursor, so the next load
     * starts over.
     */
    FollowerPage cursor;

    Handler handler = new FollowerPageHandler(this);

    View.OnClickListener clickListener = new FollowButtonClickListener(this);

    List<UserInfo> followers;

    /**
     * Load id, starting at 65280 as given. Each online refresh adds one, so a task started before
     * a refresh carries a different id from any task started after it.
     */
    int pageFlag = 65280;

    boolean busy;

    ProgressDialog progressDialog;


    /**
     * When logged out, returns null without any request; otherwise it fetches statuses for the ids
     * using the session's id and token.
     */
    Map<String, Integer> fetchFriendStatus(String[] ids) {
        if (!UserSession.isLoggedIn(getApplicationContext())) {
            return null;
        }
        StatusRequest request = new StatusRequest(getApplicationContext());
        request.names = ids;
        request.userId = UserSession.getUserId(getApplicationContext());
        request.token = UserSession.getToken(getApplicationContext());
        return FriendApi.fetchStatus(request);
    }

    /**
     * 开始加载用户列表
     */
    private void startLoading() {
            // Copied before the task starts, so the task keeps the id of the refresh it belongs to
            // even if pageFlag changes later.
            int requestId = pageFlag;
            findViewById(R.id.empty).setVisibility(View.GONE);
            loading = true;

            // startLoading does not check loading itself; onLoadMore makes that check before
            // calling it.
            TaskRunner.execute(new SuggestionSelectListener(this, requestId));

    }

    @Override
    public void onLoadMore() {
        // While a load runs, load-more is switched off instead of starting a second request. When
        // offline, the list is told the load failed.
        if (loading) {
            listView.setLoadMoreEnabled(false);
        } else if (!DetailHelper
                .isOnline(getApplicationContext())) {
            listView.onLoadFailed();

        } else {

           startLoading();
        }
    }

    @Override
    public void onRefresh() {
        if (!DetailHelper.isOnline(getApplicationContext())) {
            listView.onRefreshFailed();
        } else {
            // The id is bumped and the cursors and list are cleared before startLoading, so the
            // new task gets the new id and begins at the first page.
            pageFlag++;
            dataProvider.cursor = "";
            cursor = null;
            followers.clear();
            adapter.notifyDataSetChanged();
            startLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_add_follow_activity);
        followers = new ArrayList<UserInfo>();
        // A missing intent or extra means the following list is shown.
        showFans = getIntent() == null ? false : getIntent().getBooleanExtra(extraKey, false);
        inflater = LayoutInflater.from(getApplicationContext());
        listView = (PullToRefreshListView) findViewById(R.id.listview_share);
        listView.setPullRefreshEnabled(true);
        listView.setLoadMoreEnabled(false);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter = new FollowerAdapter(this));
        listView.setOnItemClickListener(this);
        dataProvider = new FollowerApi(
                getApplicationContext());

        String token = null;
        // "我" ("me") is the title prefix for the logged-in user's own lists. Other users get their
        // nickname, or their id when the nickname is empty.
        String userName = "我";
        if (getIntent() != null && getIntent().getSerializableExtra("user") != null) {
            UserInfo user = (UserInfo) getIntent().getSerializableExtra("user");
            dataProvider.userId = user.getId();
            if (UserSession.isLoggedIn(getApplicationContext())
                    && dataProvider.userId.equals(UserSession.getUserId(getApplicationContext()))) {
                userName = "我";
            } else {
                userName = TextUtils.isEmpty(user.getNickname()) ? user.getId() : user.getNickname();
            }
        } else {
            dataProvider.userId = UserSession.getUserId(getApplicationContext());
        }
        // The token is sent only when viewing one's own list; for anyone else it stays null.
        if (UserSession.isLoggedIn(getApplicationContext())
                && dataProvider.userId.equals(UserSession.getUserId(getApplicationContext()))) {
            token = UserSession.getToken(getApplicationContext());
        }
        dataProvider.token = token;

        ((TextView) findViewById(R.id.empty)).setText(showFans ? R.string.no_fans_hint
                : R.string.no_directions_hint);
        ((TextView) findViewById(R.id.title)).setText(userName + (showFans ? "的粉丝" : "的关注"));
        footerView = findViewById(R.id.footer);
        // The footer, wired to AddFriendClickListener, appears only on the following list, never
        // on fans.
        if (showFans) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
            footerView.setOnClickListener(footerClickListener);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and position n maps to followers[n-1]; positions past the list
        // are ignored.
        if (position - 1 < followers.size() && position > 0) {
            UserInfo userInfo = followers.get(position - 1);
            if (!UserSession.isLoggedIn(getApplicationContext())
                    || !userInfo.getId().equals(UserSession
                            .getUserId(getApplicationContext()))) {
                Intent intent = new Intent(this, FollowerCenterActivity.class);
                intent.putExtra("user", userInfo);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen asks the list to refresh.
        listView.refresh();
    }
}
