/*
 * Receives broadcasts from the push SDK and turns them into manager calls. Each broadcast carries
 * an int action code in its extras. 10001 delivers a payload that is decoded and dispatched by
 * tag, and 10002 reports login and triggers a resubscription of all tags. 20013 and 20014 are only
 * logged.
 */
package com.zalnera.androidphone.push2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

public class PPTVPushReceiver extends BroadcastReceiver {

    /**
     * Strips a leading /sys/push/ or /<pushppid>/ prefix, where pushppid comes from the
     * application's meta-data. The result is the piece after the first prefix: "/sys/push/news"
     * splits into "" and "news" and returns "news", while "/sys/push/a/sys/push/b" returns "a".
     * Tags without a known prefix, and empty ones, come back unchanged.
     */
    private String extractTag(Context context, String tag) {
        if (!TextUtils.isEmpty(tag)) {

        	if (tag.startsWith("/sys/push/")) {
        		String[] strs = tag.split("/sys/push/");
        		if (strs.length > 1) {
        			tag = strs[1];
        		}
        	} else {

            String pushppid;
            pushppid = context.getApplicationInfo().metaData.getString("pushppid");
            if (pushppid != null) {
                String prefix = "/" + pushppid + "/";
                if (tag.startsWith(prefix)) {
                    String[] strs = tag.split(prefix);
                    if (strs.length > 1) {
                        tag = strs[1];
                    }
                }
            }
        	}
        }
        return tag;
    }

    private void dispatchPayload(Context context, String tag, String payload) {
			if (!PPTVPushManager.getInstance(context).dispatchMessage(extractTag(context, tag),
					payload)) {
				LogUtils.error("no one catch the message : " + payload);
			}
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 如果收到的不是消息，退出
        if (intent == null || context == null
                || Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                || Intent.ACTION_USER_PRESENT.equals(intent.getAction()))
            return;

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // Bundle.getInt returns 0 when the action key is missing, which falls through to the
        // default branch.
        int action = bundle.getInt("action");

        switch (action) {
            case 10001: // payload received
                String tag = bundle.getString("tag");
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    String message = "";
                    try {
                        // A decoding failure breaks out of the switch without dispatching; a null
                        // payload is skipped silently.
                        message = new String(payload, "UTF-8");
                    } catch (Exception e) {
                        LogUtils.error("PPTVPushClient,  Got Payload Exception :" + e);
                        break;
                    }
                    dispatchPayload(context, tag, message);
                }
                break;
            case 10002: // login succeeded
                String clientid = bundle.getString("clientid");
                LogUtils.error("PPTVPushClient, login success, cliend ID:" + clientid);
                // Re-sends every stored tag once login succeeds.
                PPTVPushManager.getInstance(context).subscribeAllTags();
                break;
            case 20013: // login failed
                String failInfo = bundle.getString("infos");
                LogUtils.error("PPTVPushClient, login failed, " + failInfo);
                break;
            case 20014: // connection lost
                String info = bundle.getString("infos");
                LogUtils.error("PPTVPushClient, connection lost, " + info);
                break;
            default:
                break;
        }

    }
}
