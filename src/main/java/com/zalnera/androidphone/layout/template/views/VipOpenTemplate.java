/*
 * Shows a VIP membership card: an avatar, a status line and a button whose text depends on the
 * login and VIP state read from AccountPreferences. setData stores the Module, addCardView
 * inflates the card and appends it, and bindData fills it from the current account state. bindData
 * reads its holder from vipView, so the card must be built before binding. A tap on the button
 * goes to OpenVipClickListener, and ensureLoggedIn starts the login flow when no user is logged
 * in.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.template.TemplateModelHandler;

import java.util.ArrayList;
import java.util.List;

public class VipOpenTemplate extends BaseView {
    private com.zalnera.android.data.model.category.Module module;
    private View vipView;
    Context mContext;

    public VipOpenTemplate(Context context, String moduleId) {
        super(context, moduleId);
        this.mContext = context;
        setOrientation(VERTICAL);
    }

    /**
     * Returns true when a user is logged in; otherwise it starts the login flow, with an extra
     * asking it to go on to the user info page, and returns false, so callers must not continue
     * with the action.
     */
    final boolean ensureLoggedIn() {
        if (!AccountPreferences.getLogin(mContext)) {
            Bundle extras = new Bundle();
            extras.putBoolean("extra_go_to_user_info_page", true);
            PPTVAuth.login(mContext, null, new Bundle[]{extras});
            return false;
        }

        return true;
    }

    /**
     * The card view is inflated once and cached in vipView, but addView runs on every call, so
     * this must run only once per template, because Android does not allow adding a view that
     * already has a parent.
     */
    public void addCardView() {
        if (module == null) {
            return;
        }
        if (vipView == null) {
            ButtonHolder holder = new ButtonHolder();
            vipView = LayoutInflater.from(mContext).inflate(R.layout.template_vip_open,  this, false);
            holder.image = (AsyncImageView) vipView.findViewById(R.id.img_vip_user);
            holder.text = (TextView) vipView.findViewById(R.id.text_vip_user);
            holder.button = (Button) vipView.findViewById(R.id.btn_vip_user);
            vipView.setTag(holder);
        }
        this.addView(vipView);
    }

    @Override
    public void bindData(BaseModel data) {
        if (data == null) {
            LogUtils.error("data set error");
            return;
        }

        module = (com.zalnera.android.data.model.category.Module) data;

        setModuleType(module.moudleId);
        ButtonHolder holder = (ButtonHolder) vipView.getTag();
        String vipDesc = "";
        if (AccountPreferences.getLogin(mContext)) {
            if (AccountPreferences.getAvatarStatus(mContext) == 0) {
                holder.image.setCircleImageUrl(AccountPreferences.getPendingAvatarURL(mContext), R.drawable.avatar_online);
            }else {
                holder.image.setCircleImageUrl(AccountPreferences.getAvatarURL(mContext), R.drawable.avatar_online);
            }
            if (AccountPreferences.isVip(mContext)) {
                // The date starts as the normal VIP date and is replaced by the SVIP, normal or
                // MVIP date, checked in that order, so the SVIP date wins when several flags are
                // set.
                String vipDate = AccountPreferences.getVipValidDate(mContext);

                if (AccountPreferences.isSVip(mContext)) {
                    vipDate = AccountPreferences.getSVipValidDate(mContext);
                } else if (AccountPreferences.isNormalVip(mContext)) {
                    vipDate = AccountPreferences.getVipValidDate(mContext);
                } else if (AccountPreferences.isMVip(mContext)){
                    vipDate = AccountPreferences.getMVipValidDate(mContext);
                }
                // Keeps only the date part of the expiry timestamp; if the conversion or
                // formatting throws, the status line is left empty while the button still offers
                // renewal.
                try {
                    vipDate = DateUtils.stringToString(vipDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                    vipDesc = mContext.getString(R.string.vip_vaild_with_time, vipDate);
                } catch (Exception e) {
                    vipDesc = "";
                }
                holder.button.setText(mContext.getString(R.string.vip_renew_now));
            } else {
                holder.button.setText(mContext.getString(R.string.vip_open_now));
                // Users who are not VIP see the module title, or the default rights text when that
                // title is empty.
                vipDesc = !TextUtils.isEmpty(module.title) ? module.title : mContext.getString(R.string.vip_rights_text);
            }
        } else {
            vipDesc = !TextUtils.isEmpty(module.title) ? module.title : mContext.getString(R.string.vip_rights_text);
            holder.button.setText(mContext.getString(R.string.vip_open_now));

            // Logged-out users see the local user icon instead of a remote avatar.
            holder.image.setImageResource(R.drawable.user_icon);
        }
        holder.text.setText(vipDesc);

        // A new listener on each bind replaces the previous one.
        holder.button.setOnClickListener(new OpenVipClickListener(this));
    }

    @Override
    public void setListener(TemplateModelHandler listener) {
        super.setListener(listener);
    }

    /**
     * Stores the module, builds the card, then binds it.
     */
    @Override
    public void setData(BaseModel data) {
        if (data == null) {
            LogUtils.error("data set error");
            return;
        }

        module = (com.zalnera.android.data.model.category.Module) data;
        addCardView();
        bindData(module);
    }

    @Override
    public void setDefaultParam(String param) {

    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setListData(List<? extends BaseModel> datas) {

    }

    @Override
    public String getFilterContent() {
        return null;
    }

    @Override
    public ArrayList<? extends BaseModel> getListData() {
        return null;

    }

}
