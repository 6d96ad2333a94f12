/*
 * Lays a module's items out as a grid of equal-width text tabs, four per row, each with a click
 * listener tied to its item. setData builds the rows with buildTabRows as child 0, appends a
 * divider, and then calls bindData. bindData fills the tab texts and listeners by walking those
 * same rows in order. The last row is padded to four cells with invisible placeholders. An item
 * whose title equals the literal checked in buildTabRows gets a small icon and its own text color.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class QuickTabTemplate extends BaseView {
	private com.zalnera.android.data.model.category.Module module;
	private ArrayList<Module$DlistItem> dataList;

	/**
	 * Tabs per row, shared by all instances; both the row count and the placeholder count derive
	 * from it.
	 */
	private static int columnCount = 4;
	private float density;

	public QuickTabTemplate(Context context, String fromType) {
		super(context, fromType);

		setBackgroundColor(context.getResources().getColor(R.color.category_whole_bg));
		// Scale factor used to turn the icon's dp sizes into pixels.
		density = getContext().getResources().getDisplayMetrics().density;
		// Set before any row is built. The field's initializer to 0 runs before this constructor
		// body, so this value is the one kept.
		itemHeight = context.getResources().getDimensionPixelSize(R.dimen.template_quicktab_item_height);

		setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public void setData(BaseModel data) {
		if (data == null) {
			LogUtils.error("module data is null");
			return;
		}

		module = (com.zalnera.android.data.model.category.Module) data;
		dataList = (ArrayList) module.list;
		// An empty list returns before any row or divider is built.
		if (dataList == null || dataList.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return;
		}
		moduleId = module.moudleId;
		// Rows must exist before bindData, which reads them from child 0.
		refreshTabs();
		bindData(module);
	}

	public void refreshTabs() {
		if (module == null || dataList == null || dataList.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}

		buildTabRows();

		addDivider();
	}

	/**
	 * isAll only chooses the text color; every tab is centered with 13dp text.
	 */
	private TextView createTabView(boolean isAll) {
		Resources resources = context.getResources();
		TextView tab = new TextView(context);
		tab.setGravity(Gravity.CENTER);
		if (isAll) {
			tab.setTextColor(resources.getColor(R.color.category_title_text_all));
		} else {
			tab.setTextColor(resources.getColor(R.color.category_title_text));
		}
		tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		return tab;
	}

	private int itemHeight = 0;

	private void buildTabRows() {
		LinearLayout tabRows = new LinearLayout(context);
		tabRows.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tabRows.setOrientation(LinearLayout.VERTICAL);
		// A new module's rows replace the old ones as child 0, ahead of the divider.
		if (getChildCount() > 0) removeViewAt(0);
		addView(tabRows, 0);

		int tabSize = dataList.size();
		Resources res = context.getResources();
		int padding = res.getDimensionPixelSize(R.dimen.template_quicktab_padding_l);
		tabRows.setPadding(padding, res.getDimensionPixelSize(R.dimen.template_quicktab_padding_t), padding, res.getDimensionPixelSize(R.dimen.template_quicktab_padding_b));

		// Ceiling division: 10 items give 3 rows, 8 items give 2.
		int rowCount = tabSize % columnCount == 0 ? tabSize / columnCount : tabSize / columnCount + 1;
		// Used as the left margin between neighbouring tabs in a row.
		int intervalVertical = context.getResources().getDimensionPixelSize(R.dimen.template_quicktab_item_magin_l);
		int tabIndex = 0;
		for (int i = 0; i < rowCount; i++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			// Rows after the first get top padding, which is the vertical gap between rows.
			if (i != 0) {
				row.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.template_quicktab_row_padding_t), 0, 0);
			}
			tabRows.addView(row);

			for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
				View tabView;
				// An item with this title becomes a horizontal group of an 11dp icon and a text
				// view; e.g. at density 3 the icon is 33 px with a 3 px right margin. bindTabs
				// finds the group's text at child index 1.
				if(tabIndex < tabSize && dataList.get(tabIndex) != null && "全部".equals(dataList.get(tabIndex).title)){
					LinearLayout temp = new LinearLayout(context);
					tabView = temp;
					temp.setOrientation(LinearLayout.HORIZONTAL);
					temp.setGravity(Gravity.CENTER);
					ImageView tag = new ImageView(context);
					tag.setScaleType(ImageView.ScaleType.FIT_XY);
					tag.setImageResource(R.drawable.quick_tab_all);
					LinearLayout.LayoutParams lpTag =  new LayoutParams((int) (11 * density),(int) (11 * density));
					lpTag.rightMargin = (int) (1 * density);
					tag.setLayoutParams(lpTag);
					temp.addView(tag);
					temp.addView(createTabView(true));
				}else{
					tabView = createTabView(false);
				}
				// Zero width with weight 1 gives every cell an equal share of the row.
				LinearLayout.LayoutParams lp = new LayoutParams(0, itemHeight, 1);
				if (columnIndex == 0) {
					lp.leftMargin = 0;
				} else {
					lp.leftMargin = intervalVertical;
				}
				tabView.setBackgroundResource(R.drawable.category_quick_tab_bg);
				tabView.setLayoutParams(lp);
				row.addView(tabView);
				// Cells past the last item are INVISIBLE rather than GONE, so they keep their
				// weight share and the visible tabs stay as wide as in full rows; e.g. 10 items
				// leave 2 placeholders in row 3.
				if(tabIndex >= tabSize)tabView.setVisibility(View.INVISIBLE);
				tabIndex++;
			}
		}
	}

	@Override
	public void bindData(BaseModel data) {
		module = (com.zalnera.android.data.model.category.Module) data;
		if (module == null) {
			LogUtils.error("module data is null");
			return;
		}
		dataList = (ArrayList) module.list;
		// An empty list binds nothing, so the tabs keep any earlier text.
		if (dataList == null || dataList.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}

		setModuleType(module.moudleId);
		bindTabs();
	}

	private void bindTabs() {
		int tabSize = dataList.size();
		// Relies on buildTabRows having put the rows at child 0.
		ViewGroup rowContainer = (ViewGroup) getChildAt(0);

		int rowCount = rowContainer.getChildCount();
		int index = 0;
		for (int i = 0; i < rowCount; i++) {
			ViewGroup row = (ViewGroup) rowContainer.getChildAt(i);
			int childSize = row.getChildCount();
			for (int j = 0; j < childSize; j++) {
				// All items are placed; the placeholder cells that follow are left untouched.
				if (index >= tabSize) {
					return;
				}
				View v = row.getChildAt(j);
				if (v != null) {
					Module$DlistItem data = dataList.get(index);
					// A null item still uses up its cell, so the later items stay aligned with the
					// cells built for them.
					if (data == null) {
						index++;
						continue;
					}
					TextView tab = null;
					if (v instanceof TextView) {
						tab = (TextView) v;
					} else if (v instanceof ViewGroup && ((ViewGroup) v).getChildAt(1) != null) {
						tab = (TextView) ((ViewGroup) v).getChildAt(1);
					}
					if (tab != null) {
						tab.setText(data.title);
						v.setOnClickListener(new QuickTabItemClickListener(this,data));
						index++;
					}
				}
			}
		}
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setDefaultParam(String param) {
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
