package com.zalnera.android.data.model.js;

public class JsAlarm {
    public String content;
    public int id;
    public String link;
    public String target;
    public int time;
    public String title;
    public int type;

    public static JsAlarm fromJson(String arg0) {
        return null;
    }

    public static JsAlarm parse(String arg0) {
        return null;
    }

}
