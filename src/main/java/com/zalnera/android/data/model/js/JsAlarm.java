/*
 * Maps one alarm to a flat JSON object of seven keys and back, using the same key names in both
 * directions.
 */
package com.zalnera.android.data.model.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页通过 js 预定的提醒：到 time（毫秒）时提示 title / content，点击后打开 link。
 * toString 给出 JSON 文本，fromJson / parse 再把它读回来。
 */
public class JsAlarm {
    public int id;
    public int type;
    public long time;
    public String title;
    public String content;
    public String link;
    public String target;

    /** JSON 文本无效时返回 null */
    public static JsAlarm fromJson(String json) {
        // A null string returns null before any parsing is attempted.
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            JsAlarm alarm = new JsAlarm();
            // Missing keys take the opt defaults: 0 for numbers and an empty string for text. As a
            // result, the parsed string fields are never null.
            alarm.id = obj.optInt("id");
            alarm.type = obj.optInt("type");
            // Read as a long, so millisecond times beyond the int range survive.
            alarm.time = obj.optLong("time");
            alarm.title = obj.optString("title");
            alarm.content = obj.optString("content");
            alarm.link = obj.optString("link");
            alarm.target = obj.optString("target");
            return alarm;
        } catch (JSONException e) {
            return null;
        }
    }

    /** 同 fromJson，用于读取 toString 的结果 */
    public static JsAlarm parse(String json) {
        return fromJson(json);
    }

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("type", type);
            obj.put("time", time);
            // Putting a null value removes the key. A null title is therefore left out here and
            // comes back from fromJson as an empty string.
            obj.put("title", title);
            obj.put("content", content);
            obj.put("link", link);
            obj.put("target", target);
        } catch (JSONException e) {
            // put 只在键为 null 或数值非法时抛出，这里不会发生
        }
        return obj.toString();
    }
}
