/*
 * Lists friends from a linked Sina or QQ account and lets the user open a friend's profile.
 * onCreate builds a pull-to-refresh list with load-more off and picks the provider from the
 * "app_type" extra. It then posts a delayed LoadRunnable for the first load. Refresh and load-more
 * both go through startLoading, which starts a LoadFriendsTask unless the loading flag is already
 * set. While offline, they post message -1 to the handler instead. Rows are read from
 * shareData.friends, offset by one for the list header.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.social.follow.FriendApi;
import com.zalnera.android.data.social.follow.StatusRequest;
import com.zalnera.android.data.social.model.FriendRequest;
import com.zalnera.android.data.social.model.FriendResult;
import com.zalnera.android.data.social.model.UserInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.OnRefreshListener;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidpad.ui.share.ShareDataList;
import com.zalnera.androidpad.ui.share.ShareFriend;
import com.zalnera.androidpad.ui.share.ShareItem;
import com.zalnera.androidpad.ui.share.qq.QqShareProvider;
import com.zalnera.androidpad.ui.share.sina.SinaShareProvider;

import java.util.List;
import java.util.Map;

public class AddFriendListActivity extends BaseActivity implements
        OnItemClickListener, OnRefreshListener {

    PullToRefreshListView listView;

    FriendAdapter adapter;

    boolean hasMore;

    ShareItem friendProvider;

    LayoutInflater inflater;

    /**
     * On each online refresh this is replaced with a new instance, so the reload starts from an
     * empty friend list.
     */
    ShareDataList shareData = new ShareDataList();

    private LoadFriendsTask loadTask;

    /**
     * Checked by startLoading: while it is true, further refresh or load-more calls start no new
     * task.
     */
    boolean loading;

    private TextView emptyText;

    ProgressDialog progressDialog;

    Handler handler = new FriendHandler(this);

    OnClickListener clickListener = new FriendClickListener(this);

    /**
     * Builds a request from the session's user id and token and the given friend names, then tags
     * it with a platform based on the provider's app type. For example, a QQ provider has app type
     * R.drawable.share_qq_pressed, so the platform becomes "qqtw". The Sina type sets no platform,
     * and any other value gets "sina".
     */
    FriendResult requestFriends(List<String> friends) {
        FriendRequest request = new FriendRequest(getApplicationContext());
        request.userId = UserSession.getUserId(getApplicationContext());
        request.token = UserSession.getToken(getApplicationContext());
        request.setFriends(friends);
        switch (friendProvider.getAppType()) {
            case R.drawable.ic_share_follow_sina:
                break;
            case R.drawable.share_qq_pressed:
                request.setPlatform("qqtw");
                break;
            default:
                request.setPlatform("sina");
                break;
        }
        return FriendApi.fetchFriends(request);
    }

    /**
     * When no one is logged in, returns null without any request, so callers must handle a null
     * map. Otherwise it asks FriendApi for the status of each id, using the session's user id and
     * token.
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

    void sendMention(ShareFriend friend) {
        String mention = getString(R.string.message_say_something, "@"
                + friendProvider.formatName(friend) + " ");
        TaskRunner.execute(new MentionTask(this, mention));
    }

    private void startLoading() {
        if (!loading) {
            // Hides the empty hint before the task starts, so an earlier "no friends" message is
            // not shown during a reload.
            findViewById(R.id.empty).setVisibility(View.GONE);
            loading = true;
            loadTask = new LoadFriendsTask(this);
            loadTask.start();
        }
    }

    private boolean isNetworkAvailable() {
        return NetworkUtil.isAvailable(this);
    }

    @Override
    public void onLoadMore() {
        if (!isNetworkAvailable()) {
            // Message -1 goes to FriendHandler; no task is started.
            handler.sendEmptyMessage(-1);
        } else {
            startLoading();
        }
    }

    @Override
    public void onRefresh() {
        if (!isNetworkAvailable()) {
            handler.sendEmptyMessage(-1);
        } else {
            // The new list drops friends from earlier loads before startLoading runs.
            shareData = new ShareDataList();
            startLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_add_follow_activity);

        inflater = LayoutInflater.from(getApplicationContext());

        ((TextView) findViewById(R.id.title)).setText(getResources().getString(
                R.string.share_title_orderadd));
        listView = (PullToRefreshListView) findViewById(R.id.listview_share);
        listView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is enabled at first.
        listView.setLoadMoreEnabled(false);
        listView.setOnRefreshListener(this);
        adapter = new FriendAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        emptyText = (TextView) findViewById(R.id.empty);

        // A missing extra defaults to the Sina app type; any value other than that type selects
        // the QQ provider.
        int appType = getIntent().getIntExtra("app_type",
                R.drawable.ic_share_follow_sina);
        if (appType == R.drawable.ic_share_follow_sina) {
            friendProvider = new SinaShareProvider(this);
        } else {
            friendProvider = new QqShareProvider(this);
        }

        // The first load is posted through the handler to run 200 ms later instead of starting
        // directly in onCreate.
        handler.postDelayed(new LoadRunnable(this), 200);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Header and footer rows have no friend behind them
        if (position < 1 || position - 1 >= shareData.friends.size()) {
            return;
        }
        // Position 1 maps to friends index 0, since position 0 is the header row.
        ShareFriend friend = shareData.friends.get(position - 1);
        // The status map from FriendApi is keyed by friend id. If it has no entry for this id, a
        // can't-follow toast is shown instead of a profile.
        Integer status = FriendApi.getFriendMap().get(friend.id);
        if (status == null) {
            Toast.makeText(this, getString(R.string.share_cant_follow_user),
                    Toast.LENGTH_SHORT).show();
        } else {
            UserInfo userInfo = new UserInfo();
            userInfo.setId(friend.id);
            userInfo.setNickname(friend.nickname);
            userInfo.setAvatar(friend.avatar);
            // The profile opens when logged out, or for any friend whose id differs from the
            // session's own user id.
            if (!UserSession.isLoggedIn(getApplicationContext())
                    || !userInfo.getId().equals(
                            UserSession.getUserId(getApplicationContext()))) {
                Intent intent = new Intent(this, FollowerCenterActivity.class);
                intent.putExtra("user", userInfo);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the rows each time the screen returns to the front.
        adapter.notifyDataSetChanged();
    }
}
