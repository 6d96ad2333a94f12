package com.zalnera.androidpad.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * The main screen's last page: the watch history, the history screen run inside the page. On the
 * history screen itself it is the list's click listener: a record opens its programme.
 */
public class HistoryPageFragment extends HostedActivityFragment implements AdapterView.OnItemClickListener {

	private HistoryActivity historyActivity;

	private View historyView;

	public HistoryPageFragment() {
	}

	HistoryPageFragment(HistoryActivity activity) {
		this.historyActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (historyActivity != null) {
			historyActivity.openDetail(parent.getItemAtPosition(position));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		if (historyView == null) {
			historyView = startHosted("history", HistoryActivity.class);
		}
		return detached(historyView);
	}
}
