package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

class LocalItemClickListener implements View.OnClickListener {
	LocalItemClickListener(UsercenterLocalItemTemplateView paramUsercenterLocalItemTemplateView,
			UsercenterItemModel paramUsercenterItemModel, Module paramModule) {
		this.view = paramUsercenterLocalItemTemplateView;
		this.model = paramUsercenterItemModel;
		this.module = paramModule;
	}

	@Override
	public void onClick(View paramView) {
		// Wraps the model's jump url, target and name in a fresh link item so the router treats it
		// like any other entry.
		Module$DlistItem localDlistItem = new Module$DlistItem();
		localDlistItem.link = this.model.jumpUrl;
		localDlistItem.target = this.model.target;
		localDlistItem.title = this.model.itemName;
		// The module click is reported with its moudleId and templateId before navigating.
		BipManager.onEvent(this.view.context, this.module, this.module.moudleId,
				this.module.templateId);
		CategoryLinkRouter.openModel(this.view.context, localDlistItem, 43);
	}

	final Module module;
	final UsercenterItemModel model;
	final UsercenterLocalItemTemplateView view;
}
