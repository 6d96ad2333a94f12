/*
 * Shows a single switch-mode button inside a module view: setData stores the module and its id and
 * adds the button, and a click anywhere on the view is handled by an OverlapImageClickListener
 * built with this view.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 双图混排
 */
public class OverlapImageTemplate extends BaseView {

	Module module;
	ClickCallback clickListener;
	private ImageView switchButton;
	
	public OverlapImageTemplate(Context context, String fType) {
		super(context, fType);
	}
	
	public void setupView(){
		switchButton = new ImageView(context);
		switchButton.setImageResource(R.drawable.btn_switch_singleline);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(switchButton, lp);
		this.setOnClickListener(new OverlapImageClickListener(this));
	}

	/**
	 * Picks the double-line or single-line drawable; switchButton exists only after setupView, so
	 * setData must run first.
	 */
	public void setBackgroundByMode(boolean isDoubleLine){
		if(isDoubleLine){
			switchButton.setImageResource(R.drawable.btn_switch_doubleline);
		}else{
			switchButton.setImageResource(R.drawable.btn_switch_singleline);
		}	
	}
	
	/**
	 * Replaces any earlier callback; passing null clears it.
	 */
	public void setClickListener(ClickCallback clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void setDefaultParam(String value) {
	}

	@Override
	public void bindData(BaseModel data) {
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
	public void setData(BaseModel data) {
		module = (Module) data;
		this.moduleId = module.moudleId;
		setupView();
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setListData(List<? extends BaseModel> listData) {
		//nothing!!
	}
}
