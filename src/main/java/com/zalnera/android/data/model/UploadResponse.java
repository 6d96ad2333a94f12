/*
 * Reads the log server's JSON reply into public fields through parse, which returns this so the
 * call can be chained onto construction.
 */
package com.zalnera.android.data.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志服务器对上传询问的答复：请求是否成功、是否要上传、状态（2 表示可以上传）和上传地址
 */
public class UploadResponse {
    /** status 为此值时按 uploadUrl 上传 */
    public static final int STATUS_UPLOAD = 2;

    public boolean success;
    public boolean hasUpload;
    public int status;
    public String uploadUrl;

    /** 读入服务器的 JSON 答复，返回自身 */
    public UploadResponse parse(String json) throws JSONException {
        // Missing keys don't throw: optBoolean gives false, optInt 0 and optString an empty
        // string. Only malformed JSON raises JSONException.
        JSONObject obj = new JSONObject(json);
        success = obj.optBoolean("success");
        hasUpload = obj.optBoolean("hasUpload");
        status = obj.optInt("status");
        uploadUrl = obj.optString("uploadUrl");
        return this;
    }
}
