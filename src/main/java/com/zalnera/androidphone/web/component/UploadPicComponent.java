/*
 * Handles a web page's "uploadPic" request for an avatar image. It parses a JSON request,
 * validates the optional target size, and for type 0 hands picking and uploading to the hosting
 * PickViewActivity. The resulting URL goes back to the page URL-encoded inside a JSON object. Any
 * other type, a non-positive size, a host that is not a PickViewActivity, or unparsable input
 * reports an error instead.
 */
package com.zalnera.androidphone.web.component;

import android.text.TextUtils;

import com.zalnera.androidphone.ui.singtoknown.PickViewActivity;
import com.zalnera.androidphone.ui.singtoknown.PicPickCallback;
import com.zalnera.androidphone.web.JsApiMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 通用图片选取
 */
public class UploadPicComponent extends BaseWebComponent {

    private static final String URL_PATTERN = "";

    /**
     * The only type accepted. optInt falls back to -1 when type is missing, so a request without a
     * type is rejected with code 5.
     */
    private final int TYPE_AVATAR = 0;

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    /**
     * Claims every URL it is offered.
     */
    @Override
    public boolean handleUrl(WebContext webContext, String action, WebCallback callback) {
        return true;
    }

    /**
     * Example input: {"type":0,"info":{"prod":"p"},"size":{"width":200,"height":200}}. Both info
     * and size are optional. Without size, width and height stay 0 and are passed to pickPic as 0.
     */
    @JsApiMethod(name = "uploadPic")
    public void uploadPic(String input, final WebContext webContext, final WebCallback callback) {
        if(TextUtils.isEmpty(input)){
            callback.onError(5, "请求参数不合法");
        }else{
            try {
                JSONObject inputJson = new JSONObject(input);
                JSONObject info = inputJson.optJSONObject("info");
                String prod = "";
                if(info != null){
                    prod = info.optString("prod");
                }
                int type = inputJson.optInt("type", -1);

                JSONObject size = inputJson.optJSONObject("size");
                int width = 0;
                int height = 0;
                if(size != null){
                    width = size.optInt("width");
                    height = size.optInt("height");
                    // When size is present, both values must be positive. For example,
                    // {"width":300} gives height 0, so the request fails with code 5 and returns
                    // before picking.
                    if(width <= 0 || height <= 0){
                        callback.onError(5, "请求参数不合法");
                        return;
                    }
                }

                if (type == TYPE_AVATAR) {
                    // Picking needs the page's context to be a PickViewActivity; any other host
                    // reports code 100.
                    if(webContext.context instanceof PickViewActivity){
                        ((PickViewActivity)webContext.context).pickPic(prod, width, height, new PicPickCallback() {
                            @Override
                            public void onCancel() {
                                callback.onCancel();
                            }

                            @Override
                            public void onFail(int errcode, String msg) {
                                // The picker's own errcode and msg are dropped, and the page
                                // always receives code 100.
                                callback.onError(100, "上传头像失败");
                            }

                            @Override
                            public void onSuccess(String url) {
                                if(TextUtils.isEmpty(url)){
                                    callback.onError(100, "上传头像失败");
                                }else{
                                    try {
                                        JSONObject json = new JSONObject();
                                        // The URL is form-encoded before it is placed in the JSON,
                                        // so a space becomes "+" and the page must decode it.
                                        json.put("url", URLEncoder.encode(url));
                                        callback.onSuccess(json.toString());
                                    } catch (Exception e) {
                                        callback.onError(100, "上传头像失败");
                                    }
                                }
                            }
                        });
                    }else{
                        callback.onError(100, "native exception");
                    }
                } else {
                    callback.onError(5, "请求参数不合法");
                }
            } catch (Exception e) {
                // Reached when the input is not valid JSON.
                callback.onError(100, "native exception");
            }
        }
    }
}
