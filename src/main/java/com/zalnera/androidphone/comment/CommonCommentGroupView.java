/*
 * Renders one top-level comment row from a FeedBeanModel: avatar, display name, VIP badge, hot
 * marker, time, like count and decoded content. setData keeps a reference to the model, so a later
 * tap on the like area can send a like once, mark that same model and update the count and icon in
 * place without rebinding. Taps on the whole row also reach onClick but do nothing there. When
 * this row is hosted by CommonCommentView, that listener replaces the row-level one, and the
 * like-area listener stays in place.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.emotion.EmotionRepository;

import java.net.URLDecoder;

public class CommonCommentGroupView extends LinearLayout implements View.OnClickListener{

    private AsyncImageView avatarView;
    private TextView usernameView;
    private TextView contentView;
    private TextView supportText;
    private TextView timeView;
    private ImageView vipImage;
    private View supportLayout;
    private ImageView supportImage;
    private View hotView;
    /**
     * Last model bound by setData. onClick changes its isDing flag and count, so rebinding the
     * same object later keeps the liked state.
     */
    private FeedBeanModel model;

    public CommonCommentGroupView(Context context) {
        super(context);
        initViews();
    }

    public CommonCommentGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonCommentGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_8), 0, 0);
        // Inflating with this view as root attaches the layout's children here, which is why the
        // findViewById calls below can find them.
        inflate(getContext(), R.layout.comment_layout_group_view, this);
        avatarView = (AsyncImageView) findViewById(R.id.user_image);
        vipImage = (ImageView) findViewById(R.id.vip_image);
        hotView = findViewById(R.id.hot);
        usernameView = (TextView) findViewById(R.id.username);
        contentView = (TextView) findViewById(R.id.content);
        timeView = (TextView) findViewById(R.id.time);
        supportText = (TextView) findViewById(R.id.support_text);
        supportImage = (ImageView) findViewById(R.id.support_image);
        supportLayout = findViewById(R.id.support_layout);
        // The row and the like area share one listener; onClick tells them apart by comparing the
        // view with supportLayout.
        setOnClickListener(this);
        supportLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (null == view){
            return;
        }
        if (view == supportLayout){
            if (null == model){
                return;
            }
            // The isDing guard makes the like one-shot per model: a second tap returns before any
            // request is sent.
            if (model.isDing){
                return;
            }
            // The request is issued asynchronously with the source "zalnera" and the comment id as
            // a string. The local state below is updated right after issuing it, not from its
            // outcome.
            CommentManager.sendCommentAsync(getContext(), "zalnera", ""+model.getId());
            model.isDing = true;
            model.upPlusOne();
            // The new count is shown even when setData had left the text blank for a zero count.
            supportText.setText(""+model.getUp_ct());
            supportImage.setImageResource(R.drawable.good_pressed);
        }
    }

    public void setData(FeedBeanModel model){
        // A null model keeps the previous model and the previous on-screen content.
        if (null == model)
            return;
        this.model = model;
        if (this.model.isHot()) {
            hotView.setVisibility(View.VISIBLE);
        } else {
            hotView.setVisibility(View.GONE);
        }
        UserBeanModel user = this.model.getUser();
        if (null != user) {
            String username = "";
            // The nickname is preferred; the user name is used when the nickname is null or empty,
            // and a null result becomes "".
            if (TextUtils.isEmpty(user.getNick_name())) {
                username = user.getUser_name();
            } else {
                username = user.getNick_name();
            }
            if (null == username) {
                username = "";
            }
            usernameView.setText(username);
            avatarView.setCircleImageUrl(user.getIcon(), R.drawable.avatar_online);
            // The badge shows only for vip values "1" or "2"; null or any other string hides it.
            if (null == user.getVip() || !(user.getVip().equals("1") || user.getVip().equals("2"))) {
                vipImage.setVisibility(View.GONE);
            } else {
                vipImage.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams vipImageParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 13.0), DisplayUtil.dip2px(getContext(), 13.0));
            vipImageParams.setMargins(0, 0, 8, 0);
        } else {
            usernameView.setText("");
            // With no user, the name, avatar and badge are all cleared so that a reused row does
            // not keep the previous user's details.
            avatarView.setImageDrawable(null);
            vipImage.setVisibility(View.GONE);
        }
        // Hot comments hide the time; all others show the formatted create time.
        if (this.model.isHot()){
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setText(DateUtils.getTimeForShow(this.model.getCreate_time()));
            timeView.setVisibility(View.VISIBLE);
        }
        // The icon follows the model's isDing flag, so a row rebound after a like still shows the
        // pressed icon.
        if (this.model.isDing) {
            supportImage.setImageResource(R.drawable.good_pressed);
        } else {
            supportImage.setImageResource(R.drawable.good_normal);
        }
        String supText = "";
        // The count is turned into text by concatenation, so a null count becomes "null". Both
        // "null" and "0" render as an empty label; for example, 12 shows "12".
        if (!("null".equals("" + this.model.getUp_ct())) && !("0".equals("" + this.model.getUp_ct()))) {
            supText = "" + this.model.getUp_ct();
        }
        supportText.setText(supText);
        try {
            // Content is URL-decoded as UTF-8, so for example "hi%21+there" becomes "hi! there".
            String content = URLDecoder.decode(this.model.getContent(), "UTF-8");
            StringBuilder builder = new StringBuilder();
            int atIndex = 0;
            // For a reply (pid present and non-zero), a "回复" + name + ":" prefix is built,
            // preferring the nickname over the user name. atIndex is the prefix length: nickname
            // "Ann" gives "回复Ann:" and atIndex 6. With neither name present, atIndex stays 0.
            if (null != this.model.getPid() && this.model.getPid() != 0) {
                String atUserName = this.model.getAtUserName();
                String atNickName = this.model.getAtNickName();
                if (!TextUtils.isEmpty(atUserName) || !TextUtils.isEmpty(atNickName)) {
                    if (!TextUtils.isEmpty(atNickName)) {
                        builder.append("回复").append(atNickName).append(":");
                    } else if (!TextUtils.isEmpty(atUserName)) {
                        builder.append("回复").append(atUserName).append(":");
                    }
                }
                atIndex = builder.length();
            }
            builder.append(content);
            // The prefix length is passed as the content start, with -1 as the last argument.
            contentView.setText(EmotionRepository.parseEmotions(getContext(), builder.toString(), atIndex, -1));
        } catch (Exception exception) {
            // If decoding throws (a malformed % sequence or null content), the raw content is
            // shown and the failure is logged.
            contentView.setText(this.model.getContent());
            LogUtils.error("decode error" + this.model.getContent());
        }
    }
}
