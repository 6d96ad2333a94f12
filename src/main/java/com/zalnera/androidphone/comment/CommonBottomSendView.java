/*
 * Bottom bar for writing a comment: it shows the signed-in user's avatar and VIP badge, or a
 * sign-in prompt, and turns taps into reply requests. The items given to setData go to
 * dispatchReplies on the CommentReplyDispatcher obtained from a ComponentHost context, together
 * with a BottomSendChangeListener callback. The user area and the prompt text make the same call,
 * and the emotion button differs only by passing true as the last argument. refreshUser must be
 * called again for the login-dependent parts to change.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.List;

public class CommonBottomSendView<T> extends RelativeLayout implements View.OnClickListener {

    private View userLayout;
    private AsyncImageView userImage;
    private ImageView scaleImage;
    private ImageView vipImage;
    private ImageView emotionButton;
    private TextView commentText;
    private List<T> items;
    private CommentReplyDispatcher actionHost;

    IndexChangeListener listener;

    public CommonBottomSendView(Context context) {
        super(context);
        init(context);
    }

    public CommonBottomSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonBottomSendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        initViews(context);
        bindActionHost(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.comment_layout_bottom_send, this);
        userLayout = findViewById(R.id.user_layout);
        userImage = (AsyncImageView) findViewById(R.id.user_image);
        scaleImage = (ImageView) findViewById(R.id.scale_image);
        vipImage = (ImageView) findViewById(R.id.vip_image);
        emotionButton = (ImageView) findViewById(R.id.emotion_btn);
        commentText = (TextView) findViewById(R.id.comment_text);
        userLayout.setOnClickListener(this);
        commentText.setOnClickListener(this);
        emotionButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this must come after it to leave
        // userLayout with a listener but not clickable.
        userLayout.setClickable(false);
        AppUtils.postToParent(emotionButton);
    }

    private void bindActionHost(Context context) {
        if (context instanceof ComponentHost) {
            actionHost = ((ComponentHost) this.getContext()).getComponent(CommentReplyDispatcher.class);
        }
    }

    public void refreshUser(Context context) {
        // Does nothing until the views exist and a context is given.
        if (commentText != null && userImage != null && vipImage != null && context != null) {
            // Signed in: prompt text, avatar from AccountPreferences with the avatar_online
            // placeholder, badge shown only for VIP accounts. Signed out: the avatar is reset with
            // the same placeholder, a sign-in prompt is shown and the badge is hidden.
            if (AccountPreferences.getLogin(context)) {
                commentText.setText("我来说几句…");
                userImage.setCircleImageUrl(AccountPreferences.getAvatarURL(context), R.drawable.avatar_online);
                if (AccountPreferences.isVip(context)) {
                    vipImage.setVisibility(View.VISIBLE);
                } else {
                    vipImage.setVisibility(View.GONE);
                }
            } else {
                userImage.setCircleImageUrl("", R.drawable.avatar_online);
                commentText.setText("1秒登录，说说你的看法");
                vipImage.setVisibility(View.GONE);
            }
        }
    }

    public void setData(List<T> models, IndexChangeListener listener) {
        this.items = models;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.user_layout:
                case R.id.comment_text:
                    // The user area and the prompt text share this branch, so both send the same
                    // request.
                    actionHost.dispatchReplies(this.getContext(), items, null, null, false, callback, false);
                    break;
                case R.id.emotion_btn:
                    actionHost.dispatchReplies(this.getContext(), items, null, null, false, callback, true);
                    break;
            }
        }
    }

    /**
     * Field initializers run after the super constructor and before init, so callback already
     * exists when the listeners are attached, even though it is declared last.
     */
    private CommentCountListener callback = new BottomSendChangeListener(this);
}
