/*
 * Slide item listener for the cover template: each clicked item goes straight to reportEvent, and
 * the view and index are not used.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.androidphone.ui.recommend.SlideItemClickListener;

class CoverItemClickListener2 implements SlideItemClickListener {
	
	final VipCoverTemplate template;
	
	CoverItemClickListener2(VipCoverTemplate template) {
		this.template = template;
	}

	@Override
	public void onItemClick(View view, BaseModel item, int index) {
		template.reportEvent(item);
	}
}
