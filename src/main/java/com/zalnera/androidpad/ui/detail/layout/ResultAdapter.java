/*
 * List adapter over the search fragment's dataSet. Each row shows the result's title. A multi-part
 * result with more than one part gets its page radios and page 0's episodes, both built by the
 * fragment. Any other result hides both areas.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.data.qsp.model.MultiPartVideoItem;
import com.zalnera.android.data.qsp.model.VideoItem;
import com.zalnera.androidpad.R;

import java.util.TreeMap;

/**
 * The outside search's results: a title each, and for a result of several parts its page
 * buttons and episodes.
 */
class ResultAdapter extends BaseAdapter {

	private final QSPSearchFragment fragment;

	ResultAdapter(QSPSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null dataSet, before the first page, gives no rows.
		return fragment.dataSet == null ? 0 : fragment.dataSet.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.dataSet.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused: each row is inflated fresh, so page buttons and episodes
		// from another result cannot carry over.
		View view = LayoutInflater.from(fragment.context).inflate(R.layout.qsp_result_item, parent, false);
		VideoItem item = (VideoItem) getItem(position);
		((TextView) view.findViewById(R.id.qsp_result_title)).setText(item.getTitle());
		LinearLayout parts = (LinearLayout) view.findViewById(R.id.qsp_result_parts);
		RadioGroup pages = (RadioGroup) view.findViewById(R.id.qsp_result_pages);
		// A single part counts as a plain result, so both areas are hidden.
		if (item instanceof MultiPartVideoItem && ((MultiPartVideoItem) item).getParts() != null
				&& ((MultiPartVideoItem) item).getParts().size() > 1) {
			TreeMap<Integer, String> playData = ((MultiPartVideoItem) item).getParts();
			fragment.buildPageRadios(parts, pages, playData);
			// Page 0 is shown first; for example, a three-part result gets its page buttons, and
			// page 0's episodes fill the list.
			fragment.buildPageItems(parts, playData, 0);
		} else {
			parts.setVisibility(View.GONE);
			pages.setVisibility(View.GONE);
		}
		return view;
	}
}
