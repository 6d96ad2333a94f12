/*
 * Joins recognised speech text from a JSON result: for each entry of the ws array it takes the
 * first candidate in cw and appends its w string.
 */
package com.zalnera.androidphone.ui.search;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IatResultParser {
    
    /** 
     * 解析在线语音返回结果
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 默认只获取第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any parse error ends the loop early; the text gathered up to then is returned, so bad
        // input gives a partial or empty string, never null.
        return ret.toString();
    }
}
