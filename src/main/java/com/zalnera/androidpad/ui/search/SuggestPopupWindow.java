/*
 * Owns a popup list of earlier searches anchored under the view with id input. Callers feed it the
 * typed text through setKeyword, which rebuilds the list from SearchHistoryStore and then shows or
 * hides the window. saveKeyword and clearHistory write to that store, and dismiss acts only while
 * the window is showing.
 */
package com.zalnera.androidpad.ui.search;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnera.android.data.search.SearchHistoryStore;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/**
 * A drop-down under the search box with the earlier searches that start with what is typed,
 * kept in the search history store.
 */
class SuggestPopupWindow {

	private final Activity activity;
	private final PopupWindow window;
	private final ListView list;
	private final ArrayAdapter<String> adapter;
	/**
	 * Backing list of the ArrayAdapter. It is cleared and refilled in place, so the adapter keeps
	 * seeing the same list object.
	 */
	private final ArrayList<String> shown = new ArrayList<String>();

	SuggestPopupWindow(Activity activity, int animationStyle, View layout) {
		this.activity = activity;
		// The window is not focusable (last argument false), so the search box keeps focus and
		// typing goes on while the list is open.
		this.window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		window.setAnimationStyle(animationStyle);
		// A background drawable combined with outside touchable lets a touch outside the popup
		// close it.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		list = (ListView) layout.findViewById(R.id.suggest_list);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, shown);
		list.setAdapter(adapter);
	}

	void setOnSuggestionSelectListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	/**
	 * This setter and the one above both set the list's item click listener, so whichever is
	 * called last wins.
	 */
	void setOnSuggestClickListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	/** Shows the earlier searches starting with keyword under the search box; none hides the popup. */
	void setKeyword(String keyword) {
		shown.clear();
		if (!TextUtils.isEmpty(keyword)) {
			for (String word : SearchHistoryStore.getInstance(activity).getKeywords()) {
				// Exact matches are skipped: typing "abc" suggests "abcd" but not "abc" itself,
				// and startsWith is case-sensitive.
				if (word.startsWith(keyword) && !word.equals(keyword)) {
					shown.add(word);
				}
			}
		}
		adapter.notifyDataSetChanged();
		View anchor = activity.findViewById(R.id.input);
		// The popup closes when nothing matches, when the activity has no anchor view, or once the
		// activity is finishing.
		if (shown.isEmpty() || anchor == null || activity.isFinishing()) {
			dismiss();
		} else if (!window.isShowing()) {
			window.showAsDropDown(anchor);
		}
	}

	/** Keeps keyword as the newest earlier search. */
	void saveKeyword(String keyword) {
		SearchHistoryStore.getInstance(activity).addKeyword(keyword);
	}

	void clearHistory() {
		SearchHistoryStore.getInstance(activity).deleteAll();
		shown.clear();
		adapter.notifyDataSetChanged();
		dismiss();
	}

	void dismiss() {
		if (window.isShowing()) {
			window.dismiss();
		}
	}
}
