/*
 * Holds the child views of one recommendation cell and fills them from an item. bindViews must run
 * first to look up the views inside the inflated row; bindItem then sets the title, mask text,
 * image, corner icon and view count, and attaches a new click listener that carries the item, the
 * channel info and the item's index. The owner reference lets that listener reach the parent
 * view's context, result and callback.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * 推荐视频格子
 * 
 */
class ShortRecommendHolder {
	/**
	 * Parent view, read by RecommendItemClickListener for its context, recommendation result and
	 * detail callback.
	 */
	final ChannelShortRecommmendView owner;
	//容器
	RelativeLayout container;

	TextView time;
	TextView dramaName;
	TextView watchNum;
	LinearLayout playNumLayout;
	AsyncImageView image;
	IconLayout iconLayout;

	ShortRecommendHolder(ChannelShortRecommmendView owner) {
		this.owner = owner;
	}

	void bindViews(View convertView) {
		container = (RelativeLayout) convertView.findViewById(R.id.container);
		time = (TextView) convertView.findViewById(R.id.time);
		dramaName = (TextView) convertView.findViewById(R.id.drama_name);
		playNumLayout = (LinearLayout) convertView.findViewById(R.id.play_num_layout);
		image = (AsyncImageView) convertView.findViewById(R.id.short_video_image);
		iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);
		watchNum = (TextView) convertView.findViewById(R.id.watch_num);
	}

	/**
	 * Called again each time the page changes; every field and the click listener are replaced, so
	 * the cell shows only the latest item.
	 */
	void bindItem(RecommendResult$RecommendItem item, ChannelDetailInfo info, int index) {
		String title = item.getTitle();
		String imgUrl = item.getVideoPic();
		String maskText = item.getMaskText();
		dramaName.setText(title);
		time.setText(maskText);
		// The item's picture path is appended to a fixed URL prefix, and two drawable resources
		// are passed to the image view.
		image.setImageUrl("http://v.img.example/cp308/" + imgUrl, R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);
		/**设置右上角的icon标签*/
		iconLayout.setMarkIcon(0, item.getIcon());
		// The view count is formatted for display; a formatted value of "0" hides the whole
		// play-count row.
		String w = AppUtils.formatCount(item.getViews(), 1);
		if ("0".equals(w)) {
			playNumLayout.setVisibility(View.GONE);
		} else {
			playNumLayout.setVisibility(View.VISIBLE);
			watchNum.setText(w);
		}

        /*item点击监听*/
		container.setOnClickListener(new RecommendItemClickListener(this, item, info, index));

	}
}
