/*
 * Compound view that inflates its layout into itself and keeps its inner container. It holds the
 * selected view and a SelectListener, and its click listener is a SelectClickListener bound to
 * this view.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 虚拟的选择 
 */
public class VirtualSelectView extends LinearLayout {
	private LayoutInflater inflater;
	private LinearLayout container;
	View selectedView;
	SelectListener selectListener;

	public VirtualSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(2130903181, this, true);
		container = (LinearLayout) this.findViewById(2131362347);
	}
	
	private android.view.View.OnClickListener clickListener = new SelectClickListener(this);
}
