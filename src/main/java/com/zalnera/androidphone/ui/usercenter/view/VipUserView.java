package com.zalnera.androidphone.ui.usercenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;

/**
 * The member centre's head: who is signed in, the member grade's badge and until when the
 * membership runs. Signed out it says so and its button signs in; a signed-in user without a
 * membership is told so.
 */
public class VipUserView extends LinearLayout implements View.OnClickListener {

    /** The entry that opened the member centre (the feature that asked for a membership). */
    final String aid;

    private final AsyncImageView avatarView;
    private final ImageView vipIcon;
    private final TextView nameText;
    private final TextView descText;
    private final Button loginButton;

    public VipUserView(Context context, String aid) {
        super(context);
        this.aid = aid;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.vip_user_view, this, true);
        avatarView = (AsyncImageView) findViewById(R.id.img_vip_user);
        vipIcon = (ImageView) findViewById(R.id.vip_user_vip_icon);
        nameText = (TextView) findViewById(R.id.vip_username_tv);
        descText = (TextView) findViewById(R.id.vip_user_desc_tv);
        loginButton = (Button) findViewById(R.id.btn_vip_user);
        loginButton.setOnClickListener(this);
        updateUserInfo();
    }

    /**
     * The badge of a member grade (1 to 5, nearer bound taken outside): orange for a member,
     * grey once the membership has run out.
     */
    public static int getVipIconRes(int vipGrade, boolean isVip) {
        int grade = Math.max(1, Math.min(5, vipGrade));
        switch (grade) {
            case 1:
                return isVip ? R.drawable.vip1_orange : R.drawable.vip1_gray;
            case 2:
                return isVip ? R.drawable.vip2_orange : R.drawable.vip2_gray;
            case 3:
                return isVip ? R.drawable.vip3_orange : R.drawable.vip3_gray;
            case 4:
                return isVip ? R.drawable.vip4_orange : R.drawable.vip4_gray;
            default:
                return isVip ? R.drawable.vip5_orange : R.drawable.vip5_gray;
        }
    }

    /** Shows the stored account as it is now (after a sign-in or a purchase). */
    public void updateUserInfo() {
        Context context = getContext();
        if (!AccountPreferences.getLogin(context)) {
            avatarView.setCircleImageUrl("drawable://" + R.drawable.user_icon, R.drawable.user_icon);
            vipIcon.setVisibility(View.GONE);
            nameText.setText(R.string.vip_guest_not_login);
            descText.setText(R.string.vip_validate_not_login);
            loginButton.setText(R.string.reg_login);
            loginButton.setVisibility(View.VISIBLE);
            return;
        }
        if (AccountPreferences.getAvatarStatus(context) == 0) {
            avatarView.setCircleImageUrl(AccountPreferences.getPendingAvatarURL(context), R.drawable.avatar_online);
        } else {
            avatarView.setCircleImageUrl(AccountPreferences.getAvatarURL(context), R.drawable.avatar_online);
        }
        String nickName = AccountPreferences.getNickName(context);
        nameText.setText(TextUtils.isEmpty(nickName) ? AccountPreferences.getUsername(context) : nickName);
        loginButton.setVisibility(View.GONE);
        boolean isVip = AccountPreferences.isVip(context);
        int grade = AccountPreferences.getVgsVipGrade(context);
        if (grade > 0) {
            vipIcon.setImageResource(getVipIconRes(grade, isVip));
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        if (isVip) {
            String vipDate = AccountPreferences.isSVip(context) ? AccountPreferences.getSVipValidDate(context)
                    : AccountPreferences.getVipValidDate(context);
            try {
                vipDate = DateUtils.stringToString(vipDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            } catch (Exception e) {
                // keep the date as stored
            }
            descText.setText(getResources().getString(R.string.vip_validate_date, vipDate));
        } else {
            descText.setText(R.string.vip_validate_not_vip);
        }
    }

    @Override
    public void onClick(View v) {
        if (!AccountPreferences.getLogin(getContext())) {
            PPTVAuth.login(getContext(), 0);
        }
    }
}
