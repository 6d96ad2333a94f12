/*
 * Handles taps on subscription rows using the channel id each row carries as its tag. In edit mode
 * a tap flips that id in the fragment's selectedIds, updates the delete button's count text and
 * rebinds the rows. Otherwise it opens ChannelDetailActivity for that channel.
 */
package com.zalnera.androidpad.ui.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.R;

/** In edit mode a tap ticks or unticks a channel; otherwise it opens the channel's detail. */
class SubscribeItemClickListener implements AdapterView.OnItemClickListener {

	private final SubscribeActivity fragment;

	SubscribeItemClickListener(SubscribeActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows bound by SubscribeAdapter carry a Long tag; any other tag, or none, is ignored.
		if (!(view.getTag() instanceof Long)) {
			return;
		}
		long channelId = (Long) view.getTag();
		if (fragment.editMode) {
			// remove returns false when the id wasn't selected, so this one step unticks a ticked
			// row and ticks an unticked one.
			if (!fragment.selectedIds.remove(channelId)) {
				fragment.selectedIds.add(channelId);
			}
			((TextView) fragment.getActivity().findViewById(R.id.delete)).setText(fragment.getString(
					R.string.removesubscribeselectedmessage, fragment.selectedIds.size()));
			// Rebinds the rows so each checkbox matches selectedIds again.
			fragment.adapter.notifyDataSetChanged();
			return;
		}
		ChannelInfo2 channel = fragment.channelMap == null ? null : fragment.channelMap.get(channelId);
		// When no details are loaded, a ChannelInfo2 holding only the id is passed, so the row
		// still opens.
		if (channel == null) {
			channel = new ChannelInfo2(channelId);
		}
		Intent intent = new Intent(fragment.getActivity(), ChannelDetailActivity.class);
		intent.putExtra("detail", channel);
		fragment.startActivity(intent);
	}
}
