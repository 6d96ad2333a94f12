/*
 * Shows another user's profile page: avatar, nickname, gender icon, follow counts, action rows and
 * a MessageLayout keyed by that user's id. onCreate needs a UserInfo in the "user" extra with a
 * non-empty id that is not the logged-in user's own; otherwise it finishes before any view is
 * bound. initViews starts TaskRunner jobs for the background and Weibo info and a
 * FollowCountLoader call. onResume recomputes the follow state each time through
 * refreshFollowState and the shared handler.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.social.FollowCountLoader;
import com.zalnera.android.data.social.model.UserInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class FollowerCenterActivity extends BaseActivity {

    private AsyncImageView avatarView;

    private ImageView genderIcon;

    UserInfo user;

    String userId;

    ProgressDialog progressDialog;

    TextView fansText;

    LinearLayout followingLayout;

    String nickname;

    String title, subtitle;

    View followButton;

    TextView followingText;

    int pageState;

    /**
     * Shared handler: refreshFollowState sends it message 0 with relation 0 when logged out, and
     * initViews posts the delayed message-list start through it.
     */
    Handler handler = new EpisodeClickListener(this);

    boolean loaded;

    View.OnClickListener actionClickListener = new DeleteAllListener(this);

    private LinearLayout fansLayout,messageLayoutButton,inviteLayout;

    private void initViews() {

        findViewById(R.id.background).setVisibility(View.VISIBLE);
        genderIcon = (ImageView) findViewById(R.id.image_gender);
        findViewById(R.id.background).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.top).setVisibility(View.GONE);
        findViewById(R.id.top_bg).setVisibility(View.GONE);
        fansText = (TextView) findViewById(R.id.fans_text);
        followingLayout = (LinearLayout) findViewById(R.id.following_layout);

        genderIcon.setVisibility(View.VISIBLE);
        // The icon follows UserSession.getGender: 0 hides it, 1 and 2 pick the male and female
        // drawables, and any other value leaves it visible with its layout image.
        switch (UserSession.getGender(this)) {
            case 0:
                genderIcon.setVisibility(View.GONE);
                break;
            case 1:
                genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_male_p));
                break;
            case 2:
                genderIcon
                        .setImageDrawable(getResources().getDrawable(R.drawable.img_female_p));
                break;
            default:
                break;
        }

        loadBackground();

        // Falls back to the user id when the nickname is null or empty; onCreate has already
        // rejected an empty id, so the title strings get non-empty text.
        nickname = TextUtils.isEmpty(user.getNickname()) ? user.getId() : user.getNickname();

        findViewById(R.id.line_main).setVisibility(View.GONE);

        followButton = findViewById(R.id.follow_button);
        followButton.setVisibility(View.GONE);

        fansLayout = (LinearLayout) findViewById(R.id.fans_layout);
        fansLayout.setVisibility(View.VISIBLE);
        fansLayout.setOnClickListener(new DeleteConfirmListener2(this));

        messageLayoutButton = (LinearLayout) findViewById(R.id.message_layout);
        messageLayoutButton.setVisibility(View.VISIBLE);
        messageLayoutButton.setOnClickListener(new ConfirmPlayListener(this));

        inviteLayout = (LinearLayout) findViewById(R.id.invite_layout);
        inviteLayout.setVisibility(View.VISIBLE);
        inviteLayout.setOnClickListener(new InviteClickListener(this));

        TextView replyTitle = (TextView) findViewById(R.id.reply_title);
        replyTitle.setText(String.format(getString(R.string.reply_title), nickname));
        TextView nicknameText = (TextView) findViewById(R.id.nickname);
        nicknameText.setText(nickname);
        nicknameText.setSelected(true);

        avatarView = (AsyncImageView) findViewById(R.id.avatar);
        avatarView.setImageUrl(user.getAvatar());
        followingText = (TextView) findViewById(R.id.following_text);
        followingText.setText(String.format(getString(R.string.following), nickname));

        loadWeiboInfo();
        loadFollowCount();

        // The message layout gets the viewed user's id as its keyword, and its start is posted 200
        // ms later through the handler.
        MessageLayout layout = (MessageLayout) findViewById(R.id.layout);
        layout.setListener(new PostResultListener(this));
        layout.setKeyword(userId);
        handler.postDelayed(new AdapterHandler(this, layout), 200);
    }

    private void loadBackground() {
        TaskRunner.execute(new VideoViewHolder(this));
    }

    final void loadFollowCount() {
        FollowCountLoader dataProvider = new FollowCountLoader(this);
        // Requires userId to be set; onCreate sets it before initViews calls this. Results arrive
        // in the OnVideoSelectListener callback.
        dataProvider.load(userId, 0,
                new OnVideoSelectListener(this));
    }

    private void loadWeiboInfo() {
        TaskRunner.execute(new ProgramViewHolder(this));
    }

    /**
     * Hides the line_main group first. When logged out, relation 0 is posted straight to the
     * handler with no request. When viewing one's own id, the follow button stays hidden. In every
     * other case, UserRelationTask runs through TaskRunner.
     */
    final void refreshFollowState() {
        View groupView = findViewById(R.id.line_main);
        groupView.setVisibility(View.GONE);
        if (!UserSession.isLoggedIn(getApplicationContext())) {
            Integer relation = Integer.valueOf(0);
            handler.sendMessage(handler.obtainMessage(0, relation));
        } else {
            if (userId.equals(UserSession.getUserId(getApplicationContext()))) {
                followButton.setVisibility(View.GONE);
                groupView.setVisibility(View.GONE);
            } else {
                TaskRunner.execute(new UserRelationTask(this));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.uc_follower_center_activity);

        if (getIntent() != null && getIntent().getSerializableExtra("user") != null) {
            user = (UserInfo) getIntent().getSerializableExtra("user");
            userId = user.getId();

            // An empty id or the logged-in user's own id ends the screen, just like a missing user
            // extra, so initViews only ever sees another user.
            if (TextUtils.isEmpty(userId)) {
                finish();
            } else if (UserSession.isLoggedIn(getApplicationContext())
                    && userId.equals(UserSession.getUserId(getApplicationContext()))) {
                finish();
            } else {
                initViews();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the follow state picks up changes made on other screens.
        refreshFollowState();
    }
}
