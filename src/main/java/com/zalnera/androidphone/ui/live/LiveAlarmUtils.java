/*
 * Static helpers that decide whether a live entry can be booked or shown, and that cancel an
 * existing booking through LiveAlarmReceiver.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.network.DateUtils;

import java.util.Date;

public class LiveAlarmUtils {

    /**
     * 是否为可预定的直播
     */
    public static boolean isAlarmEligible(MtbuTVList.Live live) {
        String cid = live.getCid();
        boolean isAlarmEligible = false;
        // Holds the current time; only its date part is used, as the second argument to getDays.
        Date endDate = new Date();

        // Only cid "100" can be eligible; every other cid returns false.
        if ("100".equals(cid)) {
            String dateString = DateUtils.dateToString(endDate, "yyyy-MM-dd");
            long days = DateUtils.getDays(live.getStartTime(), dateString);

            // Any getDays result of -3 or more passes, so 0, -3 or 5 qualify and -4 does not.
            if (days >= -3)// 3天以内的可预约
                isAlarmEligible = true;
        }

        return isAlarmEligible;
    }

    public static boolean isLiveVisible(MtbuTVList.Live live, Date endDate) {
    	boolean isLiveVisible = true;
        Date liveStartTime = live.getStartDate();
        Date liveEndTime = live.getEndDate();

        // An entry missing either date is never shown.
        if (liveStartTime == null || liveEndTime == null) {
        	isLiveVisible = false;
        } else {
        	// An entry that ended before endDate stays visible only when isAlarmEligible allows
        	// it.
        	if (liveEndTime.compareTo(endDate) < 0 && !LiveAlarmUtils.isAlarmEligible(live)) {
        		isLiveVisible = false;
            }
        }
        return isLiveVisible;
    }

    public static void cancelAlarm(Context context, LiveAlarmDao alarmDao, MtbuTVList.Live live, int type) {
    	// Any id above -1 counts as a stored booking; only then is the alarm cancelled and the
    	// cancel event reported.
    	int hasAlarm = alarmDao.getAlarmId(live.getID(), live.getStartTime());
        if (hasAlarm > -1) {
            LiveAlarmReceiver.cancelAlarm(context, live.getID(), live.getTitle(), live.getStartTime(),type, hasAlarm);
            AccountManager.reportEvent(context,"live_alarm_cancel");
        }
    }
    
}
