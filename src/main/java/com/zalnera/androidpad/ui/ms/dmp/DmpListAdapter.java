/*
 * Adapter that draws one row per RemoteDevice from the list it is given. Each row shows the device
 * name, its logo loaded from logoUrl with a fallback icon, and a download count looked up by
 * device uuid. Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.zalnera.androidpad.ui.ms.dmp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

import java.util.ArrayList;

public class DmpListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private int layoutId;
	/**
	 * Kept by reference, so changes to the passed list show up on the next notifyDataSetChanged.
	 */
	private ArrayList<RemoteDevice> devices;
	private Context context;
	
	public DmpListAdapter(Context context,
			ArrayList<RemoteDevice> devices) {
		super();
		this.context = context;
		this.inflater=(LayoutInflater) this.context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutId = R.layout.dmp_item;
		this.devices = devices;
	}
	
	public void setDevices(ArrayList<RemoteDevice> devices) {
		this.devices = devices;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return (devices == null) ? 0 :  devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// Only a new row inflates the layout and looks up its child views; a recycled row reuses
		// the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(layoutId, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.icon=(AsyncImageView)convertView.findViewById(R.id.icon);
			holder.count=(TextView)convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		RemoteDevice device = (RemoteDevice) getItem(position);
		holder.name.setText(device.name);
		holder.icon.setImageUrl(device.logoUrl, R.drawable.dlna_business_class_icon_ppp);
		
		// A count above zero is shown as text, so 2 shows "2". Zero or less makes the badge
		// INVISIBLE, which keeps its space so the rows stay aligned.
		int count = DownloadCountHelper.getCount(context, device.uuid);
		if(count>0){
			holder.count.setVisibility(View.VISIBLE);
			holder.count.setText(""+count);
		}else{
			holder.count.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	


}
