/*
 * Loads the filter dimensions for a module list on a background thread and reports them to a
 * ModuleFilterCallback on the main thread. It fetches the module lists for listId and takes the
 * first module whose templateId is t_filter_1. That module's list is returned as the dimensions.
 * Every missing piece along the way yields null, which is delivered as onFilterEmpty.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;

import java.util.ArrayList;
import java.util.List;

public class ModuleFilterLoadTask extends AsyncTask<Void, Integer, List<CMSDimension>> {

    private Context context;
    private String listId;
    private ModuleFilterCallback callback;

    public ModuleFilterLoadTask(Context context, String listId, ModuleFilterCallback callback) {
        // Only the application context is kept, so the task holds no reference to an Activity
        // while it runs.
        this.context = context.getApplicationContext();
        this.listId = listId;
        this.callback = callback;
    }

    public static void start(Context context, String listId, ModuleFilterCallback callback) {
        // Each call creates and executes a new task, since an AsyncTask instance can run only
        // once.
        new ModuleFilterLoadTask(context, listId, callback).execute();
    }

    @Override
    protected List<CMSDimension> doInBackground(Void... params) {

        if (context == null) {
            return null;
        }

        // 获取模块
        AppModulesObject modulesObject = DataService.get(context).getModuleLists(listId, false, false);
        if (modulesObject == null || modulesObject.moduleLists == null || modulesObject.moduleLists.isEmpty()) {
            return null;
        }

        ArrayList<Module> modules = modulesObject.moduleLists;
        if (null == modules || modules.isEmpty()) {
            return null;
        }

        // 查询t_filter_1
        Module t_filter_1 = null;
        for (Module m : modules) {
            // Null modules are skipped, and only the first matching module is used.
            if (m != null && "t_filter_1".equals(m.templateId)) {
                t_filter_1 = m;
                break;
            }
        }
        if (null == t_filter_1 || null == t_filter_1.list || t_filter_1.list.isEmpty()) {
            return null;
        }

        try {
            return (List<CMSDimension>) t_filter_1.list;
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    protected void onPostExecute(List<CMSDimension> data) {
        deliverResult(data);
    }

    /**
     * Null and empty results both go to onFilterEmpty. With a null callback, the result is
     * dropped.
     */
    protected void deliverResult(List<CMSDimension> result) {
        if (null != result && !result.isEmpty()) {
            if (callback != null) {
                callback.onFilterLoaded(result);
            }
        } else {
            if (callback != null) {
                callback.onFilterEmpty();
            }
        }
    }

}
