package com.zalnera.android.data;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.dac.DacRequest;
import com.zalnera.android.data.database.DacFailedDatabaseHelper;
import com.zalnera.android.data.database.DacFailedRecord;
import com.zalnera.android.data.handler.AbstractDataHandler;
import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Sends the statistics records. Each record goes out as one GET of its log with the record's
 * fields as the query, on the thread pool; a record that cannot be sent is kept in the failed
 * table and sent again after the next one that goes through.
 */
public class DacJarRunner {

    static final String DAC_HOST = "http://plt.data.stats.example/";

    private static DacJarRunner instance;

    private final Context context;

    private DacJarRunner(Context context) {
        this.context = context;
    }

    public static synchronized DacJarRunner getInstance(Context context) {
        if (instance == null) {
            instance = new DacJarRunner(context.getApplicationContext());
        }
        return instance;
    }

    /** URL-encodes a value (UTF-8) for a query; null gives "". */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** Logs how a data request went: the handler's type, its outcome and its time. */
    public static void report(int type, AbstractDataHandler.LoadingCallback callback) {
        if (callback != null) {
            LogUtils.debug("data request type " + type + (callback.isSuccess() ? " ok in " : " failed after ")
                    + callback.getDuration() + "ms");
        }
    }

    /** Logs the stream statistics of a failed play of the given type. */
    public static void reportStats(int type, Object stats) {
        LogUtils.error("stream stats " + type + ": " + stats);
    }

    /** The URL a record is sent to: its log and its fields as the query. */
    public String execute(DacRequest request) {
        return buildUrl(request.getLogName(), request.toBundle());
    }

    public void send(DacRequest request) {
        send(request.getLogName(), request.toBundle());
    }

    public void report(DacRequest request) {
        send(request);
    }

    public void sendEvent(DacRequest request) {
        send(request);
    }

    public void sendPlayEvent(DacRequest request) {
        send(request);
    }

    public void sendPushInfo(DacRequest request) {
        send(request);
    }

    /** Sends a query to a log, for the records that are not DacRequests. */
    public void send(String log, Bundle query) {
        final String url = buildUrl(log, query);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                if (upload(url)) {
                    resendFailed();
                } else {
                    DacFailedDatabaseHelper.getInstance(context).addFailed(url);
                }
            }
        });
    }

    static String buildUrl(String log, Bundle query) {
        StringBuilder sb = new StringBuilder(DAC_HOST).append(log).append("/1.html");
        char sep = '?';
        if (query != null) {
            for (String key : query.keySet()) {
                Object value = query.get(key);
                if (value == null) {
                    continue;
                }
                sb.append(sep).append(encode(key)).append('=').append(encode(value.toString()));
                sep = '&';
            }
        }
        return sb.toString();
    }

    private boolean upload(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) UnicomHttpUtil.getConntion(url, context);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            LogUtils.error("dac send failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void resendFailed() {
        DacFailedDatabaseHelper db = DacFailedDatabaseHelper.getInstance(context);
        for (DacFailedRecord record : db.getAllFailed()) {
            if (!upload(record.getMsg())) {
                break;
            }
            db.deleteFailed(record.getId());
        }
    }
}
