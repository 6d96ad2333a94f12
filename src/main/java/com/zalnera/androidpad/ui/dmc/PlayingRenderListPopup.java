/*
 * Lists the devices of the current play sessions in a popup and opens DLNAControllerActivity for
 * the one tapped. The constructor builds the list from DLNAControllerService.sessions and
 * registers a receiver for the "break" action with the given context. dismiss unregisters that
 * receiver.
 */
package com.zalnera.androidpad.ui.dmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 记录正在播放的渲染器列表。点击后跳转到{@link DLNAControllerActivity}
 */
public class PlayingRenderListPopup implements AdapterView.OnItemClickListener {

    private ListView listView;

    private RemoteListAdapter adapter;

    private Context context;

    private RemotePopupWindow popupWindow;

    /**
     * 渲染器断开广播接收器
     */
    private BroadcastReceiver deviceReceiver = new SessionBreakReceiver(this);

    /**
     * 构造器
     * anchor : 锚点，提供show()时的显示位置，一般为某个View按钮
     */
    public PlayingRenderListPopup(Context context, View anchor) {
        super();
        this.context = context;
        setupView(anchor);
        // 更新列表，渲染器可能会断开
        reloadDevices();
    }

    /**
     * 初始化视图内容
     * 绑定事件等
     * 注册断开广播接收器
     */
    private void setupView(View anchor) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dmc_remote_popup, null);
        popupWindow = new RemotePopupWindow(this.context, contentView, anchor, DisplayUtil.dipToPx(context, 300), DisplayUtil.dipToPx(context, 200));

        listView = (ListView) contentView.findViewById(R.id.listView1);
        listView.setOnItemClickListener(this);
        IntentFilter inFilter = new IntentFilter();
        inFilter.addAction("break");
        this.context.registerReceiver(deviceReceiver, inFilter);

    }

    /**
     * 重新加载设备
     */
    final void reloadDevices() {
        // The adapter is created once, and later calls only replace its list. Device order follows
        // HashMap iteration over the session keys, so it may change between calls.
        if (adapter == null) {
            adapter = new RemoteListAdapter(context, null);
            listView.setAdapter(adapter);
        }

        HashMap<String, DMCPlaySession> sessions = DLNAControllerService.sessions;
        ArrayList devices = new ArrayList();
        for (String key : sessions.keySet()) {
            DMCPlaySession playSession = sessions.get(key);
            devices.add(playSession.device);
        }

        adapter.setItems(devices);

    }

    public void show() {
        popupWindow.show();
    }

    /**
     * The try block keeps a repeated dismiss, after the receiver is gone, from throwing.
     */
    public void dismiss() {
        popupWindow.dismiss();
        try {
            this.context.unregisterReceiver(deviceReceiver);
        } catch (Exception e) {
        }
    }

    /**
     *  渲染器被点击后，跳转到相应的渲染器页面
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        DLNADevice device = null;
        if (PlayingRenderListPopup.this.popupWindow != null) {
            popupWindow.dismiss();
        }
        if (PlayingRenderListPopup.this.adapter != null) {
            // There is no header row here, so the tapped position maps straight to a device. It is
            // passed to DLNAControllerActivity as the "device" extra.
            if ((device = (DLNADevice) parent.getItemAtPosition(position)) != null) {
                Intent intent = new Intent(this.context, DLNAControllerActivity.class);
                intent.putExtra("device", device);
                this.context.startActivity(intent);
            }
        }
    }
}
