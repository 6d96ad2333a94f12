/*
 * Turns the owning BaseHorizontalSelectView into list rows, asking the owner for the count, each
 * video, each view type and the number of view types. getView gives rows of type 1 an empty
 * LinearLayout and binds nothing to them. Every other row type inflates the image layout, keeps
 * its child views in a HorizontalItemHolder stored as the view's tag, and binds the cover, the
 * title, a title colour that depends on play state, a click listener and a play-state icon.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

public final class BaseHorizontalSelectView$HorizontalSelectAdapter extends BaseAdapter {
    final BaseHorizontalSelectView owner;

    public BaseHorizontalSelectView$HorizontalSelectAdapter(BaseHorizontalSelectView view) {
        super();
        this.owner = view;
    }

    public VideoEx getVideo(int position) {
        return owner.getVideo(position);
    }

    @Override
    public int getCount() {
        return owner.getCount();
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id does not stay with a video when the owner's data
        // shifts.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return owner.getItemType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HorizontalItemHolder holder;
        // Type 1 rows are a bare LinearLayout with no holder, so a recycled view of this type has
        // no tag.
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = new LinearLayout(parent.getContext());
            }
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_detail_item_select_hor_image, parent, false);
                holder = new HorizontalItemHolder(owner);
                holder.container = convertView.findViewById(R.id.container);
                holder.image = (AsyncImageView) convertView.findViewById(R.id.video_image);
                holder.dramaName = ((TextView) convertView.findViewById(R.id.drama_name));
                holder.iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);
                convertView.setTag(holder);
            } else {
                // The cast assumes the recycled view was built by the branch above with the tag
                // set; views of type 1 carry no tag.
                holder = (HorizontalItemHolder) convertView.getTag();
            }

            VideoEx video = getVideo(position);

            if (null != video) {
                final String sloturl = video.sloturl;
                // The slot image is used first. An empty sloturl or the literal text "null" falls
                // back to imgUrl.
                if (!TextUtils.isEmpty(sloturl) && !"null".equals(sloturl)) {
                    holder.image.setImageUrl(sloturl, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
                } else {
                    holder.image.setImageUrl(video.imgUrl, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
                }
                holder.dramaName.setText(video.getTitle());
                // A new listener is made on every bind and captures this position, so a recycled
                // view always reports its current row.
                holder.container.setOnClickListener(new SelectClickListener(this, position));

                // The order of checks matters: the playing row takes the highlight colour even if
                // it was also played before.
                if (owner.isPlaying(position)) {
                    holder.dramaName.setTextColor(owner.getResources().getColor(R.color.default_bule_color));
                } else if (video.isPlayed()) {
                    holder.dramaName.setTextColor(owner.getResources().getColor(R.color.serial_item_played_2));
                } else {
                    holder.dramaName.setTextColor(owner.getResources().getColor(R.color.serial_item));
                }

                // Icon 0 is kept unless the row is a self video and channelInfo is set. A null
                // currentVideo is passed as vid 0.
                int icon = 0;
                if (owner.isSelfVideo(position) && null != owner.channelInfo) {
                    long vid = owner.currentVideo == null ? 0 : owner.currentVideo.getVid();
                    icon = ChannelDetailHelper.getVideoPlayState(video, vid, owner.getLastSelfIndex(), position, owner.channelInfo);
                }
                holder.iconLayout.setDetailIcon(icon);

            }

        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return owner.getViewTypeCount();
    }
}
