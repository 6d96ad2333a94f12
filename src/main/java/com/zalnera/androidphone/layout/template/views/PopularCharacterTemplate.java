/*
 * Shows a module's items as a fixed grid of rowCount by columnCount icon cells under a title bar,
 * paging through the list in groups of that size. setData builds the views once through
 * refreshView and then fills them with bindData. The title goes at child 0, the grid at child 1
 * and a divider after them. bindTitle and bindItems look views up by those child indexes, so they
 * depend on that build having run first. currentGroup picks which slice of dataList the cells
 * show.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class PopularCharacterTemplate extends BaseView {
	/**
	 * Edge length in pixels of each square icon, computed when the first cell is built and reused
	 * for every later cell.
	 */
	private int itemSize = 0;
	com.zalnera.android.data.model.category.Module module;
	ArrayList<Module$DlistItem> dataList;

	/**
	 * Index of the group shown; bindData copies it from the module, and bindItems turns it into
	 * the first list position.
	 */
	int currentGroup = 0;
	/**
	 * Grid shape shared by all instances: with 1 row and 8 columns a group holds 8 items, and a
	 * list shorter than that gets no views at all.
	 */
	static int rowCount = 1;
	static int columnCount = 8;

	@Override
	public void setData(BaseModel data) {
		if (data == null) {
			LogUtils.error("module data is null");
			return;
		}

		module = (com.zalnera.android.data.model.category.Module) data;
		dataList = (ArrayList) module.list;
		// An empty list returns before any view is built, so the template stays empty.
		if (dataList == null || dataList.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return;
		}
		moduleId = module.moudleId;

		// The views must exist before bindData, which fetches them by child index.
		refreshView();
		bindData(module);
	}

	public PopularCharacterTemplate(Context context, String fromType) {
		super(context, fromType);

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(context.getResources().getColor(R.color.category_whole_bg));
	}

	public void refreshView() {
		if (module == null || dataList == null || dataList.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}
		// Fewer items than one full group (8 by default) builds nothing; bindData makes the same
		// check and returns, so the grid is never looked up when it was not built.
		if (dataList.size() < (rowCount * columnCount)) {
			return;
		}

		// Order fixes the child indexes: the title is inserted at 0, the grid is appended as child
		// 1, and the divider follows.
		addTitleView();
		addItemGrid();
		addDivider();
	}

	private void addItemGrid() {
		Resources resources = context.getResources();

		LinearLayout totalGrid = new LinearLayout(context);
		totalGrid.setOrientation(LinearLayout.VERTICAL);

		int screenWidth = DisplayUtil.screenWidthPx(context);

		for (int row = 0; row < rowCount; row++) {
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			int paddingLeft = resources.getDimensionPixelSize(R.dimen.template_character_padding_l);
			int paddingBottom = resources.getDimensionPixelSize(R.dimen.template_character_padding_b);
			linearLayout.setPadding(paddingLeft, 0, paddingLeft, paddingBottom);
			LayoutParams linearLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearLayout.setLayoutParams(linearLayoutParams);
			for (int column = 0; column < columnCount; column++) {
				View view = View.inflate(context, R.layout.popular_character_item, null);
				PopularCharacterHolder holder = new PopularCharacterHolder(this);
				view.setTag(holder);
				holder.imageView = (AsyncImageView) view.findViewById(R.id.iv_icon);
				holder.titleView = (TextView) view.findViewById(R.id.tv_title);
				int marginLeft = resources.getDimensionPixelSize(R.dimen.template_character_item_magin_l);
				if (itemSize == 0) {
					// Space left after both side paddings and the gaps between columns, split
					// evenly; e.g. a 1080 px screen with 16 px padding and 8 px margins gives
					// (1080 - 32 - 7 * 8) / 8 = 124 px.
					itemSize = (screenWidth - paddingLeft * 2 - (columnCount - 1) * marginLeft) / columnCount;
				}
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						itemSize, itemSize);
				// The first column gets no left margin, matching the formula above, which counts
				// only columnCount - 1 gaps.
				lp.leftMargin = column == 0 ? 0 : marginLeft;
				holder.imageView.setLayoutParams(lp);
				LayoutParams layoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				linearLayout.addView(view, layoutParams);
			}
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			totalGrid.addView(linearLayout, layoutParams);
		}

		addView(totalGrid);
	}

	private void addTitleView() {
		// Inflated against this view only for its layout params (attach is false), then inserted
		// at index 0 so it sits ahead of the grid.
		View view = LayoutInflater.from(context).inflate(R.layout.popular_character_template_title, this, false);
		PopularCharacterItemHolder holder = new PopularCharacterItemHolder(this);
		holder.titleView = (TextView) view.findViewById(R.id.tv_title);
		holder.imageView = (AsyncImageView) view.findViewById(R.id.aiv_icon);
		holder.subtitleView = (TextView) view.findViewById(R.id.tv_exchange);
		holder.markView = (ImageView) view.findViewById(R.id.iv_exchange);
		holder.lineView = view.findViewById(R.id.ll_exchange);
		// bindTitle reads this holder back from child 0's tag.
		view.setTag(holder);
		addView(view, 0);
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setDefaultParam(String param) {
	}

	@Override
	public void bindData(BaseModel data) {
		module = (com.zalnera.android.data.model.category.Module) data;
		if (module == null) {
			LogUtils.error("module data is null");
			return;
		}
		dataList = (ArrayList) module.list;
		if (dataList == null) {
			LogUtils.error("module data is null");
			return;
		}

		setModuleType(module.moudleId);

		// Same one-group minimum as refreshView: with fewer items no grid exists, so currentGroup
		// is not updated and nothing is bound.
		if (dataList.size() < (rowCount * columnCount)) {
			return;
		}
		currentGroup = module.currentGroup;

		bindTitle();
		bindItems();
	}

	private void bindTitle() {
		// Shows the module icon only when it has a URL; a module with no title hides the whole
		// title bar.
		PopularCharacterItemHolder holder = (PopularCharacterItemHolder) getChildAt(0).getTag();
		ImageView view = holder.markView;
		if (holder != null) {
			if (!TextUtils.isEmpty(module.icon)) {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setImageUrl(module.icon);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(module.title)) {
				holder.titleView.setText(module.title);
				// With fewer than two groups (16 items by default) there is nothing to rotate to,
				// so the exchange control is hidden. Otherwise it shows the subtitle and gets a
				// rotate listener that is handed the mark image.
				if (dataList.size() < (rowCount * columnCount * 2)) {
					holder.lineView.setVisibility(View.GONE);
				} else {
					holder.subtitleView.setText(module.subTitle);
					holder.lineView.setOnClickListener(new PopularCharacterRotateListener(this, view));
				}
			} else {
				getChildAt(0).setVisibility(View.GONE);
			}
		}
	}

	// Fills the grid with the items of the current group
	final void bindItems() {
		// First list position of the group; e.g. currentGroup 1 with a 1 by 8 grid gives 8, so the
		// cells show items 8 to 15.
		int position = currentGroup * rowCount * columnCount;
		ViewGroup totalGrid = (ViewGroup) getChildAt(1);
		for (int row = 0; row < rowCount; row++) {
			ViewGroup linearLayout = (ViewGroup) totalGrid.getChildAt(row);
			// Counts the cells actually built in this row rather than relying on columnCount.
			int column = linearLayout.getChildCount();
			for (int i = 0; i < column; i++) {
				Module$DlistItem dlistItem = dataList.get(position);
				View view = linearLayout.getChildAt(i);
				PopularCharacterHolder holder = (PopularCharacterHolder) view.getTag();
				// The icon gets rounded corners of 13dp converted to pixels, with the item
				// background drawable as its placeholder.
				holder.imageView.setRoundCornerImageUrl(dlistItem.img, R.drawable.popular_character_item_bg, DisplayUtil.dip2px(context, 13f), null);
				holder.titleView.setText(dlistItem.title);
				view.setOnClickListener(new PopularCharacterClickListener(this, dlistItem));
				position++;
				// Ends this row once the list runs out; any remaining cells in the row are left as
				// they were.
				if (position >= dataList.size()) {
					break;
				}
			}
		}
	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public void setListData(List<? extends BaseModel> data) {
	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

}
