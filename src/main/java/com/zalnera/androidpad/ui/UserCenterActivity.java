/*
 * Drives the user center screen: a profile header, VIP and level badges, and a set of rows that
 * lead to account screens. onCreate inflates the layout, and initViews routes every clickable view
 * to this activity's onClick. Each onResume registers a status listener with StatisticsAgent,
 * which onPause removes, and then redraws the screen for the current session. When the user is
 * logged in, showLoggedIn fills the header from UserSession and the cached UserInfo, and starts
 * credit, user data and sync loads. Those loads report back through callback objects and the
 * UserCenterHandler, each built with this activity. Most rows go through ensureLoggedIn, which
 * opens LoginActivity instead of the target when there is no session.
 */
package com.zalnera.androidpad.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.StatisticsAgent;
import com.zalnera.android.data.account.StatisticsListener;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.sync.client.SyncClient;
import com.zalnera.android.data.sync.query.SyncQueryClient;
import com.zalnera.android.data.UserInfoManager;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.model.UserInfo;
import com.zalnera.android.data.user.AccountRequest;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.response.SyncResponse;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.category.CategoryWebActivity;
import com.zalnera.androidpad.ui.cloud.request.CloudRequest;
import com.zalnera.androidpad.ui.entertainment.MyConcernChannelActivity;
import com.zalnera.androidpad.ui.login.LoginActivity;
import com.zalnera.androidpad.ui.login.LoginUserInfo;
import com.zalnera.androidpad.ui.usercenter.FollowerListActivity;
import com.zalnera.androidpad.ui.usercenter.MessageActivity;
import com.zalnera.androidpad.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidpad.ui.usercenter.UserCreditPointActivity;
import com.zalnera.androidpad.ui.usercenter.my_privilege.MyPrivilegeActivity;
import com.zalnera.androidpad.ui.usercenter.my_privilege.VipPrivilegeActivity;
import com.zalnera.androidpad.ui.usercenter.task.TaskListActivity;
import com.zalnera.androidpad.ui.watchaction.ActionActivity;
import com.zalnera.androidpad.utils.ActivityLauncher;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for handler: USERINFO_DOWNLOADED is posted by requestUserData, and
     * NETWORK_INVALID by the cloud sync methods when no network is available.
     */
    private static final int USERINFO_DOWNLOADED = 39314;
    private static final int NETWORK_INVALID = 39316;

    /**
     * Cached by updateVipIcons from UserInfo and passed to PersonalDetailActivity; both stay false
     * until a UserInfo is found.
     */
    private boolean isVip;
    private boolean isYearVip;
    LoginUserInfo loginManager;
    TextView loginButton;
    TextView moneyText;
    /**
     * Package-private counters that can be set from classes in this package; score and money are
     * forwarded to the profile screen and stay 0 until something assigns them.
     */
    long score;
    int money;
    int followCount;
    int fansCount;
    int friendCount;
    int status;

    private AsyncImageView avatarView;
    private TextView nameText;
    TextView signText;
    private ImageView vipIcon;
    private TextView vipText;
    private ImageView levelIcon;
    private ImageView yearVipIcon;
    TextView creditText;
    private TextView taskText;
    LinearLayout infoRow;

    private LinearLayout vipRow;
    private LinearLayout vipPrivilegeRow;
    private LinearLayout historyRow;
    private LinearLayout messageRow;
    private LinearLayout followChannelRow;
    private LinearLayout noticeRow;
    private LinearLayout replyRow;
    private LinearLayout friendsRow;
    private LinearLayout fansRow;
    private LinearLayout taskRow;
    private LinearLayout creditRow;
    private LinearLayout privilegeRow;
    private LinearLayout profileRow;
    private LinearLayout actionRow;
    private LinearLayout cloudRow;

    /**
     * 加载用户信息
     */
    private void loadUserData() {
        // One request carries the session token and username. It feeds the background
        // UserDataTask, and the same pair goes to the two sync clients.
        AccountRequest request = new AccountRequest(this);
        request.token = UserSession.getToken(this);
        request.username = UserSession.getUsername(this);
        TaskRunner.execute(new UserDataTask(this, request));

        // The two sync fetches are started independently of the task above and of each other, so
        // their callbacks can arrive in any order.
        new SyncClient(UserCenterActivity.this, request.username, request.token).fetch(SyncResponse.class,
                new SyncClientCallback(this));

        new SyncQueryClient(UserCenterActivity.this, request.username, request.token).fetch(SyncResponse.class, new SyncQueryCallback(this));
    }

    /**
     * 初始化使用控件
     */
    private void initViews() {
        // Every view given a listener here uses this activity as its listener, so onClick must
        // have a case for it; infoRow gets no click listener.
        nameText = (TextView) findViewById(R.id.nameText);
        nameText.setOnClickListener(this);
        signText = (TextView) findViewById(R.id.signText);
        creditText = (TextView) findViewById(R.id.creditText);
        creditRow = (LinearLayout) findViewById(R.id.creditRow);
        creditRow.setOnClickListener(this);
        privilegeRow = (LinearLayout) findViewById(R.id.privilegeRow);
        privilegeRow.setOnClickListener(this);
        vipIcon = (ImageView) findViewById(R.id.vip_icon);
        levelIcon = (ImageView) findViewById(R.id.level_icon);
        yearVipIcon = (ImageView) findViewById(R.id.year_vip_icon);
        vipText = (TextView) findViewById(R.id.vip_text);
        vipText.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        moneyText = (TextView) findViewById(R.id.moneyText);
        profileRow = (LinearLayout) findViewById(R.id.profileRow);
        profileRow.setOnClickListener(this);
        avatarView = (AsyncImageView) findViewById(R.id.avatarView);
        avatarView.setOnClickListener(this);
        vipRow = (LinearLayout) findViewById(R.id.vipRow);
        vipRow.setOnClickListener(this);
        taskRow = (LinearLayout) findViewById(R.id.taskRow);
        taskRow.setOnClickListener(this);
        vipPrivilegeRow = (LinearLayout) findViewById(R.id.vipPrivilegeRow);
        vipPrivilegeRow.setOnClickListener(this);
        historyRow = (LinearLayout) findViewById(R.id.historyRow);
        historyRow.setOnClickListener(this);
        messageRow = (LinearLayout) findViewById(R.id.messageRow);
        messageRow.setOnClickListener(this);
        followChannelRow = (LinearLayout) findViewById(R.id.followChannelRow);
        followChannelRow.setOnClickListener(this);
        noticeRow = (LinearLayout) findViewById(R.id.noticeRow);
        noticeRow.setOnClickListener(this);
        replyRow = (LinearLayout) findViewById(R.id.replyRow);
        replyRow.setOnClickListener(this);
        friendsRow = (LinearLayout) findViewById(R.id.friendsRow);
        friendsRow.setOnClickListener(this);
        fansRow = (LinearLayout) findViewById(R.id.fansRow);
        fansRow.setOnClickListener(this);
        infoRow = (LinearLayout) findViewById(R.id.infoRow);
        taskText = (TextView) findViewById(R.id.taskText);
        actionRow = (LinearLayout) findViewById(R.id.actionRow);
        actionRow.setOnClickListener(this);
        cloudRow = (LinearLayout) findViewById(R.id.cloudRow);
        cloudRow.setOnClickListener(this);
        taskText.setOnClickListener(this);
    }

    /**
     * 根据是否登陆修改控件布局
     */
    final void showLoggedOut() {
        // Resets the header to the anonymous state and hides the rows that need an account, along
        // with three border views. showLoggedIn does not show those borders or loginButton again.
        nameText.setText(R.string.login_session_anonymous);
        avatarView.setImageBitmap(null);
        levelIcon.setVisibility(View.GONE);
        levelIcon.setImageDrawable(null);
        // The button is hidden first; the text, background and clickable state set next are what
        // it carries if something makes it visible again.
        loginButton.setVisibility(View.GONE);
        loginButton.setText(R.string.login_text);
        loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.logined_button_bg));
        loginButton.setClickable(true);
        moneyText.setVisibility(View.GONE);
        profileRow.setVisibility(View.GONE);
        creditRow.setVisibility(View.GONE);
        privilegeRow.setVisibility(View.GONE);
        infoRow.setVisibility(View.GONE);
        taskRow.setVisibility(View.GONE);
        findViewById(R.id.historyBorder).setVisibility(View.GONE);
        findViewById(R.id.messageBorder).setVisibility(View.GONE);
        findViewById(R.id.followChannelBorder).setVisibility(View.GONE);
    }

    /**
     * 根据不同的登陆来源修改控件布局
     */
    final void showLoggedIn() {
        // Shows the account rows, fills the header, then starts the credit load and posts the user
        // data message. The header is filled before the loads start, so it first shows cached
        // session values.
        levelIcon.setVisibility(View.VISIBLE);
        moneyText.setVisibility(View.VISIBLE);
        creditRow.setVisibility(View.VISIBLE);
        privilegeRow.setVisibility(View.VISIBLE);
        profileRow.setVisibility(View.VISIBLE);
        infoRow.setVisibility(View.VISIBLE);
        taskRow.setVisibility(View.VISIBLE);
        updateUserInfo();
        updateVipIcons();
        loadCredit();
        requestUserData();
    }

    private void updateUserInfo() {
        // Picks the level badge by login type: 0 hides it again even though showLoggedIn just made
        // it visible, 1 shows the registered-user badge, 2 the VIP badge. Any other value leaves
        // the badge as it was.
        switch (UserSession.getLoginType(UserCenterActivity.this)) {
            case 0:
                levelIcon.setVisibility(View.GONE);
                levelIcon.setImageDrawable(null);
                break;
            case 1:
                levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.user_center_reged_user));
                break;
            case 2:
                levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.user_center_vip));
                break;
            default:
                break;
        }

        // An empty avatar URL clears the image rather than keeping an earlier user's picture.
        if (!TextUtils.isEmpty(UserSession.getAvatarUrl(UserCenterActivity.this))) {
            avatarView.setImageUrl(UserSession.getAvatarUrl(UserCenterActivity.this));
        } else {
            avatarView.setImageBitmap(null);
        }

        // The shown name falls back in order: nickname, then the alternate name if that option is
        // on and the name is non-empty, then the username. For example, with an empty nickname,
        // the option on and alternate name "Kim", "Kim" is shown.
        if (!TextUtils.isEmpty(UserSession.getNickname(this))) {
            nameText.setText(UserSession.getNickname(this));
        } else if (UserSession.isAlternateNameEnabled(this) && !TextUtils.isEmpty(UserSession.getAlternateName(this))) {
            nameText.setText(UserSession.getAlternateName(this));
        } else {
            nameText.setText(UserSession.getUsername(UserCenterActivity.this));
        }
    }

    private void updateVipIcons() {
        // Reads cached UserInfo for the session's account key. When none is cached, the icons and
        // the isVip and isYearVip fields keep their previous values.
        UserInfo userInfo = UserInfoManager.getUserInfo(getApplicationContext(), UserSession.getAccountKey(getApplicationContext()));

        if(userInfo != null) {
        	isVip = userInfo.isVip;
        	isYearVip = userInfo.isYearVip;
        	if(userInfo.isVip) {
        		vipIcon.setImageDrawable(getResources().getDrawable(R.drawable.vip_isshow));
        		vipText.setText(R.string.pptv_vip_user);
        	} else {
        		vipIcon.setImageDrawable(getResources().getDrawable(R.drawable.vip_unshow));
        		vipText.setText(R.string.pptv_user);
        }
        	// The year badge needs both flags. A user with isYearVip true but isVip false still
        	// gets the unshow badge.
        	if(userInfo.isVip && userInfo.isYearVip) {
        		yearVipIcon.setImageDrawable(getResources().getDrawable(R.drawable.yearvip_isshow));		
	        } else {
	        	yearVipIcon.setImageDrawable(getResources().getDrawable(R.drawable.yearvip_unshow));		
	        }	
        }
    }

    /**
     * 获取用户信息
     */
    final void requestUserData() {
        // Fetches nothing itself: it posts USERINFO_DOWNLOADED to handler, which handles it later
        // in its own message loop.
        handler.sendEmptyMessage(USERINFO_DOWNLOADED);
    }

    /**
     * 获取积分信息
     */
    final void loadCredit() {
        // CreditLoader receives this activity in both arguments and runs once per call;
        // showLoggedIn calls it on every resume.
        new CreditLoader(this, this).start();
    }

    /**
     * Returns false after starting LoginActivity with isFromUserCenter set, so callers skip their
     * action. After login, the next onResume redraws the logged-in screen, and the user taps the
     * row again.
     */
    private boolean ensureLoggedIn() {
        if (!UserSession.isLoggedIn(UserCenterActivity.this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isFromUserCenter", true);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Without a network, only NETWORK_INVALID is posted and no request is made. With a network,
     * the request runs through TaskRunner, and CloudFavoriteCallback receives the result.
     */
    private void syncCloudFavorites() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(NETWORK_INVALID);
        } else {
            CloudRequest request = new CloudRequest("");
            request.setCallback(new CloudFavoriteCallback(this));
            TaskRunner.execute(request);
        }

    }

    /**
     * Same shape as the favorites sync; only the callback differs. It is package-private, so it
     * can be called from outside this class within the package.
     */
    final void syncCloudHistory() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(NETWORK_INVALID);
        } else {
            CloudRequest request = new CloudRequest("");
            request.setCallback(new CloudHistoryCallback(this));
            TaskRunner.execute(request);
        }
    }

    /**
     * Called on every logged-in resume, so each return to this screen starts a new subscription
     * sync when a network is available.
     */
    private void syncCloudSubscriptions() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(NETWORK_INVALID);
        } else {
            CloudRequest request = new CloudRequest("");
            request.setCallback(new CloudSubscriptionCallback(this));
            TaskRunner.execute(request);
        }
    }

    @Override
    public void onClick(View view) {
        // Routes by view id. Every case except actionRow and the VIP group checks the session
        // first, and the message, channel, fans and friends rows also log a StatisticsAgent event
        // before opening their screen.
        switch (view.getId()) {
            case R.id.creditRow:
                if (ensureLoggedIn()) {
                    startActivity(new Intent(this, UserCreditPointActivity.class));
                }
                break;

			case R.id.actionRow:
                ActivityLauncher.launch(this, ActionActivity.class);
				break;

            // These four open VIP privileges without a login check.
            case R.id.vipRow:
            case R.id.vipPrivilegeRow:
            case R.id.taskRow:
            case R.id.vip_text:
                ActivityLauncher.launchWithExtras(this, VipPrivilegeActivity.class, null);
                break;

            case R.id.historyRow:
            // The history and privilege rows lead to the same screen with the same key value 1.
            case R.id.privilegeRow:
                if (ensureLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("MyPrivilegeActivity_Intent_Key", 1);
                    ActivityLauncher.launchWithExtras(this, MyPrivilegeActivity.class, bundle);
                }
                break;

            case R.id.messageRow:
                if (ensureLoggedIn()) {
                    StatisticsAgent.onEvent(this, "user_center_dynamic_click", "me");
                    Bundle bundle = new Bundle();
                    // messageRow, replyRow and noticeRow open the same MessageActivity and differ
                    // only in the type value: 1 here, 2 for replies and 0 for notices.
                    bundle.putInt(MessageActivity.typeKey, 1);
                    ActivityLauncher.launchWithExtras(this, MessageActivity.class, bundle);
                }
                break;

            case R.id.followChannelRow:
                if (ensureLoggedIn()) {
                    StatisticsAgent.onEvent(this, "user_center_follow_channel_click", "me");
                    ActivityLauncher.launchWithExtras(this, MyConcernChannelActivity.class, null);
                }
                break;

            case R.id.cloudRow:
                if (ensureLoggedIn()) {
                    startActivity(new Intent(this, TaskListActivity.class));
                }
                break;

            case R.id.nameText:
                // Tapping the name only opens login when logged out; when logged in it does
                // nothing.
                ensureLoggedIn();
                break;

            case R.id.taskText: {
                if (ensureLoggedIn()) {
                    Intent intent = new Intent();
                    CategoryParam param = new CategoryParam();
                    // The web page address carries the current session username and token as query
                    // parameters, read when the row is tapped.
                    param.url = "https://app.example/zt/ap/2014/phonelist/?username=" + UserSession.getUsername(getApplicationContext()) + "&token="
                            + UserSession.getToken(getApplicationContext());
                    param.setTitle(getString(R.string.task_text));
                    intent.setClass(this, CategoryWebActivity.class);
                    intent.putExtra("_type", param);
                    startActivity(intent);
                }
                break;
            }

            case R.id.replyRow:
                if (ensureLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(MessageActivity.typeKey, 2);
                    ActivityLauncher.launchWithExtras(this, MessageActivity.class, bundle);
                }
                break;

            case R.id.noticeRow:
                if (ensureLoggedIn()) {
                    StatisticsAgent.onEvent(this, "user_center_message_click", "me");
                    Bundle bundle = new Bundle();
                    bundle.putInt(MessageActivity.typeKey, 0);
                    ActivityLauncher.launchWithExtras(this, MessageActivity.class, bundle);
                }
                break;

            case R.id.avatarView:
            case R.id.profileRow:
                if (ensureLoggedIn()) {
                    // Passes the VIP flags, score and money as they stand at tap time; before
                    // updateVipIcons finds a UserInfo or anything sets score or money, these are
                    // false and 0.
                    Intent intent = new Intent(new Intent(this, PersonalDetailActivity.class));
                    intent.putExtra("isVip", isVip);
                    intent.putExtra("isYearVip", isYearVip);
                    intent.putExtra("score", score);
                    intent.putExtra("money", money);
                    startActivity(intent);
                }
                break;

            case R.id.fansRow:
                if (ensureLoggedIn()) {
                    StatisticsAgent.onEvent(this, "user_center_followers_click", "me");
                    Bundle bundle = new Bundle();
                    // The fans and friends rows share FollowerListActivity; the boolean extra is
                    // true for fans and false for friends.
                    bundle.putBoolean(FollowerListActivity.extraKey, true);
                    ActivityLauncher.launchWithExtras(this, FollowerListActivity.class, bundle);
                }
                break;

            case R.id.friendsRow:
                if (ensureLoggedIn()) {
                    StatisticsAgent.onEvent(this, "user_center_friends_click", "me");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(FollowerListActivity.extraKey, false);
                    ActivityLauncher.launchWithExtras(this, FollowerListActivity.class, bundle);
                }
                break;

            case R.id.login_button:
                if (ensureLoggedIn()) {
                    // For a logged-in user this button starts the favorites sync; for a logged-out
                    // user it opens login instead.
                    syncCloudFavorites();
                }
                break;
        }
    }

    /**
     * Registered in onResume and removed in onPause, so it is called only while this screen is in
     * the foreground.
     */
    private StatisticsListener userListener = new UserStatusListener(this);
    Handler handler = new UserCenterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.usercenter_activity);

        // Views must exist before onResume, which runs after onCreate and uses them.
        initViews();

        loginManager = LoginUserInfo.getInstance(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.removeListener(userListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Everything below runs on each resume, not only the first. Coming back from LoginActivity
        // therefore switches straight to the logged-in layout and starts a fresh set of loads.
        StatisticsAgent.addListener(userListener);

        if (UserSession.isLoggedIn(this)) {
            showLoggedIn();
            loadUserData();
            syncCloudSubscriptions();
        } else {
            showLoggedOut();
        }
    }
}
