/*
 * Caches the logo, title and subtitle views of one UsercenterOtherTemplateView row, stored as the
 * inflated view's tag for bindData to read back.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class OtherTemplateHolder {
    public AsyncImageView logo;
    public TextView title;
    public TextView subTitle;
    final UsercenterOtherTemplateView owner;

    public OtherTemplateHolder(UsercenterOtherTemplateView view) {
        owner = view;
    }

}
