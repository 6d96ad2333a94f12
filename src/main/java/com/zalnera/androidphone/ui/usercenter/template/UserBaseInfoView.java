/*
 * Renders the user-center profile header from a Module whose first list item is a
 * UserBaseInfoModel: avatar, nickname, membership and gender badges, message and ticket counts,
 * and a membership promo entry. setData inflates the layout once and stores a UserBaseInfoHolder
 * as the tag of child 0. bindData then refills that holder and re-attaches click listeners on
 * every call. The network methods check connectivity first. When offline they post an empty
 * message with what 1 or 4 to the shared handler and return; otherwise they queue work on
 * ThreadPool with a callback object that holds this view. Sign-in state is shown through a timed
 * dialog, and the bound model's sign record is updated in place.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.node.AwardRequest;
import com.zalnera.android.data.model.node.NodeItem;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.login.UserBillingManager;
import com.zalnera.androidphone.ui.pageload.PageLoadTask;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidphone.ui.usercenter.callback.FragmentCallback;
import com.zalnera.androidphone.ui.usercenter.task.TaskRewardFormatter;
import com.zalnera.androidphone.ui.usercenter.view.FloatTagGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserBaseInfoView extends BaseView {
	/**
	 * checkLogin casts this to Activity, so the view must be created with an Activity context.
	 */
	Context mContext;
    UserBillingManager loginHelper;
    /**
     * Static and overwritten by every constructor with the pixel value of 15 dp. All instances
     * therefore share the offset computed by the most recent construction; at density 2.0 it is 30
     * px.
     */
    public static int avatarTopOffset = 30;
    private static int nameBottomOffset = 50;
    boolean loginPending = false;
    
	public UserBaseInfoView(Context context, String defaultParam) {
		super(context, defaultParam);
		mContext = context;
        loginHelper = UserBillingManager.getInstance(mContext);
        avatarTopOffset = DisplayUtil.dip2px(mContext, 15);
        nameBottomOffset = DisplayUtil.dip2px(mContext, 25);
	}

	
	/**
	 * The last model accepted by bindData. It stays null until a bind succeeds, which is why
	 * updateSignRecord checks it.
	 */
	UserBaseInfoModel model;

    String defaultParam;
    

    /**
     * Every instance gets its own Handler, built with a UserBaseInfoHandler that holds this view.
     * The offline branches below post empty messages to it.
     */
    Handler handler = new Handler(new UserBaseInfoHandler(this));

    FragmentCallback callBack;

    /**
     * Offline, this posts 4 and returns. Otherwise it queues a PageLoadTask whose TaskCallback
     * carries both this view and the action code.
     */
    void requestReward(final int action) {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(mContext);
        if (!isNetworkAvailable) {
            handler.sendEmptyMessage(4);
            return;
        }

        PageLoadTask pageLoadTask = new PageLoadTask("");
        pageLoadTask.setCallback(new TaskCallback(this, action));

        ThreadPool.add(pageLoadTask);
    }


    /**
     * Offline and a null item are handled the same way, by posting 1, so callers need not
     * null-check. The request combines the stored username and login token with the item's name2
     * and label, asks for xml, and is run on ThreadPool by a ResetPwdRunnable.
     */
    void requestTaskReward(NodeItem object) {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(mContext);
        if (!isNetworkAvailable || object == null) {
            handler.sendEmptyMessage(1);
            return;
        }

        AwardRequest request = new AwardRequest(mContext);
        request.username = AccountPreferences.getUsername(mContext);
        request.taskName = object.name2;
        request.taskLabel = object.label;

        request.format = "xml";

        request.token = AccountPreferences.getLoginToken(mContext);

        ThreadPool.add(new ResetPwdRunnable(this, request, object));
    }


    // dialogType: 1 sign, 2 serial sign, 3 task reward
    final void showSignDialog(int dialogType, NodeItem object, int serialDays) {

        // Builds a 300 dp wide, centered dialog that closes on an outside touch. Types 1 and 2
        // show the score from getScore. Type 3 shows the item's id and its formatted reward. Any
        // other type leaves the layout's own texts.
        final Dialog dialog = new Dialog(mContext, R.style.dim_back_dialog);

        dialog.setContentView(R.layout.usercenter_sign_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getAttributes().width = DisplayUtil.dip2px(mContext, 300);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        TextView tipTV = (TextView) dialog.findViewById(R.id.tips_tv);
        TextView rewardTV = (TextView) dialog.findViewById(R.id.reward_tv);
        TextView reawrd = (TextView) dialog.findViewById(R.id.get_reward);
        // Hidden by default so that only type 3 reveals it. The click listener below is still
        // attached for every type.
        reawrd.setVisibility(View.GONE);

        if (dialogType == 1) {

            tipTV.setText(mContext.getString(R.string.get_reward_dialog));
            rewardTV.setText(mContext.getString(R.string.sign_get_score, getScore()));
        } else if (dialogType == 2) {

            // For example, serialDays 5 gives the prefix, then "5", then the day suffix.
            tipTV.setText(mContext.getString(R.string.serial_sign_days) + serialDays + mContext.getString(R.string.cn_day));
            rewardTV.setText(mContext.getString(R.string.sign_get_score, getScore()));
        } else if (dialogType == 3) {
            // With a null item, type 3 still shows the button, but both texts stay as the layout
            // sets them.
            if (object != null) {
                tipTV.setText(object.id);
                rewardTV.setText(TaskRewardFormatter.getInstance().formatReward(mContext, object.sortKey, object.desc));

            }
            reawrd.setVisibility(View.VISIBLE);
        }
        reawrd.setOnClickListener(new CardDialogClickListener(this,object, dialog));

        dialog.show();

        // Posts a DialogDismisser for this dialog to run on the view's handler 3000 ms later.
        handler.postDelayed(new DialogDismisser(this,dialog), 3000);

    }


    /**
     * Does nothing but prompt for login when checkLogin fails. Otherwise it opens the detail page
     * with both flags as extras and reports two click events.
     */
    final void openUserInfoPage(boolean isVip, boolean isYearVip) {
        if (checkLogin()) {
            Intent userInfoIntent = new Intent(new Intent(mContext, PersonalDetailActivity.class));
            userInfoIntent.putExtra("isVip", isVip);
            userInfoIntent.putExtra("isYearVip", isYearVip);
            mContext.startActivity(userInfoIntent);
            AccountManager.reportEvent(mContext, "usercenter_info_clk");
            BipManager.onEvent(mContext, "usercenter_info",
                    BipManager.EventType.mv, "pptv://page/usercenter/info");
        }

    }


    /**
     * Takes the day of the month minus one as the index, so on the 7th it checks index 6. Only a
     * '0' there becomes '1'. The method changes the model only and does not rebind views. A record
     * shorter than the index, for example 6 characters on the 7th, is left unchanged.
     */
    final void updateSignRecord() {
        Date d = new Date();
        int day = d.getDate() - 1;
        if (model != null && model.getSignRecord() != null) {
            String record = model.getSignRecord();
            if (record.length() > day) {
                if (record.charAt(day) == '0') {
                    StringBuilder builder = new StringBuilder(record);
                    builder.setCharAt(day, '1');

                    model.setSignRecord(builder.toString());
                }
            }
        }
    }

    final void onShow() {

    }

    final void onHide() {

    }


    /**
     * Returns false without any prompt when the context is null or its Activity is finishing. A
     * logged-out user gets the login flow with extra_go_to_user_info_page set, and the result is
     * still false. Any exception the login call throws is logged and swallowed.
     */
    final boolean checkLogin() {
        boolean login = false;

        if (mContext != null && !((Activity) mContext).isFinishing()) {
            if (!AccountPreferences.getLogin(mContext)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_go_to_user_info_page", true);
                try {
                    PPTVAuth.login(mContext, null, bundle);
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }

                BipManager.onEvent(mContext, "usercenter_login",
                        BipManager.EventType.mv, "pptv://page/usercenter");

            } else {
                login = true;
            }
        }

        return login;
    }

    /**
     * Uses the same offline code 4 and ThreadPool pattern as requestReward, with a
     * MonthCardCallback as the callback.
     */
    final void getCurrentMonthSignRecord() {

        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(mContext);
        if (!isNetworkAvailable) {
            handler.sendEmptyMessage(4);
            return;
        }

        PageLoadTask level3PageLoadTask = new PageLoadTask("");
        level3PageLoadTask.setCallback(new MonthCardCallback(this));

        ThreadPool.add(level3PageLoadTask);
    }

    /**
     * The stored value is expected as a yyyyMMdd date, a colon, then the score. The score is
     * returned only if the date is today; for example, today's date followed by ":20" gives "20".
     * A stale date, a missing colon or an empty value all give "". Locale.US keeps the formatted
     * date in ASCII digits whatever the device locale is.
     */
    private String getScore() {

        String user_sign_score_record = AccountPreferences.getUserSignGetScore(mContext);
        if (!TextUtils.isEmpty(user_sign_score_record) && user_sign_score_record.contains(":")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
            String today = format.format(new Date());
            if (user_sign_score_record.startsWith(today + ":")) {
                user_sign_score_record = user_sign_score_record.replace(today + ":", "");
            } else {
                user_sign_score_record = "";
            }
        } else {
            user_sign_score_record = "";
        }

        return user_sign_score_record;
    }


    /**
     * Unlike the other offline branches, this one posts code 1 instead of 4.
     */
    private void getSignInfo() {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(mContext);
        if (!isNetworkAvailable) {
            handler.sendEmptyMessage(1);
            return;
        }

        PageLoadTask level3PageLoadTask = new PageLoadTask("");



        level3PageLoadTask.setCallback(new SignInfoCallback(this));

        ThreadPool.add(level3PageLoadTask);
    }


    /**
     * Inflates with attachToRoot false and then calls addView, so the layout becomes child 0,
     * which bindData reads. Holder field names differ from their view ids: nickname is the
     * avatar_mask view, signature is the username view, and pointsText and ticketText hold the
     * ticket and msg views.
     */
    public void inflateProfile() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.user_center_profile_new, this, false);

        UserBaseInfoHolder holder = new UserBaseInfoHolder(this);
        holder.root = view.findViewById(R.id.avatar_layout);
        holder.avatar = (AsyncImageView) view.findViewById(R.id.avatar);

        holder.nickname = (TextView) view.findViewById(R.id.avatar_mask);

        holder.signature = (TextView) view.findViewById(R.id.username);

        holder.vipContainer = view.findViewById(R.id.vip_layout);
        holder.vipIcon = (ImageView) view.findViewById(R.id.vip_iv);
        holder.yearVipIcon = (ImageView) view.findViewById(R.id.sports_vip_iv);

        holder.vipText = (TextView) view.findViewById(R.id.user_login_tips);

        holder.badgeIcon = (ImageView) view.findViewById(R.id.user_gender);

        holder.arrowIcon = (ImageView) view.findViewById(R.id.setting);
        holder.medalIcon = (ImageView) view.findViewById(R.id.scan);

        holder.couponView = view.findViewById(R.id.vipInfo);
        holder.coverImage = (AsyncImageView) view.findViewById(R.id.vipInfoIcon);
        holder.followText = (TextView) view.findViewById(R.id.vipInfoTitle);
        holder.fansText = (TextView) view.findViewById(R.id.vipInfoTip);

        holder.pointsText = (TextView) view.findViewById(R.id.ticket);

        holder.ticketText = (TextView) view.findViewById(R.id.msg);

        holder.actionView = view.findViewById(R.id.otherInfo);
        
        holder.tagGroup = (FloatTagGroup) view.findViewById(R.id.FloatTagGroup);

        view.setTag(holder);
        addView(view);
    }

    public void setCallBack(FragmentCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public String getFilterContent() {
        return null;
    }

    @Override
    public void setData(BaseModel data) {
        // Inflates the profile view on the first call before binding.
        if (getChildCount() == 0) {
            inflateProfile();
        }
        bindData(data);
    }

    @Override
    public void setDefaultParam(String param) {

    }

    @Override
    public ArrayList<? extends BaseModel> getListData() {
        return null;
    }

    @Override
    public void setListData(List<? extends BaseModel> data) {

    }

    @Override
    public void bindData(BaseModel data) {
        // Returns silently when there is no inflated child, the data is null, the list is empty,
        // or its first item is not a UserBaseInfoModel. The cast to Module assumes any non-null
        // data is a Module.
        View view = getChildAt(0);
        if (view == null) {
            return;
        }

        if (data == null) {
            return;
        }
        List<? extends BaseModel> models = ((Module) data).list;
        if (models == null || models.isEmpty()) {
            return;
        }

        if (!(models.get(0) instanceof UserBaseInfoModel)) {
            return;
        }

        UserBaseInfoHolder holder = (UserBaseInfoHolder) view.getTag();
        model = (UserBaseInfoModel) models.get(0);
        
        // The promo entry is driven only by vipDlist and is shown whatever the login state.
        if (model.vipDlist != null) {
            holder.coverImage.setImageUrl(model.vipDlist.icon, R.drawable.user_center_buy_vip);
            holder.followText.setText(model.vipDlist.title);
            holder.fansText.setText(model.vipDlist.subTitle);
            holder.couponView.setVisibility(VISIBLE);
            holder.couponView.setOnClickListener(new VipListClickListener(this,model));
        }else {
            holder.couponView.setVisibility(GONE);
        }

        if (!model.isLogin()) {
            // Translations are reset to 0 so that a view first bound as logged in returns to its
            // resting position after a logout.
            holder.root.setTranslationY(0);
            holder.signature.setTranslationY(0);

            
            holder.signature.setText((R.string.unlogin));
            holder.vipContainer.setTranslationY(0);
            holder.avatar.setImageResource(R.drawable.user_center_avatar_not_login);

            holder.tagGroup.setBackground("drawable://"+R.drawable.guest_bg_temp);
            
            holder.nickname.setVisibility(GONE);

            holder.actionView.setVisibility(GONE);

            holder.badgeIcon.setVisibility(GONE);

            holder.vipText.setVisibility(VISIBLE);
            holder.vipContainer.setVisibility(GONE);


        } else {
            // Lifts the avatar by avatarTopOffset and the name and membership rows by
            // nameBottomOffset, for example 30 px and 50 px at density 2.0.
            holder.root.setTranslationY(-avatarTopOffset);
            holder.signature.setTranslationY(-nameBottomOffset);
            holder.vipContainer.setTranslationY(-nameBottomOffset);
            holder.vipContainer.setVisibility(VISIBLE);
            holder.vipText.setVisibility(GONE);

            // With an empty thumbnail, the avatar, background and mask keep whatever the previous
            // bind set.
            if (!TextUtils.isEmpty(model.getThumbnail())) {

                // While the avatar is under review, the pending URL is shown and the avatar_mask
                // overlay is revealed.
                if (model.avatarStatus == 0) {

                	holder.avatar.setCircleImageUrl(model.pendingAvatar, R.drawable.avatar_online);
                	holder.tagGroup.setBackground(model.pendingAvatar);
                    holder.nickname.setVisibility(VISIBLE);

                } else {
                	holder.avatar.setCircleImageUrl(model.getThumbnail(), R.drawable.avatar_online);
                	holder.tagGroup.setBackground(model.getThumbnail());

                    holder.nickname.setVisibility(GONE);
                    // The rejection toast shows once. Clearing the stored flag stops later binds
                    // from repeating it until other code sets the flag again.
                    if (AccountPreferences.isShowAvatarToast(mContext)) {
                        if (model.avatarStatus == 2) {
                            ToastUtil.showShortMsg(mContext,"你的新头像未通过审核，请重新上传");
                            AccountPreferences.setShowAvatarToast(mContext, false);
                        }
                    }
                }

            }

            // A null username skips the whole name update, so the label keeps its previous text.
            if (model.getUsername() != null) {
                if (model.nameStatus == 0) {
                    // A 15-character pending name becomes its first 12 characters plus "…". The
                    // result is written back into the model, and a 13-character string truncates
                    // to itself, so rebinding gives the same text.
                    if (model.pendingName != null && model.pendingName.length() > 12) {
                        model.pendingName = model.pendingName.substring(0, 12) + "…";
                    }

                    holder.signature.setText(model.pendingName + "(审核中)");
                } else {
                    holder.signature.setText(model.getUsername());
                    if (AccountPreferences.isShowNickNameToast(mContext)) {
                        if (model.nameStatus == 2) {
                            ToastUtil.showShortMsg(mContext,"你的新昵称未通过审核，请重新上传");
                            AccountPreferences.setShowNickNameToast(mContext, false);
                        }
                    }
                }
                // Marks the label selected, which a TextView needs before it can scroll as a
                // marquee.
                holder.signature.setSelected(true);
            }

            // SVIP takes precedence over VIP. Drawable ids are positive, so a value above 0 means
            // a badge was chosen.
            int vipRes = 0;
            if (model.isSVip()) {
                vipRes = R.drawable.vip_s;
            } else if (model.isVip()) {
                vipRes = R.drawable.vip;
            }
            if (vipRes > 0) {
                holder.vipIcon.setVisibility(VISIBLE);
                holder.vipIcon.setImageResource(vipRes);
            } else {
                holder.vipIcon.setVisibility(GONE);
            }

            // Although it is named for the yearly membership, this slot shows only the
            // sports-membership badge.
            int yearVipRes = 0;
            if (model.isSportVip()) {
            	yearVipRes = R.drawable.vip_sports;
            }
            
            if (yearVipRes > 0) {
                holder.yearVipIcon.setVisibility(VISIBLE);
                holder.yearVipIcon.setImageResource(yearVipRes);
            } else {
                holder.yearVipIcon.setVisibility(GONE);
            }

            // Gender 0, or any code other than 1 or 2, hides the badge.
            int genderRes = -1;
            if (model.gender == 1) {
                genderRes = R.drawable.male;
            } else if (model.gender == 2) {
                genderRes = R.drawable.female;
            }
            if (genderRes > 0) {
                holder.badgeIcon.setVisibility(VISIBLE);
                holder.badgeIcon.setImageResource(genderRes);
            } else {
                holder.badgeIcon.setVisibility(GONE);
            }

            holder.actionView.setVisibility(VISIBLE);


            // Shows counts only when they are positive. The click listener goes on the label's
            // parent, so the whole cell responds.
            holder.ticketText.setText((model.msg>0?(""+model.msg):"-" ));
            ((ViewGroup)holder.ticketText.getParent()).setOnClickListener(new MessageClickListener(this));

            holder.pointsText.setText((model.tickets>0?(" "+model.tickets):"-" ));
            ((ViewGroup)holder.pointsText.getParent()).setOnClickListener(new CouponClickListener(this));
        }
        // The listeners below are attached on every bind in both login states. Each bind creates
        // new instances that replace the previous ones, and the signature and avatar listeners
        // receive the current model.
        holder.tagGroup.setOnTagClickListener(new ViewCallback(this));



        holder.signature.setOnClickListener(new LoginOrVipClickListener(this,model));

        holder.avatar.setOnClickListener(new LoginOrVipTapListener(this,model));

        holder.medalIcon.setOnClickListener(new ScanClickListener(this));
        holder.arrowIcon.setOnClickListener(new SettingClickListener(this));
    }
}
