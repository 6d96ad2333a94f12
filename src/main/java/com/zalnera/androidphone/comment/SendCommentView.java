/*
 * Bottom bar for writing a comment, with a user avatar area, a prompt text and an emotion button
 * whose taps go through onClick to a SendCommentCallback set by the host. refreshUserState
 * switches avatar, VIP badge and prompt between logged-in and logged-out states.
 * playScaleAnimation shows a pulsing image and makes the user area clickable;
 * SendAnimationListener at the end, or hideScaleImage earlier, hides it and makes the area
 * unclickable again.
 */
package com.zalnera.androidphone.comment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.AppUtils;

public class SendCommentView extends RelativeLayout implements OnClickListener {
    private AsyncImageView userImage;
    /**
     * Package-private so SendAnimationListener can hide it when the pulse ends.
     */
    ImageView scaleImage;
    private ImageView vipImage;
    private ImageView emotionButton;
    private TextView commentText;
    /**
     * Null until setOnClickSendCommentViewCallBack runs; each click helper checks for null.
     */
    private SendCommentCallback callback;
    /**
     * Package-private so SendAnimationListener can turn its clicks off.
     */
    View userLayout;

    public SendCommentView(Context context) {
        super(context);
        initView(context);
    }

    public SendCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Called by all three constructors, so the children exist however the view is created.
     */
    private void initView(Context context) {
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
        userLayout.setClickable(false);// 开始默认不可点击
        AppUtils.postToParent(emotionButton);
    }

    private void onEmotionClick() {
        if (callback != null) {
            callback.onEmotionClick();
        }
    }

    private void onUserClick() {
        if (callback != null) {
            callback.onUserClick();
        }
    }

    private void onCommentClick() {
        if (callback != null) {
            callback.onCommentTextClick();
        }
    }

    /**
     * 播放缩放动画
     */
    public void playScaleAnimation() {
        // Runs only when the image is not already visible, so repeated calls during a pulse do not
        // start a second animation. Both axes go 1 to 0.6 and back three times over 5000 ms, six
        // segments of about 833 ms each.
        if (scaleImage != null && scaleImage.getVisibility() != VISIBLE) {
            scaleImage.setVisibility(VISIBLE);
            userLayout.setClickable(true);
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(scaleImage, "scaleY", new float[] { 1f, 0.6f, 1f, 0.6f, 1f,
                    0.6f, 1f });
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(scaleImage, "scaleX", new float[] { 1f, 0.6f, 1f, 0.6f, 1f,
                    0.6f, 1f });
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(anim1).with(anim2);
            animSet.addListener(new SendAnimationListener(this));
            animSet.setDuration(5000);
            animSet.start();
        }
    }

    /**
     * Does nothing if any of the three views is missing. Logged in: the account avatar, the VIP
     * badge when isVip, and a comment prompt; logged out: an empty avatar URL with the default
     * avatar, no badge and a login prompt.
     */
    public void refreshUserState(Context context) {
        if (commentText != null && userImage != null && vipImage != null) {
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

    /**
     * 隐藏缩放图片
     */
    public void hideScaleImage() {
        // Acts only while the image is visible; a running animation is not cancelled, and its end
        // listener later sets the same hidden, unclickable state.
        if (scaleImage != null && scaleImage.getVisibility() == VISIBLE) {
            userLayout.setClickable(false);
            scaleImage.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Null views are ignored, and ids other than the three known ones do nothing.
        if (v != null) {
            switch (v.getId()) {
            case R.id.user_layout:
                onUserClick();
                break;
            case R.id.comment_text:
                onCommentClick();
                break;
            case R.id.emotion_btn:
                onEmotionClick();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Replaces the callback; passing null turns all three taps into no-ops.
     */
    public void setOnClickSendCommentViewCallBack(SendCommentCallback callback) {
        this.callback = callback;
    }
}
