/*
 * Counts playback-block events and asks BlockTipCallback to show a tip, either once blocks come
 * quickly or after a short wait. The constructor enables the feature only if the config allows it
 * and the last saved tip time is far enough back. recordEvent posts messages to BlockTipHandler,
 * which calls onBlockTip just once. cancelPending removes a waiting delayed message.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;

import java.util.LinkedList;

/**
 * 用户被拦截后的回调处理类
 */
public class BlockTipManager {

	//被拦截次数
    private int eventCount;
    //拦截时间点记录
    private LinkedList<Long> timestamps = new LinkedList<Long>();
    //被拦截次数的阀值
    private int threshold = 5;
    //被拦截的时间间隔
    private int intervalMillis = 5000;
    //Handler.what mark
    private static final int MESSAGE_WHAT_EVENT_THRESHOLD = 1;
    /**
     * Both message kinds end in the same callback in BlockTipHandler; they are kept apart so
     * cancelPending removes only the delayed one.
     */
    private static final int MESSAGE_WHAT_EVENT_INTERVAL = 0;
    //回调处理类
    BlockTipCallback callback;
    //是否显示出拦截提示
    boolean tipShown;
    private Context context;
	/** 拦截提示功能是否开启 */
    private boolean enabled;

    /**
     * Handler created with the default constructor, so it is bound to the Looper of the thread
     * that builds this manager.
     */
    private Handler handler =  new BlockTipHandler(this);

	public BlockTipManager(Context context, BlockTipCallback callback) {
		this.context = context;
		this.callback = callback;
        // The tip stays enabled when the server clock is earlier than the saved time, when no time
        // was ever saved, or when more than 86400 seconds have passed. For example, a saved time
        // of 1000 and a current time of 90000 gives a gap of 89000, so the tip is enabled.
        if (ConfigUtil.isBlockTipEnable(context)) {
            long lastTime = PlayerSettings.getPlayBlockTiptime(context);
            long now = ServerClock.getTimeSeconds();
            if (now < lastTime) {
                enabled = true;
            } else if (lastTime == 0 || now - lastTime > 60 * 60 * 24) {
                enabled = true;
            }
            LogUtils.error("block tip enable");
        } else {
            LogUtils.error("block tip disable");
        }
	}

	/**
	 * 保存被拦截的系统时间
	 */
	public void saveLastTipTime(){
		// Stores server time in seconds, the same unit the constructor compares against.
		PlayerSettings.setPlayBlockTiptime(ServerClock.getTimeSeconds(), context);
	}

    public void resetCounter() {
        if (enabled) {
            // tipShown is not reset here, so a tip that was already shown is not shown again.
            eventCount = 0;
            timestamps.clear();
        }
    }

    public void recordEvent() {
        if (enabled) {
            try {
            	//拦截的次数累计
                eventCount++;
                //记录拦截的时间点
                timestamps.add(SystemClock.elapsedRealtime());
                //当拦截次数达到阀值，并且记录的拦截时间点数量也达到阀值
                if (eventCount >= threshold && timestamps.size() >= threshold) {
                    // With five or more stamps, this takes the fifth-newest one. Five blocks that
                    // all fall inside 60000 ms of it fire the tip at once.
                    long thresholdTimestamp = timestamps.get(timestamps.size() - threshold);
                    //阀值次数的拦截发生在一分钟内
                    if (SystemClock.elapsedRealtime() - thresholdTimestamp < 1 * 60 * 1000) {
                        handler.sendEmptyMessage(MESSAGE_WHAT_EVENT_THRESHOLD);
                    }
                } else if (!handler.hasMessages(MESSAGE_WHAT_EVENT_INTERVAL)) {
                    // With fewer blocks, the first one schedules a single delayed message 5000 ms
                    // later; more blocks do not schedule another while it waits.
                    handler.sendEmptyMessageDelayed(MESSAGE_WHAT_EVENT_INTERVAL, intervalMillis);
                }
            } catch (Exception e) {
            }
        }
    }

    /** 取消计时 */
    public void cancelPending() {
        if (enabled) {
            // Only the delayed message is removed; a threshold message already sent still runs.
            handler.removeMessages(MESSAGE_WHAT_EVENT_INTERVAL);
        }
    }

}
