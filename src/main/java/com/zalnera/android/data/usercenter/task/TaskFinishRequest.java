package com.zalnera.android.data.usercenter.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.zalnera.android.data.ApiUrlHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Tells the user-growth service that the user did a task (by its code, and its id where the list
 * gave one), so its reward is given. The reply, xml or json as format asks, holds an "errorcode":
 * 0 when the task was taken.
 */
public class TaskFinishRequest {

    static final String URL = "https://api.usergrowth.video.example/task/finish";

    private final Context context;

    public String userName;
    public String token;
    public String code;
    public String taskId;
    public String format;

    public TaskFinishRequest(Context context) {
        this.context = context.getApplicationContext();
    }

    /** True when the service took the task; false when it refused it or the call failed. */
    public boolean submit() {
        Bundle b = new Bundle();
        TaskListRequest.put(b, "username", userName);
        TaskListRequest.put(b, "token", token);
        TaskListRequest.put(b, "code", code);
        TaskListRequest.put(b, "taskid", taskId);
        TaskListRequest.put(b, "format", format);
        ApiUrlHelper.appendParams(b, context);
        BaseLocalModel reply = HttpUtils.httpGets(URL, b);
        if (reply == null || reply.getErrorCode() < 200 || reply.getErrorCode() >= 300) {
            return false;
        }
        return isDone(reply.getData());
    }

    static boolean isDone(String reply) {
        if (TextUtils.isEmpty(reply)) {
            return false;
        }
        try {
            String text = reply.trim();
            if (text.startsWith("{")) {
                return new JSONObject(text).optInt("errorcode", -1) == 0;
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(text));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "errorcode".equals(parser.getName())) {
                    return "0".equals(parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            LogUtils.error("task reply not read: " + e);
        }
        return false;
    }
}
