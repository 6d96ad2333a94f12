package com.zalnera.android.data;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.LogUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps a log of what happened in the data layer this run (start stages, crashes, ...) for the
 * check screen, which writes it out.
 */
public class DataServiceManager {

    static final int MAX_ENTRIES = 200;

    private static final DataServiceManager instance = new DataServiceManager();

    private final ArrayList<String> entries = new ArrayList<String>();
    private Context context;

    public static DataServiceManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        add("init " + DataCommon.getVersionName(this.context));
    }

    private synchronized void add(String line) {
        entries.add(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line);
        if (entries.size() > MAX_ENTRIES) {
            entries.remove(0);
        }
    }

    /** A log of the given kind, for example 9 a crash. */
    public void recordLog(int type, String text) {
        add("log " + type + ": " + text);
        LogUtils.debug("data log " + type + ": " + text);
    }

    /** A stage of the start of the app. */
    public void reportLaunchStage(int stage, String extra) {
        add("launch " + stage + (extra == null ? "" : ": " + extra));
    }

    /** Writes the log, a line an entry. */
    public void writeInfo(Writer writer) throws IOException {
        ArrayList<String> copy;
        synchronized (this) {
            copy = new ArrayList<String>(entries);
        }
        for (String line : copy) {
            writer.write(line);
            writer.write('\n');
        }
        writer.flush();
    }

    public void writeToStream(OutputStream out) throws IOException {
        StringBuilder sb = new StringBuilder();
        synchronized (this) {
            for (String line : entries) {
                sb.append(line).append('\n');
            }
        }
        out.write(sb.toString().getBytes("UTF-8"));
        out.flush();
    }
}
