/*
 * Shows devices in an expandable list with up to two groups: playing devices from
 * PlayingDeviceRegistry and remote devices from RemoteClientUIReceiver. A receiver registered in
 * onCreate and unregistered in onDestroy calls refreshDeviceList when either source changes or an
 * unbind succeeds. Tapping a remote device opens its download list, and tapping a playing device
 * opens the video player. The unbind button goes through DeviceSelectListener to a confirmation
 * dialog, whose confirm step shows the shared progress dialog and sends the unbind request.
 */
package com.zalnera.androidphone.ui.ms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.ms.dmc.Device;
import com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver;
import com.zalnera.androidphone.ui.ms.remote.RemoteDownloadListActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MsControlerActivity extends BaseActivity implements
        ExpandableListView.OnChildClickListener {
    private ExpandableListView listView = null;
    private MsControlerExpandableListAdapter adapter = null;
    private BroadcastReceiver receiver = new MsControlerReceiver(this);
    /**
     * Shared with UnbindConfirmListener, which shows it, and MsControlerReceiver, which dismisses
     * it when the unbind result arrives. It is created in onCreate, so it is null before then.
     */
    ProgressDialog progressDialog = null;

    /**
     * Rebuilds the groups from the two static sources on each call. A group is added only when its
     * list is non-empty, so the remote group has index 0 when nothing is playing and index 1
     * otherwise. It needs adapter and listView, which onCreate sets.
     */
    final void refreshDeviceList() {
        ArrayList<Device> playingDevices = new ArrayList<Device>();

        HashMap<String, PlayingDevice> pds = PlayingDeviceRegistry.playingDevices;
        for (String key : pds.keySet()) {
            // Only the render device of each registry entry is listed.
            playingDevices.add(pds.get(key).renderDevice);
        }

        // The shared static list is passed to the adapter by reference, not copied.
        ArrayList<Device> remoteDevices = RemoteClientUIReceiver.devices;

        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<ArrayList<Device>> childDevices = new ArrayList<ArrayList<Device>>();

        if (!playingDevices.isEmpty()) {
            titles.add(getString(R.string.dlna_playing_device));
            childDevices.add(playingDevices);
        }
        if (!remoteDevices.isEmpty()) {
            titles.add(getString(R.string.dlna_remote_device));
            childDevices.add(remoteDevices);
        }

        adapter.setData(titles, childDevices);

        // 展开所有的组
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    void showUnbindDialog(Device device) {
        AlertDialog.Builder al = new AlertDialog.Builder(this);
        al.setTitle(R.string.dialog_title);
        al.setMessage(R.string.dlna_unbind_msg);
        // Confirming hands the device to UnbindConfirmListener; cancel only closes the dialog.
        al.setPositiveButton(R.string.confirm, new UnbindConfirmListener(this, device));
        al.setNegativeButton(R.string.cancel, null);
        al.show();
    }

    /**
     * Passing true registers for the four actions MsControlerReceiver handles, and passing false
     * unregisters. Passing false without an earlier true makes unregisterReceiver throw
     * IllegalArgumentException.
     */
    public void setReceiverRegistered(boolean result) {
        if (result) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zalnera.androidphone.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK");
            filter.addAction("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED");
            filter.addAction("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED");
            filter.addAction("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK");
            registerReceiver(receiver, filter);
        } else {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
            int childPosition, long id) {
        if (adapter != null) {
            Device device = (Device) adapter.getChild(groupPosition, childPosition);
            if (device != null) {
                // Type 13 is the same type the adapter draws with an unbind button; those devices
                // open the remote download list with the device as the extra.
                if (device.type == 13) {
                    Intent intent = new Intent(this, RemoteDownloadListActivity.class);
                    intent.putExtra("playingdevice", device);
                    startActivity(intent);
                } else {
                    // Other devices open the player only if their UUID is still in the registry,
                    // and the player gets the registry's render device, not the clicked object. If
                    // the device has left the registry, the tap does nothing.
                    if (PlayingDeviceRegistry.playingDevices.containsKey(device.uuid)) {
                        Intent intent = new Intent(this,
                                com.zalnera.androidphone.ui.VideoPlayerFragmentActivity.class);
                        intent.putExtra("playingdevice",
                                PlayingDeviceRegistry.playingDevices.get(device.uuid).renderDevice);
                        startActivity(intent);
                    }
                }
            }
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlna_dmc_settings_activity);
        DownloadHelper2 downloadSettings = DownloadHelper2.getInstance(this);
        this.listView = (ExpandableListView) this.findViewById(R.id.dlna_dmc_settings_exlist);

        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because it is not cancelable, it stays up until the receiver dismisses it on the unbind
        // result.
        progressDialog.setCancelable(false);

        // Undone in onDestroy, so broadcasts reach the screen only while the activity exists.
        setReceiverRegistered(true);
        this.findViewById(R.id.dlna_dmc_add).setOnClickListener(
                    new AddDeviceClickListener(this, downloadSettings));

        // The adapter is null on a new instance, so this block runs once per onCreate. It routes
        // child taps to this activity and sends the adapter's unbind actions to
        // DeviceSelectListener.
        if (adapter == null) {
            adapter = new MsControlerExpandableListAdapter(this);
            this.listView.setAdapter(adapter);
            listView.setOnChildClickListener(this);
            adapter.setActionListener(new DeviceSelectListener(this));
        }

        // Fills the list once at start; later refreshes come from the receiver.
        refreshDeviceList();
    }

    @Override
    protected void onDestroy() {
        setReceiverRegistered(false);
        super.onDestroy();
    }
}
