/*
 * Footer with a single show-more button: the layout is inflated once in the constructor, and the
 * button's clicks go to a MoreClickListener given this view. setData only stores the model in the
 * inherited data field and changes nothing on screen.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.fans.model.detail.BaseFansDetailModel;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.comment.OnCommentViewListener;
import com.zalnera.androidphone.ui.fans.detail.FansDetailHost;

public class FansDetailMoreView extends BaseShowAllView {

	public FansDetailMoreView(Context context, FansDetailHost detailController, OnCommentViewListener listener) {
		super(context, detailController, listener);
		initViews();
	}

	public void initViews() {
		inflate(context, R.layout.fans_detail_show_more_item, this);
		View moreBtn = findViewById(R.id.show_more_btn);
		moreBtn.setOnClickListener(new MoreClickListener(this));
	}

	@Override
	public void setData(BaseFansDetailModel model) {
		this.data = model;
	}
}
