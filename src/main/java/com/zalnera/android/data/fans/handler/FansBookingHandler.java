package com.zalnera.android.data.fans.handler;

import android.content.Context;
import android.net.Uri;

import com.zalnera.android.data.account.AccountPreferences;

/** Tells the fans service that the user follows a live show, or no longer does. */
public class FansBookingHandler {

    private final Context context;

    public FansBookingHandler(Context context) {
        this.context = context;
    }

    /** true when the service took it. */
    public boolean setBooking(long liveId, boolean booking) {
        String query = "id=" + liveId + "&booking=" + (booking ? 1 : 0)
                + "&username=" + Uri.encode(AccountPreferences.getUsername(context));
        return FansApi.getData(context, FansApi.HOST + "live/booking", query) != null;
    }
}
