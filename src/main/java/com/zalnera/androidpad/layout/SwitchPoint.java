/*
 * Shows a centred horizontal row of indicator dots: a show method rebuilds the row with a drawable
 * and a dp size, then selectPoint enables the dot at one index and disables the rest.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.util.DensityUtil;
import com.zalnera.androidpad.R;

public class SwitchPoint extends LinearLayout {
	
	public SwitchPoint(Context context,AttributeSet attrs){
		super(context,attrs);
		// 设置方向
		setOrientation(LinearLayout.HORIZONTAL);
		// 设置居中对齐
		setGravity(Gravity.CENTER);
	}
	
	public void showPoints(int count){
		createPoints(count, R.drawable.default_point_bg_round,6,6);		
		
	}
	
	public void showPointsWithResource(int count,int resource){
		// 固定使用轮播圆点背景，resource 参数未被使用
		createPoints(count, R.drawable.selector_carousel_point,12,12);
	}
	
	/**
	 * Clears earlier dots first, so a second call replaces rather than appends; a count of zero or
	 * less leaves the row empty. Sizes are dp, converted once, and all dots share one LayoutParams
	 * with a 10 px right margin.
	 */
	public void createPoints(int count,int resource,int width,int height){
		removeAllViews();
		if(count > 0){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dipToPx(getContext(), width),DensityUtil.dipToPx(getContext(), height));
			for(int i=0;i<count;i++){
				ImageView img = new ImageView(getContext());
				params.setMargins(0, 0, 10, 0);
				// 设置布局
				img.setLayoutParams(params);
				// 设置背景
				img.setBackgroundResource(resource);
				// 设置默认不可用
				img.setEnabled(false);
				// 添加到布局中
				addView(img);
			}
		}
	}
	
	/**
	 * An index outside the dot range leaves every dot disabled.
	 */
	public void selectPoint(int index){
		int count = getChildCount();
		for(int i=0;i<count;i++){
			View v = getChildAt(i);
			if(i== index){
				v.setEnabled(true);
			}else{
				v.setEnabled(false);
			}
		}
	}

}
