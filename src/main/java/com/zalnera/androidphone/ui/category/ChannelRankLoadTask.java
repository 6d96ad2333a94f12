/*
 * Loads the rank page's dimension data off the main thread and tells the activity whether tags
 * arrived. onPreExecute shows the loading view. doInBackground fetches the page modules and stores
 * the first module's first entry in activity.dimension when that entry is a CMSDimension.
 * onPostExecute then picks the loaded or the failed callback, so the result passes through the
 * activity field rather than the task's return value.
 */
package com.zalnera.androidphone.ui.category;

import android.os.AsyncTask;
import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;

import java.util.ArrayList;

class ChannelRankLoadTask extends AsyncTask<Void, Void, CMSDimension> {

    final CartoonRankActivity activity;

    ChannelRankLoadTask(CartoonRankActivity activity) {
        this.activity = activity;
    }

    protected CMSDimension loadDimension(Void... voids) {
        AppModulesObject appModulesObject = DataService.get(activity).getModuleLists("pptv://page/cate/charts?id=cartoon_charts", false, false);
        if (appModulesObject != null && appModulesObject.moduleLists != null && !appModulesObject.moduleLists.isEmpty()) {
            ArrayList<Module> modules = appModulesObject.moduleLists;
            if (modules.get(0) != null
                    && modules.get(0).list != null
                    && !modules.get(0).list.isEmpty()
                    && modules.get(0).list.get(0) != null
                    && modules.get(0).list.get(0) instanceof CMSDimension) {
                // The dimension is taken only if the first module's list starts with a
                // CMSDimension; otherwise activity.dimension keeps its earlier value.
                activity.dimension = (CMSDimension) modules.get(0).list.get(0);
            }
            // With a non-empty module list this returns activity.dimension even when nothing new
            // was assigned, so the value can be null or one loaded earlier.
            return activity.dimension;
        }
        return null;
    }

    protected void updateView(CMSDimension dimension) {
        // The decision reads activity.dimension, not the parameter, and requires a non-empty tag
        // list, so a dimension with no tags counts as a failure.
        if (activity.dimension != null && activity.dimension.tagList != null && !activity.dimension.tagList.isEmpty()) {
            activity.onTagsLoaded();
        } else {
            activity.onTagsLoadFailed();
        }
    }

    @Override
    protected CMSDimension doInBackground(Void... voids) {
        return loadDimension(voids);
    }

    @Override
    protected void onPostExecute(CMSDimension dimension) {
        updateView(dimension);
    }

    @Override
    protected void onPreExecute() {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
    }
}
