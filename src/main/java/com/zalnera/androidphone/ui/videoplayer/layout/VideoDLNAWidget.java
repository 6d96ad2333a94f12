/*
 * Panel listing DLNA render devices from the static DMCUIReceiver.renderDevices list, with a
 * refresh control. initView binds the list to a DMCRenderListAdapter over that list and sends
 * clicks on the refresh layout and on the empty text to a DlnaRefreshClickListener. That listener
 * sets refreshing and starts the spin animation. updateDeviceList switches between the list and
 * the empty text, sizes the list, then stops the spin and clears refreshing.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListAdapter;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

import java.util.ArrayList;

public class VideoDLNAWidget extends VideoBaseWidget {
    private ListView deviceList;
    private DMCRenderListAdapter remoteAdapter;
    private View refreshLayout;
    /**
     * refreshButton, emptyView, refreshAnimation and refreshing are package-visible so
     * DlnaRefreshClickListener can drive them.
     */
    View refreshButton;
    TextView emptyView;
    Animation refreshAnimation;
    /**
     * Blocks overlapping refreshes; the click listener sets it and updateDeviceList clears it.
     */
    boolean refreshing = false;

    public VideoDLNAWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void initView() {
        deviceList = (ListView) this.findViewById(R.id.dlna_device_list);
        // The adapter is given the shared DMCUIReceiver.renderDevices list, which updateDeviceList
        // reads again on each call.
        remoteAdapter = new DMCRenderListAdapter(context, DMCUIReceiver.renderDevices, R.layout.video_dlna_list_item);
        deviceList.setAdapter(remoteAdapter);
        refreshButton = this.findViewById(R.id.refresh_button);
        refreshLayout = this.findViewById(R.id.refresh_layout);
        refreshLayout.setOnClickListener(refreshClickListener);
        emptyView = (TextView) findViewById(R.id.empty);
        emptyView.setOnClickListener(refreshClickListener);
        // Sets the first list or empty state as soon as the views are bound.
        updateDeviceList();
    }
    
    /**
     * A null or empty device list hides the list and shows the no-devices text. Otherwise the list
     * is shown, the adapter is notified and the height is fitted.
     */
    final void updateDeviceList() {
        ArrayList<RenderDevice> devices = DMCUIReceiver.renderDevices;
        if (devices == null
                || devices.size() == 0) {
            deviceList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(context.getText(R.string.detail_no_dlna_devices));
        } else {
            deviceList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            remoteAdapter.notifyDataSetChanged();
            adjustListHeight();
        }
        // Runs in both branches, so any completed update stops the spin and lets a new refresh
        // start.
        refreshButton.clearAnimation();
        refreshing = false;
    }
    
    private void adjustListHeight() {
        if (deviceList != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)deviceList.getLayoutParams();
            int adapterCount = deviceList.getAdapter().getCount();
            
            // With 3 devices at density 2.0 the height becomes 50*3*2 = 300 px; with no rows the
            // earlier height is kept.
            if (adapterCount > 0) {
                lp.width  = LinearLayout.LayoutParams.MATCH_PARENT;
                // 50dp per device row
                lp.height  = (int) (50 * adapterCount * this.getContext().getResources().getDisplayMetrics().density);
                deviceList.setLayoutParams(lp);
            }
        }
    }

    public DMCRenderListAdapter getRemoteListAdapter() {
        return remoteAdapter;
    }

    private OnClickListener refreshClickListener = new DlnaRefreshClickListener(this);

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        deviceList.setOnItemClickListener(listener);
    }

    /**
     * Does nothing before initView has built the adapter.
     */
    public void setSeletedUUID(String uuid) {
        if (remoteAdapter != null) {
            remoteAdapter.setSelectedUuid(uuid);
        }
    }

}
