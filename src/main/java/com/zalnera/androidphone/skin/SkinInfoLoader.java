/*
 * Runs on the background thread started by SkinDownloader.loadSkinInfos and fetches the skin
 * page's module lists from DataService. Each module with the expected template id and a non-empty
 * item list becomes a SkinDownloadTask posted on the main looper, so downloads are started from
 * the main thread. loading is cleared both on the empty-result return and after the loop, which
 * lets a later loadSkinInfos call run.
 */
package com.zalnera.androidphone.skin;

import android.os.Handler;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class SkinInfoLoader implements Runnable {
	
	final SkinDownloader downloader;
	
	SkinInfoLoader(SkinDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		DataService server = DataService.get(downloader.context);
		AppModulesObject appModuleObject = server.getModuleLists("pptv://page/skin", false, false);
		if (appModuleObject == null || appModuleObject.moduleLists == null || appModuleObject.moduleLists.isEmpty()) {
			LogUtils.error("jdoe skin download , no skin module ");
			downloader.loading = false;
			return;
		}
		for (Module module : appModuleObject.moduleLists) {
			if (module == null || !"t_skin_2".equals(module.templateId)) {
				continue;
			}
			if (module.list == null || module.list.isEmpty()) {
				LogUtils.error("jdoe skin download , no skin info ");
				continue;
			}
			// The cast assumes module.list is an ArrayList; any other List type throws
			// ClassCastException here.
			ArrayList<Module$DlistItem> skins = (ArrayList<Module$DlistItem>) module.list;
			new Handler(downloader.context.getMainLooper()).post(new SkinDownloadTask(this, skins));
		}
		downloader.loading = false;

	}

}
