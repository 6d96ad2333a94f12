package com.zalnera.android.data.model.schedule;

/**
 * The status of a TV program by its start and end time. The work is the phone's
 * {@link com.zalnera.androidphone.ui.live.LiveStatusHelper}: 0 reservable, 2 live now,
 * 3 unknown, 4 ended.
 */
public class ProgramTimeUtil {
    /** Set by each call to getStatusText, so read it right after calling. */
    public static int status;

    public static synchronized String getStatusText(String begin, String end, String format) {
        String text = com.zalnera.androidphone.ui.live.LiveStatusHelper.getLiveStatus(begin, end, format);
        status = com.zalnera.androidphone.ui.live.LiveStatusHelper.liveStatus;
        return text;
    }
}
