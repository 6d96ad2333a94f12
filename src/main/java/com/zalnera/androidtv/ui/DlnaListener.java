package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.androidtv.R;

/**
 * A video tile of the category list screen: dark title and no pay mark while focused, the zoom,
 * and the paging when the focus crosses a page's edge.
 */
final class DlnaListener implements View.OnFocusChangeListener {
	private final TVCategoryNewActivity activity;

	DlnaListener(TVCategoryNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.setFocusTextColor(v, hasFocus, R.id.category_list_item_label, 178);
		View payMark = v.findViewById(R.id.rtvmedia_home_item_pay);
		if (payMark != null) {
			payMark.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
		}
		activity.setFocusState(v, hasFocus);
		if (hasFocus) {
			activity.moveFocus(v);
		}
		activity.invalidateViews();
	}
}
