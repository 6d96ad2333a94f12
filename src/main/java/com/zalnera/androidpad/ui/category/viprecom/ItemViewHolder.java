package com.zalnera.androidpad.ui.category.viprecom;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** Views of a cover cell (image, title) or of a VIP list cell (cover, info, subtitle, badge, title, extra). */
class ItemViewHolder {
	AsyncImageView image;
	AsyncImageView cover;
	LinearLayout infoLayout;
	TextView subtitle;
	TextView badge;
	TextView title;
	TextView extra;

	ItemViewHolder() {
	}

	ItemViewHolder(VIPRecomCoverAdapter adapter) {
	}
}
