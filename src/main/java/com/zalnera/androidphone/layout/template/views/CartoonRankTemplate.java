/*
 * Shows an anime ranking as a title and a horizontally scrolling list whose adapter is created
 * with this view. bindData takes the channel list from the module's otherList and updates the
 * title. It sets the adapter on the first successful bind, and later calls only notify it of
 * changes.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动漫-热播榜
 */
public class CartoonRankTemplate extends BaseView {
	private Module module;
	private BaseAdapter adapter;
	private HListView listView;
	ArrayList<ChannelInfo> channels;

	public CartoonRankTemplate(Context context, String templateId) {
		super(context, templateId);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(context.getResources().getColor(
				R.color.category_whole_bg));
		init();
	}

	private void initListView() {
		listView = new HListView(context);
		listView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.model_padding_left), 0, 0, 0);
		listView.setOverScrollMode(OVER_SCROLL_NEVER);
		addView(listView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	private void addTitle() {
		TemplateTitle title = new TemplateTitle(context);
		addView(title, 0);
	}

	private void updateTitle() {
		TemplateTitle title = (TemplateTitle) getChildAt(0);
		if (title != null && title instanceof TemplateTitle) {
			title.setModule(module, fromType);
		}
	}

	public void init() {
		addTitle();
		initListView();
		addDivider();
	}

	@Override
	public void bindData(BaseModel model) {
		if (model == null) {
			LogUtils.error("module data is null");
			return;
		}
		module = (Module) model;
		// A missing or empty otherList returns early, leaving channels and the title as they were.
		if (module.otherList == null || module.otherList.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return;
		}
        try {
            // The raw cast throws ClassCastException if otherList is not an ArrayList; the catch
            // logs it and returns before the module id, title or adapter change.
            channels = (ArrayList) module.otherList;
		} catch (Exception e) {
			LogUtils.error(e + "");
			return;
		}
		setModuleType(module.moudleId);
		updateTitle();

		if (adapter == null) {
			adapter = new CartoonRankAdapter(this);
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
	public void setData(BaseModel model) {
		bindData(model);
	}

	@Override
	public void setListData(List<? extends BaseModel> list) {
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setDefaultParam(String defaultId) {

	}
}
