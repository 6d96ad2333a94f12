/*
 * Feeds a list view with one text row per render device, using each device's name as the row text.
 * The row whose uuid equals the selected uuid is drawn in the highlight color and every other row
 * in white. Rows are recycled through a holder kept in each view's tag.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class DMCRenderListAdapter extends BaseAdapter{
	
	/**
	 * The constructor fills this with a copy of the caller's list, so devices added to or removed
	 * from that list later do not appear here.
	 */
	private ArrayList<RenderDevice> renderDevices = new ArrayList<RenderDevice>(); 
	private LayoutInflater inflater;
	private Context context;
	private String selectedUuid;
	private int layoutId;
	
	public DMCRenderListAdapter(Context c, ArrayList<RenderDevice> renderDevices, int layoutId) {
		this.context = c;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutId = layoutId;
		this.renderDevices.addAll(renderDevices);
	}

	public void setSelectedUuid(String selectedUuid) {
		this.selectedUuid = selectedUuid;
	}
	
	@Override
	public int getCount() {
		
		return renderDevices == null ? 0 : renderDevices.size();
	}

	@Override
	public Object getItem(int position) {
		
		return renderDevices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceItemHolder itemHolder;
		// A recycled row already carries its holder in the tag, so the text view is looked up only
		// when a new row is inflated.
		if (convertView == null) {
			itemHolder = new DeviceItemHolder();
			convertView = inflater.inflate(layoutId, null);
			itemHolder.title = (TextView)convertView.findViewById(R.id.render_name);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (DeviceItemHolder)convertView.getTag();
		}
		
		RenderDevice info = (RenderDevice)getItem(position);
		
		
		// A null selected uuid matches no row, so all rows stay white.
		if (selectedUuid != null && selectedUuid.equals(info.uuid)) {

			itemHolder.title.setTextColor(context.getResources().getColor(R.color.new_blue));
			   
		} else {
			
			itemHolder.title.setTextColor(Color.WHITE);
		}
		itemHolder.title.setText(info.name);
		return convertView;
	}
	
	
	private class DeviceItemHolder {
		TextView title;
	}
}
