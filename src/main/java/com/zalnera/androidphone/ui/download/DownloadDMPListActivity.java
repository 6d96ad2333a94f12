/*
 * Shows a DownloadDmpListFragment made without a device uuid, so its list holds the finished
 * media-server downloads of every server. The title bar's edit button asks the fragment for the
 * opposite of isEditMode, and the fragment reports the mode it settled on to a
 * DownloadDmpEditModeListener built on this activity.
 */
package com.zalnera.androidphone.ui.download;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EditButton;

/**
 * All videos downloaded from media servers, in one DownloadDmpListFragment, with the edit button
 * in the title bar.
 */
public class DownloadDMPListActivity extends FragmentActivity {

	DownloadDmpListFragment listAdapter;
	EditButton editBar;
	boolean isEditMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_dmp_list_activity);
		editBar = (EditButton) findViewById(R.id.edit_btn);
		editBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listAdapter.setEditMode(!isEditMode);
			}
		});
		listAdapter = new DownloadDmpListFragment();
		listAdapter.setEditModeListener(new DownloadDmpEditModeListener(this));
		getSupportFragmentManager().beginTransaction().replace(R.id.download_list_container, listAdapter).commit();
	}

	@Override
	public void onBackPressed() {
		// Back first leaves edit mode; only outside it does the screen close.
		if (isEditMode) {
			listAdapter.setEditMode(false);
		} else {
			super.onBackPressed();
		}
	}
}
