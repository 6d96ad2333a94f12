/*
 * Dialog body that lists the render devices currently known to DMCUIReceiver, with a refresh
 * control, an empty-state message and a cancel action. refreshDevices copies the shared device
 * list into a local one and switches between the list and the empty text. The adapter and the item
 * listener read devices and selectedDevice from this view. confirmSelection hands the chosen
 * device to the DeviceSelectListener and then dismisses the dialog through the DetailDialogHelper.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialogHelper;
import com.zalnera.androidphone.ui.detail.dialog.DeviceSelectListener;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

import java.util.ArrayList;

/**
 * Lists the DLNA render devices to choose one from.
 */
public class DmcView extends LinearLayout {

    private TextView emptyView;
    private View refreshButton;
    /**
     * The refresh button and the empty-state text share this listener, so tapping either does the
     * same thing.
     */
    private OnClickListener clickListener = new DmcRefreshClickListener(this);

    ArrayList<RenderDevice> devices;
    ListView list;

    DmcRenderListAdapter adapter;

    /**
     * Cleared on each refresh so that fixListHeight sizes the list again for the new count.
     */
    boolean heightFixed = false;

    private DetailDialogHelper detailController;
    Context context;

    RenderDevice selectedDevice;

    private DeviceSelectListener dialog;
    String channelName;


    public DmcView( Context context, AttributeSet attrs, DeviceSelectListener dialog, String channelName) {
        super(context, attrs);
        this.context=context;
        this.dialog=dialog;
        this.channelName=channelName;
        initViews();
    }

    public DmcView( Context context, DeviceSelectListener dialog, String channelName){
        this(context,null,dialog,channelName);
    }


    private void initViews() {
        inflate(context,R.layout.channel_detail_select_dmc_view,this);
        setOrientation(VERTICAL);

        refreshButton=findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(clickListener);

        emptyView= (TextView) findViewById(R.id.empty);
        emptyView.setOnClickListener(clickListener);

        // The hosting context must be a ComponentHost, or this cast fails during construction.
        detailController=((ComponentHost)getContext()).getComponent(DetailDialogHelper.class);

        list=(ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new DmcRenderItemClickListener(this));

        ((TextView) findViewById(R.id.cancel)).setOnClickListener(new DmcClearRenderClickListener(this));

        refreshDevices();
    }

    void refreshDevices(){
        heightFixed=false;
        if(devices==null){
            devices=new ArrayList<RenderDevice>();
        }else{
            devices.clear();
        }
        // This is a copy, so later changes to DMCUIReceiver.renderDevices show only after the next
        // refresh.
        devices.addAll(DMCUIReceiver.renderDevices);

        if(devices==null||devices.size()==0){
            list.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(context.getText(R.string.detail_no_dlna_devices));
        }else{
            list.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The adapter is created once and reused; later refreshes only notify it.
            if (adapter == null) {
                adapter = new DmcRenderListAdapter(this);
                list.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
        // Stops any animation left running on the refresh button.
        refreshButton.clearAnimation();
    }


    /**
     * Sets the list height to 50 dp per row, so 3 rows at density 2.0 give 300 px. It does this
     * once per refresh and leaves the height alone when there are no rows.
     */
    final void fixListHeight() {
        if(list!=null&&!heightFixed){
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) list.getLayoutParams();
            int count=list.getAdapter().getCount();
            if(count>0){
                params.height=(int)(count*(50.0f*getContext().getResources().getDisplayMetrics().density));
                list.setLayoutParams(params);
            }
            heightFixed=true;
        }
    }

    public void confirmSelection() {
        // selectedDevice may still be null if nothing was picked; the dialog is dismissed either
        // way.
        if(dialog!=null)dialog.onDeviceSelected(selectedDevice);
        detailController.dismissDialog();
    }
}
