/*
 * Lets a web page create or delete a button in the native title bar through the customizeBtn
 * JavaScript API. The request is checked and turned into a JSON config, then handed to the host
 * screen if its context implements IButtonCustom. The StatusListener passed along settles the
 * page's callback. Share buttons, type 1, take their settings as a URL-encoded query string, while
 * custom buttons, type 100, pass the whole request on.
 */
package com.zalnera.androidphone.web.component;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.JsApiMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;

import java.net.URLDecoder;

import org.json.JSONObject;

public class CustomSizeBtnComponent extends BaseWebComponent {

    /** A screen whose title bar takes the page's buttons: creates (0) or deletes (1) one. */
    public interface IButtonCustom {
        void btnControl(int operation, int groupId, String jsonConf, StatusListener listener);
    }

    /** How a button request went, and the clicks on the button made. */
    public interface StatusListener {
        void onSuccess();

        void onFailed();

        void onClick();
    }
    /**
     * Values of the request's behavior field, passed to btnControl as operation.
     */
    public static final int BTN_CREATE = 0;
    public static final int BTN_DELETE = 1;
    /**
     * Values of the request's type field, passed to btnControl as groupId.
     */
    public static final int TYPE_CUSTOM_BTN = 100;
    public static final int TYPE_SHARE_BTN = 1;

    /**
     * Turns a query string into a flat JSON object, decoding each value as UTF-8:
     * "title=a%20b&x=1" gives {"title":"a b","x":"1"}. A pair is kept only if it splits into
     * exactly two parts with a non-empty key, so "a=" (whose trailing empty part split drops) and
     * "a=b=c" are skipped. Null or empty input returns null, and a repeated key keeps its last
     * value.
     */
    private static JSONObject strToJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        int i;
        JSONObject jsonObject = new JSONObject();
        String[] keyVals = str.split("&");
        int count = keyVals == null ? 0 : keyVals.length;
        for (i = 0; i < count; i++) {
            if (!TextUtils.isEmpty(keyVals[i])) {
                String[] temp = keyVals[i].split("=");
                if (temp.length == 2 && !TextUtils.isEmpty(temp[0])) {
                    try {
                        jsonObject.put(temp[0], URLDecoder.decode(temp[1], "UTF-8"));
                    } catch (Exception e) {
                        LogUtils.error("json str error :" + e, e);
                    }
                }
            }
        }
        return jsonObject;
    }

    @JsApiMethod(name = "customizeBtn")
    public void customizeBtn(String request, final WebContext context, final WebCallback callback) {
        try {
            if (TextUtils.isEmpty(request)) {
                callback.onError(5, "请求参数为空");
                return;
            }
            final int type;
            JSONObject jsonObject = new JSONObject(request);
            // behavior and type default to -1 when missing or not numeric, which fails the checks
            // below with error 5.
            final int status = jsonObject.optInt("behavior", -1);
            type = jsonObject.optInt("type", -1);

            if (type == 1 || type == TYPE_CUSTOM_BTN) {
                if (status == 0 || status == 1) {
                    String json;
                    if (type == 1) {
                        String params = jsonObject.optString("params");
                        if (TextUtils.isEmpty(params)) {
                            callback.onError(5, "分享按钮，params 字段不能为空");
                            return;
                        }
                        // params was checked non-empty above, so strToJson returns an object here.
                        // A string with no valid pair gives an empty object and error 5.
                        JSONObject newJson = strToJson(params);
                        if (newJson.length() == 0) {
                            callback.onError(5, "请求参数不合法");
                            return;
                        }
                        json = newJson.toString();
                    } else {
                        // A custom button's config is the whole request, including type and
                        // behavior.
                        json = jsonObject.toString();
                    }
                    // If the host is not an IButtonCustom, no button is made and error 100 is
                    // returned. Otherwise the result arrives later through the listener, whose
                    // error text says create/update or delete based on the status captured here;
                    // clicks on the button are ignored.
                    if (context.context instanceof IButtonCustom) {
                        ((IButtonCustom) context.context).btnControl(status, type, json, new StatusListener() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess("{}");
                            }

                            @Override
                            public void onFailed() {
                                callback.onError(100, (status == 0 ? "创建/更新" : "删除") + "按钮失败");
                            }

                            @Override
                            public void onClick() {
                            }
                        });
                        return;
                    }
                    callback.onError(100, "示例客户端无法处理您的请求");
                    return;
                }
                callback.onError(5, "不支持的操作行为：" + status);
                return;
            }
            callback.onError(5, "不支持的按钮类型：" + type);
        } catch (Exception e) {
            // Unparseable JSON and any other exception end here as error 100, with a fixed text
            // when the exception has no message.
            callback.onError(100, e.getMessage() != null ? e.getMessage() : "未知错误");
        }
    }

    /**
     * Accepts every URL it is given without doing anything, so only the JavaScript API does work.
     */
    @Override
    public boolean handleUrl(WebContext context, String url, WebCallback callback) {
        return true;
    }

    @Override
    public String getUrlPattern() {
        return "";
    }
}
