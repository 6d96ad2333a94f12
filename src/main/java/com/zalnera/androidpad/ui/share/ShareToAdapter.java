/*
 * List adapter for choosing where to share. Each row shows a platform's icon, name and binding
 * state, and a tap records that platform as the share target. Platforms that can post at once, or
 * that need no OAuth sign-in, go straight to the composer. The rest sign in first, and the result
 * returns to the activity under request code 0.
 */
package com.zalnera.androidpad.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.ArrayList;

/** The places to share to; a bound one opens the composer, an unbound one signs in first. */
class ShareToAdapter extends BaseAdapter {

	private final Context context;
	private final ShareToActivity activity;
	private final ArrayList<ShareItem> items;

	ShareToAdapter(Context context, ShareToActivity activity, ArrayList<ShareItem> items) {
		this.context = context;
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.share_item, parent, false);
		}
		final ShareItem item = items.get(position);
		((ImageView) convertView.findViewById(R.id.share_item_icon)).setImageResource(item.getIconResId());
		((TextView) convertView.findViewById(R.id.share_item_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.share_item_state)).setText(item.isBound()
				? (item.getUserName().length() > 0 ? item.getUserName() : context.getString(R.string.share_bound))
				: context.getString(R.string.share_unbound));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target is set before either branch, so it is already chosen when the sign-in
				// result comes back.
				activity.shareTarget = item;
				// For example, an unbound OAuth 2.0 platform fails both tests and signs in, while
				// the More provider always reports bound and goes straight on.
				if (item.supportsDirectShare() || !(item instanceof OAuth10Share || item instanceof OAuth20Share)) {
					activity.startShareActivity();
				} else {
					signIn(activity, item);
				}
			}
		});
		return convertView;
	}

	/** Opens the platform's sign-in; its result comes back with request code 0. */
	static void signIn(Activity activity, ShareItem item) {
		// The static provider is set before the sign-in activity starts; auth type 1 needs an
		// OAuth10Share, and any other value needs an OAuth20Share.
		if (item.getAuthType() == 1) {
			OAuth10Activity.authProvider = (OAuth10Share) item;
			activity.startActivityForResult(new Intent(activity, OAuth10Activity.class), 0);
		} else {
			OAuth20Activity.authProvider = (OAuth20Share) item;
			activity.startActivityForResult(new Intent(activity, OAuth20Activity.class), 0);
		}
	}
}
