package com.zalnera.android.data.model.status;

/**
 * The pad's name for the live status of a program. The work is the phone's
 * {@link com.zalnera.androidphone.ui.live.LiveStatusHelper}: 0 reservable, 2 live now,
 * 3 unknown, 4 ended.
 */
public class LiveStatusHelper {
    /** Set by each call to format, so read it right after calling. */
    public static int state;

    /** The status text of a program running from begin to end (both in the given format). */
    public static synchronized String format(String begin, String end, String format) {
        String text = com.zalnera.androidphone.ui.live.LiveStatusHelper.getLiveStatus(begin, end, format);
        state = com.zalnera.androidphone.ui.live.LiveStatusHelper.liveStatus;
        return text;
    }
}
