/*
 * Looks up the tapped row's task in the fragment's videoTasks list and hands it to the fragment's
 * static task-control handler. Taps are ignored when the list is null or has no entry at that
 * position.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.download.provider.DownloadInfo;

class DownloadListFragmentItemClickListener implements AdapterView.OnItemClickListener{
	final DownloadListFragment fragment;

	DownloadListFragmentItemClickListener(DownloadListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(fragment.videoTasks != null && fragment.videoTasks.size() > position) {
			DownloadInfo info = fragment.videoTasks.get(position);
			DownloadListFragment.handleTaskControlFor(fragment, info);
		}
	}
	
}
