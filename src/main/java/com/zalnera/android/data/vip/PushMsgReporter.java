package com.zalnera.android.data.vip;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.dac.DacRequest;
import com.zalnera.android.data.handler.AbstractDataHandler;

/** Reports what the user did with a VIP bubble: "display", "click" or "close", with its link. */
public class PushMsgReporter {

    private PushMsgReporter() {
    }

    public static void sendStatistic(Context context, String link, String action) {
        Bundle b = DacRequest.bundleOf(AbstractDataHandler.getBaseParams(context));
        b.putString("link", link == null ? "" : link);
        b.putString("action", action);
        DacJarRunner.getInstance(context).send("bubble", b);
    }
}
