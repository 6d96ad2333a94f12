/*
 * Shows AppRecommendActivity's result list in a list view, reading the activity's result, inflater
 * and button binding each time a row is drawn. A new result there appears after
 * notifyDataSetChanged. Each row reuses app_must_listitem, and both a row click and an icon click
 * are forwarded to the row's download button through ButtonPressListener.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

/**
 * The recommended apps of AppRecommendActivity, one a row: icon, name, description, size,
 * download count and the app's button; a tap on the row or the icon acts as the button.
 */
class RecommendAdapter extends BaseAdapter {

    private final AppRecommendActivity activity;

    RecommendAdapter(AppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        AppMustRecommandResult result = activity.result;
        // A null result or list counts as zero rows, so the list can be shown before any load
        // ends.
        return result == null || result.list == null ? 0 : result.list.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes result and list are set, as they are whenever getCount is above zero.
        return activity.result.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every view and listener is set again below, so
        // nothing of the previous app stays.
        View view = convertView != null ? convertView
                : activity.inflater.inflate(R.layout.app_must_listitem, parent, false);
        AppMustRecommandResult.AppMustRecommandItem item = activity.result.list.get(position);

        // The layout is shared with the must-have list; its nav header and mark are hidden in this
        // list.
        view.findViewById(R.id.nav_title_layout).setVisibility(View.GONE);
        view.findViewById(R.id.app_mark).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.game_store_listview_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.app_desc)).setText(item.getContent());
        ((TextView) view.findViewById(R.id.game_store_listview_size)).setText(item.getApkSize() + "M");
        ((TextView) view.findViewById(R.id.game_store_listview_hot))
                .setText(activity.getString(R.string.app_download_count, item.getDownloadCount()));
        AsyncImageView icon = (AsyncImageView) view.findViewById(R.id.game_store_listview_pic);
        icon.setImageUrl(item.getIcon(), R.drawable.cover_bg_loading);

        // The item is rebuilt as an AppStoreUpdate of type "app" with its id as sid, the form
        // bindDownloadButton takes.
        AppStoreUpdate update = new AppStoreUpdate();
        update.setName(item.getName());
        update.setSid(item.getId() + "");
        update.setIcon(item.getIcon());
        update.setLink(item.getDownload());
        update.type = "app";
        Button button = (Button) view.findViewById(R.id.game_store_down_btn);
        activity.bindDownloadButton(activity, button, update, position);
        view.setOnClickListener(new ButtonPressListener(button));
        icon.setOnClickListener(new ButtonPressListener(button));
        return view;
    }
}
