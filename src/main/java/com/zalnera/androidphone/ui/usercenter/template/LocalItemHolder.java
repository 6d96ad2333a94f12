/*
 * Holds the child views of one local-item card, so UsercenterLocalItemTemplateView looks them up
 * once at inflation and reads them back from the view tag when binding.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.horizontallistview.HListView;

public class LocalItemHolder {
    View titleWrapper;
    AsyncImageView logo;
    TextView title;
    View noData;
    TextView noDataText;
    HListView dataList;
    TextView subTitle;

    View arrow;

    protected LocalItemHolder() {
    }
}
