/*
 * Horizontal row that shows a module's title with a divider and hides both when the title is
 * empty. setData is the entry point: it stores the module, copies its id into moduleId and calls
 * bindData. The list-data, filter and default-param hooks do nothing.
 */
package com.zalnera.androidphone.layout.template.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.views.BaseView;

import java.util.ArrayList;
import java.util.List;

public class DateTemplate extends BaseView {
	
	private TextView titleView;
	private Module module;
	private View divider;
	
	/**
	 * The layout is inflated into this view itself, so tv_title and block are found on it. The
	 * vertical padding is 10 dp converted to pixels.
	 */
	public DateTemplate(Context context, String moduleId) {
		super(context, moduleId);
		
		setBackgroundResource(R.color.category_whole_bg);
		LayoutInflater.from(context).inflate(R.layout.template_date_title,
				this);
		titleView = (TextView) findViewById(R.id.tv_title);
		divider = findViewById(R.id.block);
		setOrientation(HORIZONTAL);
		int vPadding = DisplayUtil.dip2px(this.context, 10.0);
		setPadding(0, vPadding, 0, vPadding);
		setGravity(Gravity.CENTER_VERTICAL);
		
	}
	
	/**
	 * Called by setData before bindData. This template has nothing to build.
	 */
	public void prepareView() {
		
	}

	@Override
	public void bindData(BaseModel data) {
		this.module = (Module) data;
		if(this.module == null){
			LogUtils.error("module data is null");
			return;
		}
		setModuleType(module.moudleId);
		if(TextUtils.isEmpty(module.title)){
			titleView.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}else{
			titleView.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			titleView.setText(module.title);
		}
	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public String getFilterContent() {

		return null;
	}

	@Override
	public void setDefaultParam(String defautParam) {

	}

	@Override
	public void setData(BaseModel data) {
		// Null is rejected before anything is stored, so the previous module is kept.
		if(data == null){
			LogUtils.error("module data is null");
			return;
		}
		this.module = (Module) data;
		moduleId = module.moudleId;
		prepareView();
		bindData(module);
	}

	@Override
	public void setListData(List<? extends BaseModel> dataList) {

	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {

		return null;
	}

}
