/*
 * Loads the user-center menu modules off the UI thread and sends each non-empty list to the entry
 * fragment's handler as message 0. It first sends the locally cached data, or the bundled default
 * asset when the cache is empty. It then sends the result of a second DataService fetch, so the
 * handler can receive two lists in turn, the later one replacing the earlier.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.util.LogUtils;

class LoadDataRunnable implements Runnable {
    final UserCenterEntryFragment fragment;

    LoadDataRunnable(UserCenterEntryFragment userCenterEntryFragment) {
        fragment = userCenterEntryFragment;
    }

    private void sendModuleLists(AppModulesObject appModulesObject) {
        // Null or empty lists are not sent, so an empty later fetch leaves the earlier list on
        // screen.
        if (appModulesObject != null && appModulesObject.moduleLists != null &&
                appModulesObject.moduleLists.size() > 0) {
            Message msg = fragment.handler.obtainMessage(0);
            msg.obj = appModulesObject.moduleLists;
            fragment.handler.sendMessage(msg);
        }
    }


    @Override
    public void run() {

        try {
            //如果本地缓存有数据，这里直接赋值
            AppModulesObject result = DataService.get(fragment.context).getLocalData("pptv://page/usercenter");

            if (result == null || result.moduleLists == null || result.moduleLists.isEmpty()) {
                result = UserCenterUtils.loadLocalCmsData(fragment.context, "usercenter_default_cms_data.json");
            }

            sendModuleLists(result);


            // This fetch runs even after cached data was sent; any exception skips the remaining
            // steps and is only logged.
            AppModulesObject result1 = DataService.get(fragment.context).getModuleLists("pptv://page/usercenter", false, true);
            sendModuleLists(result1);

        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }
}
