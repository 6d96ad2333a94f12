/*
 * Binds a list of apps to rows showing an icon, name, description and a download button. The
 * button's label, background and click handling come from the download record found for the app's
 * download URL and from whether its package is installed. Tapping the row itself goes to an
 * ItemClickListener for that app. Rows are recycled through an ItemViewHolder stored as the view's
 * tag.
 */
package com.zalnera.androidpad.ui.appstore;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.appstore.bean.AppInfo;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

public class AppChinaListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private ArrayList<AppInfo> apps;
	
	public AppChinaListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	private void bindItemClick(View item, final AppInfo app) {
		item.setOnClickListener(new ItemClickListener(this, app));
	}
	
	private void bindDownloadButton(Button button, AppInfo app) {
		// The app's detail must be non-null, because its download URL is looked up right away.
		AppDetail detail = app.getDetail();
		DownloadInfo download = DownloadAppActions.findDownload(context, detail.getDownloadUrl());
		
		int btnStrId = R.string.action_download;
		// Only a record with status 3 switches the button to the ok background and to Run or
		// Install. No record, or any other status, gives Download with the normal background.
		if(null != download && download.status == 3) {
			button.setBackgroundResource(R.drawable.appdownload_ok_btnbg);
			// Run is chosen only when the record names a package and that package is installed.
			if(!TextUtils.isEmpty(download.packageName) && DownloadAppActions.isInstalled(context, download.packageName)) {
				btnStrId = R.string.action_run;
			} else {
				btnStrId = R.string.action_install;
			}
		} else {
			btnStrId = R.string.action_download;
			button.setBackgroundResource(R.drawable.nav_btn_bg);
		}
		
		button.setText(btnStrId);
		// download may be null here, and the listener receives it as it is.
		button.setOnClickListener(new DownloadClickListener(this, download, detail));
		
	}
	
	public void setApps(ArrayList<AppInfo> apps) {
		// Keeps the caller's list itself, so later changes to that list show after
		// notifyDataSetChanged.
		this.apps = apps;
	}
	
	@Override
	public int getCount() {
		return apps != null ? apps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Has no bounds check; positions come from the list within getCount.
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		ItemViewHolder holder;
		if(convertView == null) {
			view = inflater.inflate(R.layout.appchina_list_item, null);
			holder = new ItemViewHolder(this);
			holder.icon = (AsyncImageView) view.findViewById(R.id.app_icon);
			holder.title = (TextView) view.findViewById(R.id.app_title);
			holder.description = (TextView) view.findViewById(R.id.app_description);
			holder.downloadButton = (Button) view.findViewById(R.id.app_download);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemViewHolder) view.getTag();
		}
		
		AppInfo app = (AppInfo) getItem(position);
		
		// Every field is bound again, listeners included, so a recycled row never keeps the
		// previous app's state.
		if(app != null) {
			holder.icon.setImageUrl(app.getIconUrl());
			holder.title.setText(app.getName());
			holder.description.setText(app.getDescription());
			bindDownloadButton(holder.downloadButton, app);
			
			bindItemClick(view, app);
		}
		
		return view;
	}

}
