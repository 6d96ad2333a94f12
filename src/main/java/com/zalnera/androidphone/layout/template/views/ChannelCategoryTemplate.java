/*
 * Satisfies the BaseView contract with no behaviour: the setters ignore their arguments and the
 * getters return null.
 */
package com.zalnera.androidphone.layout.template.views;

import com.zalnera.android.data.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道分类模板（空实现）
 */
public class ChannelCategoryTemplate extends BaseView {

	/**
	 * Protected, and passes null for both the context and the module id to BaseView.
	 */
	protected ChannelCategoryTemplate(){super(null, null);}
	
	@Override
	public void setData(BaseModel data) {
		
	}

	@Override
	public void bindData(BaseModel data) {
		
	}

	@Override
	public void setListData(List<? extends BaseModel> listData) {
		
	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public BaseModel getData() {
		return null;
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setDefaultParam(String defaultParam) {
		
	}
	
}
