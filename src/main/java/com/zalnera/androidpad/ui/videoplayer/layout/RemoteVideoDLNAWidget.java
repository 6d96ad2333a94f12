/*
 * Lists the known DLNA renderers except the one in the given playing state. Once inflated,
 * initViews wires the list to RemoteRenderClickListener. setDmcDevice must be called next to store
 * the playing state and fill the list. The dismiss and render listeners are kept in fields set by
 * their setters.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.PlayingDeviceState;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListAdapter;
import com.zalnera.androidpad.ui.ms.dmc.PlayCallback;
import com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;

import java.util.ArrayList;

public class RemoteVideoDLNAWidget extends VideoBaseWidget {

	private ListView deviceList;
	
	DMCRenderItem renderInfo;
	
	DMCRenderListAdapter renderAdapter;
	
	public PopupWindow.OnDismissListener dismissListener;
	
	PlayingDeviceState dmcDevice;
	
	PlayItem playerHost;
	
	PlayCallback renderListener;
	
	private View parentView;
	
	public RemoteVideoDLNAWidget(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		deviceList = (ListView) findViewById(R.id.video_ms_list);
		deviceList.setOnItemClickListener(new RemoteRenderClickListener(RemoteVideoDLNAWidget.this));
	}
	
	public void setDismissListener(PopupWindow.OnDismissListener dismissListener){
		this.dismissListener = dismissListener;
	}
	
	public void setRenderListener(PlayCallback renderListener){
		this.renderListener = renderListener;
	}
	
	/**
	 * Builds a new adapter on each call. With a null state or device, renderUuid stays null and
	 * every renderer with a non-null uuid is listed.
	 */
	public void setDmcDevice(PlayingDeviceState deviceState){
		this.dmcDevice = deviceState;
		String renderUuid = null;
		if(dmcDevice != null){
			playerHost = dmcDevice.playItem;
			if(dmcDevice.device != null){
				renderUuid = dmcDevice.device.uuid;
			}
		}
		// parentView just points at this widget once a device state has been set.
		this.parentView = this;
		
		// 排除当前正在使用的设备
		ArrayList<DMCRenderItem> locals = new ArrayList<DMCRenderItem>();
		for(DMCRenderItem item : DMCUIReceiver.renderers){
			if(item != null && item.uuid != null && !item.uuid.equals(renderUuid)){
				locals.add(item);
			}
		}
		
		renderAdapter = new DMCRenderListAdapter(widgetContext, locals, R.layout.device_item);
		deviceList.setAdapter(renderAdapter);
		
	}


}
