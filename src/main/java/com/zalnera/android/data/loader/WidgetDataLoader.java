package com.zalnera.android.data.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.WidgetDatabase;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

/**
 * Loads the home-screen widget's channel lists (a JSON array of groups: {"id", "name", "style",
 * "channels": [...]}) and keeps their channels as the widget's videos (WidgetDatabase).
 */
public class WidgetDataLoader {

    private final Context context;

    public WidgetDataLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The query the widget's request carries: the platform and the app. */
    public static String getParams(Context context) {
        return "platform=" + DataCommon.platform + DataCommon.addBipParam(context);
    }

    /** The lists; null when the call failed. */
    public ArrayList<ChannelGroup> load(String url, String key) {
        BaseLocalModel reply = HttpUtils.httpGet(url, key);
        if (reply == null || reply.getErrorCode() < 200 || reply.getErrorCode() >= 300) {
            return null;
        }
        ArrayList<ChannelGroup> groups = parse(reply.getData());
        if (groups != null) {
            ArrayList<ChannelInfo2> channels = new ArrayList<ChannelInfo2>();
            for (ChannelGroup group : groups) {
                if (group != null && group.channels != null) {
                    channels.addAll(group.channels);
                }
            }
            WidgetDatabase.getInstance(context).saveChannels(channels);
        }
        return groups;
    }

    static ArrayList<ChannelGroup> parse(String reply) {
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        try {
            return new Gson().fromJson(reply, new TypeToken<ArrayList<ChannelGroup>>() {
            }.getType());
        } catch (Exception e) {
            LogUtils.error("widget lists not read: " + e);
            return null;
        }
    }
}
