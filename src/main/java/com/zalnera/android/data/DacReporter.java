package com.zalnera.android.data;

import com.zalnera.android.data.model.TimedEvent;
import com.zalnera.android.util.LogUtils;

/**
 * Logs how a timed step of the player went, as DacJarRunner.report logs a data request: the
 * step's type (0: the play-info request), its outcome and its time.
 */
public class DacReporter {

    public static void report(int type, TimedEvent event) {
        if (event != null) {
            LogUtils.debug("player step " + type + (event.isSucceeded() ? " ok in " : " failed after ")
                    + event.getDuration() + "ms");
        }
    }
}
