/*
 * Vertical panel of six station-type entries inflated from a layout resource. A tap forwards that
 * entry's fixed catalog id to the registered ChannelSelectListener. setCataId does the reverse: it
 * maps an id string back to its entry, gives that entry the selected background and restores the
 * previous one. Clicking does not move the highlight by itself; callers drive it through
 * setCataId.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;

public class TvStationTypeLayout extends LinearLayout implements View.OnClickListener{
	private View tvLayout;
	private View localLayout;
	private View educationLayout;
	private View financeLayout;
	private View lifeLayout;
	private View filmLayout;
	
	private View selectedView;
	
	private String cataId;
	
	private ChannelSelectListener clickCallback;
	
	public TvStationTypeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public TvStationTypeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public TvStationTypeLayout(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * Runs from every constructor. All six ids must exist in the inflated layout, since each found
	 * view is used without a null check.
	 */
	private void initViews(){
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xfff9f9f9);
		
		// Passing this as the root attaches the inflated views as children of this panel.
		inflate(getContext(), R.layout.tv_station_layout_type, this);
		tvLayout = findViewById(R.id.tv_layout);
		localLayout = findViewById(R.id.local_layout);
		educationLayout = findViewById(R.id.education_layout);
		financeLayout = findViewById(R.id.finance_layout);
		lifeLayout = findViewById(R.id.life_layout);
		filmLayout = findViewById(R.id.film_layout);
		
		tvLayout.setOnClickListener(this);
		localLayout.setOnClickListener(this);
		educationLayout.setOnClickListener(this);
		financeLayout.setOnClickListener(this);
		lifeLayout.setOnClickListener(this);
		filmLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// With no listener registered, taps are ignored. The ids sent here are the same ones
		// setCataId recognises as strings.
		if(view != null && clickCallback != null){
			switch (view.getId()) {
			case R.id.tv_layout:
				clickCallback.onStationTypeClick(164L);
				break;
			case R.id.local_layout:
				clickCallback.onStationTypeClick(156L);
				break;
			case R.id.education_layout:
				clickCallback.onStationTypeClick(211452L);
				break;
			case R.id.finance_layout:
				clickCallback.onStationTypeClick(210983L);
				break;
			case R.id.life_layout:
				clickCallback.onStationTypeClick(211453L);
				break;
			case R.id.film_layout:
				clickCallback.onStationTypeClick(210985L);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 根据catalog id选中频道
	 * @param cataId
	 */
	public void setCataId(String cataId){
		// Null or empty ids are ignored. An id that matches none of the six still updates cataId,
		// but selectedView stays on the previous entry, and that entry is highlighted again.
		if(!TextUtils.isEmpty(cataId) && this.cataId != cataId){
			if(selectedView != null){
				// Restores the same background color the panel itself is given in initViews.
				selectedView.setBackgroundColor(0xfff9f9f9);
			}
			this.cataId = cataId;
			if("164".equals(cataId)){
				selectedView = tvLayout;
			}else if("156".equals(cataId)){
				selectedView = localLayout;
			}else if("211452".equals(cataId)){
				selectedView = educationLayout;
			}else if("210983".equals(cataId)){
				selectedView = financeLayout;
			}else if("211453".equals(cataId)){
				selectedView =lifeLayout;
			}else if("210985".equals(cataId)){
				selectedView = filmLayout;
			}
			
			if(selectedView != null){
				selectedView.setBackgroundColor(0xffececec);
			}
		}
	}
	
	
	/**
	 * Replaces any earlier listener; passing null turns click forwarding off.
	 */
	public void setOnStationTypeClickCallback(ChannelSelectListener callback){
		clickCallback = callback;
	}
}
