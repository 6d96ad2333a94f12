/*
 * Holds the views of the user header: avatar, nickname, signature, tags, cover, fan, follow,
 * points and ticket counts, vip icons and container, and the coupon entry. It also keeps the
 * owning view, the only field this constructor assigns.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ui.usercenter.view.FloatTagGroup;

public class UserBaseInfoHolder {
	public UserBaseInfoHolder(UserBaseInfoView view) {
		this.view = view;
	}

	public TextView fansText;
	public TextView followText;
	public AsyncImageView avatar;
	public View actionView;
	public TextView nickname;
	public FloatTagGroup tagGroup;
	public TextView signature;

    public AsyncImageView coverImage;

	public ImageView arrowIcon;
	public ImageView badgeIcon;
	public ImageView medalIcon;

	public TextView vipText;

	public ImageView vipIcon;

	public ImageView yearVipIcon;

	public View root;

	public TextView pointsText;

	public TextView ticketText;

	public View vipContainer;
	public View couponView;

	final UserBaseInfoView view;
}
