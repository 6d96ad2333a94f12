/*
 * Finds a channel id by scanning the entry names of the app's own APK for a prefix built from the
 * caller's name. A synchronized, lazily made singleton holds the application context. read opens
 * the APK as a zip, returns the rest of the first entry name that matches, and closes the file
 * however the scan ends.
 */
package com.zalnera.android.data.channel;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the release channel the package was stamped with: an empty entry
 * META-INF/&lt;name&gt;channel_&lt;id&gt; in the APK gives the channel id.
 */
public class ChannelReader {

    private static ChannelReader instance;

    private final Context context;

    private ChannelReader(Context context) {
        this.context = context;
    }

    public static synchronized ChannelReader getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context is kept, as its application context, so the static
            // instance does not hold on to an Activity; later callers' contexts are ignored.
            instance = new ChannelReader(context.getApplicationContext());
        }
        return instance;
    }

    /** The channel id, or "" when the package carries none. */
    public String read(String name) {
        String prefix = "META-INF/" + name + "channel_";
        ZipFile zip = null;
        try {
            zip = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String entry = entries.nextElement().getName();
                if (entry.startsWith(prefix)) {
                    // For name "foo" and entry "META-INF/foochannel_123", the prefix is 20
                    // characters long and the result is "123". The first match in zip order wins.
                    return entry.substring(prefix.length());
                }
            }
        } catch (Exception e) {
            LogUtils.error("channel not read: " + e);
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                }
            }
        }
        // Reached when no entry matches, or when opening or reading the APK failed.
        return "";
    }
}
