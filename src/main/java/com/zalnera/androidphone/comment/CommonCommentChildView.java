/*
 * Renders one reply under a parent comment as a single line, either "name: content" or
 * "name回复atName: content". bindComment picks display names (the nick name, or else the user name)
 * for the replier and the parent author, and picks the @ target name. It strips the suffixes in
 * userSuffixes from each name and URL-decodes the reply body as UTF-8. The assembled string and
 * the offsets of its name prefix go to EmotionRepository.buildEmotionText. If decoding or building
 * throws, the raw content is shown instead.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.emotion.EmotionRepository;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

public class CommonCommentChildView extends LinearLayout {
    private TextView contentView;
    private FeedBeanModel parentFeed;
    private FeedBeanModel replyFeed;

    //供展示二级回复用的
    public CommonCommentChildView(Context context) {
        super(context);
        initView();
    }

    public CommonCommentChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonCommentChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Account-source suffixes removed from display names; each one appears twice, once with
     * half-width and once with full-width parentheses.
     */
    List<String> userSuffixes = Arrays.asList("(微信用户)", "（微信用户）", "(新浪微博用户)", "（新浪微博用户）", "(腾讯用户)", "（腾讯用户）", "(苏宁用户)", "（苏宁用户）", "(QQ用户)", "（QQ用户）", "(小米用户)", "（小米用户）");

    private String stripSuffixes(String text) {
        if (text == null) {
            text = "";
        } else {
            for (String suffix : userSuffixes) {
                // A name that is exactly one suffix is kept rather than emptied, while a name
                // followed by a suffix loses the suffix; null becomes "", so callers can safely
                // call equals on the result.
                if (!text.equals(suffix)) {
                    text = text.replace(suffix, "");
                }
            }
        }
        return text;
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, this.getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
        inflate(getContext(), R.layout.comment_layout_child_view, this);
        contentView = (TextView) findViewById(R.id.content);
    }

    public void bindComment(FeedBeanModel parentFeed, FeedBeanModel replyFeed) {
        // If either comment is null, the view is left as it was.
        if (parentFeed == null || replyFeed == null) return;
        this.parentFeed = parentFeed;
        this.replyFeed = replyFeed;
        UserBeanModel userBeanModel = replyFeed.getUser();
        String name = null;
        if (userBeanModel != null) {
            if (!TextUtils.isEmpty(userBeanModel.getNick_name())) {
                name = userBeanModel.getNick_name();
            } else {
                name = userBeanModel.getUser_name();
            }
        }
        name = stripSuffixes(name);
        String atName = null;
        if (!TextUtils.isEmpty(replyFeed.getAtNickName())) {
            atName = replyFeed.getAtNickName();
        } else {
            atName = replyFeed.getAtUserName();
        }
        atName = stripSuffixes(atName);

        UserBeanModel parentUser = parentFeed.getUser();
        String parentName = null;
        if (parentUser != null) {
            if (TextUtils.isEmpty(parentUser.getNick_name())) {
                parentName = parentUser.getUser_name();
            } else {
                parentName = parentUser.getNick_name();
            }
        }
        parentName = stripSuffixes(parentName);

        try {
            String rawContent = URLDecoder.decode(replyFeed.getContent(), "UTF-8");
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(rawContent)) {
                StringBuilder builder = new StringBuilder();
                // Stays -1 unless a "回复 atName" segment is added, in which case it marks where the
                // replier's name ends.
                int prefixLength = -1;
                // With parent A: B replying to A shows "B: …"; A replying to A shows "A: …"; B
                // replying to C shows "B回复C: …"; a reply with no @ name shows "B: …".
                if (!TextUtils.isEmpty(parentName) && parentName.equals(atName) && !parentName.equals(name)) { //仅回复
                    builder.append(name);
                } else if (name.equals(parentName) && parentName.equals(atName)) { //自回复
                    builder.append(name);
                } else if (!TextUtils.isEmpty(atName)) { //回复
                    builder.append(name);
                    prefixLength = builder.length();
                    builder.append("回复").append(atName);
                } else { //其它情况，即atName为空
                    builder.append(name);
                }
                builder.append(": ");
                // The offset just past ": "; for "B回复C: " it is 6, and prefixLength is 1.
                int firstLineEnd = builder.length();
                builder.append(rawContent);
                contentView.setText(EmotionRepository.buildEmotionText(getContext(), builder.toString(), firstLineEnd, prefixLength));
            }
        } catch (Exception e) {
            // Reached when the body is null or badly percent-encoded, among other failures; the
            // undecoded content is shown without emotion handling.
            contentView.setText(replyFeed.getContent());
            LogUtils.error("set comment error");
        }
    }
}
