/*
 * The JS share call turns raw params into a ShareParam and shows a ShareDialog limited to that
 * param's display platforms. A listener translates each share result into the page callback and
 * always shows a result toast through ShareHelper.
 */
package com.zalnera.androidphone.web.component;

import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.androidphone.ui.share.ShareListener;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.web.JsApiMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;

/**
 * 分享功能
 */
public class ShareComponent extends BaseWebComponent {

    private final static String URL_PATTERN = "";

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(WebContext context, String url, WebCallback callback) {
        return true;
    }

    @JsApiMethod(name="share")
    public void share(String params, final WebContext context, final WebCallback callback) {
        try {
            ShareParam shareParam = new ShareParam(params);
            ShareListener listener = new ShareListener() {
                @Override
                public void onShareResult(int platform, int ret, String retMsg) {
                    // 200 means success and 0 means cancel. Other codes raise an error only for
                    // platform 2, or for platform 1 unless ret is 11; e.g. platform 1 with ret 11,
                    // or platform 3 with ret 5, gets only the toast.
                    if (ret == 200) {
                        callback.onSuccess("{}");
                    } else if (ret == 0) {
                        callback.onCancel();
                    } else if ((platform == 2) || (platform == 1 && ret != 11)) {
                        callback.onError(100, "share failure!");
                    }

                    ShareHelper.showShareResultToast(context.context, platform, ret);
                }

                @Override
                public void onOAuthResult(int platform, String userInto) {
                }
            };

            ShareDialog dialog = new ShareDialog(context.context, shareParam, listener, shareParam.getDisplayPlatforms());
            dialog.show();
        } catch (Exception e) {
            // A failure while building the param or dialog answers error 100 with the exception
            // message.
            callback.onError(100, e.getMessage());
        }
    }

}
