/*
 * Shows a vertical block of four recommendation cells under a short video and pages through the
 * recommendation list four items at a time. The constructor inflates the layout, fetches the
 * sub-data provider and the detail callback from a ComponentHost context, and builds four rows,
 * each tagged with a ShortRecommendHolder. onIndexChanged re-reads the recommendation result and
 * channel info, then refreshData either shows the load-fail view or resets pageIndex and binds the
 * first page. Each later setData call binds the next group of four and wraps back to the first
 * page when the next group would run past the list.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.detail.ChannelDetailSubDataProvider;
import com.zalnera.androidphone.ui.detail.DetailCallback;
import com.zalnera.androidphone.ui.detail.layout.IndexChangedListener;
import com.zalnera.androidphone.ui.fans.views.CustomRefreshView;

import java.util.List;

/**
 * 短视频简介页底部推荐试图
 * 
 */
public class ChannelShortRecommmendView extends LinearLayout implements IndexChangedListener {
	/** 列表item个数 */
	private static final int ITEM_COUNT = 4;
	CustomRefreshView refreshView;
	/**
	 * Page that the next setData call binds; refreshData resets it to 0 and every completed bind
	 * advances it by one.
	 */
	private int pageIndex = 0;

	ChannelDetailSubDataProvider subDataProvider;
	DetailCallback detailCallback;
	RecommendResult recommendResult;
	private View recommendTitle;

	private ViewStub loadFailStub;
	Context context;

	private int itemSpacing;

	private ChannelDetailInfo channelInfo;
	private LinearLayout container;

	public ChannelShortRecommmendView(Context context) {
		this(context, null);
	}

	public ChannelShortRecommmendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		bindDataSource();
		initGrid();
	}

	private void initViews() {
		this.setOrientation(LinearLayout.VERTICAL);
		// Converts 5dp to pixels for the gap under each row; at density 2.0 this gives 10 px.
		itemSpacing = (int) (5 * context.getResources().getDisplayMetrics().density);

		inflate(context, R.layout.channel_detail_item_recommend, this);
		container = (LinearLayout) findViewById(R.id.recommend_container);

		loadFailStub = (ViewStub) findViewById(R.id.load_fail_layout);
		// The stub is inflated at once so its view can take a click listener; later visibility
		// changes go through the stub reference, which forwards them to the inflated view.
		View boxInflated = loadFailStub.inflate();
		this.setBackgroundResource(R.color.category_whole_bg);

		recommendTitle = findViewById(R.id.tv_recommend_drama);
		refreshView = (CustomRefreshView) findViewById(R.id.img_drama_recommend_refresh);
		refreshView.setOnClickListener(new ShortRecommendClickListener(this));
		if (boxInflated != null) {
			boxInflated.setOnClickListener(new ShortRecommendMoreClickListener(this));
		}
	}

	/**
	 * 绑定各中数据源的provider
	 */
	private void bindDataSource() {
		// The components exist only when the context implements ComponentHost; otherwise both stay
		// null and onIndexChanged never loads data, so refreshData shows the fail view.
		if (getContext() instanceof ComponentHost) {
			subDataProvider = ((ComponentHost) getContext()).getComponent(ChannelDetailSubDataProvider.class);
			detailCallback = ((ComponentHost) getContext()).getComponent(DetailCallback.class);
		}
	}

	private void initGrid() {
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(context.getResources().getColor(R.color.category_whole_bg));
		// Builds exactly ITEM_COUNT rows in order; setData depends on child index i holding the
		// holder for slot i in its tag.
		for (int i = 0; i < ITEM_COUNT; i++) {
			ShortRecommendHolder viewHolder = new ShortRecommendHolder(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
			View view = inflate(context, R.layout.channel_detail_item_serial_horizontal, null);
			view.findViewById(R.id.container).setBackgroundColor(0xfffafafa);
			layoutParams.bottomMargin = itemSpacing;
			viewHolder.bindViews(view);
			// Stored as the tag so setData can reach the holder from the child view alone.
			view.setTag(viewHolder);
			container.addView(view, layoutParams);
		}
	}

	private void refreshData() {
		// Both the result and the channel info are required; if either is null the fail view
		// replaces the content.
		if (recommendResult != null && channelInfo != null) {
			showContentView();
			final List<RecommendResult$RecommendItem> recommendResultItems = recommendResult.getItems();
			// Resetting here makes each new data set start on its first page.
			pageIndex = 0;
			setData(recommendResultItems);
		} else {
			showLoadFailView();
		}
	}

	private void showLoadFailView() {
		loadFailStub.setVisibility(View.VISIBLE);
		container.setVisibility(View.GONE);
		recommendTitle.setVisibility(View.GONE);
		refreshView.setVisibility(View.GONE);
	}

	private void showContentView() {
		loadFailStub.setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
		recommendTitle.setVisibility(View.VISIBLE);
		refreshView.setVisibility(View.VISIBLE);
	}

	final void setData(List<RecommendResult$RecommendItem> data) {
		// A null list or fewer than four items returns early and leaves the cells showing what
		// they had before.
		if (data == null || data.size() < ITEM_COUNT) {
			return;
		}
		// Wrap check: with 10 items and pageIndex 2, page 2 would need items 8 to 11, and 12 > 10,
		// so the page resets to 0; such a list cycles between items 0-3 and 4-7.
		if ((pageIndex + 1) * ITEM_COUNT > data.size()) {
			pageIndex = 0;
		}
		int from = pageIndex * ITEM_COUNT;
		int to = (pageIndex + 1) * ITEM_COUNT;

		// For pageIndex 1 this takes items 4 to 7, since the subList end index is exclusive.
		List<RecommendResult$RecommendItem> subList = data.subList(from, to);
		int subIndex = 0;
		for (int index = 0; index < ITEM_COUNT; index++) {
			// A missing child is skipped, and subIndex advances only when a row is bound.
			View itemView = container.getChildAt(index);
			if (itemView != null) {
				((ShortRecommendHolder) itemView.getTag()).bindItem(subList.get(subIndex), channelInfo, from + subIndex);
				subIndex++;
			}
		}
		// Moves on so the next call binds the following page.
		pageIndex++;
	}

	@Override
	public void onIndexChanged(int index) {
		// Data is re-read only when both components are present; otherwise the earlier values are
		// kept and displayed again.
		if (subDataProvider != null && detailCallback != null) {
			recommendResult = subDataProvider.getRecommendResult();
			channelInfo = detailCallback.getBaseDetailInfo();
		}
		refreshData();
	}
}
