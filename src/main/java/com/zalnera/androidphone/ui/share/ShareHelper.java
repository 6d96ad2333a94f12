/*
 * Provides static entry points for starting a share and for presenting its outcome. share
 * optionally sends a record through ShareDacService. startShare then registers the request with
 * ShareTaskManager and launches ShareAssitActivity, passing the returned id as the "task_id"
 * extra. The other methods turn platform codes and result codes into string resources for labels
 * and toasts.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnera.android.data.dac.ShareDacService;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidpad.R;

public class ShareHelper {

    /**
     * Any code not listed, including negative ones, falls back to share_fail. Example: 200 gives
     * share_success, 4 gives share_repeat_published, 7 gives share_fail.
     */
    private static int getShareResultMessage(int resultCode) {
        int resultString = R.string.share_fail;
        if (resultCode == 200) {
            resultString = R.string.share_success;
        } else if (resultCode == 0) {
            resultString = R.string.cancel;
        } else if (resultCode == 2) {
            resultString = R.string.share_login_fail;
        } else if (resultCode == 3) {
            resultString = R.string.share_token_expired;
        } else if (resultCode == 4) {
            resultString = R.string.share_repeat_published;
        } else if (resultCode == 5) {
            resultString = R.string.share_frequently_published;
        } else if (resultCode == 9) {
            resultString = R.string.share_junk_information;
        } else if (resultCode == 10) {
            resultString = R.string.weixin_unavailable;
        }
        return resultString;
    }

    /**
     * Codes 1 to 7 have names, and 6 and 7 have no tile setup in ShareDialog. Any other code
     * resolves to the unknow string.
     */
    public static String getPlatformName(Context context, int type) {
        int resultString = R.string.unknow;
        switch (type) {
            case 1:
                resultString = R.string.share_weixin;
                break;
            case 2:
                resultString = R.string.weixin_to_timeline;
                break;
            case 6:
                resultString = R.string.share_renren;
                break;
            case 4:
                resultString = R.string.share_qq;
                break;
            case 5:
                resultString = R.string.share_qzone;
                break;
            case 3:
                resultString = R.string.share_sina;
                break;
            case 7:
                resultString = R.string.share_tencent;
                break;
        }
        return context.getString(resultString);
    }

    /**
     * Shows nothing for codes 0 and 2 on any platform, and nothing for platforms 1 and 2 unless
     * the code is 10 or 12. Every other case shows a toast. Example: platform 3 with code 5 shows
     * share_frequently_published; platform 1 with code 12 shows share_fail.
     */
    public static void showShareResultToast(Context context, int shareType, int resultCode) {
        // 微信分享结果用另外的逻辑，这里就不弹了
        if ((shareType == 1 || shareType == 2) &&
                resultCode != 10 && resultCode != 12) {
        } else if (resultCode == 0) {
        } else if (resultCode == 2) {
        } else {
            ChannelDetailToastUtil.showCustomToast(context, context.getString(getShareResultMessage(resultCode)), Toast.LENGTH_SHORT, true);
        }
    }

    private static void reportShare(Context context, int type, ShareParam shareCommon){
        // vid falls back to 0 without video extras, and a vid of 0 or less is sent as null.
        long vid = shareCommon.getVideoExtras() != null ?shareCommon.getVideoExtras().vid : 0;
        int wtype = 0;
        // Only codes 1 to 5 map to a type. Any other code, such as 1000 for copying the link,
        // keeps wtype at 0 and sends a null type.
        switch(type){
            case 1:
                wtype = 1;
                break;
            case 2:
                wtype = 2;
                break;
            case 3:
                wtype = 3;
                break;
            case 4:
                wtype = 4;
                break;
            case 5:
                wtype = 5;
                break;
        }
        ShareDacService dacService = new ShareDacService(context);
        dacService.send(dacService.createShareData(
                vid > 0 ? vid + "" : null,
                wtype > 0 ? wtype + "" : null,
                shareCommon.getText(),
                shareCommon.getUrl()));
    }

    public static void startShare(Context context, int type, ShareParam shareCommon,
                                  ShareListener listener){
        // The listener stays with the task in ShareTaskManager; only the numeric task id travels
        // in the Intent.
        long taskId = ShareTaskManager.getInstance(context).addTask(type, shareCommon, listener);
        Intent intent = new Intent(context, ShareAssitActivity.class);
        intent.putExtra("task_id", taskId);
        context.startActivity(intent);
    }


    public static void share(Context context, int type, ShareParam shareCommon,
                             ShareListener listener, boolean needDac) {
        // When needDac is set, the report is sent before the share activity is launched.
        if(needDac){
            reportShare(context, type, shareCommon);
        }
        startShare(context, type, shareCommon, listener);
    }

}
