package com.zalnera.android.vas.model;

import java.util.Date;

/**
 * One ad of the game store: shown once in a dialog when the store opens. Among the ads that are
 * active now and not yet shown, the one with the smallest priority value wins.
 */
public class AdItem {

    public String id;

    /** Smaller is shown first. */
    public int priority;

    /** The statistics event sent when the ad is shown. */
    public String statsKey;

    public String imageUrl;

    /** The game the ad is for, by its package name; a tap opens its detail. */
    public String packageName;

    /** Opened in the browser when the ad names no game of the store. */
    public String link;

    /** The span the ad runs in; an unset bound is open. */
    public Date startTime;

    public Date endTime;

    /** Whether the ad runs at the time given (both bounds included). */
    public boolean isActive(Date now) {
        if (startTime != null && now.before(startTime)) {
            return false;
        }
        return endTime == null || !now.after(endTime);
    }

    @Override
    public String toString() {
        return "AdItem{id=" + id + ", priority=" + priority + ", statsKey=" + statsKey + ", packageName="
                + packageName + ", start=" + startTime + ", end=" + endTime + "}";
    }
}
