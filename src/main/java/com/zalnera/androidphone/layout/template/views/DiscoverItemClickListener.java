/*
 * On click, the ids "huodong", "music", "sn818" and "game" each record a local timestamp or
 * preference through their own helper and clear the item's red dot flag; any other id skips that
 * step. Every click then reports the item through the template.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.gamecenter.GCSharedPreferences;
import com.zalnera.android.util.ConfigUtil;

class DiscoverItemClickListener implements View.OnClickListener {
	
	DiscoverTemplate template;
	Module$DlistItem item;
	
	DiscoverItemClickListener(DiscoverTemplate template, Module$DlistItem item) {
		this.template = template;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// Each comparison puts the literal first, so a null id matches nothing and goes straight
		// to the report.
		if("huodong".equals(item.id)){
			ConfigUtil.setDiscoverActTimeLocal(template.context2);
			item.isShowRedDot=false;
		}else if("music".equals(item.id)){
			ConfigUtil.setDiscoverMusicTimeLocal(template.context2);
			item.isShowRedDot=false;
		}else if("sn818".equals(item.id)){ 
			ConfigUtil.set818ActTimeLocal(template.context2);
			item.isShowRedDot=false;
		}else if ("game".equals(item.id)){
			GCSharedPreferences.setGameRedDotShouldShow(template.context2);
			item.isShowRedDot=false;
		}
		template.reportEvent(item);

	}

}
