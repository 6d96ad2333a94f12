/*
 * Caches the child views of one long-recommendation item and fills them from a recommendation
 * item. bindViews must run on an inflated item view before bindItem, or the fields used there are
 * still null. bindItem sets the mask label, the formatted view count, the title, the mark icon and
 * the cover image. It then attaches a click listener that carries the item, the detail info and
 * the position.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.utils.AppUtils;

class LongRecommendItemHolder {

    final ChannelLongRecommendView view;

    RelativeLayout container;
    AsyncImageView image;
    TextView watchNum;
    TextView dramaName;
    TextView mark;
    IconLayout iconLayout;
    LinearLayout playNumLayout;

    LongRecommendItemHolder(ChannelLongRecommendView view) {
        this.view = view;
    }

    void bindViews(View convertView) {
        container = (RelativeLayout) convertView.findViewById(R.id.container);    //item事件监听
        image = (AsyncImageView) convertView.findViewById(R.id.long_video_image);
        watchNum = (TextView) convertView.findViewById(R.id.watch_num);
        dramaName = (TextView) convertView.findViewById(R.id.drama_name);
        mark = (TextView) convertView.findViewById(R.id.mark);
        iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);
        playNumLayout = (LinearLayout) convertView.findViewById(R.id.play_num_layout);
    }

    /**
     * prePosition is not displayed; it only travels to the click listener, which reports it with
     * the click.
     */
    void bindItem(RecommendResult$RecommendItem recommendItem, ChannelDetailInfo detailInfo, int prePosition) {
        String title = recommendItem.getTitle();
        String maskText = recommendItem.getMaskText();
        // An empty or null mask text hides the label instead of showing it blank.
        if (!TextUtils.isEmpty(maskText)) {
            mark.setText(maskText);
            mark.setVisibility(View.VISIBLE);
        } else {
            mark.setVisibility(View.GONE);
        }
        String count = AppUtils.formatCount(recommendItem.getViews(), 1);
        // The view-count row is hidden only when formatCount returns exactly "0"; any other string
        // is shown as it is.
        if (!"0".equals(count)) {
            playNumLayout.setVisibility(View.VISIBLE);
            watchNum.setText(count);
        } else {
            playNumLayout.setVisibility(View.GONE);
        }

        dramaName.setText(title);
        // Slot 0 of the icon layout receives the item's icon.
        iconLayout.setMarkIcon(0, recommendItem.getIcon());
        String coverPic = recommendItem.getCoverPic();
        // A missing cover, including the literal text "null", falls back to the video picture
        // under the first image host. Otherwise the cover path goes under the second host and
        // through toThumbnailUrl. Both branches use the same placeholder and loading drawables.
        if (TextUtils.isEmpty(coverPic) || "null".equals(coverPic)) {
            coverPic = "http://v.img.media.example/cp308/" + recommendItem.getVideoPic();
            image.setImageUrl(coverPic, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
        } else {
            coverPic = ChannelDetailHelper.toThumbnailUrl("http://img31.media.example/" + coverPic);
            image.setImageUrl(coverPic, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
        }
        // A new listener is set on every bind and replaces the one from any earlier item bound to
        // this container.
        container.setOnClickListener(new LongRecommendItemClickListener(this, recommendItem, detailInfo, prePosition));
    }
}
