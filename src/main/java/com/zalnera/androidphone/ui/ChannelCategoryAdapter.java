/*
 * Feeds the grid of hot channel categories from the activity's hotChannelCategory.list, which the
 * activity owns and this adapter only reads. getCount and getItem fall back to 0 and null when the
 * category or its list is missing or empty. getView builds an icon-and-title cell for each
 * position and sizes it from the activity's itemWidth.
 */
package com.zalnera.androidphone.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class ChannelCategoryAdapter extends BaseAdapter {

    final ChannelCategoryActivity channelActivity;

    ChannelCategoryAdapter(ChannelCategoryActivity activity) {
        channelActivity = activity;
    }

    @Override
    public int getCount() {
        return (channelActivity.hotChannelCategory != null && channelActivity.hotChannelCategory.list != null && !channelActivity.hotChannelCategory.list
                .isEmpty()) ? channelActivity.hotChannelCategory.list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (channelActivity.hotChannelCategory != null && channelActivity.hotChannelCategory.list != null && !channelActivity.hotChannelCategory.list
                .isEmpty()) ? channelActivity.hotChannelCategory.list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no null check here because AdapterView asks only for positions below getCount,
        // and getCount is 0 when the list is missing.
        Module$DlistItem item = (Module$DlistItem) channelActivity.hotChannelCategory.list.get(position);

        if (item != null) {
            // A new view is inflated on every call and convertView is not reused. Passing
            // dragGridView as root with attachToRoot false gives the view layout params, and the
            // sizing below writes into those.
            convertView = LayoutInflater.from(channelActivity).inflate(R.layout.hot_channel_item, channelActivity.dragGridView,
                    false);
            AsyncImageView iconView = (AsyncImageView) convertView.findViewById(R.id.iv_icon);
            TextView titleView = (TextView) convertView.findViewById(R.id.tv_title);
            iconView.setImageUrl(item.icon);
            titleView.setText(item.title);
            convertView.getLayoutParams().width = channelActivity.itemWidth;
            // Height is two thirds of the width, truncated: an itemWidth of 300 gives 300 * 0.667
            // = 200.1, so 200.
            convertView.getLayoutParams().height = (int) (channelActivity.itemWidth * 0.667f);
        }
        return convertView;
    }
}
