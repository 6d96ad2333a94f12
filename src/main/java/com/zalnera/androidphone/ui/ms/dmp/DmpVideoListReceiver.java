/*
 * Routes broadcasts for the video list fragment. Download notices trigger a refresh or a toast,
 * and a device-connected event checks that the browsed server still exists. Callbacks for this
 * fragment's device deliver browse results, which are filtered into fragment.browseItems. The
 * fragment's handler is then sent code 0, 2 or 3, so the UI work runs there.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.dlna.DLNASdkDMSItemInfo;
import com.zalnera.dlna.DLNASdkService;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

class DmpVideoListReceiver extends BroadcastReceiver{
	
	final DmpVideoListFragment fragment;
	
	DmpVideoListReceiver(DmpVideoListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		if ("android.intent.action.DOWNLOAD_NOTIFY_PPTV".equals(intent.getAction())) {
			fragment.refreshDownloads();
		} else if ("android.intent.action.DOWNLOAD_FULL_PPTV".equals(intent.getAction())) {
			Toast.makeText(context, R.string.download_directory_full, Toast.LENGTH_SHORT)
					.show();
		} else if ("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV".equals(intent.getAction())) {
			Toast.makeText(context, R.string.download_directory_notexsit, Toast.LENGTH_SHORT).show();
		} else if ("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED".equals(intent.getAction())) {
			// If the device being browsed is no longer found, code 3 clears the list.
			if (DMCUIReceiver.findDmsDevice(fragment.deviceUuid) == null) {
				fragment.handler.sendEmptyMessage(3);
			}
		} else if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC".equals(intent.getAction())) {
			int key = intent.getIntExtra("key", -1);
			Bundle value = intent.getBundleExtra("value");
			String uuid = value.getString("uuid");
			// Callbacks for any other device are ignored.
			if (!uuid.equals(fragment.deviceUuid)) {
				return;
			}
			// 151: browse result
			if (151 == key) {
				String objectid = value.getString("objectid");
				// A result for a different container than the one shown sends code 2, which the
				// handler reports only while its progress dialog is showing.
				if (!objectid.equals(fragment.objectId)) {
					fragment.handler.sendEmptyMessage(2);
					return;
				}
				// Marks a completed browse, which is what lets a later container-changed event
				// start a new one.
				fragment.browsed = true;
				boolean success = value.getBoolean("success");
				LogUtils.error("DLNASdk_app OnBrowse uuid=" + uuid + " objectid=" + objectid + " success=" + success);
				if (success) {
					String json = value.getString("filelistjson");
					try {
						LogUtils.error("DLNASdk_app ON_BROWSE json" + json);
						DLNASdkDMSItemInfo[] tmpitems = DLNASdkService.FileItemArrayFromJson(json);
						List<String> filterList = Arrays.asList(DmpVideoListFragment.videoExtensions);
						if (tmpitems != null) {
							// The list is cleared only when parsing yields an array; on failure or
							// a JSON error the previous contents remain and code 0 still shows
							// them.
							fragment.browseItems.clear();
							for (final DLNASdkDMSItemInfo item : tmpitems) {
								// Only direct children of the requested container are kept:
								// directories always, files only when the text after the last dot
								// of the title or of the URL is in videoExtensions. For example,
								// "Clip.MP4" lowercases to "clip.mp4" and yields "mp4"; with no
								// dot, lastIndexOf gives -1 and the whole string is compared.
								if (objectid.equals(item.parentObjectId)) {
									if (item.isDirectory) {
										fragment.browseItems.add(item);
									}else {
										String name = item.titleName.toLowerCase();
										String path = item.downloadUrl.toLowerCase();
										String type = name.substring(name.lastIndexOf(".")+1);
										String type2 = path.substring(path.lastIndexOf(".")+1);
										if(filterList.contains(type)||filterList.contains(type2)){
											fragment.browseItems.add(item);
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						LogUtils.error("DLNASdk_app onbrowse JSONException=" + e.getMessage());
					}
				}
				fragment.handler.sendEmptyMessage(0);
			// 145: container changed
			} else if (145 == key) {
				String objectid = value.getString("objectid");
				if (objectid.equals(fragment.objectId) && fragment.browsed) {
					LogUtils.error("DLNASdk_app OnContatinerchanged uuid=" + uuid + " objectid=" + objectid);
					// Clearing the flag first makes further change events wait until the new
					// browse result arrives.
					fragment.browsed = false;
					fragment.browse(false);
				}
			} 
		}
	}
}
