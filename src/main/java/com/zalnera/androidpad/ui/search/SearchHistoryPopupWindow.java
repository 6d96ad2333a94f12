/*
 * Wraps a focusable PopupWindow that drops down under a given button and lists past search
 * keywords from the SearchHistoryStore singleton through a HistroyAdapter. The content view, list
 * and adapter are built once in the constructor. Callers then attach an item listener and call
 * show or hide, and the clear button is wired to ClearHistoryListener.
 */
package com.zalnera.androidpad.ui.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnera.android.data.search.SearchHistoryStore;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class SearchHistoryPopupWindow implements PopupWindow.OnDismissListener {
	Activity activity;
	View contentView;
	Button clearButton;
	HistroyAdapter adapter;
	ArrayList history;
	SearchHistoryStore historyStore;
	private View.OnClickListener buttonClickListener = new ClearHistoryListener(this);
	private ListView historyList;
	private PopupWindow popupWindow;
	private Button anchorButton;
	
	public SearchHistoryPopupWindow(Activity activity, Button anchorButton) {
		this.activity = activity;
		this.anchorButton = anchorButton;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_search_history, null);
		historyList = (ListView) contentView.findViewById(R.id.list_keyword);
		// The window size is fixed at 323 by 384 pixels.
		popupWindow = new PopupWindow(contentView, 323, 384);
		// A background drawable lets the popup close on outside touches and the back key on older
		// platform releases; a transparent one keeps the layout's own look.
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(
				android.R.color.transparent));
		// Focusable so the popup receives key events, including back, while it is shown.
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(this);
		historyStore = SearchHistoryStore
				.getInstance(activity);
		// History is read once, here, when the window is built.
		history = historyStore.getHistory();
		adapter = new HistroyAdapter(activity, history);
		historyList.setAdapter(adapter);
		clearButton = (Button) contentView.findViewById(R.id.btn_clear_history);
		clearButton.setOnClickListener(buttonClickListener);
	}

	public void hide() {
		// Dismisses only when shown, so repeated hide calls do nothing.
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}
	
	@Override
	public void onDismiss() {
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if(historyList != null) {
			historyList.setOnItemClickListener(listener);
		}
	}
	
	public void show() {
		// Shows only when hidden, so repeated show calls do nothing.
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAsDropDown(anchorButton, 0, 0);
		}
	}
}
