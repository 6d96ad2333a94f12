/*
 * Shows a titled, horizontally scrolling list of live preview items. Its fixed layout is built in
 * the constructor: title at child 0, then the HListView, then a divider. bindData later fills the
 * title and gives the data to a LivePreviewAdapter, which is created on the first successful
 * binding and only notified on later ones. setData simply forwards to bindData.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;

import java.util.ArrayList;
import java.util.List;

public class LivePreviewTemplate extends BaseView {
	LiveAlarmDao database;
	private BaseAdapter adapter;
	private HListView listView;
	private Module module;

	 ArrayList<Module$DlistItem> items;

	public LivePreviewTemplate(Context context2, String fromType) {
		super(context2, fromType);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(context.getResources().getColor(
				R.color.category_whole_bg));
		database = new LiveAlarmDao(context);
		// render runs in the constructor so that listView exists before any bindData call, which
		// uses it without a null check.
		render();
	}


	private void createList() {
		// Only left padding is applied, so items can scroll right up to the right edge.
		listView = new HListView(context);
		listView
				.setPadding(
						context.getResources().getDimensionPixelSize(
								R.dimen.model_padding_left), 0, 0, 0);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		addView(listView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

    private void addTitle() {
        TemplateTitle templateTitle = new TemplateTitle(context);
        addView(templateTitle, 0);
    }
    
	private void bindTitle() {
		TemplateTitle templateTitle = (TemplateTitle) this.getChildAt(0);
		if (templateTitle != null) {
			templateTitle.setModule(module,fromType);
		}
	}
	/**
	 * 渲染模板
	 */
	public void render() {
		addTitle();
		createList();
		addDivider();
	}
	
	/**
	 * 绑定模板数据
	 */
	@Override
	public void bindData(BaseModel model) {
		if (model == null) {
			LogUtils.error("module data is null");
			return;
		}

		module = (Module) model;
		// A null or empty list returns before items, the title or the adapter are touched, so
		// whatever was bound before stays on screen.
		if (module.list == null || module.list.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return;
		}
		// If module.list is some other List type the cast throws. That is logged and binding stops
		// before the title is set.
		try {
			items = (ArrayList<Module$DlistItem>) module.list;
		} catch (Exception e) {
			LogUtils.error(""+e);
			return;
		}

		setModuleType(module.moudleId);
		bindTitle();
		
		if (adapter == null) {
			// The adapter is given the template itself and is set once. Later bindings only call
			// notifyDataSetChanged so the list refreshes in place.
			adapter = new LivePreviewAdapter(this);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}	 

	@Override
	public BaseModel getData() {
		return module;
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
	public void setData(BaseModel model) {
		// Only forwards to bindData, because the views already exist from the constructor.
		bindData(model);
	}


	@Override
	public void setDefaultParam(String defaultParam) {
		
	}


	@Override
	public void setListData(List<? extends BaseModel> list) {
		
	}

}
