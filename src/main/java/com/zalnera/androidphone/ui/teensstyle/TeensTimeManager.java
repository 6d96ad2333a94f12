/*
 * Process-wide singleton that tracks teens-mode usage time and opens the lock page when a limit is
 * reached. Usage is a stored total plus the in-memory startTime of the stretch not yet added to
 * it, and all markers live in the teens preferences file. startTimer schedules a TeensTimerTask
 * that calls checkLock once a minute. stopTimer adds the running stretch to the total, and the
 * pass and clearAll methods reset the markers.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.gamecenter.SharedPreferencesUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TeensTimeManager {
    private Context context;
    private Timer timer;
    private boolean running;
    private TimerTask timerTask;
    /**
     * volatile because TeensTimerTask writes it from the Timer thread while other methods read it.
     */
    volatile long startTime;
    /**
     * Set after a forty-minute lock is sent from a notfreetime branch, or after a pass on a day
     * that has a notfreetime marker. Those branches are skipped while it is true.
     */
    private boolean fortyReached;
    public static String lockReason = null;

    private static TeensTimeManager instance;
    private static final Object lock = new Object();

    private TeensTimeManager(Context context) {
        // Keeps only the application context, so the long-lived singleton does not hold an
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 获取管理类的实例
     */
    public static TeensTimeManager getInstance(Context context) {
        // Double-checked creation under lock; the first caller's context supplies the stored
        // application context.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TeensTimeManager(context);
                }
            }
        }
        return instance;
    }

    private void saveUsedTime(long time) {
        SharedPreferencesUtils.setPreferences(context, "teens", "teensTimeLength", time);
    }

    private void sendLockEvent(String lockReason) {
        // When the lock page is not in front, the running stretch is added to the stored total and
        // the save time is stamped; startTime itself is not moved here.
        if (!TeensLockActivity.isForeground) {
            long currentTime = System.currentTimeMillis();
            long usedTime = getUsedTime();
            saveUsedTime(usedTime + (currentTime - startTime));
            saveLastSaveTime(currentTime);

        }
        // A forty-minute lock also records the current time as the notfreetime marker, which later
        // checks compare by day.
        if (lockReason.equals("time_over_forty")) {
            saveNotFreeTime(System.currentTimeMillis());
        }
        Module$DlistItem item = new Module$DlistItem();
        item.target = "native";
        // The reason becomes the link's event value, for example event=time_over_forty.
        item.link = "pptv://page/youngpeople/lock?event=" + lockReason;
        CategoryLinkRouter.openModel(context, item, -1);
    }

    private void saveLastSaveTime(long time) {
        SharedPreferencesUtils.setPreferences(context, "teens", "teensSaveTimeLength", time);
    }

    private void saveIntimePreLock(long time) {
        SharedPreferencesUtils.setPreferences(context, "teens", "intimePreLock", time);
    }

    private void saveIntimeAfterLock(long time) {
        SharedPreferencesUtils.setPreferences(context, "teens", "intimeAfterLock", time);
    }

    private void saveNotFreeTime(long time) {
        SharedPreferencesUtils.setPreferences(context, "teens", "notfreetime", time);
    }

    private boolean isSameDay(long timeMillis) {
        // Zero is what the getters return for a marker that was never saved or was cleared, so it
        // never counts as today.
        if (timeMillis == 0) {
            return false;
        }
        Date notfreedate = new Date(timeMillis);
        Date now = new Date();
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String result = sdf.format(notfreedate);
        // The first ten characters are year, month and day, so only the calendar day in the
        // default time zone is compared.
        result = result.substring(0, 10);
        String today = sdf.format(now);
        today = today.substring(0, 10);
        return result != null && today != null && result.equals(today);
    }

    private long getUsedTime() {
        return SharedPreferencesUtils.getPreference(context, "teens", "teensTimeLength", 0L);
    }

    private long getLastSaveTime() {
        return SharedPreferencesUtils.getPreference(context, "teens", "teensSaveTimeLength", 0L);
    }

    private long getIntimePreLock() {
        return SharedPreferencesUtils.getPreference(context, "teens", "intimePreLock", 0L);
    }

    private long getIntimeAfterLock() {
        return SharedPreferencesUtils.getPreference(context, "teens", "intimeAfterLock", 0L);
    }

    private long getNotFreeTime() {
        return SharedPreferencesUtils.getPreference(context, "teens", "notfreetime", 0L);
    }

    /**
     * 仅在主进程有效 防止多次累加计时
     */
    public void startTimer() {
        try{
            // The running guard stops a second call from scheduling the task again and counting
            // time twice; outside the main process no timer starts.
            if (this.isMainProcess(context) && !running) {
                startTime = System.currentTimeMillis();
                if (timer == null) {
                    timer = new Timer();
                }
                if (timerTask == null) {
                    timerTask = new TeensTimerTask(this);
                }
                // The first run is immediate, then one runs every 60,000 ms.
                timer.schedule(timerTask, 0, 1 * 60 * 1000);
                running = true;
            }
        }catch(Exception ex){
            LogUtils.error(ex.getMessage());
        }
    }

    private boolean isMainProcess(Context ctx) {
        if (ctx == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                processName = appProcess.processName;
            }
        }

        // Only a process whose name equals this package name counts as main; any other name,
        // including an empty one when no pid matched, returns false.
        String packageName = "com.zalnera.androidpad";
        if (packageName.equals(processName)) {
            return true;
        } else {

            return false;
        }
    }

    public void stopTimer() {
        // Only a running timer with a start time adds its elapsed stretch; for example, 5 stored
        // minutes plus 3 running minutes stores 8 minutes.
        if (running && startTime > 0) {
            long currentTime = System.currentTimeMillis();
            long usedTime = getUsedTime();
            saveUsedTime(usedTime + (currentTime - startTime));
            saveLastSaveTime(currentTime);
        }
        if (timer != null) {
            // A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped and
            // startTimer builds new ones.
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        running = false;
    }

    /**
     * Starts counting afresh: the stored total goes to zero, and startTime and the last save time
     * go to now.
     */
    public void resetTimer() {
        startTime = System.currentTimeMillis();
        saveUsedTime(0);
        saveLastSaveTime(System.currentTimeMillis());
    }

    /**
     * True only when both bounds are non-empty and the time of day is on or after beginTime and
     * strictly before endTime.
     */
    private boolean isInTimeRange(Date now, String beginTime, String endTime) {
        return now != null && !TextUtils.isEmpty(beginTime)
                && !TextUtils.isEmpty(endTime)
                && isAfterTime(now, beginTime)
                && isBeforeTime(now, endTime);
    }

    private boolean isBeforeTime(Date now, String time) {
        boolean isBefore = true;
        try {
            String format = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            String today = sdf.format(now);
            // Fields are read at fixed offsets, so time must be in HH:mm:ss form; for example,
            // 21:30:00 gives 21, 30 and 0.
            int nowHour = Integer.parseInt(today.substring(11, 13));
            int nowMinute = Integer.parseInt(today.substring(14, 16));
            int nowSencond = Integer.parseInt(today.substring(17, 19));
            int hour = Integer.parseInt(time.substring(0, 2));
            int minute = Integer.parseInt(time.substring(3, 5));
            int sencond = Integer.parseInt(time.substring(6, 8));

            // Compares hour, then minute, then second. Equal seconds count as not before, which
            // excludes the end bound, and a parse failure also yields false.
            if (nowHour > hour) {
                isBefore = false;
            } else if (nowHour == hour) {
                if (nowMinute > minute) {
                    isBefore = false;
                } else if (nowMinute == minute) {
                    if (sencond <= nowSencond) {
                        isBefore = false;
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.error(ex.getMessage());
            isBefore = false;
        }
        return isBefore;
    }

    private boolean isAfterTime(Date now, String time) {
        boolean isAfter = true;
        try {
            String format = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            String today = sdf.format(now);
            int nowHour = Integer.parseInt(today.substring(11, 13));
            int nowMinute = Integer.parseInt(today.substring(14, 16));
            int nowSencond = Integer.parseInt(today.substring(17, 19));
            int hour = Integer.parseInt(time.substring(0, 2));
            int minute = Integer.parseInt(time.substring(3, 5));
            int sencond = Integer.parseInt(time.substring(6, 8));

            // Mirror of isBeforeTime, except that equal seconds count as after, so the begin bound
            // is included.
            if (nowHour < hour) {
                isAfter = false;
            } else if (nowHour == hour) {
                if (nowMinute < minute) {
                    isAfter = false;
                } else if (nowMinute == minute) {
                    if (sencond > nowSencond) {
                        isAfter = false;
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.error(ex.getMessage());
            isAfter = false;
        }
        return isAfter;
    }

    /**
     * Runs on each timer tick. It first restarts the count if the last save was not today, then
     * runs the window checks, each sending at most one event and returning. It ends with the
     * forty-minute limit check.
     */
    final void checkLock() {
        Date now = new Date();
        // A last save time of zero, as after clearAll, also resets the count.
        if (!isSameDay(getLastSaveTime())) {
            resetTimer();
        }
        if (isInTimeRange(new Date(), "", "")) {
            if (isSameDay(getNotFreeTime())
                    && !fortyReached) {
                sendLockEvent("time_over_forty");
                fortyReached = true;
                return;
            }
            if (TeensLockActivity.isForeground
                    && ("lock_intime_pre".equals(lockReason) || "lock_intime_after".equals(lockReason))) {
                sendLockEvent("");
                return;
            }
        }
        if (isInTimeRange(now, "", "")) {
            if (!isSameDay(getIntimeAfterLock())) {
                sendLockEvent("lock_intime_after");
                return;
            } else if (isSameDay(getNotFreeTime())
                    && !fortyReached) {
                sendLockEvent("time_over_forty");
                fortyReached = true;
                return;
            }
        }
        if (isInTimeRange(now, "", "")) {
            if (!isSameDay(getIntimePreLock())) {
                sendLockEvent("lock_intime_pre");
                return;
            } else if (isSameDay(getNotFreeTime())
                    && !fortyReached) {
                sendLockEvent("time_over_forty");
                fortyReached = true;
                return;
            }
        }
        long currentTime = System.currentTimeMillis();
        // For example, 25 stored minutes plus a stretch that began 15 minutes ago gives 40
        // minutes, which meets the 40 * 60 * 1000 ms limit.
        long usedTime = currentTime - startTime + getUsedTime();
        if (usedTime >= 40 * 60 * 1000) {
            sendLockEvent("time_over_forty");
            return;
        }
    }

    /**
     * Records the pass so that checkLock does not send the pre lock again today. It suppresses the
     * notfreetime lock if one was already sent today, then restarts counting.
     */
    public void onPreLockPassed() {
        saveIntimePreLock(System.currentTimeMillis());
        if (isSameDay(getNotFreeTime())) {
            fortyReached = true;
        }
        resetTimer();
    }

    /**
     * Same steps as onPreLockPassed, using the after-window marker.
     */
    public void onAfterLockPassed() {
        saveIntimeAfterLock(System.currentTimeMillis());
        if (isSameDay(getNotFreeTime())) {
            fortyReached = true;
        }
        resetTimer();
    }

    /**
     * Zeroes every stored marker; since zero never reads as today, the next checkLock resets the
     * count and treats today's locks as not yet passed.
     */
    public void clearAll() {
        saveUsedTime(0);
        saveLastSaveTime(0);
        saveIntimePreLock(0);
        saveIntimeAfterLock(0);
        saveNotFreeTime(0);
    }

}
