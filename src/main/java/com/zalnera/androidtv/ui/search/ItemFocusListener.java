package com.zalnera.androidtv.ui.search;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidtv.R;

/**
 * A result tile of the search screens: dark title while focused, the screen's focus zoom, and the
 * paging when the focus reaches a group's edge.
 */
final class ItemFocusListener implements View.OnFocusChangeListener {
	private final TVSearchNewActivity keyboardSearch;
	private final TVSearchActivityEx letterSearch;

	ItemFocusListener(TVSearchNewActivity activity) {
		this.keyboardSearch = activity;
		this.letterSearch = null;
	}

	ItemFocusListener(TVSearchActivityEx activity) {
		this.keyboardSearch = null;
		this.letterSearch = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (keyboardSearch != null) {
			keyboardSearch.setTextColorAlpha(v, hasFocus, 2131296674, 127);
			keyboardSearch.onFocusChange(v, hasFocus);
			if (hasFocus) {
				keyboardSearch.moveFocus(v);
			} else if (keyboardSearch.highlightView != null) {
				keyboardSearch.highlightView.setVisibility(View.INVISIBLE);
			}
		} else {
			TextView title = (TextView) v.findViewById(R.id.tvsearch_iteminfo_title);
			title.setTextColor(hasFocus ? 0xff000000 : 0x7f000000);
			letterSearch.onFocusChange(v, hasFocus);
			if (hasFocus) {
				letterSearch.handleFocusMove(v);
				loadMoreNear(v);
			}
		}
	}

	/**
	 * Near the end of the results loaded (the last column of five), the next page is asked for
	 * while the server has more and the page before it is complete.
	 */
	private void loadMoreNear(View v) {
		int index = v.getId() - letterSearch.firstItemId;
		int loaded = letterSearch.results.size();
		if (index >= loaded - 5 && loaded < letterSearch.totalCount
				&& loaded == letterSearch.currentPage * letterSearch.pageSize) {
			letterSearch.currentPage++;
			letterSearch.startLoad();
		}
	}
}
