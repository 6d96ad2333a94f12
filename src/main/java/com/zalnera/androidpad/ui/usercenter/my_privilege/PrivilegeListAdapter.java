/*
 * A BaseAdapter over a PrivilegeInfo list that setItems replaces as a whole. Each row fills three
 * text views and keeps its PrivilegeInfo as the view tag. The adapter itself is every row's click
 * listener, so onClick reads the tag back to learn which privilege to open.
 */
package com.zalnera.androidpad.ui.usercenter.my_privilege;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.privilege.PrivilegeInfo;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/**
 * The user's privileges ("noad" no ads, "ugsup" faster levels): name, the server's text and value;
 * a row opens the purchase page of its privilege.
 */
class PrivilegeListAdapter extends BaseAdapter implements View.OnClickListener {

	private final VipPrivilegeActivity activity;
	/**
	 * Starts empty so getCount works before setItems is called. setItems must not be given null,
	 * since getCount calls size on it.
	 */
	private ArrayList<PrivilegeInfo> items = new ArrayList<PrivilegeInfo>();

	PrivilegeListAdapter(VipPrivilegeActivity activity) {
		this.activity = activity;
	}

	void setItems(ArrayList<PrivilegeInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	ArrayList<PrivilegeInfo> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public PrivilegeInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.privilege_item, parent, false);
		}
		PrivilegeInfo info = getItem(position);
		((TextView) convertView.findViewById(R.id.privilege_name)).setText(
				"noad".equals(info.type) ? R.string.privilege_noad : R.string.privilege_ugsup);
		((TextView) convertView.findViewById(R.id.privilege_text)).setText(info.text);
		((TextView) convertView.findViewById(R.id.privilege_value)).setText(info.value);
		// Tag and listener are set on every bind, so a recycled row opens the privilege it now
		// shows, not the one it was first built for.
		convertView.setTag(info);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		PrivilegeInfo info = (PrivilegeInfo) v.getTag();
		// The detail key is a fixed prefix followed by the type, so type "ugsup" is sent as that
		// prefix plus "ugsup".
		VipPrivilegeActivity.launchPrivilegeDetail(activity, "pptv_" + info.type);
	}
}
