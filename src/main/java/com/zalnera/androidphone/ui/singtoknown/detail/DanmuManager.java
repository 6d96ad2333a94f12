/*
 * A process-wide singleton that turns outgoing messages into danmu entries and queues them.
 * sendDanmu first tells any send listener about the raw text. It then builds a DanmuData from the
 * stored account profile, and addDanmu posts a DanmuAddTask to the handler. As a result, the
 * FifoList append and the count callback run on that handler's thread, not the caller's.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.content.Context;
import android.os.Handler;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.danmu.data.DanmuData;

public class DanmuManager {

    private static DanmuManager instance = null;
    private SendListener sendListener;
    public FifoList<DanmuData> danmuList = new FifoList<DanmuData>();
    CountListener countListener;

    Object lock = new Object();

    /**
     * new Handler() binds to the Looper of the thread that constructs the manager, which is
     * whichever thread first calls getInstance.
     */
    private Handler handler = new Handler();

    private DanmuManager() {
    }

    public static DanmuManager getInstance() {
        if (instance == null) {
            synchronized (DanmuManager.class) {
                if (instance == null) {
                    instance = new DanmuManager();
                }
            }
        }
        return instance;
    }

    public void sendDanmu(Context ctx, String msg) {
        if (sendListener != null) {
            sendListener.onResult(msg);
        }
        addDanmu(buildDanmu(ctx, msg));
    }

    public void addDanmu(DanmuData danmu) {
        // A null danmu is dropped silently. The list check covers the public field being set to
        // null from outside.
        if (null == danmu || danmuList == null)
            return;
        handler.post(new DanmuAddTask(this, danmu));
    }

    public void setCountListener(CountListener l) {
        countListener = l;
    }

    public DanmuData buildDanmu(Context ctx, String content) {
        DanmuData danmu = new DanmuData();
        danmu.username = AccountPreferences.getUsername(ctx);
        danmu.nickname = AccountPreferences.getNickName(ctx);
        danmu.content = content;
        danmu.avatarUrl = AccountPreferences.getAvatarURL(ctx);
        return danmu;
    }
}
