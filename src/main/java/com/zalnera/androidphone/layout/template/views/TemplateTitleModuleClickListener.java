/*
 * On click, hands the Module given at construction to the title's trackClick overload that takes a
 * module.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;

class TemplateTitleModuleClickListener implements View.OnClickListener {
	final TemplateTitle title;
	final Module module;

	TemplateTitleModuleClickListener(TemplateTitle title, Module module) {
		this.title = title;
		this.module = module;
	}

	public void onClick(View view) {
		title.trackClick(module);
	}
}
