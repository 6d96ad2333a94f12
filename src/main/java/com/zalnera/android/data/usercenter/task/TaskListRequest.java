/*
 * Puts the fields that are set into a Bundle, adds the shared API parameters, requests the task
 * list and parses a 2xx reply with Gson into a TaskInfo. load gives null on no reply, a status
 * outside 200..299, an empty body or unreadable JSON. TaskFinishRequest reuses put for its own
 * parameters.
 */
package com.zalnera.android.data.usercenter.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnera.android.data.ApiUrlHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

/**
 * Asks the user-growth service for the user's tasks: action "getTask" (the open ones, count of
 * them) or "getFinishedTask". The reply {"tasks": [{"code", "taskId", "type", "status", "reward",
 * "name", "detail", "iconUrl"}]}.
 */
public class TaskListRequest {

    static final String URL = "https://api.usergrowth.video.example/task/list";

    private final Context context;

    public String userName;
    public String token;
    public String scope;
    public String format;
    public String action;
    public int count;

    public TaskListRequest(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The tasks; null when the call failed. */
    public TaskInfo load() {
        Bundle b = new Bundle();
        put(b, "username", userName);
        put(b, "token", token);
        put(b, "scope", scope);
        put(b, "format", format);
        put(b, "action", action);
        // count 0, the default, or a negative value sends no count at all; count 5 is sent as "5".
        if (count > 0) {
            b.putString("count", String.valueOf(count));
        }
        ApiUrlHelper.appendParams(b, context);
        BaseLocalModel reply = HttpUtils.httpGets(URL, b);
        // The reply's code must lie in 200..299: 204 goes on to parsing, 199 or 304 give null.
        if (reply == null || reply.getErrorCode() < 200 || reply.getErrorCode() >= 300) {
            return null;
        }
        return parse(reply.getData());
    }

    static TaskInfo parse(String reply) {
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        try {
            TaskInfo info = new Gson().fromJson(reply, TaskInfo.class);
            // If the list comes out null, it is replaced by an empty one, so callers can loop over
            // tasks without a null check.
            if (info != null && info.tasks == null) {
                info.tasks = new java.util.ArrayList<Task>();
            }
            return info;
        } catch (Exception e) {
            LogUtils.error("task list not read: " + e);
            return null;
        }
    }

    /**
     * A null value leaves the key out of the request rather than sending it empty; an empty string
     * is still sent.
     */
    static void put(Bundle b, String key, String value) {
        if (value != null) {
            b.putString(key, value);
        }
    }
}
