/*
 * Downloads a JSON configuration document once, during construction, and turns it into a
 * CloudTipsModel on demand. The constructor stores the callback before calling fetchBody, because
 * the CloudTipsListener passed to the HTTP call reads this loader's callback field when a request
 * error occurs. The fetched text stays in body, so parseCloudTips can run repeatedly without
 * another request, and it returns null when nothing was fetched.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.CloudTipsModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云控制
 */
public class CloudTipsLoader {
    private String body = null;
    private String url;
    /**
     * Package-private so CloudTipsListener can reach it; null means HTTP errors are not reported
     * to anyone.
     */
    CloudTipsCallback callback = null;
    public CloudTipsLoader(Context context,String url, CloudTipsCallback callback) {
        this.url = url;
        LogUtils.info("url\n" + this.url);
        this.callback = callback;
        body = fetchBody(context);
    }

    /**
     * 获取body
     */
    private String fetchBody(Context context) {

        BaseLocalModel baseLocalModel = HttpUtils.httpGet(context, url, null, 30000, true,
                                                                null, true, null, new CloudTipsListener(this), 0, false);
        // A null model leaves body null, which later makes parseCloudTips return null instead of
        // an empty model.
        return baseLocalModel!=null?baseLocalModel.getData():null;
    }

    /**
     * 解析
     */
    public CloudTipsModel parseCloudTips() {
        // Each top-level section is optional, and a missing key leaves the model's default value.
        // A JSONException stops parsing, and the partly filled model is still returned rather than
        // null.
        CloudTipsModel cloudTipsModel = new CloudTipsModel();
        try {
            if (body == null) {
                return null;
            }
            JSONObject object = new JSONObject(body);
            // status
            if (object.has("result")) {
                cloudTipsModel.setResult(object.optString("result"));
            }
            // 云控活动
            if (object.has("activity")) {
                JSONObject activity = object.optJSONObject("activity");
                if (activity.has("acts")) {
                    JSONArray acts = activity.optJSONArray("acts");
                    // Acts are appended in array order, so the model's list follows the server's
                    // order.
                    int actLen = acts.length();
                    for (int i = 0; i < actLen; i++) {
                        JSONObject actObject = acts.optJSONObject(i);
                        CloudTipsModel.CloudAct act = new CloudTipsModel.CloudAct();
                        act.setId(actObject.optInt("id"));
                        // The single-argument URLDecoder.decode uses the platform default charset
                        // and turns each '+' in msg into a space.
                        act.setMsg(URLDecoder.decode(actObject.optString("msg")));
                        act.setType(actObject.optInt("ctype"));
                        act.setLink(actObject.optString("clink"));
                        act.setImg(actObject.optString("img"));
                        act.setIcon(actObject.optString("icon"));
                        act.setShowing(actObject.optString("showimg"));
                        act.setTimes(actObject.optString("times"));
                        cloudTipsModel.addAct(act);
                    }
                }
            }
            if (object.has("way")) {
                cloudTipsModel.setUserLevel(object.optJSONObject("way").optInt("userLevel"));
            }
            if (object.has("recommend")) {
                JSONObject jsonObject = object.optJSONObject("recommend");
                cloudTipsModel.setSoftShow(jsonObject.optBoolean("softShow"));
                cloudTipsModel.setUpdate360(jsonObject.optBoolean("update360Show"));
            }
            if (object.has("sdmob")) {
                JSONObject jsonObject = object.optJSONObject("sdmob");
                cloudTipsModel.setSdMobileShow(jsonObject.optInt("show"));
            }
            // 推送设置
            if (object.has("push")) {
                JSONObject jsonObject = object.optJSONObject("push");
                cloudTipsModel.setPushGetui(jsonObject.optBoolean("push_getui"));
                cloudTipsModel.setPushDefault(jsonObject.optInt("push_default"));
            }
            //虚拟频道控制
            if (object.has("virtual")) {
                // Unlike the other sections, this uses getJSONObject, so a non-object value
                // throws. The exception is caught below, and the fields parsed before it stay set.
                JSONObject jsonObject = object.getJSONObject("virtual");
                cloudTipsModel.setCldMode(jsonObject.optString("cld_mode"));
                cloudTipsModel.setBlackChannels(jsonObject.optString("black_channels"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("verifyCloudCode");
        }
        return cloudTipsModel;
    }
}
