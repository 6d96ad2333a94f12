package com.zalnera.androidpad.ui.videoplayer.layout;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;

/** A device picked in the list is kept as the chosen one, and the popup closes (its owner reads it). */
class RenderClickListener implements AdapterView.OnItemClickListener {

	private final VideoDLNAWidget widget;

	RenderClickListener(VideoDLNAWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof DMCRenderItem) {
			widget.selectedRender = (DMCRenderItem) item;
		}
		if (widget.dismissListener != null) {
			widget.dismissListener.onDismiss();
		}
	}
}
