/*
 * Reports a new user's ad-free viewing: getInfo reads the stored WAY answer and the kept records
 * from SessionManager on each call, and gives the limit beside the time used.
 */
package com.zalnera.android.data.manager;

import android.content.Context;

import com.zalnera.android.data.database.SessionManager;
import com.zalnera.android.data.way.PlayTimeInfo;
import com.zalnera.android.data.way.UserInfo;
import com.zalnera.android.data.way.WayRecord;

import java.util.ArrayList;

/** The ad-free viewing of a new user, from the WAY information and the viewing kept since. */
public class WayManager {

    private static WayManager instance;

    private final Context context;

    private WayManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two first callers make only one instance; it keeps the application context,
     * so it holds on to no screen.
     */
    public static synchronized WayManager getInstance(Context context) {
        if (instance == null) {
            instance = new WayManager(context.getApplicationContext());
        }
        return instance;
    }

    /** null when the WAY service has not answered yet. */
    public PlayTimeInfo getInfo() {
        UserInfo way = SessionManager.getInstance(context).getWayInfo();
        if (way == null) {
            return null;
        }
        PlayTimeInfo info = new PlayTimeInfo();
        info.limit = way.dcTime;
        long seconds = 0;
        ArrayList<WayRecord> records = SessionManager.getInstance(context).getRecords();
        for (WayRecord r : records) {
            seconds += r.mTime + r.dTime + r.cTime + r.sTime + r.maTime + r.daTime + r.caTime + r.saTime;
        }
        // The eight counts of every record are added as seconds, then made milliseconds: records
        // totalling 30 and 60 give used = 90000.
        info.used = seconds * 1000L;
        return info;
    }
}
