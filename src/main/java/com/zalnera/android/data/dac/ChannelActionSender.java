/*
 * Builds an "action" statistics bundle from the base parameters of
 * AbstractDataHandler.getBaseParams plus the video's id, title, type and the action, then sends it
 * through DacJarRunner. send reads these values from a ChannelDetailInfo, and
 * ChannelActionReporter reuses buildAction for a ChannelInfo. A null context or info sends
 * nothing.
 */
package com.zalnera.android.data.dac;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.handler.AbstractDataHandler;
import com.zalnera.android.data.model.ChannelDetailInfo;

/** Sends what the user did with a channel from its detail, for example "like". */
public class ChannelActionSender {

    public void send(Context context, ChannelDetailInfo info, String action) {
        if (context == null || info == null) {
            return;
        }
        DacJarRunner.getInstance(context).send("action",
                buildAction(context, info.getVid(), info.getTitle(), info.getType(), action));
    }

    /**
     * Values go in with putString directly, so a null or empty title, type or action is not
     * filtered out as DacRequest.put would do. A vid of 42 is sent as "42".
     */
    static Bundle buildAction(Context context, long vid, String title, String type, String action) {
        Bundle b = DacRequest.bundleOf(AbstractDataHandler.getBaseParams(context));
        b.putString("vid", String.valueOf(vid));
        b.putString("title", title);
        b.putString("vtype", type);
        b.putString("action", action);
        return b;
    }
}
