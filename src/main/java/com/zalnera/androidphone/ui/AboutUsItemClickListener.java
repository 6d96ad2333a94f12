/*
 * Handles taps on the about-page list by comparing the tapped string with three string resources:
 * update, rate the app and help. The update branch shares the dialog field teensStyle and
 * selectedPosition with the activity; any other string does nothing.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.teensstyle.DownloadAppDialog;
import com.zalnera.androidphone.update.UpdateManager;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

class AboutUsItemClickListener implements AdapterView.OnItemClickListener {
	
	final AboutUsActivity activity;
	final ArrayList items;
	
	AboutUsItemClickListener(AboutUsActivity activity,ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String s = (String)items.get(position);
		if(activity.getString(R.string.pptv_update).equals(s)){

			// Without a network every update action is skipped and only an error toast is shown.
			if (NetworkUtils.isNetworkAvailable(activity)) {
			    if (ConfigUtil.allowShowUpdateTip(activity.getApplicationContext())) {
			    	// Reusing teensStyle keeps a second tap from stacking another dialog while one
			    	// is still showing.
			    	if (activity.teensStyle == null || !activity.teensStyle.isShowing()) {
			    		activity.teensStyle = new DownloadAppDialog(activity,
			    				new AboutUsUpdateDialogListener(this));
						activity.teensStyle.show();
					}
				} else {
					// selectedPosition 0, set when resolveUpdateModel returned 0, only shows a
					// toast with the current version name; any other value starts the manual
					// update.
					if (activity.selectedPosition==0) {
						Toast.makeText(activity, activity.getString(R.string.the_latest_update, AppUtils.getVersionName(activity)), Toast.LENGTH_SHORT).show();
					} else {
						UpdateManager.startManualUpdate(activity);
					}
				}
			} else {
				Toast.makeText(activity, activity.getString(R.string.network_err), Toast.LENGTH_LONG).show();
			}
		}
		else if(activity.getString(R.string.congratuate_us).equals(s)){
			// Tries the store's details page for this package first, then a web page; if no app
			// resolves either intent, a toast asks the user to install one and nothing starts.
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse("market://details?id=" + activity.getPackageName()));
			if (!activity.isIntentResolvable(intent)) {
				LogUtils.error("janedoe : there have no app to open 'market://details?id=' " + activity.getPackageName());
				intent = new Intent("android.intent.action.VIEW", Uri.parse("http://bbs.videoapp.example/forum.php?mod=forumdisplay&fid=38"));
				if (!activity.isIntentResolvable(intent)) {
					LogUtils.error("janedoe : there have no app to open our url");
					ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.please_install_market_or_broswer);
					return;
				}
			}

			// startActivity can still throw after the resolve check, so a failure is logged
			// instead of crashing the list.
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				LogUtils.error("janedoe " + e, e);
				return;
			}
		}
		else if(activity.getString(R.string.menu_help).equals(s)) {
			// Help opens CategoryWebActivity with a ChannelType under the "_type" extra, whose
			// recTypeInfo holds the page address and whose name is the help label.
			Intent intent = new Intent();
			ChannelType channelType = new ChannelType();
			channelType.recTypeInfo = "http://kefu.videoapp.example/forum.php?mod=forumdisplay&fid=38";
			channelType.setName(activity.getString(R.string.menu_help));
			intent.setClass(activity, CategoryWebActivity.class);
			intent.putExtra("_type", channelType);
			activity.startActivity(intent);
		}
	}

}
