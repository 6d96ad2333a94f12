/*
 * Builds a ListView over the receiver's shared renderer list inside the given panel and handles
 * taps on it. init creates the adapter, so refresh does nothing before init has run.
 * setPlayerState supplies the session whose renderer a tap should skip, and setPlayCallback
 * supplies where other picks go.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnera.androidpad.ui.ms.PlayingDeviceState;

/**
 * The device panel of the renderer controls: lists the known renderers in the controls layout;
 * picking one other than the current renderer is handed to the play callback.
 */
class EpisodeClickListener implements AdapterView.OnItemClickListener {

	private final Context context;
	private final LinearLayout panel;
	private DMCRenderListAdapter adapter;
	private PlayCallback playCallback;
	private PlayingDeviceState playerState;

	EpisodeClickListener(Context context, LinearLayout panel) {
		this.context = context;
		this.panel = panel;
	}

	/**
	 * With no panel, the method returns early and the adapter stays null, so refresh stays a
	 * no-op.
	 */
	void init() {
		if (panel == null) {
			return;
		}
		ListView list = new ListView(context);
		// The adapter is given the shared renderers list, and refresh only calls
		// notifyDataSetChanged without building a new list.
		adapter = new DMCRenderListAdapter(context, DMCUIReceiver.renderers);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		panel.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	void setPlayCallback(PlayCallback playCallback) {
		this.playCallback = playCallback;
	}

	void setPlayerState(PlayingDeviceState playerState) {
		this.playerState = playerState;
	}

	void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DMCRenderItem device = (DMCRenderItem) adapter.getItem(position);
		// A tap counts as the current renderer only when a state with a device and a uuid is set
		// and the uuids match. With no state set, every pick is treated as another renderer.
		boolean current = playerState != null && playerState.device != null
				&& playerState.device.uuid != null && playerState.device.uuid.equals(device.uuid);
		// Picking the renderer already in use does nothing, and nothing happens either when no
		// callback is set.
		if (!current && playCallback != null) {
			playCallback.onRenderSelected(device);
		}
	}
}
