/*
 * Shows a popup list of renderer devices on a detail screen and sends a chosen item to the device
 * the user picks. Construction inflates the popup, adds a fixed header row, and starts and binds
 * DLNAControllerService. Each showLive, showOnDemand or showDownload call stores a DeviceAction
 * for its item and opens the popup, or calls the EmptyListListener when there are no devices.
 * onItemClick checks canPlayOnDevice and hands the chosen device to the stored action. dismiss
 * tears down the popup, the receiver and the service binding.
 */
package com.zalnera.androidpad.ui.dmc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.data.model.ShareInfo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;

/**
 * 详情界面的渲染器弹出列表
 */
public class DetailRenderListPopup implements AdapterView.OnItemClickListener {

    private DLNADevice selectedDevice;

    ListView listView;

    RemoteListAdapter adapter;

    DLNAControllerService service;

    Activity activity;

    private RemotePopupWindow popupWindow;

    Handler handler = new RenderListHandler(this);

    /**
     * 当service绑定后回调
     */
    private ServiceConnection serviceConnection;

    BroadcastReceiver deviceReceiver = new RenderDeviceReceiver(this);

    private EmptyListListener emptyListener;

    public DetailRenderListPopup(Activity activity, View anchor) {
        super();
        this.activity = activity;
        setupView(anchor);
    }

    /**
     * Built by the latest show call and applied to the device chosen in onItemClick. A later show
     * call replaces the earlier action.
     */
    private DeviceAction pendingAction;

    /**
     * 初始化视图，并且启动绑定service
     */
    private void setupView(View anchor) {
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dmc_remote_popup, null);
        // The popup is 300 by 200 dp, converted to pixels for the current display.
        popupWindow = new RemotePopupWindow(this.activity,
                contentView, anchor,
                DisplayUtil.dipToPx(activity, 300),
                DisplayUtil.dipToPx(activity, 200));

        listView = (ListView) contentView.findViewById(R.id.listView1);

        View header = inflater.inflate(R.layout.dmc_remote_item, null);
        TextView headerText = (TextView) header.findViewById(R.id.textView1);
        headerText.setText(R.string.dmc_list_empty);
        // The header occupies list position 0, so adapter items start at position 1.
        listView.addHeaderView(header);
        listView.setOnItemClickListener(this);

        serviceConnection = new RenderServiceConnection(this);

        // The service is started as well as bound, so it keeps running after unbindService in
        // dismiss.
        activity.startService(new Intent(activity, DLNAControllerService.class));
        activity.bindService(new Intent(activity, DLNAControllerService.class),
                serviceConnection,
                Context.BIND_AUTO_CREATE);

    }

    /**
     * 检查投放条件，不满足时提示用户并返回true
     */
    public static boolean canPlayOnDevice(Activity mActicity) {
        // Returns true when casting must not go ahead, and onItemClick then stops. Type 0 always
        // blocks. Type 2 blocks non-VIP users with a VIP dialog. Type 3 blocks non-VIP users, and
        // users without enabled share info, each with a dialog. Any other type allows casting.
        DownloadManager helper = DownloadManager.getInstance(mActicity);
        int type = helper.getDmcPlayType();
        switch (type) {
            case 0:
                return true;

            case 2:
                // Vip
                if (!UserSession.isVip(mActicity)) {
                    DetailHelper.showVipDialog(mActicity, mActicity.getString(R.string.dmc_need_vip));
                    return true;
                }
                break;
            case 3:
                // home
                if (!UserSession.isVip(mActicity)) {
                    DetailHelper.showVipDialog(mActicity, mActicity.getString(R.string.dmc_need_vip_homemedia));
                    return true;
                }

                ShareInfo shareInfo = DataProvider.getShareInfo(mActicity, UserSession.getUsername(mActicity));
                if (shareInfo == null || !shareInfo.enabled) {
                    DetailHelper.showDialog(mActicity, null, mActicity.getString(R.string.dmc_need_homemedia_share), 0);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Any unregisterReceiver failure, such as for a receiver that was never registered, is ignored
     * so that unbinding still happens.
     */
    public void dismiss() {
        popupWindow.dismiss();
        try {
            this.activity.unregisterReceiver(deviceReceiver);
        } catch (Exception e) {
        }
        if (serviceConnection != null) {
            this.activity.unbindService(serviceConnection);
        }
    }

    /**
     * With no devices the listener is told and the popup stays closed. Otherwise the live video is
     * wrapped in a LivePlayAction for onItemClick.
     */
    public void showLive(final LiveVideo liveVideo, EmptyListListener listener) {
        this.emptyListener = listener;
        if (adapter.isEmpty()) {
            if (listener != null) {
                listener.onEmpty();
            }
        } else {
            pendingAction = new LivePlayAction(this, liveVideo);
            popupWindow.show();
        }

    }

    /**
     * Same flow as showLive. The confirm event and instantPlay value travel inside the
     * VideoPlayAction.
     */
    public void showOnDemand(final VideoInfo videoInfo,
            final DMCEvent confirmEvent,
            final int instantPlay,
            EmptyListListener listener) {
        this.emptyListener = listener;
        if (adapter.isEmpty()) {
            if (listener != null) {
                listener.onEmpty();
            }
        } else {
            pendingAction = new VideoPlayAction(this,
                    videoInfo,
                    confirmEvent,
                    instantPlay);
            popupWindow.show();
        }
    }

    /**
     * download player play
     * 
     * @param task
     * @param instantPlay
     * @param listener
     */
    public void showDownload(final DownloadTask task,
            final int instantPlay, final EmptyListListener listener) {
        // Same flow for a downloaded task, wrapped in a DownloadPlayAction.
        this.emptyListener = listener;
        if (adapter.isEmpty()) {
            if (listener != null) {
                listener.onEmpty();
            }
        } else {
            pendingAction = new DownloadPlayAction(this, task, instantPlay);
            popupWindow.show();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.popupWindow != null) {
            popupWindow.dismiss();
        }
        if (this.adapter != null) {

            // Position 0 is the header row and reports the list as empty. Position n maps to
            // adapter item n - 1, so position 2 picks the second device.
            if (position == 0) {
                if (emptyListener != null) {
                    emptyListener.onEmpty();
                }
            }else {
            
                // Stops here when canPlayOnDevice returns true; the popup has already been
                // dismissed.
                if(canPlayOnDevice(activity))return ;

                selectedDevice = (DLNADevice) adapter.getItem(position - 1);
                if (selectedDevice != null) {

                    if (pendingAction != null) {
                        pendingAction.onDeviceSelected(selectedDevice);
                    }
                }
            }
        }
    }
}
