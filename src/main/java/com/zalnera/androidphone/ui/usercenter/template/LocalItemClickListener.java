/*
 * Turns a tap on a local item into a link item built from the model's jump url, target and name.
 * It reports the module's event with its module and template ids, then opens the link through the
 * category link router with the value 43.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

class LocalItemClickListener implements View.OnClickListener {
	LocalItemClickListener(UsercenterLocalItemTemplateView view,
			UsercenterItemModel model, Module module) {
		this.view = view;
		this.model = model;
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		// A fresh item is built on each tap, so nothing carries over between clicks.
		Module$DlistItem linkItem = new Module$DlistItem();
		linkItem.link = this.model.jumpUrl;
		linkItem.target = this.model.target;
		linkItem.title = this.model.itemName;
		BipManager.onEvent(this.view.context, this.module, this.module.moudleId,
				this.module.templateId);
		CategoryLinkRouter.openModel(this.view.context, linkItem, 43);
	}

	final Module module;
	final UsercenterItemModel model;
	final UsercenterLocalItemTemplateView view;
}
