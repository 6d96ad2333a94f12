/*
 * A compound view that shows the stored search history in a list with a clear button, inflating
 * its own layout from either constructor. The list adapter wraps the entries list taken from the
 * shared history store. Refreshing copies a fresh history into that same list instance, so the
 * adapter keeps reading the list it was given. Long clicks, item clicks and the clear button go to
 * listeners holding this view, and showDeleteConfirmDialog asks before a keyword is removed.
 */
package com.zalnera.androidpad.ui.search;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalnera.android.data.search.SearchKeywordItem;
import com.zalnera.android.data.search.SearchHistoryStore;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class SearchHistoryView extends RelativeLayout {
	SearchHistoryStore historyManager;
	ArrayList<SearchKeywordItem> entries;
	HistoryAdapter adapter;
	HistoryListener listener;
	private Button clearButton;
	private View.OnClickListener clearClickListener = new HistoryClearClickListener(this);
	private ListView historyList;

	Context context;
	private LayoutInflater inflater;

	public SearchHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public SearchHistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		inflater = LayoutInflater.from(context);
		addView(inflater.inflate(R.layout.search_history_view, null, false));
		clearButton = (Button) findViewById(R.id.search_history_clear_button);
		clearButton.setOnClickListener(clearClickListener);
		historyList = (ListView) findViewById(R.id.search_history_list);
		historyManager = SearchHistoryStore.getInstance(context);
		entries = historyManager.getHistory();
		adapter = new HistoryAdapter(this, context, entries);

		if (historyManager != null && entries != null && adapter != null) {
			historyList.setAdapter(adapter);
			ArrayList<SearchKeywordItem> tmpEntries = historyManager.getHistory();
			// Copies into entries rather than replacing it, because the adapter holds that list;
			// the clear button then follows the copied contents.
			entries.clear();
			entries.addAll(tmpEntries);
			updateClearButton();
			adapter.notifyDataSetChanged();
		}

		historyList.setOnItemLongClickListener(new HistoryLongClickListener(this));
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	final void showDeleteConfirmDialog(String keyword) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.main_delete_search);
		dialog.setMessage(R.string.main_confirm_delete_search);
		dialog.setNegativeButton(R.string.cancel, null);
		// Only OK acts, handing the keyword to HistoryDeleteConfirmListener; cancel just closes.
		dialog.setPositiveButton(R.string.ok,
				new HistoryDeleteConfirmListener(this, keyword));
		dialog.show();
	}

	final void updateClearButton() {
		// Clear is enabled only while at least one entry exists; call this after any change to
		// entries.
		if (entries.size() > 0) {
			clearButton.setEnabled(true);
		} else {
			clearButton.setEnabled(false);
		}
	}
}
