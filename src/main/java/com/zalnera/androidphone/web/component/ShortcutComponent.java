/*
 * Exposes a "createShortcut" call to web pages that adds a home-screen shortcut. It parses a JSON
 * request and downloads the icon asynchronously. When the download finishes, it builds a launch
 * intent to FirstActivity and passes it to AppUtils. createShortcut returns before any result.
 * Every outcome reaches the page through the WebCallback from the image loader's listener:
 * onSuccess with a result JSON, onError with a code, or onCancel when the download is cancelled.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalnera.android.data.shortcut.ShortcutRequest;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.web.JsApiMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;

import org.json.JSONObject;

/**
 * 创建快捷方式
 */
public class ShortcutComponent extends BaseWebComponent {

    private static final String URL_PATTERN = "";

    /**
     * hash must be a JSON object with string fields target, link, icon and title. getString throws
     * if any of them is missing, which lands in the catch below as code 100. action is optional
     * and defaults to "1".
     */
    @JsApiMethod(name = "createShortcut")
    public void createShortcut(String hash, final WebContext webContext, final WebCallback callback){
        if(TextUtils.isEmpty(hash)){
            callback.onError(100, "请求参数不合法");
        }else{
            try {
                JSONObject data = new JSONObject(hash);
                final String target = data.getString("target");
                final String link = data.getString("link");
                String icon = data.getString("icon");
                final String title = data.getString("title");
                final String action = data.optString("action", "1");

                // The surrounding try covers only parsing and starting the download, because the
                // listener methods run later, after createShortcut has returned.
                AsyncImageView.downloadBitmap(webContext.context, icon, new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        callback.onCancel();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        // If the page's Activity is already finishing when the icon arrives, no
                        // shortcut is created and code 101 is reported.
                        if (webContext.context instanceof Activity && ((Activity) webContext.context).isFinishing())
                            callback.onError(101, "创建快捷方式失败");
                        else {
                            // These extras let the shortcut's launch of FirstActivity carry the
                            // marker "action_shortcut" together with the link and target.
                            Intent intent = new Intent(webContext.context, FirstActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.putExtra("startExtra", "action_shortcut");
                            intent.putExtra("link", link);
                            intent.putExtra("target", target);
                            ShortcutRequest data = new ShortcutRequest();
                            data.action = action;
                            data.bitmap = bitmap;
                            data.added = false;
                            data.title = title;
                            // With action "0" the shortcut is added and then checked with
                            // isShortcutAdded, and success is reported only if it is found. With
                            // "1" it is added and success is reported without checking. Any other
                            // value, such as "2", reports code 100.
                            if("0".equals(data.action)){
                                AppUtils.addShortcut(webContext.context, intent, data);
                                boolean isAdd = AppUtils.isShortcutAdded(webContext.context, intent, data);
                                if(isAdd){
                                    callback.onSuccess("{\"result\":1}");
                                }else{
                                    callback.onError(100, "请求参数错误");
                                }
                            }else if("1".equals(data.action)){
                                AppUtils.addShortcut(webContext.context, intent, data);
                                callback.onSuccess("{\"result\":1}");
                            }else{
                                callback.onError(100, "请求参数错误");
                            }
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed icon download reports code 103, and no shortcut is attempted.
                        callback.onError(103, "获取快捷方式图片失败");
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }
                });
            } catch (Exception e){
                callback.onError(100, "请求参数错误");
            }
        }
    }

	@Override
	public String getUrlPattern() {
		return URL_PATTERN;
	}

    /**
     * Declines every URL, so this component acts only through createShortcut.
     */
    @Override
    public boolean handleUrl(WebContext webContext, String action, WebCallback callback) {
        return false;
    }
}
