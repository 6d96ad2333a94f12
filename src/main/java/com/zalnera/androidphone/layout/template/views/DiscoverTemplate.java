/*
 * Lays out discovery entries as a grid of equal cells: three per row with ratio 1.04 for layout
 * type 3, and four per row with ratio 1.0 for type 4. setData filters the module's list through
 * PageLinkRouter and builds the rows through render and buildGrid. It then calls bindData, which
 * fills each cell's DiscoverViewHolder by position, using index = columns * row + column. Called
 * alone, bindData only rebinds cells that already exist and adds no rows.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.utils.PageLinkRouter;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现模块
 * 
 * 
 */
public class DiscoverTemplate extends BaseView {

	private ArrayList<Module$DlistItem> items;
	/**
	 * The same context as the constructor argument; buildGrid casts it to Activity, so the
	 * template needs an Activity context.
	 */
	Context context2;

	/**
	 * Set only for layout types 3 and 4.
	 */
	private int columns;
	private int layoutType = -1;
	private Module module;
	/**
	 * Cell height as a multiple of cell width.
	 */
	private double ratio = 1.04;

	public DiscoverTemplate(Context context, int layoutType, String moudleId) {
		super(context, moudleId);
		context2 = context;
		this.layoutType = layoutType;
		if (this.layoutType == 3) {
			columns = 3;
			ratio = 1.04;
			setBackgroundColor(context2.getResources().getColor(R.color.category_whole_bg));
		} else if (this.layoutType == 4) {
			columns = 4;
			ratio = 1.0;
		}
		setOrientation(LinearLayout.VERTICAL);
	}

	private void buildGrid() {

		if (null == items) {
			return;
		}
		int itemSize = items.size();

		LayoutInflater inflater = LayoutInflater.from(context2);
		int screenwidth = ((Activity) context2).getWindowManager().getDefaultDisplay().getWidth();
		// Rounds up: 7 items in 3 columns give 2 + 1 = 3 rows.
		int rowCount = itemSize / columns + ((itemSize % columns == 0) ? 0 : 1);
		int itemWidth = screenwidth / columns;
		// On a 1080px-wide screen with 3 columns, cells are 360px wide and 374px tall; all cells
		// share this params object.
		int itemHeight = (int) (ratio * itemWidth);
		LayoutParams lp = new LayoutParams(itemWidth, itemHeight);
		for (int i = 0; i < rowCount; i++) {
			LinearLayout linear_layout = new LinearLayout(context2);
			linear_layout.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < columns; j++) {
				// 布局类型3时最后一行补满空格
				if (layoutType != 3 && (columns * i) + j >= itemSize) {
					// For other types the last row stops after the final item, so 7 items in 4
					// columns leave 3 cells in the second row. Type 3 makes 9 cells for 7 items,
					// and bindData blanks the two extra ones.
					break;
				}
				DiscoverViewHolder holder = new DiscoverViewHolder(this);
				View view = inflater.inflate(R.layout.template_discover_item, this, false);

				holder.poster = (AsyncImageView) view.findViewById(R.id.icon);
				holder.titleView = (TextView) view.findViewById(R.id.title);
				holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
				holder.leftIcon = (ImageView) view.findViewById(R.id.bottom_line);
				holder.rightIcon = (ImageView) view.findViewById(R.id.right_line);
				// This is the reddot view, which bindData toggles with isShowRedDot.
				holder.divider = view.findViewById(R.id.reddot);
				if (layoutType == 3) {
					holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.poster.getLayoutParams();
					// Type 3 resizes the icon to a discover_icon_w square.
					rl.width = rl.height = context2.getResources().getDimensionPixelSize(R.dimen.discover_icon_w);
				}
				linear_layout.addView(view, lp);
				// bindData finds each cell's holder through this tag.
				view.setTag(holder);
			}
			addView(linear_layout);
		}
	}

	/**
	 * 有数据时构建网格
	 */
	public void render() {
		// Needs setData to have run; without a list, no rows are built.
		if (null == this.module || null == this.module.list) {
			LogUtils.error("data set null");
			return;
		}
		buildGrid();

	}

	@Override
	public void setData(BaseModel data) {
		if (null == data) {
			LogUtils.error("data set error");
			return;
		}
		this.module = (Module) data;
		// Filtered again in bindData, which setData calls after render.
		items = PageLinkRouter.filterAvailableItems(context2, (ArrayList<Module$DlistItem>) this.module.list);
		if (null == items) {
			LogUtils.error("data set error");
			return;
		}
		this.moduleId = this.module.moudleId;
		render();
		bindData(this.module);

	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public void bindData(BaseModel data) {
		if (null == data) {
			LogUtils.error("data set error");
			return;
		}
		module = (Module) data;
		items = PageLinkRouter.filterAvailableItems(context2, (ArrayList<Module$DlistItem>) module.list);
		if (null == items) {
			LogUtils.error("data set error");
			return;
		}
		setModuleType(module.moudleId);
		int childcount = getChildCount();
		int len = items.size();
		int padding = context2.getResources().getDimensionPixelSize(R.dimen.cate_list_padding);
		// Each ViewGroup child is treated as one grid row, so i is the row and j is the column.
		for (int i = 0; i < childcount; i++) {
			View view = getChildAt(i);
			if (!(view instanceof ViewGroup))
				continue;
			ViewGroup vg = (ViewGroup) getChildAt(i);
			int count = vg.getChildCount();
			for (int j = 0; j < count; j++) {
				DiscoverViewHolder holder = (DiscoverViewHolder) vg.getChildAt(j).getTag();
				if (null == holder) {
					continue;
				}
				// top
				if (i != 0) {
					// Rows after the first get vertical padding on rightIcon.
					holder.rightIcon.setPadding(0, padding, 0, padding);
				}

				// left
				if (j == 0) {
					// leftIcon padding depends on the column: the first cell pads only its right
					// side, and middle cells pad both sides.
					holder.leftIcon.setPadding(0, 0, padding, 0);
				} else if (j > 0 && j < count - 1) {
					holder.leftIcon.setPadding(padding, 0, padding, 0);

				} else if (j == count - 1) {
					// count is the real number of cells in this row, so in a short type 4 row the
					// last cell is not in the last column and pads both sides; the last cell of a
					// full row pads only its left.
					if (j != columns - 1) {
						holder.leftIcon.setPadding(padding, 0, padding, 0);
					} else {
						holder.leftIcon.setPadding(padding, 0, 0, 0);
					}
				}
				// bottom
				if (i == childcount - 1 && layoutType == 3) {
					// In type 3, the last row clears the leftIcon padding entirely.
					holder.leftIcon.setPadding(0, 0, 0, 0);
				}

				// With 3 columns, row 2 column 1 reads item 7.
				int index = (columns * i) + j;
				Module$DlistItem item = null;
				if (index < len) {
					item = items.get((index));
				}

				if (item == null) {

					// Blank cells, past the list or holding a null item, get a transparent
					// background and no new content.
					vg.getChildAt(j).setBackgroundColor(0);
					continue;
				}

				holder.poster.setImageUrl(item.icon);

				vg.getChildAt(j).setOnClickListener(new DiscoverItemClickListener(DiscoverTemplate.this, item));
				if (!TextUtils.isEmpty(item.title)) {
					holder.titleView.setVisibility(View.VISIBLE);
					holder.titleView.setText(item.title);
				} else {
					// A missing title keeps its space with INVISIBLE, while a missing subtitle is
					// removed with GONE.
					holder.titleView.setVisibility(View.INVISIBLE);
				}

				if (!TextUtils.isEmpty(item.subTitle)) {
					holder.subtitleView.setText(item.subTitle);
					holder.subtitleView.setVisibility(View.VISIBLE);
				} else {
					holder.subtitleView.setVisibility(View.GONE);
				}

				if (item.isShowRedDot) {
					holder.divider.setVisibility(View.VISIBLE);
				} else {
					holder.divider.setVisibility(View.GONE);
				}

			}
		}

	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setListData(List<? extends BaseModel> listData) {

	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {

		return null;
	}

	@Override
	public void setDefaultParam(String defaultParam) {

	}

}
