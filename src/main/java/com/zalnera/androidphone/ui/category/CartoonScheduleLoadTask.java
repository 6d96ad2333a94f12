/*
 * Loads the cartoon schedule off the main thread. onPreExecute prepares the views. doInBackground
 * fetches the module list for a fixed page key and has the activity turn it into list entries.
 * onPostExecute passes a non-empty result to onScheduleLoaded and otherwise calls
 * onScheduleLoadFailed. The activity's isRefreshing flag is passed to the data service and also
 * decides whether the loading view is shown.
 */
package com.zalnera.androidphone.ui.category;

import android.os.AsyncTask;
import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.ui.category.model.DlistEntry;

import java.util.ArrayList;

class CartoonScheduleLoadTask extends AsyncTask<Void, Void, ArrayList<DlistEntry>> {

    final CartoonScheduleActivity activity;

    CartoonScheduleLoadTask(CartoonScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<DlistEntry> doInBackground(Void... params) {
        return loadSchedule(params);
    }

    protected ArrayList<DlistEntry> loadSchedule(Void... params) {
        AppModulesObject modulesObjects = DataService.get(activity).getModuleLists("pptv://page/cate/cartoon/bangumi", activity.isRefreshing, false);
        ArrayList<Module> modules = null;
        // A null result object, a null module list or an empty one all leave modules null, which
        // yields a null item list and the failure path.
        if (modulesObjects != null && modulesObjects.moduleLists != null && !modulesObjects.moduleLists.isEmpty()) {
            modules = modulesObjects.moduleLists;
        }

        ArrayList<DlistEntry> itemList = null;

        if (modules != null && !modules.isEmpty()) {
            // buildItems may still return an empty list; showSchedule treats that the same as
            // null.
            itemList = activity.buildItems(modules);
        }

        return itemList;
    }

    @Override
    protected void onPostExecute(ArrayList<DlistEntry> itemList) {
        showSchedule(itemList);
    }

    protected void showSchedule(ArrayList<DlistEntry> itemList) {
        if (itemList != null && !itemList.isEmpty()) {
            activity.onScheduleLoaded(itemList);
        } else {
            activity.onScheduleLoadFailed();
        }
    }

    @Override
    protected void onPreExecute() {
        //如果是全局刷新，不显示LoadingView
        if (!activity.isRefreshing) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }

        // The empty view is hidden before every attempt, so the result of an earlier failure is
        // not on screen while the new load runs.
        activity.emptyView.setVisibility(View.GONE);
    }
}
