/*
 * Opens the cover's current slide on click. The pager's current position goes through the
 * adapter's modulo lookup to an item, and onItemClick is called only when that item's link is
 * non-empty.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class CoverItemClickListener implements View.OnClickListener {
	final SlideCover3 cover;

	CoverItemClickListener(SlideCover3 cover) {
		this.cover = cover;
	}

	public void onClick(View view) {
		if (cover.adapter != null && cover.viewPager != null) {
			Module$DlistItem item = cover.adapter
					.getItem(cover.viewPager.getCurrentItem()).item;
			if(!TextUtils.isEmpty(item.link))
				cover.onItemClick(item);
		}

	}
}
