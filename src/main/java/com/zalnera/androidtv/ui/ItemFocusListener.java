package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.androidtv.R;

/**
 * A tile of the sports category screen: dark title and no cover while focused, the zoom, and the
 * paging when the focus crosses a page's edge.
 */
final class ItemFocusListener implements View.OnFocusChangeListener {
	private final TVCategorySportsActivity activity;

	ItemFocusListener(TVCategorySportsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.setTextAlpha(v, hasFocus, R.id.title, 127);
		v.findViewById(R.id.cover).setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
		activity.animateFocus(v, hasFocus);
		if (hasFocus) {
			activity.scrollToItem(v);
		}
		activity.refreshLayout();
	}
}
