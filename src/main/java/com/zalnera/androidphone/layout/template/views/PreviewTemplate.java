/*
 * Shows a module as a title bar above a horizontally scrolling list, with a divider after them.
 * The constructor builds these views once, and the list's item size is fixed there from the screen
 * width. bindData refreshes the title and creates a PreviewAdapter, which is given this template,
 * or notifies the adapter that already exists. setData simply forwards to bindData.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;

import java.util.ArrayList;
import java.util.List;

public class PreviewTemplate extends BaseView{
	private com.zalnera.android.data.model.category.Module module;
	ArrayList<Module$DlistItem> dataList;

	private HListView listView;
	private BaseAdapter adapter;

	/**
	 * Size in pixels of one list item; e.g. a 1080 px screen with 24 px padding and 12 px gaps
	 * gives (1080 - 24 - 4 * 12) / 4.5 = 224 wide and 224 * 1.33 = 297 high.
	 */
	int itemWidth;
	int itemHeight;

	public PreviewTemplate(Context context, String fromType) {
		super(context, fromType);

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(this.context.getResources().getColor(R.color.category_whole_bg));

		// 4.5 items fit across the screen width
		itemWidth = (int) ((DisplayUtil.screenWidthPx(this.context) -
				this.context.getResources().getDimensionPixelOffset(R.dimen.model_padding_left) -
				this.context.getResources().getDimensionPixelOffset(R.dimen.model_item_horizontal_space) * (Math.ceil(4.5) - 1)) / 4.5);

		itemHeight = (int) (itemWidth * 1.33F);

		initViews();
	}

	public void initViews(){
		addTitleView();
		createListView();
		addDivider();
	}

	private void createListView() {
		listView = new HListView(context);
		// Left padding only, the same value that the item width formula subtracts.
		listView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.model_padding_left),0,0,0);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(listView, layoutParams);
	}

	private void addTitleView() {
		TemplateTitle templateTitle = new TemplateTitle(context);
		addView(templateTitle, 0);
	}

	private void updateTitle(){
		// The title is child 0 because addTitleView inserts it there.
		TemplateTitle title = (TemplateTitle)getChildAt(0);
		if(title != null && title instanceof TemplateTitle){
			title.setModule(this.module,fromType);
		}
	}

	@Override
	public void bindData(BaseModel data) {
		if(data == null){
			LogUtils.error("module data is null");
			return;
		}
		module = (Module) data;
		dataList = (ArrayList) module.list;
		// An empty or missing list leaves the title unchanged. If an adapter exists, dataList is
		// replaced by an empty list before the adapter is notified.
		if(dataList == null || dataList.isEmpty()){
			LogUtils.error("module dlist data is null");
			if(adapter != null){
				dataList = new ArrayList<Module$DlistItem>();
				adapter.notifyDataSetChanged();
			}
			return;
		}
		setModuleType(module.moudleId);
		updateTitle();

		// The adapter is created on the first bind that has items and reused afterwards; later
		// binds only notify it, because dataList has already been replaced above.
		if(adapter == null){
			adapter = new PreviewAdapter(this);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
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

	@Override
	public void setData(BaseModel data) {
		bindData(data);
	}
}
