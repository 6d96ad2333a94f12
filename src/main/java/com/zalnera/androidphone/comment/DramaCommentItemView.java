/*
 * A horizontal row that shows one comment: avatar, name, VIP and hot badges, time, like and reply
 * counts, and the text with emotion icons. bindData fills the row from a comment and its parent
 * and must run first, because the like and reply handlers read the bound models. Tapping the like
 * icon or count marks the comment liked on the model and sends a request whose result is not used.
 * Tapping the row itself prompts a logged-out user to log in, or otherwise reports the parent and
 * comment to the OnCommentChangeListener.
 */
package com.zalnera.androidphone.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentsV3Manager;
import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.emotion.EmotionRepository;
import com.zalnera.androidphone.ui.detail.comment.OnCommentChangeListener;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.utils.AppUtils;

import java.net.URLDecoder;

public class DramaCommentItemView extends LinearLayout implements View.OnClickListener {
    protected Context context;
    /**
     * Set from bindData's hide argument; when true the time text is GONE.
     */
    protected boolean hideTime = false;
    protected FeedBeanModel feedBean;
    protected FeedBeanModel parentBean;
    protected OnCommentChangeListener listener;
    /**
     * Stays -1 until bindData stores the caller's position.
     */
    protected int position = -1;
    protected AsyncImageView avatarImage;
    protected ImageView vipImage;
    protected ImageView hotImage;
    protected TextView userNameText;
    protected TextView contentText;
    protected TextView timeText;
    protected TextView supportText;
    protected TextView replyText;
    protected ImageView supportImage;
    protected ImageView replyImage;
    protected View dividerLine;
    /**
     * Screen Y of the last touch-down, written in dispatchTouchEvent; this class only writes it.
     */
    protected int touchScreenY;
    /**
     * bindData sets it true and setExpanded changes it; this class does not read it otherwise.
     */
    protected boolean expanded;

    public DramaCommentItemView(Context context, OnCommentChangeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    /**
     * Returns early when no comment is bound or it is already liked, so a bound model gains at
     * most one like here. The request callbacks are empty, so the icon and count change at once
     * whatever the server answers.
     */
    private void supportComment() {
        if (feedBean == null || feedBean.isDing) {
            return;
        }
        // 赞接口
        new CommentsV3Manager().fetchTopicList(getContext(), "zalnera", "" + feedBean.getId(), new CommentListener() {

            @Override
            public void onSuccess(BaseCommentsModel model) {
            }

            @Override
            public void onFail(int errorcode) {
            }
        });
        // Flag and count are changed on the shared model, so a later bindData of the same model
        // shows the pressed icon and the raised count.
        feedBean.isDing = true;
        feedBean.upPlusOne();
        supportText.setText("" + feedBean.getUp_ct());
        supportImage.setImageResource(R.drawable.good_pressed);
    }

    /**
     * Reports the parent first, then this comment, with the flags false and true; with no listener
     * nothing happens.
     */
    private void replyComment() {
        if (listener != null) {
            listener.onCommentChanged(parentBean, feedBean, false, true);
        }
    }

    /**
     * Inflates the row layout into this view and caches its children; the row, like icon, like
     * count and reply icon all route clicks to this view's onClick.
     */
    protected void initViews() {
        inflate(context, R.layout.drama_comment_view, this);
        avatarImage = (AsyncImageView) findViewById(R.id.user_image);
        vipImage = (ImageView) findViewById(R.id.vip_image);
        hotImage = (ImageView) findViewById(R.id.hot);
        userNameText = (TextView) findViewById(R.id.username);
        contentText = (TextView) findViewById(R.id.content);
        timeText = (TextView) findViewById(R.id.time);
        supportText = (TextView) findViewById(R.id.support_text);
        replyText = (TextView) findViewById(R.id.reply_text);
        supportImage = (ImageView) findViewById(R.id.support_image);
        replyImage = (ImageView) findViewById(R.id.reply_image);
        dividerLine = findViewById(R.id.divider_line);
        setOnClickListener(this);
        supportImage.setOnClickListener(this);
        supportText.setOnClickListener(this);
        replyImage.setOnClickListener(this);
        AppUtils.postToParent(supportImage);
        AppUtils.postToParent(replyImage);
        setBackgroundColor(0xFFFAFAFA);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Returns at once if either model is null, leaving whatever the row showed before. Every field
     * that a reused row shows is reset below, so this can be called again on a recycled row.
     */
    public void bindData(FeedBeanModel model, FeedBeanModel oldParentBean, boolean hide, int position) {
        if (model == null || oldParentBean == null) {
            return;
        }
        feedBean = model;
        parentBean = oldParentBean;
        hideTime = hide;
        this.position = position;
        expanded = true;

        if (model.isHot()) {
            hotImage.setVisibility(View.VISIBLE);
        } else {
            hotImage.setVisibility(View.GONE);
        }

        dividerLine.setVisibility(View.VISIBLE);
        // Divider is reset to VISIBLE first because rows are reused, then hidden when the comment
        // has replies, e.g. 3 replies make it GONE.
        if (model.getReplys() != null && model.getReplys().size() > 0) {
            dividerLine.setVisibility(View.GONE);
        }
        UserBeanModel user = model.getUser();
        String name = "";
        if (user != null) {
            // The nick name wins over the user name; if the result is null the name is set to
            // empty text.
            if (TextUtils.isEmpty(user.getNick_name())) {
                name = user.getUser_name();
            } else {
                name = user.getNick_name();
            }
            name = name == null ? "" : name;
            userNameText.setText(name);
            avatarImage.setCircleImageUrl(user.getIcon(), R.drawable.avatar_online);
            // The VIP badge shows only for vip values "1" or "2"; any other value, including null,
            // hides it.
            if (user.getVip() != null && (user.getVip().equals("1") || user.getVip().equals("2"))) {
                vipImage.setVisibility(View.VISIBLE);
            } else {
                vipImage.setVisibility(View.GONE);
            }
            LayoutParams params = new LayoutParams(DisplayUtil.dip2px(getContext(), 13.0), DisplayUtil
                    .dip2px(getContext(), 13.0));
            params.setMargins(0, 0, 8, 0);
        } else {
            // Without a user the name, avatar and badge are cleared, so a recycled row keeps none
            // of the previous user's data.
            userNameText.setText("");
            avatarImage.setImageDrawable(null);
            vipImage.setVisibility(View.GONE);
        }

        // Time is formatted from the create time only when not hidden.
        if (hide) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setText(DateUtils.getTimeForShow(model.getCreate_time()));
            timeText.setVisibility(View.VISIBLE);
        }

        if (model.isDing) {
            supportImage.setImageResource(R.drawable.good_pressed);
        } else {
            supportImage.setImageResource(R.drawable.good_normal);
        }

        // A count that prints as "null" or "0" shows as empty text, e.g. 0 likes shows nothing
        // while 5 shows "5".
        supportText.setText("null".equals(model.getUp_ct() + "") || "0".equals(model.getUp_ct() + "") ? "" : (model
                .getUp_ct() + ""));
        replyText.setText("null".equals(model.getReply_ct() + "") || "0".equals(model.getReply_ct() + "") ? "" : (model
                .getReply_ct() + ""));


        // Content is URL-decoded as UTF-8; if decoding or emotion parsing throws, the raw content
        // is shown instead and an error is logged.
        try {
            String value = URLDecoder.decode(model.getContent(), "UTF-8");

            int at = 0;
            StringBuilder builder = new StringBuilder();
            // For a reply (pid not 0), a "回复" prefix with the nick name, or else the user name,
            // and a colon goes before the text, and at holds the prefix length, e.g. nick "ab"
            // gives "回复ab:" and at = 5. For a top-level comment at stays 0; it is passed to the
            // emotion parser with the full text.
            if (model.getPid() != 0) {
                String userName = model.getAtUserName();
                String nickName = model.getAtNickName();
                if (!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(nickName)) {
                    if (!TextUtils.isEmpty(nickName)) {
                        builder.append("回复").append(nickName).append(":");
                    } else if (!TextUtils.isEmpty(userName)) {
                        builder.append("回复").append(userName).append(":");
                    }
                }
                at = builder.length();
            }

            builder.append(value);

            // 表情
            contentText.setText(EmotionRepository.parseEmotions(getContext(), builder.toString(), at, -1));
        } catch (Exception exception) {
            contentText.setText(model.getContent());
            LogUtils.error("decode error" + model.getContent());
        }
    }

    /**
     * ReplyExpandableAdapter calls this with false after binding its header row.
     */
    public void setExpanded(boolean expand) {
        expanded = expand;
    }

    /**
     * On touch-down, stores the view's top on screen plus the touch Y within the view, e.g. top
     * 400 and touch 25 give 425. The event always continues to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            int relativeY = (int) ev.getY();
            touchScreenY = location[1] + relativeY;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Like icon and like count both call supportComment. In the default branch only a tap on the
     * row itself acts: a logged-out user gets a login dialog when the context is an Activity,
     * otherwise a short toast, and a logged-in user starts a reply.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.support_image:
            case R.id.support_text:
                supportComment();
                break;
            default:
                if (view == this) {
                    if (!AccountPreferences.getLogin(getContext())) {
                        if (getContext() instanceof Activity) {
                            ChannelDetailHelper.promptLogin((Activity) getContext(), getContext()
                                    .getString(R.string.dialog_title), getContext().getString(R.string.detail_if_login),
                                    1);
                        } else {
                            ChannelDetailToastUtil.showCustomToast(getContext(), context.getString(R.string.detail_if_login), Toast.LENGTH_SHORT, true);
                        }
                    } else {
                        replyComment();
                    }
                }
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
    }
}
