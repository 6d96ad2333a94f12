package com.zalnera.androidphone.ui.ms.dmp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.dlna.DLNASdkDMSItemInfo;

import java.util.ArrayList;

/**
 * The folders and video files of one folder (objectId) of a media server (deviceUuid). The folder
 * is browsed over DLNA; DmpVideoListReceiver keeps the folders and the files whose extension is
 * one of videoExtensions and hands them to the handler. A tap on a folder browses into it.
 */
public class DmpVideoListFragment extends Fragment implements AdapterView.OnItemClickListener {

	/** File name extensions shown as videos. */
	static final String[] videoExtensions = { "mp4", "m4v", "3gp", "avi", "mkv", "mov", "wmv", "asf", "flv", "f4v",
			"rm", "rmvb", "ts", "mpg", "mpeg", "vob", "webm" };

	String deviceUuid;
	String objectId;
	Context context;
	DmpVideoListAdapter adapter;
	ArrayList<DLNASdkDMSItemInfo> items = new ArrayList<DLNASdkDMSItemInfo>();
	final ArrayList<DLNASdkDMSItemInfo> browseItems = new ArrayList<DLNASdkDMSItemInfo>();
	ProgressDialog progressDialog;
	View emptyView;
	/** Set by a browse result for objectId; a container change then browses again. */
	boolean browsed;
	final Handler handler = new DmpVideoListHandler(this);

	private final DmpVideoListReceiver receiver = new DmpVideoListReceiver(this);
	private DmpVideoListObserver observer;

	public DmpVideoListFragment() {
	}

	public DmpVideoListFragment(String deviceUuid, String objectId) {
		this.deviceUuid = deviceUuid;
		this.objectId = objectId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View root = inflater.inflate(R.layout.dmp_video_list_fragment, container, false);
		ListView listView = (ListView) root.findViewById(R.id.dmp_video_list);
		emptyView = root.findViewById(R.id.dmp_video_empty);
		emptyView.setVisibility(View.GONE);
		adapter = new DmpVideoListAdapter(context, DMCUIReceiver.findDmsDevice(deviceUuid));
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
		filter.addAction("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED");
		filter.addAction("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC");
		context.registerReceiver(receiver, filter);
		observer = new DmpVideoListObserver(this, handler);
		DownloadQueryManager.getInstance(context).registerObserver(observer);
		browse(true);
		return root;
	}

	@Override
	public void onDestroyView() {
		context.unregisterReceiver(receiver);
		DownloadQueryManager.getInstance(context).unregisterObserver(observer);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/** Asks the server for the children of objectId; with showProgress a dialog waits for them. */
	final void browse(boolean showProgress) {
		if (showProgress) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(context.getString(R.string.dmp_browsing));
			}
			progressDialog.show();
		}
		DMCUIReceiver.browse(context, deviceUuid, objectId, 0, 0, false);
	}

	/** The rows read their download state when drawn. */
	final void refreshDownloads() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DLNASdkDMSItemInfo item = (DLNASdkDMSItemInfo) parent.getItemAtPosition(position);
		if (item != null && item.isDirectory) {
			objectId = item.objectId;
			browsed = false;
			browse(true);
		}
	}
}
