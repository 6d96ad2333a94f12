/*
 * Compound view that inflates its layout into itself and lists recommendations from DoubanData in
 * a container and a group. Loading runs as a LoadRecommendTask on TaskRunner behind the loading
 * flag, and an UpdateHandler is bound to this view.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.ui.detail.model.DetailInfo;
import com.zalnera.androidpad.ui.detail.data.DoubanData;

/**
 * 基于豆瓣推荐的推荐逻辑
 * 
 */
@Deprecated
public class RecommonView extends LinearLayout {
	private LayoutInflater inflater;
	
	private ViewGroup container;
	
	TextView titleView;

	int displayMode = 1;
	
	ChannelInfo data;
	DetailInfo detailInfo;
	boolean loaded;
	
	boolean loading;
	
	Handler handler = new UpdateHandler(this);
	
	public RecommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(2130903165, this);
		container = (ViewGroup) this.findViewById(2131362252);
		titleView = (TextView) this.findViewById(2131362248);
		findViewById(2131362251).setOnClickListener(new RefreshClickListener(this));
		findViewById(2131362243).setVisibility(View.GONE);
	}
	
	/**
	 * While loading is set, further calls start no task.
	 */
	void loadRecommend(int doubanId) {
		if(!loading) {
			loading = true;
			TaskRunner.execute(new LoadRecommendTask(this, doubanId));
		}
	}
	
	/**
	 * Each row comes from the adapter with no view to recycle and is added straight to the
	 * container. The holder stored in the row's tag is handed to its click listener, and an empty
	 * result shows the empty view instead.
	 */
	void fillDoubanList(DoubanData doubanData) {
		DoubanListAdapter adapter = new DoubanListAdapter(getContext(), doubanData);
		int count = adapter.getCount();
		for(int i = 0; i < count; i++) {
			View child = adapter.getView(i, null, container);
			DoubanViewHolder holder = (DoubanViewHolder) child.getTag();
			child.setOnClickListener(new DoubanItemClickListener(this, holder));
			container.addView(child);
		}
		container.setVisibility(View.VISIBLE);
		if(count==0) {
			container.findViewById(2131362253).setVisibility(View.VISIBLE);
		}
	}
	
	final void updateTitle() {
		if(detailInfo != null) {
			//set title
			String titleText = !TextUtils.isEmpty(detailInfo.getTitle()) ? detailInfo.getTitle() : data.getTitle();
			titleView.setText(titleText);
			
				View pphotView = findViewById(2131362250);
				pphotView.setOnClickListener(new DetailClickListener(this, pphotView));
		}
	}
	
	/**
	 * Same row building as fillDoubanList, but into the group view with GroupItemClickListener.
	 */
	final void fillGroup(DoubanData doubanData) {
		ViewGroup group = (ViewGroup) this.findViewById(2131362254);
		DoubanListAdapter adapter = new DoubanListAdapter(getContext(), doubanData);
		int count = adapter.getCount();
		for(int i = 0; i < count; i++) {
			View child = adapter.getView(i, null, group);
			DoubanViewHolder holder = (DoubanViewHolder) child.getTag();
			child.setOnClickListener(new GroupItemClickListener(this, holder));
			group.addView(child);
		}
		group.setVisibility(View.VISIBLE);
	}
}
