/*
 * Applies results posted by the personal-detail worker tasks to PersonalDetailActivity, on the
 * thread that created the handler. The message's what code picks the case: success codes update
 * stored values or views and mostly show a toast, while failure codes toast the text carried in
 * obj. Account and VIP results are first copied into AccountPreferences, and the activity then
 * redraws from there. Every message also hides the loading view if there is one.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.user.AccountInfoResult;
import com.zalnera.android.data.user.VipResult;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

import java.net.URLDecoder;

class PersonalDetailHandler extends Handler {
    final PersonalDetailActivity activity;

    PersonalDetailHandler(PersonalDetailActivity activity) {
        // The no-argument super() binds this handler to the creating thread's looper, so it has to
        // be built on the UI thread for the view updates below to be valid.
        super();
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void handleMessage(Message msg) {
        // The spinner is hidden before dispatch, so even a code with no case clears it.
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }

        final Context context = activity;
        AccountInfoResult result;
        VipResult vipResult;
        switch (msg.what) {
            case 39321:
                activity.loadAvatar();
                ToastUtil.showShortMsg(context, R.string.modify_avatar_successful);
                break;
            case 39320:
                // Failure cases call toString on obj, so the sender must attach a message object.
                ToastUtil.showShortMsg(context, msg.obj.toString());
                break;
            case 39319:
                // The instanceof test also rejects null, so a null result posted by the load task
                // leaves the stored account data unchanged.
                if (msg.obj != null && msg.obj instanceof AccountInfoResult) {
                    result = (AccountInfoResult) msg.obj;
                    String mail = "";
                    try {
                        // A mail that fails to decode is stored as an empty string instead of
                        // stopping the update.
                        mail = URLDecoder.decode(result.mail, "UTF-8");
                    } catch (Exception e) {
                    }
                    AccountPreferences.setMail(context, mail);
                    AccountPreferences.setPhone(context, result.phoneNum);
                    // Bound flags arrive as strings; only "1" counts as bound, and any other
                    // value, including null, stores false.
                    AccountPreferences.setMailBound(context, "1".equals(result.isMailBound));
                    AccountPreferences.setPhoneBound(context, "1".equals(result.isPhoneBound));

                    activity.loadBoundStatus();
                }
                break;
            case 39303:
                if (msg.obj != null && msg.obj instanceof VipResult) {
                    vipResult = (VipResult) msg.obj;
                    AccountPreferences.putMVip(context, vipResult.isMvip);
                    AccountPreferences.putMVipValidDate(context, vipResult.mvipValidDate);
                    // Plain VIP status is stored as the text "1" or "0", while the other tiers are
                    // stored as received.
                    AccountPreferences.putVip(context, vipResult.isVip ? "1" : "0");
                    AccountPreferences.setVipValidDate(context, vipResult.vipValidDate);
                    AccountPreferences.putSVip(context, vipResult.isSvip);
                    AccountPreferences.putSVipValidDate(context, vipResult.svipValidDate);

                    activity.loadVipInfo();
                }
                break;
            case 39315:
                ToastUtil.showShortMsg(context, R.string.modify_successful);
                activity.loadGender();
                break;
            case 39316:
                ToastUtil.showShortMsg(context, msg.obj.toString());
                break;
            case 39313:
                String province = AccountPreferences.getProvince(context);
                String city = AccountPreferences.getCity(context);
                // Reads back the values LocationUpdateTask stored and joins province and city with
                // no separator.
                activity.locationText.setText(province + city);
                ToastUtil.showShortMsg(context, R.string.modify_successful);
                break;
            case 39314:
                ToastUtil.showShortMsg(context, msg.obj.toString());
                break;
            case 39305:
                activity.birthdayText.setText(AccountPreferences.getBirthday(context));
                ToastUtil.showShortMsg(context, R.string.modify_successful);
                break;
            case 39312:
                ToastUtil.showShortMsg(context, msg.obj.toString());
                break;
            case 34952:
                // pendingFlag is the whole-number balance set by PersonalDetailPMoneyLoader and is
                // inserted into the left_p_money format string.
                activity.moneyText.setText(String.format(activity.getString(R.string.left_p_money), activity.pendingFlag));
                break;
            case 39317:
                // Instead of toasting here, it records that a nickname toast should be shown, then
                // redraws the nickname and closes the editor.
                AccountPreferences.setShowNickNameToast(activity, true);
                activity.loadNickName();
                activity.hideNickNameEditor();
                break;
            case 39318:
                ToastUtil.showShortMsg(context, msg.obj.toString());
                break;
        }
    }
}
