/*
 * Wraps another click listener. Each click spins the title's exchange icon and, when a module is
 * set, reports exchange_click tagged with the module id and title joined by an underscore.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidpad.R;

class TemplateTitleRefreshListener implements View.OnClickListener {
	final TemplateTitle title;
	final View.OnClickListener listener;

	TemplateTitleRefreshListener(TemplateTitle title, View.OnClickListener listener) {
		this.title = title;
		this.listener = listener;
	}

	public void onClick(View view) {
		Animation rotate = AnimationUtils.loadAnimation(title.context, R.anim.rotate_exchange);
		title.exchangeIcon.startAnimation(rotate);
		if(title.module!=null){
			AccountManager.reportEvent(title.context, "exchange_click", title.module.moudleId + "_" + title.module.title);
		}
		// The wrapped listener runs last and on every click, with or without a module.
		listener.onClick(view);
	}
}
