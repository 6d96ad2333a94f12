/*
 * Receives update-check results, stores them in the activity as selectedPosition 1 when
 * UpdateManager.resolveUpdateModel returns nonzero and 0 otherwise, then refreshes the list so the
 * update row's icon is redrawn.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.update.UpdateInfo;
import com.zalnera.androidphone.update.UpdateInfoCallback;
import com.zalnera.androidphone.update.UpdateManager;

import java.util.ArrayList;

class AboutUsUpdateCheckListener extends UpdateInfoCallback {
	
	final AboutUsActivity activity;

	AboutUsUpdateCheckListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList<UpdateInfo> infos) {
		activity.selectedPosition = UpdateManager.resolveUpdateModel(infos, activity, 2)!=0?1:0;
		if(activity.listAdapter!=null){
			activity.listAdapter.notifyDataSetChanged();
		}
	}

}
