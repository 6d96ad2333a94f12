/*
 * Receives the push SDK message callbacks registered by PushHelper.init. A clicked message is
 * routed through PushHelper.handleClickMessage, and its upnsId is then stored for statistics. A
 * notification message is reported to DacJarRunner before PushHelper builds the notification
 * returned to the SDK. Custom messages are only logged.
 */
package com.zalnera.androidphone.push;

import android.app.Notification;
import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.dac.DacPushInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.stat.StatReporter;
import com.galvedor.lib.GalveDorMessageReceiver;
import com.galvedor.lib.bean.YXMessage;

final class PushMessageReceiver implements GalveDorMessageReceiver {
    @Override
    public void onActionReceive(Context context, YXMessage yxMessage) {
        LogUtils.debug("pushlog push onActionReceive: " + yxMessage);
        
        PushHelper.handleClickMessage(context, yxMessage);
        
        // Routing runs first; the stored id and the stat reporter's extra params are updated
        // afterwards, and only for a non-null message and context.
        if (yxMessage != null && null != context) {
            String upnsId = "";
            try {
                upnsId = yxMessage.upnsId;
            } catch (Exception e) {
                LogUtils.error("" + e);
                upnsId = "";
            }
            AccountPreferences.setGalveDorId(context, upnsId);
            StatReporter.getInstance().setExtraParams();
        }
    }

    @Override
    public void onMessageReceive(Context context, YXMessage message) {
        LogUtils.debug("pushlog push Custom msg: " + message);
    }

    @Override
    public Notification onNotification(Context context, YXMessage message) {
    	// The message must be non-null, since its upnsId and action are read before the
    	// notification is built.
    	DacPushInfo dacInfo = new DacPushInfo(AppUtils.buildStatInfo(context));
        dacInfo.type = 0;
        dacInfo.pushId = message.upnsId;
        dacInfo.action = message.action;
        DacJarRunner.getInstance(context).sendPushInfo(dacInfo);
    	
    	LogUtils.debug("pushlog push onNotification: " + message);
        
        return PushHelper.buildNotification(context, message);
    }
}
