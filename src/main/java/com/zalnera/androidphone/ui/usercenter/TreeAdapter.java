/*
 * Feeds the left-tree fragment's modules list to a list view, one row per module with an icon and
 * a title. Rows are recycled through a TreeViewHolder kept in the view tag. The row at the
 * fragment's selectedPosition gets a highlight background, so the list must be redrawn when that
 * position changes.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class TreeAdapter extends BaseAdapter {
    final UserCenterLeftTreeFragment fragment;

    TreeAdapter(UserCenterLeftTreeFragment userCenterLeftTreeFragment) {
        fragment = userCenterLeftTreeFragment;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list on each call, so a replaced list appears once the adapter is
        // notified.
        return fragment.modules.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are stable only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TreeViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(fragment.context)
                    .inflate(R.layout.usercenter_tree_item_view, null);
            holder = new TreeViewHolder(fragment);
            holder.iconView = (AsyncImageView) view.findViewById(R.id.icon_view);
            holder.titleView = (TextView) view
                    .findViewById(R.id.title_view);
            view.setTag(holder);
        } else {
            holder = (TreeViewHolder) view.getTag();
        }

        Module item = (Module) getItem(position);

        // The local icon for the module id is set first, which resets a recycled row before any
        // remote icon URL is applied over it.
        holder.iconView.setImageResource(UserCenterUtils.getMenuIcon(item.moudleId));

        if (!TextUtils.isEmpty(item.icon)) {
            holder.iconView.setImageUrl(item.icon);
        }

        holder.titleView.setText(item.title);

        // Both branches set a color, so a recycled row that was highlighted loses the highlight
        // when it shows another position.
        if (fragment.selectedPosition == position) {
            view.setBackgroundColor(fragment.context.getResources()
                    .getColor(R.color.gray_white));
        } else {
            view.setBackgroundColor(fragment.context.getResources()
                    .getColor(R.color.category_whole_bg));
        }

        return view;
    }
}
