/*
 * Gives web pages a reminder API with four calls: add, cancel one, cancel all of a type, and list
 * a type. Each stores JsAlarm rows through JsAlarmDatabaseHelper and mirrors them into the system
 * AlarmManager through JsAlarmReceiver. genRequestCode derives the PendingIntent request code, so
 * the same code can be rebuilt later to cancel. Each request wraps its payload as a string in a
 * "data" field. When data is empty, webContext is null, or the context is not an Activity, a call
 * returns without invoking the callback at all.
 */
package com.zalnera.androidphone.web.component.alarm;

import android.app.Activity;
import android.text.TextUtils;

import com.zalnera.android.data.database.JsAlarmDatabaseHelper;
import com.zalnera.android.data.model.js.JsAlarm;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.JsApiMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;
import com.zalnera.androidphone.web.component.BaseWebComponent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JS提醒
 */
public class AlarmComponent extends BaseWebComponent {

    /**
     * Example: id 5, time whose int cast is 1000, and type 2 give 1007. The cast keeps only the
     * low 32 bits of the millisecond time. Add and cancel must compute the same value for the
     * system to match the pending alarm.
     */
    private int genRequestCode(JsAlarm alarm) {
        return Math.abs(alarm.id + (int) alarm.time + alarm.type);
    }

    /**
     * Returns the outer object's "data" value as a string; for example, {"data":"{\"type\":1}"}
     * yields {"type":1}. A missing or empty value throws, which callers report as code 100.
     */
    private String getData(String data) throws Throwable {
        JSONObject json = new JSONObject(data);
        String strData = json.optString("data");
        if (TextUtils.isEmpty(strData)) {
            throw new Exception("数据解析出错" + data);
        }
        return strData;
    }

    @JsApiMethod(name = "addAlarm")
    public void addAlarm(String data, WebContext webContext, WebCallback callback){
        if (!TextUtils.isEmpty(data) && webContext != null && (webContext.context instanceof Activity)) {
            try {
                JsAlarm alarm = JsAlarm.fromJson(getData(data));
                // A time or id of 0 counts as unparsed, and the request is rejected with code 100.
                if (alarm == null || alarm.time == 0 || alarm.id == 0) {
                    throw new Exception("数据解析失败");
                }
                // An alarm that is already stored is rejected with code 99. This catch must stay
                // ahead of the Throwable catch, which would otherwise take it as 100.
                JsAlarm exAlarm = JsAlarmDatabaseHelper.getInstance(webContext.context).findAlarm(alarm);
                if (exAlarm != null) {
                    throw new UnsupportedOperationException("已有该预定数据");
                }
                long row = JsAlarmDatabaseHelper.getInstance(webContext.context).insertAlarm(alarm);
                // The system alarm is scheduled only after the row is inserted, because the
                // receiver shows an alarm only if its row still exists.
                if (row >= 0) {
                    LogUtils.error("janedoe" + "add alarm data id =>" + row);
                    // alarm.toString() becomes the broadcast payload that the receiver and dialog
                    // parse back with JsAlarm.fromJson.
                    JsAlarmReceiver.addAlarm(webContext.context, alarm.time, alarm.toString(), genRequestCode(alarm));
                    callback.onSuccess("{\"result\":1}");
                } else {
                    callback.onError(-1, "预订失败");
                }
            } catch (UnsupportedOperationException e) {
                callback.onError(99, e.getMessage());
            } catch (Throwable t) {
                LogUtils.error("" + t, t);
                callback.onError(100, t.getMessage());
            }
        }
    }

    @JsApiMethod(name = "cancelAllAlarm")
    public void cacelAllAlarm(String data, WebContext webContext, WebCallback callback){
        if (!TextUtils.isEmpty(data) && webContext != null && (webContext.context instanceof Activity)) {
            try {
                JSONObject json = new JSONObject(getData(data));
                // Rows are read before they are deleted so that each one's system alarm can still
                // be cancelled afterwards. type defaults to 0.
                ArrayList<JsAlarm> list = JsAlarmDatabaseHelper.getInstance(webContext.context).getAlarmsByType(json.optInt("type", 0));
                JsAlarmDatabaseHelper.getInstance(webContext.context).deleteAlarmsByType(json.optInt("type", 0));
                if (list != null) {
                    for (JsAlarm alarm : list) {
                        JsAlarmReceiver.cancelAlarm(webContext.context, alarm.time, alarm.toString(), genRequestCode(alarm));
                    }
                }
                callback.onSuccess("{\"result\":1}");
            } catch (Throwable t) {
                LogUtils.error("" + t, t);
                callback.onError(100, t.getMessage());
            }
        }
    }

    @JsApiMethod(name = "cancelAlarm")
    public void cancelAlarm(String data, WebContext webContext, WebCallback callback){
        if (!TextUtils.isEmpty(data) && webContext != null && (webContext.context instanceof Activity)) {
            try {
                JsAlarm alarm = JsAlarm.fromJson(getData(data));
                if (alarm == null || alarm.time == 0 || alarm.id == 0) {
                    throw new Exception("数据解析失败");
                }
                // The row is removed even if the system cancel has no effect, so a later broadcast
                // for this alarm finds no row and is ignored.
                JsAlarmDatabaseHelper.getInstance(webContext.context).deleteAlarm(alarm.id, alarm.time, alarm.type);
                JsAlarmReceiver.cancelAlarm(webContext.context, alarm.time, alarm.toString(), genRequestCode(alarm));
                callback.onSuccess("{\"result\":1}");
            } catch (Throwable t) {
                LogUtils.error("" + t, t);
                callback.onError(100, t.getMessage());
            }
        }
    }

    @JsApiMethod(name = "getAllAlarm")
    public void getAlarmList(String data, WebContext webContext, WebCallback callback){
        if (!TextUtils.isEmpty(data) && webContext != null && (webContext.context instanceof Activity)) {
            try {
                // Always answers with a JSON array, which is "[]" when nothing of that type is
                // stored.
                JSONObject json = new JSONObject(getData(data));
                ArrayList<JsAlarm> list = JsAlarmDatabaseHelper.getInstance(webContext.context).getAlarmsByType(json.optInt("type", 0));
                JSONArray array = new JSONArray();
                if (list != null && !list.isEmpty()) {
                    for (JsAlarm n : list) {
                        JSONObject obj = new JSONObject(n.toString());
                        array.put(obj);
                    }
                    callback.onSuccess(array.toString());
                } else {
                    callback.onSuccess(array.toString());
                }
            } catch (Throwable t) {
                LogUtils.error("" + t, t);
                callback.onError(100, t.getMessage());
            }
        }
    }

	@Override
	public String getUrlPattern() {
		return "";
	}

    /**
     * Claims every URL it is offered.
     */
    @Override
    public boolean handleUrl(WebContext webContext, String action, WebCallback callback) {
        return true;
    }
}
