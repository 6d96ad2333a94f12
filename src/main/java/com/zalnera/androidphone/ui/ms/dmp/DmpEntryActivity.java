/*
 * Entry menu for the media player feature. Three buttons open the device list, the DMP download
 * list, or the help screen marked as opened from here. On creation, a notice dialog appears if the
 * download helper reports DMP as not enabled.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.SimpleDialogActivity;
import com.zalnera.androidphone.ui.download.DownloadDMPListActivity;
import com.zalnera.androidphone.ui.download.DownloadHelper2;

public class DmpEntryActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dmp_device_list:
			startActivity(new Intent(this, DmpListActivity.class));
			break;
		case R.id.dmp_video_list:
			startActivity(new Intent(this, DownloadDMPListActivity.class));
			break;
		case R.id.dmp_help:
			Intent help = new Intent(this, DmpHelpActivity.class);
			// DmpHelpActivity only checks that this extra is present; its value is never read
			// there.
			help.putExtra("from", "entry");
			startActivity(help);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dmp_entry_activity);
		findViewById(R.id.dmp_device_list).setOnClickListener(this);
		findViewById(R.id.dmp_video_list).setOnClickListener(this);
		findViewById(R.id.dmp_help).setOnClickListener(this);
		showOpenHintDialog();

	}

	/**
	 * Runs on every onCreate and keeps no record of having shown the notice, so it reappears each
	 * time the screen is created while DMP stays off.
	 */
	private void showOpenHintDialog() {
		if (!DownloadHelper2.getInstance(this).isDmpEnabled()) { // 未开启
			Intent 	intent = new Intent(this, SimpleDialogActivity.class);

			String title = getString(R.string.dmp_open_hint_title);
			String content = getString(R.string.dmp_open_hint_content);

			intent.putExtra("title", title);
			intent.putExtra("content", content);
			intent.putExtra("cancel", false);
			startActivity(intent);
		}
	}

}
