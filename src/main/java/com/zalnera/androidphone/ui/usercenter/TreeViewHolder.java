/*
 * Holds a tree row's icon and title views in the row's tag, so TreeAdapter can reuse them without
 * repeating findViewById on recycled rows.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class TreeViewHolder {

    final UserCenterLeftTreeFragment fragment;
    public AsyncImageView iconView;
    public TextView titleView;

    TreeViewHolder(UserCenterLeftTreeFragment userCenterLeftTreeFragment) {
        fragment = userCenterLeftTreeFragment;
    }
}
