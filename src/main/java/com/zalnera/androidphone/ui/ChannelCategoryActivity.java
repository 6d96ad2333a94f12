/*
 * Shows a drag-sortable grid of channel items passed in through the intent, with a tip header and
 * an optional grid of hot channels as its footer. readIntent must run before initViews, because
 * initViews reads lockNum and hotChannelCategory. Clicks, drags, edit and back actions are handled
 * by listener objects that receive this activity. Leaving with back returns the current items list
 * with result code 2.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.category.DragGridView;

import java.util.ArrayList;

public class ChannelCategoryActivity extends BaseActivity {
	View backView;
	TextView editView;
	DragGridView dragGridView;
	GridView hotGridView;
	TextView tipView;
	View hotView;

	private View loadingView;
	private View emptyView;

	/**
	 * Shared by the drag grid and the hot grid, and used in the item width calculation.
	 */
	private int columnCount = 6;
	private int horizontalSpacing;
	int itemWidth;

	private Module channelCategory;
	Module hotChannelCategory;

	TitleBar titleBar;

	boolean enableDrag = false;

	/**
	 * items is the list shown and returned; originalItems holds the same entries as received, in a
	 * separate list object, so reordering items does not change it.
	 */
	ArrayList<Module$DlistItem> items = new ArrayList<Module$DlistItem>();

	ArrayList<Module$DlistItem> originalItems = new ArrayList<Module$DlistItem>();

	ChannelCategoryGridAdapter adapter;

	/**
	 * The default of 3 is always replaced in readIntent, which uses 0 when the extra is absent.
	 */
	int lockNum = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_category);
		readIntent();
		initViews();
	}

	private void readIntent() {
		Intent intent = getIntent();
		// 频道列表
		channelCategory = (Module) intent.getSerializableExtra("extra_channel_category");

		@SuppressWarnings("unchecked")
		ArrayList<Module$DlistItem> its = (ArrayList<Module$DlistItem>) intent
				.getSerializableExtra("extra_channel_category_items");
		// With no items extra, both lists stay empty.
		if (its != null) {
			items.clear();
			items.addAll(its);
			originalItems.clear();
			originalItems.addAll(its);
		}
		lockNum = intent.getIntExtra("extra_channel_category_lock_num", 0);
		// 热门频道列表
		hotChannelCategory = (Module) intent.getSerializableExtra("extra_hot_channel_category_modlue");
	}

	private void initViews() {
		titleBar = (TitleBar) this.findViewById(R.id.titlebar);
		backView = this.findViewById(R.id.title_bar_back);
		editView = (TextView) this.findViewById(R.id.tv_edit);
		editView.setText(getString(R.string.channel_category_edit_manage));

		dragGridView = (DragGridView) this.findViewById(R.id.gridview);

		loadingView = findViewById(R.id.category_loading);
		emptyView = findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);

		editView.setOnClickListener(new ChannelCategoryEditClickListener(this));
		dragGridView.setOnItemClickListener(new ChannelCategoryItemClickListener(this));

		backView.setOnClickListener(new ChannelCategoryDoneClickListener(this));

		dragGridView.setNumColumns(columnCount);
		dragGridView.setDragBorderColor(getResources().getColor(R.color.channel_category_drag_color));

		// The first lockNum cells are passed to DragGridView as locked.
		dragGridView.setLockCount(lockNum);
		dragGridView.setOnDragListener(new ChannelCategoryGridListener(this));
		horizontalSpacing = dragGridView.getHorizontalSpacing();
		// Divides the screen width left after both side paddings and the gaps between columns
		// evenly. Example: a 1080 px screen, 30 px paddings and 10 px spacing give (1080 - 60 -
		// 50) / 6 = 161 px, with the fraction dropped by integer division.
		itemWidth = (DisplayUtil.screenWidthPx(this) -
				getResources().getDimensionPixelOffset(R.dimen.model_padding_left) -
				getResources().getDimensionPixelOffset(R.dimen.model_padding_right) -
				(columnCount - 1) * horizontalSpacing) / columnCount;

		initTipView();
		initHotChannels();

		adapter = new ChannelCategoryGridAdapter(this, this);
		dragGridView.setAdapter(adapter);
	}

	/**
	 * 设置提示文字
	 */
	private void initTipView() {
		tipView = new TextView(this);
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		tipView.setTextColor(getResources().getColor(R.color.template_title_color));
		int padding_t = getResources().getDimensionPixelOffset(R.dimen.channel_category_tip_padding_t);
		tipView.setPadding(0, padding_t, 0, 0);
		tipView.setText(getString(R.string.channel_category_tip_enter));
		dragGridView.addHeaderView(tipView);
	}

	private void initHotChannels() {
		// Without hot channels no footer is added, and hotView and hotGridView stay null.
		if (hotChannelCategory == null || hotChannelCategory.list == null || hotChannelCategory.list.isEmpty()) return;
		hotView = View.inflate(this, R.layout.channel_category_hot, null);
		TextView titleView = (TextView) hotView.findViewById(R.id.tv_title);
		// An empty title keeps the layout's default text.
		if(!TextUtils.isEmpty(hotChannelCategory.title)) {
			titleView.setText(hotChannelCategory.title);
		}
		hotGridView = (GridView) hotView.findViewById(R.id.gridview_hot);
		hotGridView.setNumColumns(columnCount);
		hotGridView.setOnItemClickListener(new ChannelCategoryItemOpenListener(this));
		hotGridView.setAdapter(new ChannelCategoryAdapter(this));
		dragGridView.addFooterView(hotView);
	}

	/**
	 * 持久化
	 */
	final void saveChannels() {
		// Replaces items with the entries of originalItems before handing them to
		// ChannelOrderHelper, so the order saved is the one received from the intent.
		if (originalItems != null) {
			items.clear();
			items.addAll(originalItems);
		}
		ChannelOrderHelper.saveChannelOrder(this, items);
	}

	@Override
	public void onBackPressed() {
		// The result carries the items list under the same extra key it was read from.
		Intent intent = new Intent();
		intent.putExtra("extra_channel_category_items", items);
		setResult(2, intent);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
