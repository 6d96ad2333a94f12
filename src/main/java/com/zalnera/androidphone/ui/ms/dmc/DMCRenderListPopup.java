/*
 * Connects a render-device list to playback. playUrl or playDownloadInfo stores a pending push
 * action and a finish callback, and a later item click hands the chosen device to that action. One
 * of them must be called before a click, because the click reads the action and callback they set.
 * shouldBlockPlay checks every device choice against the configured DLNA play mode and the account
 * state.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.ms.DlnaPlayController;

public class DMCRenderListPopup implements AdapterView.OnItemClickListener {

	public DMCRenderListPopup() {}

	public DMCRenderListPopup(Activity activity, DMCRenderListAdapter adapter, DlnaPlayController playController) {
		this.activity = activity;
		this.adapter = adapter;
		this.playController = playController;
	}
	
	Activity activity;
	private DMCRenderListAdapter adapter;
	private RenderDevice selectedDevice;
	private DlnaPlayController playController;
	
	private SimpleCallback callback;
	private RenderDeviceListener pendingAction;
	
	/**
	 * Mode 3 lets through only a logged-in VIP, mode 2 any logged-in user, mode 0 nobody, and any
	 * other mode everyone. A blocked user sees the login prompt or, in mode 3 when logged in, the
	 * buy dialog with ft. Example: mode 2 while logged out shows the login prompt and returns
	 * true.
	 */
	public static boolean shouldBlockPlay(Activity activity, long ft) {
		boolean shouldBlock = true;
		int code = DownloadHelper2.getInstance(activity).getDlnaPlayMode();
		switch (code) {
		case 3:
			if (!AccountPreferences.getLogin(activity)) {
				ChannelDetailHelper.promptLogin(activity, null, activity.getString(R.string.dlna_dmc_vip_login_msg), 0);
			} else if (AccountPreferences.isVip(activity)) {
				shouldBlock = false;
			} else {
				ChannelDetailHelper.showBuyDialog(activity, activity.getString(R.string.dlna_dmc_vip_not_msg), ft);
			}
			break;
		case 2:
			if (!AccountPreferences.getLogin(activity)) {
				ChannelDetailHelper.promptLogin(activity, null, activity.getString(R.string.dlna_dmc_login_msg), 0);
			} else {
				shouldBlock = false;
			}
			break;
		case 0:
			break;
		default:
			shouldBlock = false;
			break;
		}
		return shouldBlock;
	}
	
	public void playDownloadInfo(DownloadInfo info, int definition, SimpleCallback callback) {

		this.callback = callback;
		// With no devices there is nothing to choose, so the callback finishes at once and no
		// action is stored.
		if (adapter.isEmpty()) {
			if (callback != null) {
				callback.onFinished();
			}
		} else {
			pendingAction = new DownloadPushCallback(this, info, definition);
			playController.startPlayback();
		}
	}
	
	public void playUrl(String url, int definition, SimpleCallback callback) {
		this.callback = callback;
		if (adapter.isEmpty()) {
			if (callback != null) {
				callback.onFinished();
			}
		} else {
			pendingAction = new LocalPushCallback(this, url, definition);
			playController.startPlayback();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (playController != null) {
			playController.resetPlayback();
		}
		if (adapter != null) {
			// Row 0 is a leading entry that ends the flow. Device rows start at 1, so position 1
			// maps to adapter item 0.
			if (position == 0) { 
				if (callback != null) {
					callback.onFinished();
				}
			} else {
				if (!shouldBlockPlay(activity, 0)) {
					selectedDevice = (RenderDevice) adapter.getItem(position - 1);
					if (selectedDevice != null) {
						if (pendingAction != null) {
							pendingAction.onRenderDeviceSelected(selectedDevice);
						}
					}
				}
			}
		}
	}
}
