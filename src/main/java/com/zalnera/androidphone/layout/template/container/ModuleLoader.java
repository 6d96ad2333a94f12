/*
 * Loads the CMS module list for id "41" through CmsDataLoader on whatever thread runs it, then
 * posts the list to the container's uiHandler as message 1 with arg1 0; a null result posts
 * nothing.
 */
package com.zalnera.androidphone.layout.template.container;

import android.os.Message;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.ui.cms.data.CmsDataLoader;

import java.util.ArrayList;

class ModuleLoader implements Runnable {
	final TemplateContainerImpl container;

	ModuleLoader(TemplateContainerImpl container) {
		this.container = container;
	}

	@Override
	public void run() {
        ArrayList<Module> list = CmsDataLoader.loadModules(container.activity, "41", null);
        if (list != null) {
			Message msg = container.uiHandler.obtainMessage(1);
			msg.arg1 = 0;
			msg.obj = list;
			container.uiHandler.sendMessage(msg);
        }
	}
}
