/*
 * Lists DLNA renderers from DMCUIReceiver.renderers once inflated and sends clicks to
 * RenderClickListener. A dismiss listener and a ChannelVideoView are kept in package-visible
 * fields through their setters.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListAdapter;
import com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver;

public class VideoDLNAWidget extends VideoBaseWidget {

	private ListView deviceList;

	DMCRenderItem selectedRender;

	DMCRenderListAdapter renderAdapter;

	public PopupWindow.OnDismissListener dismissListener;

	ChannelVideoView channelView;

	public VideoDLNAWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		deviceList = (ListView) findViewById(R.id.video_ms_list);
		deviceList.setOnItemClickListener(new RenderClickListener(VideoDLNAWidget.this));

		// Uses DMCUIReceiver.renderers directly with no filtering, unlike RemoteVideoDLNAWidget,
		// which leaves out the device already playing.
		renderAdapter = new DMCRenderListAdapter(widgetContext, DMCUIReceiver.renderers, R.layout.device_item);
		deviceList.setAdapter(renderAdapter);
	}

	public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	View parentView;

	public void setChannelView(ChannelVideoView channelView) {
		this.channelView = channelView;
		// parentView is set only here, so it stays null until setChannelView is called.
		this.parentView = this;
	}
}
