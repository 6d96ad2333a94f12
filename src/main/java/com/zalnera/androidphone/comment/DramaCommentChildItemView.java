/*
 * One reply line under a comment, shown as "author: content" or "author回复target: content", with
 * source-account tags stripped from the names. A tap either asks the user to log in or passes the
 * reply and its parent to the OnCommentChangeListener. bindComment has to run first; otherwise the
 * listener receives nulls.
 */
package com.zalnera.androidphone.comment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.emotion.EmotionRepository;
import com.zalnera.androidphone.ui.detail.comment.OnCommentChangeListener;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

public class DramaCommentChildItemView extends LinearLayout implements View.OnClickListener {

    protected TextView contentText;
    protected View dividerLine;
    protected OnCommentChangeListener listener;
    protected FeedBeanModel reply;
    protected FeedBeanModel parentReply;
    protected int position;
    protected Context context;

    /**
     * Both bracket styles are listed because names may use either the ASCII or the full-width
     * parentheses.
     */
    List<String> ignoredSuffixes = Arrays.asList("(微信用户)", "（微信用户）", "(新浪微博用户)", "（新浪微博用户）",
            "(腾讯用户)", "（腾讯用户）", "(苏宁用户)", "（苏宁用户）",
            "(QQ用户)", "（QQ用户）", "(小米用户)", "（小米用户）");

    public DramaCommentChildItemView(Context context, OnCommentChangeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
        setOnClickListener(this);
    }

    /**
     * 去除名称中的来源用户标识，名称本身就是标识时保留
     */
    private String stripSuffixes(String text) {
        // Null becomes "". Each tag is removed wherever it occurs, so "Ann(QQ用户)" becomes "Ann",
        // but a name that is exactly one tag, such as "(QQ用户)", is kept.
        if (text == null) {
            text = "";
        } else {
            for (String ignoredSuffix : ignoredSuffixes) {
                if (text.equals(ignoredSuffix)) {
                    continue;
                }
                text = text.replace(ignoredSuffix, "");
            }
        }
        return text;
    }

    private void initViews() {
        inflate(context, R.layout.drama_comment_child_view, this);
        contentText = (TextView) findViewById(R.id.content);
        dividerLine = findViewById(R.id.divider_line);
        setOrientation(VERTICAL);
        setBackgroundColor(0xfffafafa);
    }

    private void notifyReply() {
        if (null != listener)
            listener.onCommentChanged(parentReply, reply, false, true);
    }

    public void bindComment(final FeedBeanModel comment, final FeedBeanModel parent, int position, boolean showDivider) {
        // A null comment or parent leaves the previous binding unchanged.
        if (null == comment || null == parent)
            return;
        this.reply = comment;
        this.parentReply = parent;
        this.position = position;
        String name1 = null;
        String name2 = null;
        String name3 = null;
        {
            UserBeanModel user = comment.getUser();
            if (null != user) {
                // name1 is the reply's author, name2 its @ target and name3 the parent comment's
                // author; each prefers the nickname, and all three are stripped of tags.
                name1 = TextUtils.isEmpty(user.getNick_name()) ? user.getUser_name() : user.getNick_name();
            }
            name1 = stripSuffixes(name1);
        }

        {
            name2 = TextUtils.isEmpty(comment.getAtNickName()) ? comment.getAtUserName() : comment.getAtNickName();
            name2 = stripSuffixes(name2);
        }

        {
            UserBeanModel user = parent.getUser();
            if (null != user) {
                name3 = TextUtils.isEmpty(user.getNick_name()) ? user.getUser_name() : user.getNick_name();
            }
            name3 = stripSuffixes(name3);
        }

        dividerLine.setVisibility(GONE);
        // The divider shows only when the caller asks for it and the parent has five or fewer
        // replies; a reply count of 6 never shows it.
        if (showDivider && null != parent && 5 >= parent.getReply_ct()) {
            dividerLine.setVisibility(VISIBLE);
        }

        try {
            final String content = URLDecoder.decode(comment.getContent(), "UTF-8");
            // An empty author or empty content returns early, leaving the text from any previous
            // binding.
            if (TextUtils.isEmpty(name1) || TextUtils.isEmpty(content)) {
                return;
            }

            StringBuilder builder = new StringBuilder();
            int replyStart = -1;
            // Only name1 is shown when the target is the parent's author (and not the replier) or
            // when all three names match. Any other non-empty target gives name1 + "回复" + name2.
            // For example, "Bo", "Cy" and "Ann" give "Bo回复Cy: hi" with replyStart 2 and
            // contentStart 8.
            if (!TextUtils.isEmpty(name3) && name3.equals(name2) && !name3.equals(name1)) {
                builder.append(name1);
            } else if (name1.equals(name3) && name3.equals(name2)) {
                builder.append(name1);
            } else if (!TextUtils.isEmpty(name2)) {
                builder.append(name1);
                replyStart = builder.length();
                builder.append("回复").append(name2);

            } else {
                builder.append(name1);
            }

            builder.append(": ");
            int contentStart = builder.length();
            builder.append(content);
            contentText.setText(EmotionRepository.parseEmotions(context, builder.toString(), contentStart, replyStart));
        } catch (Exception e) {
            // On a decode failure the raw, undecoded content is shown instead.
            contentText.setText(comment.getContent());
            LogUtils.error("set comment error");
        }

    }

    @Override
    public void onClick(View view) {
        if (view == this) {
            // When the user is not logged in, an Activity context gets a login dialog and any
            // other context gets a toast. A logged-in user's tap is passed to the listener.
            if (!AccountPreferences.getLogin(getContext())) {
                if (getContext() instanceof Activity) {
                    ChannelDetailHelper.promptLogin((Activity) getContext(), getContext().getString(R.string.dialog_title), getContext().getString(R.string.detail_if_login), 1);
                } else {
                    ChannelDetailToastUtil.showCustomToast(getContext(), context.getString(R.string.detail_if_login), Toast.LENGTH_SHORT, true);
                }
            } else {
                notifyReply();
            }
        }
    }
}
