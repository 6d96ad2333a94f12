/*
 * Shows the program list of one followed channel, passed in as a ChannelFollowItem extra, with
 * paged loading and a follow button. onCreate reads the extras, builds the views and requests page
 * 0 through requestPage and loadPage, which give a ChannelPageCallback to ChannelDataService.
 * parseResponse turns the returned JSON into ColumnItems, replaces or appends to the items list,
 * and refreshes the adapter. Separately, onResume calls loadChannel, which fetches the follow
 * state for the logged-in user or asks them to log in. pageIndex, noMoreData and loadingInProgress
 * together control paging.
 */
package com.zalnera.androidpad.ui.entertainment.columns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.store.HistoryManager;
import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.android.data.model.ColumnItem;
import com.zalnera.android.data.model.ProgramList;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.OnRefreshListener;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *
 * ClassName: MyChannelDetailActivity <br/>
 * Function: 从明星动态频道进入的节目列表。 <br/>
 *
 */
public class MyChannelDetailActivity extends BaseActivity {

    /**
     * pageSize:(每页加载条数)
     */
    static int pageSize = 3;
    private View headerLayout;
    private AsyncImageView coverImage;
    private TextView titleView;
    private TextView followerCountView;
    private TextView descriptionView;
    String channelId;
    private String channelName;
    private String coverUrl;
    private String followerCount;
    private String description;
    private TextView countView;
    private int viewFrom = 0;

    private View contentView;
    PullToRefreshListView channelList;
    private NewMyChannelDetailColumnsAdapter adapter;
    View loadingView;
    /**
     * Set by loadPage before a request; while it is true, loadPage and requestPage(true) ignore
     * further requests.
     */
    boolean loadingInProgress;
    /**
     * The accumulated program list that is handed to the adapter; a fresh load clears it and
     * load-more appends to it.
     */
    private List<ProgramList> items = new ArrayList<ProgramList>();
    private List<ColumnItem> parsedItems;
    Button followButton;
    Activity activity;

    /**
     * Load modes passed to loadChannel and ChannelDataService.loadFollowState; inside loadChannel
     * only LOAD_MODE_RESUME is handled differently, since it never shows the login dialog.
     */
    public static int LOAD_MODE_INITIAL = 0;
    public static int LOAD_MODE_REFRESH = LOAD_MODE_INITIAL + 1;
    public static int LOAD_MODE_MORE = LOAD_MODE_INITIAL + 2;
    /** 开启activity时候加载 **/
    public static int LOAD_MODE_RESUME = LOAD_MODE_INITIAL + 3;
    static boolean autoRefresh = true;
    private ChannelRequestCallback refreshCallback;
    private ChannelRequestCallback pageCallback;
    private ChannelRequestCallback followCallback;
    ChannelHeaderController headerController;
    ChannelFollowItem follow;
    private int viewVisible;
    int channelFrom = 1;
    int channelType;
    int subscribed;
    private int followState;
    /**
     * The mode that onActivityResult reuses after a RESULT_OK; it starts as LOAD_MODE_RESUME.
     */
    int currentMode = LOAD_MODE_RESUME;
    private boolean noMoreData = false;
    boolean pendingRefresh = false;
    private OnRefreshListener refreshListener = new ChannelRefreshListener(
            this);
    /** 页码 **/
    private AtomicInteger pageIndex = new AtomicInteger(0);
    String keyword = "";
    private boolean firstCount = true;// 标记内容区第一条数据

    /**
     * Drops the call while another load is in progress; the next flag is given to the
     * ChannelPageCallback together with the page request.
     */
    private void loadPage(int page, int pageSize2, boolean next) {
        if (!loadingInProgress) {
            loadingInProgress = true;
            refreshCallback = new ChannelPageCallback(this, next);
            ChannelDataService.loadColumns(activity, channelId, page, pageSize2, refreshCallback);
        }
    }

    /**
     * Calls the header controller's hook first, then shows the items. A response that is not a
     * JSON array is logged and treated as null, which only hides the loading view. The list's load
     * step is completed in every case.
     */
    void parseResponse(String response, boolean next) {
        if (headerController != null) {
            headerController.onDataLoaded();
        }

        JSONArray itemArray;
        try {
            itemArray = new JSONArray(response);
        } catch (JSONException e) {
            e.printStackTrace();
            itemArray = null;
        }
        showItems(itemArray, next);

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        channelList.onLoadComplete();
    }

    /**
     * The end of paging is judged from the page length. With pageSize 3, a page of 3 items keeps
     * noMoreData false, while a page of 2 or 0 sets it, so the next load-more stops in
     * requestPage. A null parse result changes nothing.
     */
    private void showItems(JSONArray itemArray, boolean next) {
        if (itemArray == null) {
            loadingView.setVisibility(View.GONE);
        } else {
            parsedItems = ColumnItemParser.parse(itemArray);
            if (parsedItems != null) {
                int itemCount = parsedItems.size();
                if (itemCount == 0) {
                    noMoreData = true;
                } else if (itemCount < pageSize) {
                    noMoreData = true;
                } else {
                    noMoreData = false;
                }
                showFollowerCount();
                updateItems(next);
                refreshAdapter();
            }
        }
    }

    /**
     * Header views are looked up in headerLayout, while the follow button, title and list come
     * from the activity's own layout; the follow button stays invisible until a follow state is
     * shown.
     */
    private void initViews(View contentView2) {

        coverImage = (AsyncImageView) headerLayout
                .findViewById(R.id.channel_cover_image);
        followButton = (Button) findViewById(R.id.channel_bottom_follow_button);
        followButton.setVisibility(View.INVISIBLE);
        followButton.setOnClickListener(new ChannelFollowClickListener(this));
        titleView = (TextView) findViewById(R.id.channel_title_text);
        followerCountView = (TextView) headerLayout
                .findViewById(R.id.channel_follower_text);
        descriptionView = (TextView) headerLayout
                .findViewById(R.id.channel_description_text);
        countView = (TextView) headerLayout
                .findViewById(R.id.channel_episode_count_text);
        channelList = (PullToRefreshListView) findViewById(R.id.channel_data_view);
        enableRefresh();
        loadingView = findViewById(R.id.channel_loading);
        initHeaderController(contentView2);
        titleView.setText(channelName);
        // With viewVisible 0, the value MyConcernChannelActivity sends, the header is hidden and
        // never added to the list. Otherwise it is filled from the extras, and the episode count
        // shows 0 until the first page arrives.
        if (0 == viewVisible) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            channelList.addHeaderView(headerLayout);
            coverImage.setImageUrl(coverUrl, R.drawable.star_cover);
            followerCountView.setText(followerCount + "人关注");
            descriptionView.setText(description);
            countView.setText(getString(
                    R.string.str_my_channel_episode_count, 0));
        }
    }

    /**
     * A fresh load (next false) resets to page 0 and clears noMoreData. Load-more first moves the
     * page forward, e.g. from 0 to 1, unless no more data is expected or a load is already
     * running.
     */
    void requestPage(boolean next) {
        if (next) {
            if (noMoreData) {
                channelList.onNoMoreData();
                return;
            } else if (loadingInProgress) {
                return;
            } else {
                pageIndex.addAndGet(1);
            }
        } else {
            pageIndex.set(0);
            noMoreData = false;
        }

        loadPage(pageIndex.get(), pageSize, next);
    }

    /**
     * Fresh loads replace the list contents and load-more appends, always into the same list
     * object the adapter was given.
     */
    private void updateItems(boolean next) {
        if (items != null) {
            if (!next) {
                items.clear();
            }
            items.addAll(parsedItems);
        }
    }

    @SuppressWarnings("deprecation")
    private boolean readFollowExtras() {
        Intent it = getIntent();
        if (it == null) {
            return false;
        }
        follow = (ChannelFollowItem) it.getSerializableExtra("entertainment_follow");
        viewFrom = it.getIntExtra("view_from", -1);
        channelFrom = it.getIntExtra("entertainment_channel_from", 1);
        viewVisible = it.getIntExtra("entertainment_view_visiable", 0);
        if (follow == null) {

            return false;
        } else {
            channelId = follow.channelId;
            channelName = follow.name;
            coverUrl = follow.imageUrl;
            followerCount = follow.followCount;
            description = follow.intro;
            channelType = follow.type;
            followState = follow.isUnfollow;
        }
        return true;
    }

    /**
     * Shows the followed state and records subscribed = 1; loadChannel also uses it for a
     * logged-out user in resume mode.
     */
    final void showSubscribed() {
        followButton.setVisibility(View.VISIBLE);
        followButton.setText(R.string.followed);
        followButton.setBackgroundResource(R.drawable.yuyue_bg_gray);
        followButton.setEnabled(true);
        subscribed = 1;
    }

    void showUnsubscribed() {
        followButton.setVisibility(View.VISIBLE);
        followButton.setEnabled(true);
        followButton.setText(R.string.str_follow);
        followButton
                .setBackgroundResource(2131230788);
        subscribed = 0;
    }

    /**
     * followState comes from the list row's isunfollow value: 1 shows the follow action, and any
     * other value hides the button completely.
     */
    final void updateFollowButton() {
        if (followState == 1) {
            showUnsubscribed();
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    /**
     * The first page that arrives creates the adapter around items; later pages pass the list
     * again and notify the list view.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new NewMyChannelDetailColumnsAdapter(follow, activity, items,
                    viewFrom);
            channelList.setAdapter(adapter);
        } else {
            adapter.setSections(items);
            adapter.notifyDataSetChanged();
        }
    }

    private void showFollowerCount() {
        // Only the first page that reaches this sets the episode count, taken from the first
        // item's total, or 0 for an empty page; later pages leave it unchanged.
        if (firstCount) {
            firstCount = false;
            int totalCount = parsedItems != null && !parsedItems.isEmpty() ? parsedItems.get(0).getTotal() : 0;
            countView.setText(getString(R.string.str_my_channel_episode_count, totalCount));
        }
    }

    private void enableRefresh() {
        channelList.setOnRefreshListener(refreshListener);
        channelList.setLoadMoreEnabled(true);
    }

    /**
     * Shows the loading view and disables the follow button while the follow state is fetched. A
     * logged-in user always triggers loadChannelPage with their username as the uid. A logged-out
     * user gets the followed look in resume mode and the login dialog in every other mode.
     */
    public void loadChannel(int loadMode) {
        loadingView.setVisibility(View.VISIBLE);
        followButton.setEnabled(false);
        if (loadMode == LOAD_MODE_RESUME) {
            if (UserSession.isLoggedIn(activity)) {
                keyword = UserSession.getUsername(activity);
                loadChannelPage(channelId, keyword, loadMode);
            } else {
                showSubscribed();
                loadingView.setVisibility(View.GONE);
            }
        } else {
            if (UserSession.isLoggedIn(activity)) {
                keyword = UserSession.getUsername(activity);
                loadChannelPage(channelId, keyword, loadMode);
            } else {
                loadingView.setVisibility(View.GONE);
                followButton.setEnabled(true);
                showLoginDialog(activity);
            }
        }

    }

    void initHeaderController(View root) {
        headerController = new ChannelHeaderBinder(this, activity, root,
                channelList);
    }

    /**
     * Sends a follow request for the given account; the result goes to a ChannelFollowCallback
     * that holds the account and channel id.
     */
    public void followChannel(String channelId, String account) {
        followCallback = new ChannelFollowCallback(this, account,
                channelId);
        ChannelDataService.follow(activity, channelId, account, followCallback);
    }

    /**
     * The request uses the activity's channelId field; the channelId argument is only given to the
     * ChannelSubPageCallback.
     */
    public void loadChannelPage(String channelId, String uid, int loadMode) {
        pageCallback = new ChannelSubPageCallback(this, uid, channelId);
        ChannelDataService.loadFollowState(activity, this.channelId, uid, loadMode, pageCallback);
    }

    /**
     * Reloads only while still on page 0, that is, before any load-more has moved pageIndex
     * forward.
     */
    public void reload() {
        if (pageIndex.get() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            requestPage(false);
        }
    }

    /**
     * The dialog closes when touched outside it; its two buttons get listeners that hold this
     * activity and the dialog.
     */
    public void showLoginDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_login);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        View loginBtn = dialog.findViewById(R.id.btn_login);
        loginBtn.setOnClickListener(new ChannelLoginDialogListener(this,
                dialog, activity));

        View cancelBtn = dialog.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new ChannelDialogCancelListener(this,
                dialog));

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK, while this activity is not finishing, reruns loadChannel with
        // currentMode; the super call runs for every result.
        if (resultCode == Activity.RESULT_OK) {
            if (this.isFinishing())
                return;

            loadChannel(this.currentMode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entertainment_channel_detail_view);
        activity = this;
        // The data service is set up before any load, because reload below makes the first page
        // request.
        ChannelDataService.init(activity);

        LayoutInflater inflater = getLayoutInflater();
        // A second, detached copy of the activity layout is inflated and later given to the header
        // controller; the header layout is inflated separately and attached to the list only when
        // viewVisible is nonzero.
        contentView = inflater.inflate(R.layout.entertainment_channel_detail_view, null);
        headerLayout = inflater.inflate(R.layout.entertainment_channel_header_view, null);

        // Without a follow item the screen stops here; follow stays null, so onResume also skips
        // loadChannel.
        if (!readFollowExtras()) {
            findViewById(2131362577)
                    .setVisibility(View.GONE);
            return;
        }

        // Type 200 channels are marked read in HistoryManager by channel id when they are opened.
        if (channelType == 200) {
            HistoryManager.markRead(activity, channelId);
        }
        initViews(contentView);

        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the follow state again on every resume, including the one right after onCreate.
        if (follow != null) {
            loadChannel(LOAD_MODE_RESUME);
        }
    }

}
