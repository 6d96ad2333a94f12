package com.zalnera.androidpad.ui.videoplayer.layout;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;

/** A device picked in the list: the playing item moves to it, and the popup closes. */
class RemoteRenderClickListener implements AdapterView.OnItemClickListener {

	private final RemoteVideoDLNAWidget widget;

	RemoteRenderClickListener(RemoteVideoDLNAWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof DMCRenderItem && widget.renderListener != null) {
			widget.renderListener.onRenderSelected((DMCRenderItem) item);
		}
		if (widget.dismissListener != null) {
			widget.dismissListener.onDismiss();
		}
	}
}
