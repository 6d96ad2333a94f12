/*
 * Builds the detail page's info tab from a channel given to the constructor. Each credit line
 * shows its label plus value, or hides when the value is empty. The story text is set, and the
 * followed channel, if any, is converted by toRow and added as a channel row. Without a channel
 * the layout is returned as inflated.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidpad.R;

/** The detail page's info tab: the channel's credits and story, and the channel it belongs to. */
public class InfoFragment extends Fragment {

	/**
	 * Set only by the two-argument constructor; an instance made through the empty constructor has
	 * neither and shows the bare layout.
	 */
	private ChannelInfo channel;
	private ChannelFollowItem subChannel;

	/**
	 * Empty constructor the platform uses to recreate a fragment; such an instance carries no
	 * channel.
	 */
	public InfoFragment() {
	}

	public InfoFragment(ChannelInfo channel, ChannelFollowItem subChannel) {
		this.channel = channel;
		this.subChannel = subChannel;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.detail_info_fragment, container, false);
		// No channel means nothing to fill, so the inflated layout comes back untouched.
		if (channel == null) {
			return root;
		}
		setLine(root, R.id.info_director, R.string.director, channel.getDirector());
		setLine(root, R.id.info_actors, R.string.actors, channel.getAct());
		setLine(root, R.id.info_area, R.string.area, channel.getArea());
		setLine(root, R.id.info_year, R.string.year, channel.getYear());
		((TextView) root.findViewById(R.id.info_content)).setText(channel.getContent());
		// The followed channel is optional; without it the sub-channel container stays empty.
		if (subChannel != null) {
			MyChannelItemLayout item = new MyChannelItemLayout(getActivity());
			item.setItem(toRow(subChannel));
			((ViewGroup) root.findViewById(R.id.info_sub_channel)).addView(item);
		}
		return root;
	}

	/** The followed channel as the channel row shows it: its id, name, intro and cover. */
	static com.zalnera.android.data.channel.ChannelFollowItem toRow(ChannelFollowItem followed) {
		// Fully qualified because the imported ChannelFollowItem is a different type with the same
		// simple name.
		com.zalnera.android.data.channel.ChannelFollowItem row = new com.zalnera.android.data.channel.ChannelFollowItem();
		// The row's id and channelId both take the followed channel id.
		row.id = followed.channelId;
		row.channelId = followed.channelId;
		row.title = followed.name;
		row.subtitle = followed.intro;
		row.imageUrl = followed.imageUrl;
		return row;
	}

	/** A label and its value ("导演：..."); an empty value hides the line. */
	private void setLine(View root, int viewId, int labelId, String value) {
		TextView view = (TextView) root.findViewById(viewId);
		// isEmpty covers both null and "", so a missing credit hides the whole line.
		if (TextUtils.isEmpty(value)) {
			view.setVisibility(View.GONE);
		} else {
			// Label and value are joined with nothing between, so any separator must come from the
			// label resource.
			view.setText(getString(labelId) + value);
		}
	}
}
