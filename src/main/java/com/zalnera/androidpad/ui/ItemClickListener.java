package com.zalnera.androidpad.ui;

import java.util.List;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidpad.R;

/**
 * The entries of the about screen, told apart by their text (the follow-us entry is there only
 * with its switch on): the feature tour, the user agreement, the follow-us page, and leaving.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final AboutUsActivity activity;

	private final List<String> entries;

	ItemClickListener(AboutUsActivity activity, List<String> entries) {
		this.activity = activity;
		this.entries = entries;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String entry = entries.get(position);
		if (entry.equals(activity.getString(R.string.feature_introduction))) {
			activity.startActivity(new Intent(activity, UserManualAcitiviy.class));
		} else if (entry.equals(activity.getString(R.string.agreement))) {
			Intent intent = new Intent(activity, BrowseByURLActivity.class);
			intent.putExtra("url", activity.getString(R.string.agreement_url));
			activity.startActivity(intent);
		} else if (entry.equals(activity.getString(R.string.concern_us))) {
			activity.startActivity(new Intent(activity, ConcernOurActivity.class));
		} else if (entry.equals(activity.getString(R.string.quit_title))) {
			activity.finish();
		}
	}
}
