/*
 * Adapts the subview's displayedItems to episode buttons, reusing recycled rows; each is titled by
 * the shared presenter for this adapter's display type and marked when it is the selected episode.
 */
package com.zalnera.androidtv.ui.detail;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.Episode;
import com.zalnera.androidtv.R;

/**
 * The episodes the panel shows (its displayedItems), one button each, named as the presenter says;
 * the one last watched is marked.
 */
final class ItemAdapter extends BaseAdapter {
	private final TVDetailSubview subview;
	private final String displayType;

	ItemAdapter(TVDetailSubview subview, String displayType) {
		this.subview = subview;
		this.displayType = displayType;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show instead of failing.
		return subview.displayedItems == null ? 0 : subview.displayedItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Relies on displayedItems being set whenever getCount is positive.
		return subview.displayedItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: subview.inflater.inflate(R.layout.tv_detail_episode_item, parent, false);
		Episode episode = (Episode) getItem(position);
		TextView button = (TextView) view.findViewById(2131297015);
		button.setText(subview.presenter.getEpisodeTitle(episode, displayType));
		// Reset on every bind because a recycled row may still carry the large size left by
		// EpisodeFocusListener.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, subview.smallTextSize);
		// Compared by identity: only the very object held as selectedEpisode is marked, not an
		// equal copy.
		button.setSelected(episode == subview.selectedEpisode);
		return view;
	}
}
