/*
 * Main-thread handler for the related-videos load. It hides the loading view, stores the list on
 * the fragment, then shows either the empty text or the grid with its adapter.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.RelatedItem;
import com.zalnera.androidpad.R;

import java.util.List;

/** The related videos came: the grid shows them (or the empty text), the loading view goes. */
class RelateHandler extends Handler {

	static final int MSG_LOADED = 1;

	private final RelateFragment fragment;

	RelateHandler(RelateFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// A null rootView means the fragment's view is not there, so the result is dropped.
		if (msg.what != MSG_LOADED || fragment.rootView == null) {
			return;
		}
		fragment.rootView.findViewById(R.id.relate_loading).setVisibility(View.GONE);
		// Stored before the empty check, so the adapter reads this list once it is set.
		fragment.relatedItems = (List<RelatedItem>) msg.obj;
		if (fragment.relatedItems == null || fragment.relatedItems.isEmpty()) {
			fragment.rootView.findViewById(R.id.relate_empty).setVisibility(View.VISIBLE);
			return;
		}
		// The adapter is attached only when there are items; an empty list leaves the grid without
		// one.
		fragment.gridView.setAdapter(fragment.adapter);
	}
}
