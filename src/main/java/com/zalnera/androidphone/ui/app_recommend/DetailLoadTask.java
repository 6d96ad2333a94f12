/*
 * Runs one app-detail fetch off the main thread. onPreExecute shows the loading layout,
 * doInBackground calls load with the first id, and onPostExecute hides the layout and stores and
 * shows any result. Subclasses override load to fetch from another source.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.os.AsyncTask;
import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;

/**
 * Loads the app's whole page (description, screenshots...) by its id and shows it; the entry the
 * page was opened with stays when none comes.
 */
class DetailLoadTask extends AsyncTask<String, Void, AppMustRecommandResult.AppMustRecommandItem> {

    final AppRecommendDetailActivity activity;

    DetailLoadTask(AppRecommendDetailActivity activity) {
        this.activity = activity;
    }

    AppMustRecommandResult.AppMustRecommandItem load(String id) {
        return DataService.get(activity).getAppMustRecommandDetail(id);
    }

    @Override
    protected void onPreExecute() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected AppMustRecommandResult.AppMustRecommandItem doInBackground(String... ids) {
        // Only the first id is used; with no ids it yields null and the page keeps its entry.
        return ids.length == 0 ? null : load(ids[0]);
    }

    @Override
    protected void onPostExecute(AppMustRecommandResult.AppMustRecommandItem detail) {
        // Once the activity is finishing, nothing is touched, and the loading layout stays
        // visible.
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingLayout.setVisibility(View.GONE);
        if (detail != null) {
            activity.item = detail;
            activity.showDetail(detail);
        }
    }
}
