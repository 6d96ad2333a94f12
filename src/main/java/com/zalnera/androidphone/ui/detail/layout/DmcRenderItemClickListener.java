/*
 * A tap on a row stores that row's device as the selection. It then refreshes the adapter, which
 * also refits the list height, and confirms the choice.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

class DmcRenderItemClickListener implements AdapterView.OnItemClickListener {
	final DmcView dmcView;
	
	DmcRenderItemClickListener(DmcView view){
		this.dmcView = view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dmcView.selectedDevice = (RenderDevice) dmcView.list.getAdapter().getItem(position);
		dmcView.adapter.notifyDataSetChanged();
		dmcView.confirmSelection();
	}

}
