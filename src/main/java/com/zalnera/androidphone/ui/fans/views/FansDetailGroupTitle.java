/*
 * Header row for a fan-detail group: setData shows the group title and a type-specific icon and,
 * for the video modules 3 and 5, a more link showing the video count. The click listener is
 * created once in the constructor and attached only when that count is shown. The model is kept in
 * the inherited data field.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.fans.model.detail.BaseFansDetailModel;
import com.zalnera.android.data.fans.model.detail.FansRecom;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.comment.OnCommentViewListener;
import com.zalnera.androidphone.ui.fans.detail.FansDetailHost;

public class FansDetailGroupTitle extends BaseShowAllView {
	private ImageView iconView;
	private TextView titleView;
	private TextView moreTitleView;
	private View moreView;
	private OnClickListener moreClickListener;

	public FansDetailGroupTitle(Context context, FansDetailHost detailController, OnCommentViewListener listener) {
		super(context, detailController, listener);
		this.moreClickListener = new GroupTitleClickListener(this);
		initViews();
	}

	public void initViews() {
		inflate(context, R.layout.fans_detail_group, this);
		iconView = (ImageView) findViewById(R.id.group_icon);
		titleView = (TextView) findViewById(R.id.title);
		moreTitleView = (TextView) findViewById(R.id.more_title);
		moreView = findViewById(R.id.ll_more);
	}

	@Override
	public void setData(BaseFansDetailModel model) {
		// A null model hides the whole header and leaves the previous data field as it was.
		if (model == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			this.data = model;
			// Types other than 3 to 6 keep the previous icon and more-row state.
			int moduleType = model.getModuleType();
			titleView.setText(model.getGroupTitle());
			// Cleared first because this view may be rebound; types 4 and 6, and a 3 or 5 without
			// a list, then stay unclickable.
			moreView.setOnClickListener(null);
			if (moduleType == 3) {
				iconView.setImageResource(R.drawable.fans_recom_video_icon);
				FansRecom recom = (FansRecom) model.getData();
				if (recom != null && recom.recommendList != null) {
					// The count is the list size followed by a Chinese videos suffix; for example,
					// 12 entries show 12个视频.
					moreTitleView.setText(recom.recommendList.size() + "个视频");
					moreView.setVisibility(View.VISIBLE);
					moreView.setOnClickListener(moreClickListener);

				} else {
					moreView.setVisibility(View.GONE);

				}
			} else if (moduleType == 5) {
				iconView.setImageResource(R.drawable.fans_relative_icon);
				FansRecom recom = (FansRecom) model.getData();
				if (recom != null && recom.recommendList != null) {
					moreTitleView.setText(recom.recommendList.size() + "个视频");
					moreView.setVisibility(View.VISIBLE);
					moreView.setOnClickListener(moreClickListener);

				} else {
					moreView.setVisibility(View.GONE);

				}

			} else if (moduleType == 4) {
				iconView.setImageResource(R.drawable.fans_collection_icon);
				moreView.setVisibility(View.GONE);
			} else if (moduleType == 6) {
				iconView.setImageResource(R.drawable.message_board_icon);
				moreView.setVisibility(View.GONE);
			}
		}

	}
}
