/*
 * Base LinearLayout for widgets built from XML: subclasses supply initViews, which runs once
 * inflation finishes, and hide and show toggle between GONE and VISIBLE.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class VideoBaseWidget extends LinearLayout{
	
	protected Context widgetContext;

	/**
	 * Leaves widgetContext null; initViews runs only through XML inflation.
	 */
	public VideoBaseWidget(Context context) {
		super(context);
	}

	public VideoBaseWidget(Context context, AttributeSet attrs){
		super(context,attrs);
		
		this.widgetContext = context;
		
	}
	
	protected abstract void initViews();
	
	public void hide(){
		this.setVisibility(View.GONE);
	}
	
	public void show(){
		this.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.initViews();
	}
	
}
