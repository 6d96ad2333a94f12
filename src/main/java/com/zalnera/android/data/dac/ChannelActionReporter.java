package com.zalnera.android.data.dac;

import android.content.Context;

import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.model.ChannelInfo;

/** Sends what the user did with a channel while playing it, for example "view". */
public class ChannelActionReporter {

    public void report(Context context, ChannelInfo channel, String action) {
        if (context == null || channel == null) {
            return;
        }
        DacJarRunner.getInstance(context).send("action", ChannelActionSender.buildAction(context,
                channel.getVid(), channel.getTitle(), channel.getType(), action));
    }
}
