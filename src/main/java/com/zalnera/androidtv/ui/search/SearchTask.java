package com.zalnera.androidtv.ui.search;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.search.model.HotWords;
import com.zalnera.androidtv.R;

/**
 * Loads the search screen's hot words into its result list while the spinner turns; a failed load
 * shows the data error toast.
 */
final class SearchTask extends AsyncTask<String, Void, HotWords> {
	final TVSearchActivity activity;

	SearchTask(TVSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected HotWords doInBackground(String... params) {
		return DataService.get(activity.getApplicationContext()).getSearchHotWords();
	}

	@Override
	protected void onPostExecute(HotWords hotWords) {
		activity.progressBar.setVisibility(View.INVISIBLE);
		if (hotWords == null || hotWords.hotWordList == null) {
			Toast.makeText(activity, activity.getString(R.string.tv_data_error), Toast.LENGTH_LONG).show();
			return;
		}
		activity.resultList.clear();
		activity.resultList.addAll(hotWords.hotWordList);
	}
}
