/*
 * Adapts the items of a DoubanData object into rows showing avatar, user name, text and time,
 * reusing views through a DoubanViewHolder kept in each row's tag.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.data.DoubanData;
import com.zalnera.androidpad.ui.detail.data.DoubanItem;

public class DoubanListAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports no rows, but getItem and getView index into it directly.
     */
    private DoubanData detailData;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Shared field overwritten on every getView call, so it points at the holder of the row bound
     * last.
     */
    private DoubanViewHolder holder;

    public DoubanListAdapter(Context context, DoubanData data) {

        this.context = context;
        this.detailData = data;

        // get layout inflater
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return detailData == null ? 0 : detailData.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return detailData.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // Inflated against parent without attaching, so the layout's own params are resolved
            // for the list.
            convertView = inflater.inflate(R.layout.detail_douban_item, parent, false);

            holder = new DoubanViewHolder(this);

            holder.avatar = (AsyncImageView) convertView.findViewById(R.id.avatar);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.divider = convertView.findViewById(R.id.douban_item_divider);
            convertView.setTag(holder);

        } else {
            holder = (DoubanViewHolder) convertView.getTag();
        }

        DoubanItem item = detailData.getItems().get(position);

        holder.item = item;

        // A retweet appends "  //@user", a full-width colon and the retweeted text to the name;
        // e.g. user "a", retweetUser "b" and text "hi" show "a  //@b：hi".
        String forward = "";
        if (!TextUtils.isEmpty(item.retweetUser)) {
            forward = "  //@" + item.retweetUser + "\uff1a" + item.retweetText;
        }

        holder.userName.setText(item.getUserName() + forward);
        holder.text.setText(item.getText());

        holder.avatar.setImageUrl(item.getAvatarUrl(), R.drawable.default_icon_small);
        holder.time.setText(item.getTime());

        return convertView;
    }
}
