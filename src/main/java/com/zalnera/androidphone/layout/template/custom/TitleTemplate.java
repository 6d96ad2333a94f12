/*
 * Wraps a TemplateTitle view that shows a module's title. setData stores the module, copies its id
 * to moduleId, creates and adds the title view, and then calls bindData, which passes the module
 * and fromType to that view. Calling bindData alone only updates a title view that already exists.
 */
package com.zalnera.androidphone.layout.template.custom;

import android.content.Context;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.layout.template.views.TemplateTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题控件
 * 
 */
public class TitleTemplate extends BaseView {
	
	private TemplateTitle titleView;
	private Module module;
	
	public TitleTemplate(Context context, String moduleId) {
		super(context, moduleId);
	}
	
	/**
	 * Needs module to be set first. setData ensures this by storing the module before the call.
	 */
	public void createTitle(){
		
		if(this.module == null){
			LogUtils.error("module data is null");
			return;
		}
		
		titleView = new TemplateTitle(context);
		addView(titleView);
		
	}

	@Override
	public void bindData(BaseModel data) {
		this.module = (Module) data;
		if(this.module == null){
			LogUtils.error("module data is null");
			return;
		}
		setModuleType(module.moudleId);
		// Before createTitle has run there is no title view, so only the module type is recorded.
		if (titleView!= null){
			titleView.setModule(module,fromType);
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
		if(data == null){
			LogUtils.error("module data is null");
			return;
		}
		this.module = (Module) data;
		moduleId = module.moudleId;
		createTitle();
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
