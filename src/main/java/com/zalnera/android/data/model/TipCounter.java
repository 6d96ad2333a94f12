/*
 * Keeps a single shared instance that resets two tip counters stored in shared preferences under
 * tip_show_num and tip_click_num. getInstance creates it on the first call and keeps that context,
 * and the reset methods write zero through an editor from PreferencesUtils. toString prints the
 * in-memory counters, not the stored ones.
 */
package com.zalnera.android.data.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.util.PreferencesUtils;

public class TipCounter {
    public static TipCounter instance;

    private int showNum;
    private int clickNum;
    private Context context;

    private TipCounter(Context context) {
        this.context = context;
        showNum = 0;
        clickNum = 0;
    }

    /**
     * Synchronized so two threads cannot build two instances; the context of later calls is
     * ignored once the instance exists.
     */
    public static synchronized TipCounter getInstance(Context context) {
        if (instance == null) {
            instance = new TipCounter(context);
        }

        return instance;
    }

    public void resetShowNum() {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putInt("tip_show_num", 0);
        editor.commit();
    }

    public void resetClickNum() {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putInt("tip_click_num", 0);
        editor.commit();
    }

    public void resetAll() {
        resetShowNum();
        resetClickNum();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("showNum: " + showNum + "\n");
        sb.append("clickNum: " + clickNum + "\n");
        sb.append("-----------------\n");

        return sb.toString();
    }
}
