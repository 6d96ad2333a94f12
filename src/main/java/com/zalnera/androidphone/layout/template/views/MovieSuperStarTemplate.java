/*
 * Shows a star module as a title over a horizontally scrolling list. setData stores the module and
 * its id, rebuilds the children through setupLayout and then calls bindData, which creates the
 * adapter on first use and hands it the module's items. bindData relies on listView, so
 * setupLayout must have run before it.
 */
package com.zalnera.androidphone.layout.template.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 点播明星类模块
 */
@SuppressLint("ViewConstructor")
public class MovieSuperStarTemplate extends BaseView {

	private Module module;
	HListView listView;
	MovieStarAdapter adapter;

	public MovieSuperStarTemplate(Context context, String fromType) {
		super(context, fromType);
	}

	/**
	 * removeAllViews lets repeated calls replace the title, list and divider instead of stacking
	 * them; a missing module or list leaves the view as it was.
	 */
	public void setupLayout() {
		if (module == null || module.list == null) {
			return;
		}
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		
		// 添加标题
		TemplateTitle title = new TemplateTitle(context);
		title.setModule(module, fromType);
		addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// 添加横向滑动列表
		listView = new HListView(context);
		listView.setBackgroundResource(R.color.category_whole_bg);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setDividerWidth(getResources().getDimensionPixelOffset(R.dimen.dp_15));
		// With clipping to padding off, items scroll through the padded edges instead of being cut
		// at them.
		listView.setClipToPadding(false);
		int timesFifteen = getResources().getDimensionPixelOffset(R.dimen.dp_20);
		int timesLeven = getResources().getDimensionPixelOffset(R.dimen.dp_14);
		listView.setPadding(timesFifteen, 0, timesFifteen, timesLeven);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView.setOnItemClickListener(new MovieSuperStarItemClickListener(this));
		
		// 添加分隔线
		addDivider();
	}

	@Override
	public BaseModel getData() {
		return null;
	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setData(BaseModel data) {
		if (data == null) {
			return;
		}
		module = (Module) data;
		if (module.list == null) {
			return;
		}
		this.moduleId = module.moudleId;
		setupLayout();
		bindData(module);
	}
	
	@Override
	public void setDefaultParam(String value) {
		//nothing
	}

	@Override
	public void bindData(BaseModel data) {
		if (data == null) {
			return;
		}
		module = (Module) data;
		if(module.list == null){
			return;
		}
		setModuleType(module.moudleId);
		// A new adapter is made when either the list or this field lacks one; otherwise the
		// existing adapter just receives the new items.
		if (listView.getAdapter() == null || adapter == null) {
			adapter = new MovieStarAdapter(context);
			listView.setAdapter(adapter);
		}
	 
		adapter.setItems((List) module.list);
	}

	@Override
	public void setListData(List<? extends BaseModel> listData) {
		//nothing!!
	}
}
