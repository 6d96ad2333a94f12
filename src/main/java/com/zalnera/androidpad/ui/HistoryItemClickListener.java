package com.zalnera.androidpad.ui;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * The main screen's last page: the watch history, the history screen run inside the page. On the
 * history screen itself it is the list's click listener: a record opens its programme.
 */
public class HistoryItemClickListener extends Fragment implements AdapterView.OnItemClickListener {

	private HistoryActivity historyActivity;

	private LocalActivityManager activityManager;

	private View historyView;

	public HistoryItemClickListener() {
	}

	HistoryItemClickListener(HistoryActivity activity) {
		this.historyActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (historyActivity != null) {
			historyActivity.openDetail(parent.getItemAtPosition(position));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager = new LocalActivityManager(getActivity(), true);
		activityManager.dispatchCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		if (historyView == null) {
			historyView = activityManager.startActivity("history",
					new Intent(getActivity(), HistoryActivity.class)).getDecorView();
		}
		if (historyView.getParent() != null) {
			((ViewGroup) historyView.getParent()).removeView(historyView);
		}
		return historyView;
	}

	@Override
	public void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		activityManager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onStop() {
		super.onStop();
		activityManager.dispatchStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(getActivity().isFinishing());
	}
}
