/*
 * Bottom sheet for choosing a render device. It copies the devices from
 * DMCUIReceiver.renderDevices into its own list and shows them through DeviceAdapter, or shows an
 * empty message. A refresh click rebuilds that list. Every dismiss reports selectedDevice to the
 * DeviceSelectListener, so the click handlers set that field before closing.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

import java.util.ArrayList;

/**
 * @Description: dlna设备选择
 */
public class RenderDeviceDialog extends BottomDialog {

    Context context;
    ListView deviceList;
    TextView emptyView;
    RenderDevice selectedDevice;
    View refreshButton;
    private TextView cancelButton;
    ArrayList<RenderDevice> devices;
    DeviceAdapter adapter;
    Animation refreshAnimation;
    boolean refreshing = false;
    private LayoutInflater inflater;
    private DeviceSelectListener listener;
    /**
     * Uuid whose matching row the adapter highlights; it may be null.
     */
    String selectedUuid;

    /**
     * Field initialisers run before the constructor body, so this listener exists when initViews
     * attaches it.
     */
    private View.OnClickListener refreshClickListener = new RefreshClickListener(this);

    public RenderDeviceDialog(Context context, DeviceSelectListener listener, String selectedUuid) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.selectedUuid = selectedUuid;
        // Needs context already set, and it also loads the device list once.
        initViews();
        // With no listener a selection would go nowhere, so the list and refresh button are
        // hidden.
        if (listener == null) {
            deviceList.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.select_dmc_view, null);
        setContentView(v);

        refreshButton = findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(refreshClickListener);
        emptyView = (TextView) findViewById(R.id.empty);
        emptyView.setOnClickListener(refreshClickListener);

        deviceList = (ListView) findViewById(R.id.list);
        deviceList.setOnItemClickListener(new DeviceClickListener(this));

        findViewById(R.id.dismiss).setOnClickListener(new DismissClickListener(this));
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        refreshDevices();
    }

    /**
     * Called on the main thread.
     */
    final void refreshDevices() {

        // Cleared so that the next adapter notification resizes the list for the new count.
        heightAdjusted = false;
        if (devices == null) {
            devices = new ArrayList<RenderDevice>();
        } else {
            devices.clear();
        }

        // Copies the shared static list, so later changes to it are not seen until the next
        // refresh.
        devices.addAll(DMCUIReceiver.renderDevices);

        if (devices == null || devices.size() == 0) {
            deviceList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(context.getText(R.string.detail_no_dlna_devices));
        } else {
            deviceList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new DeviceAdapter(this);
                // The adapter is attached before the first notification because adjustListHeight
                // reads the count through deviceList.getAdapter().
                deviceList.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
        // Ends any refresh started by RefreshClickListener. This also runs on the first load, when
        // nothing is spinning.
        refreshButton.clearAnimation();
        refreshing = false;
    }

    boolean heightAdjusted = false;

    /**
     * 调整list高度
     */
    final void adjustListHeight() {
        if (deviceList == null || heightAdjusted) {
            return;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) deviceList.getLayoutParams();
        int count = deviceList.getAdapter().getCount();
        if (count > 0) {
            // Each row gets 50 dp. Example: 3 devices at density 2.0 give 300 px.
            lp.height = (int) (50 * getContext().getResources().getDisplayMetrics().density * count);
            deviceList.setLayoutParams(lp);
        }
        // Set even when the count is 0, so the height stays fixed until refreshDevices clears the
        // flag.
        heightAdjusted = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Called after the window closes, with null when no row was chosen.
        if (listener != null) {
            listener.onDeviceSelected(selectedDevice);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
