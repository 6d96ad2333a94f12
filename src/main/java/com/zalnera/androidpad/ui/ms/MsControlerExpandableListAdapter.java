/*
 * Adapter behind the fragment's two-level device list: group titles and one RemoteDevice list per
 * group, supplied together by setData. Each child is drawn with one of two layouts picked by
 * deviceType: type 13 has a delete button, type 11 has an arrow. Inflated views keep their holder
 * in a tag for reuse, and getChildType keeps recycling within one layout. Delete taps are wrapped
 * in a ChildClickListener built with this adapter and the device.
 */
package com.zalnera.androidpad.ui.ms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

import java.util.ArrayList;

public class MsControlerExpandableListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> groupNames;
	private ArrayList<ArrayList<RemoteDevice>> childItems;
	/**
	 * Set through setListener and package-visible; ChildClickListener instances receive this
	 * adapter.
	 */
	ChildActionListener listener = null;

	public MsControlerExpandableListAdapter(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListener(ChildActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Both lists are kept by reference, not copied, and must be index-aligned: child list i
	 * belongs to group i.
	 */
	public void setData(ArrayList<String> groupNames,
			ArrayList<ArrayList<RemoteDevice>> childItems) {
		this.groupNames = groupNames;
		this.childItems = childItems;
		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Only the group index is checked. A group past the end gives null, but a child index past
		// its list throws IndexOutOfBoundsException.
		if (null != childItems && (childItems.size() > groupPosition)) {
			return childItems.get(groupPosition).get(childPosition);
		}

		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is consistent with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Logger.error("DLNASdk_app MsControlerActivity getChildView");
		ChildHolder holder = null;
		RemoteDevice child = (RemoteDevice) getChild(groupPosition,
				childPosition);
		// The layout is chosen from the type of the child being bound when nothing is recycled;
		// getChildType makes the list recycle only a view of the same layout.
		if (convertView == null) {
			holder = new ChildHolder(this);
			// type 13: remote device, type 11: playing device
			if (13 == child.deviceType) {
				convertView = inflater.inflate(
						R.layout.ms_controler_remote_child, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.ms_title_caption_remote_deleview);
				holder.deleteView = convertView
						.findViewById(R.id.ms_title_caption_remote_deleview_btn);
			} else if (11 == child.deviceType) {
				convertView = inflater.inflate(R.layout.ms_controler_device_child,
						null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.ms_title_caption_device_ic);
				holder.arrowView = (ImageView) convertView
						.findViewById(R.id.ms_title_caption_device_ic_arrow);
			}
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// The null checks are needed because each layout fills only its own holder fields: a
		// remote row has a title and delete view, a device row has a title and arrow.
		if (null != holder.titleView) {
			holder.titleView.setText(child.name);
		}
		// Bound on every call, so a reused row deletes the device it now shows.
		if (null != holder.deleteView) {
			holder.deleteView.setOnClickListener(new ChildClickListener(this, child));
		}
		// On the last row of the playing group the arrow is hidden.
		if (11 == child.deviceType && isLastChild) {
			if (null != holder.arrowView) {
				holder.arrowView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public int getChildTypeCount() {
		// Must match the two values returned by getChildType, 0 and 1.
		return 2;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Type 13 maps to 1 and every other type to 0; for example 11 gives 0.
		return 13 == ((RemoteDevice) getChild(groupPosition, childPosition)).deviceType ? 1 : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (null != childItems && (childItems.size() > groupPosition)) {
			return childItems.get(groupPosition).size();
		}

		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// groupNames is null before setData runs, so both group lookups fall back to null or 0.
		if (null == groupNames) {
			return null;
		}

		return groupNames.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (null == groupNames) {
			return 0;
		}

		return groupNames.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Logger.error("DLNASdk_app MsControlerActivity getGroupView");
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder(this);
			convertView = inflater.inflate(R.layout.list_item1, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.ms_title_caption);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// Assumes setData has run, because groupNames is read without a null check.
		holder.titleView.setText(groupNames.get(groupPosition));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
