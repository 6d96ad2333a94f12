/*
 * Holds the subviews of one recommend row. They are found once when the row is inflated and stored
 * as its tag, so RecommendAdapter rebinds recycled rows without repeated findViewById calls.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class RecommendViewHolder {
        AsyncImageView cover;
        TextView titleView;
        TextView watchNumView;
        LinearLayout playNumLayout;
        TextView timeView;
        TextView markView;
        final FansAllRecommendView recommendView;

        RecommendViewHolder(FansAllRecommendView recommendView) {
            this.recommendView = recommendView;
        }
    }
