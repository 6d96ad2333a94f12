/*
 * Reacts to the download dialog opened from the about page's update row, reaching the activity
 * through the click listener that created it.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.ui.teensstyle.DownloadAppListener;
import com.zalnera.androidphone.update.UpdateManager;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.stat.ClickEvent;
import com.zalnera.stat.StatReporter;

class AboutUsUpdateDialogListener implements DownloadAppListener {

	final AboutUsItemClickListener owner;
	
	AboutUsUpdateDialogListener(AboutUsItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
		// If the package named here is installed it is launched; otherwise a click event is
		// reported to StatReporter and UpdateManager installs the app from a fixed download
		// address.
		if (AppUtils.isPackageInstalled(owner.activity.getApplicationContext(), "com.zalnera.androidphone")) {
    		AppUtils.launchApp("com.zalnera.androidphone", owner.activity.getApplicationContext());
    	}
		else{
			ClickEvent event = new ClickEvent().setPageId("home-recom").setModule("home-recom-download")
					.setUpi("home-recom-download-click").setUrl("videoapp://page/usercenter/setting/about");
			StatReporter.getInstance().report(event);
			UpdateManager.installFromUrl(owner.activity, "http://download.videoplayer.example/aphone/videoapp_aph_videoapp.apk");
		}
		
	}

}
