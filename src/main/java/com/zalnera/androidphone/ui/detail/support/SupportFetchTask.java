/*
 * Fetches a video's ding and cai counts. run issues one GET for both counters, and parseSupport
 * builds a model that also carries the local vote type. The result goes to the given handler as
 * what 1 with the model, or what 2. arg1 is set to the request id so the receiver can drop stale
 * replies.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.VoteDatabase;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.model.data.ShortDramaSupportModel;

import org.json.JSONObject;

/**
 * Fetches the ding/cai vote counts of a short drama.
 */
final class SupportFetchTask implements Runnable {

    private Context context;

    private Handler handler;

    private int requestId;

    private long vid;

    public SupportFetchTask(Context context, Handler handler, int requestId, long vid) {
        this.context = context;
        this.handler = handler;
        this.requestId = requestId;
        this.vid = vid;
    }

    /**
     * Returns null for empty data or any parse error. A reply whose data object is missing or
     * empty still yields a model, with no counts filled in.
     */
    private ShortDramaSupportModel parseSupport(Context context, String data, long vid) {
        if (!TextUtils.isEmpty(data)) {
            ShortDramaSupportModel support = new ShortDramaSupportModel();
            try {

                JSONObject json = new JSONObject(data);

                json.optInt("err");
                json.optString("msg");
                JSONObject results = json.optJSONObject("data");

                // The vote type is looked up per user: the username when logged in, otherwise an
                // empty string.
                support.voteType = VoteDatabase.getInstance(context).getVoteType(vid,
                        AccountPreferences.getLogin(context) ? AccountPreferences
                                .getUsername(context) : "");

                if (results != null && results.length() > 0) {
                    // Each counter is keyed by its prefix and the vid; a missing key leaves that
                    // count at its default.
                    if (results.has("pptvapp:ding:" + vid)) {
                        support.dingNum = results.optLong("pptvapp:ding:" + vid);
                    }
                    if (results.has("pptvapp:cai:" + vid)) {
                        support.caiNum = results.optLong("pptvapp:cai:" + vid);
                    }
                }

                return support;
            } catch (Exception e) {
                LogUtils.error("get short drama support error " + e.getMessage());
            }
        }
        return null;

    }

    @Override
    public void run() {

        String supportResult = null;

        try {

            BaseLocalModel model = null;

            model = HttpUtils.httpGet(
                    String.format("http://apicdn.poll.video.example/vote/get?id=%s:%s,%s:%s",
                            "pptvapp:ding", "" + vid,
                            "pptvapp:cai", "" + vid), "", null);

            // No model leaves supportResult null, which falls through to the what 2 message.
            if (model != null) {
                supportResult = model.getData();
            }

            Message msg = Message.obtain();

            if (!TextUtils.isEmpty(supportResult)) {

                ShortDramaSupportModel support = parseSupport(context, supportResult, vid);
                if (support != null) {
                    support.vid = vid;
                    msg.what = 1;
                    msg.obj = support;
                    msg.arg1 = requestId;
                    handler.sendMessage(msg);
                    return;
                }
            }

            // Empty data and parse failures both end here with what 2.
            msg.what = 2;
            msg.arg1 = requestId;
            handler.sendMessage(msg);
        } catch (Exception e) {
            // An exception here is only logged and no message is sent, so the callback hears
            // nothing for this request.
            LogUtils.error(" getShortDaramSupportByVid error");
        }
    }

}
