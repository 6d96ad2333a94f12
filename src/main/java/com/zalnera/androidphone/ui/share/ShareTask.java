/*
 * AsyncTask that sends one ShareParam through a channel chosen by platform number. Callers
 * construct it and call attachActivity to create the channel before execute; without that,
 * sendShare returns -1. The share runs in the background, except on platforms 4 and 5, whose work
 * is posted to the main thread. Those two platforms also skip notifyResult, so their listener gets
 * nothing from this class. For the others, results are mapped to status strings and passed to the
 * listener from onPostExecute on the main thread.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.ShareRecordDatabaseHelper;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.share.friend.FriendShareTarget;
import com.zalnera.androidphone.ui.share.system.SystemShareChannel;
import com.zalnera.androidphone.ui.share.tencent.QqShare;
import com.zalnera.androidphone.ui.share.tencent.QzoneShare;
import com.zalnera.androidphone.ui.share.tencent.TencentWeiboShare;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareChannel;

public class ShareTask extends AsyncTask<String, Integer, Integer> {

    @Override
    protected Integer doInBackground(String... params) {
        return sendShare(params);
    }
    @Override
    protected void onPostExecute(Integer result) {
        notifyResult(result);
    }
    
    /**
     * Static and created lazily on the first post; it is bound to the main looper, so posted
     * runnables run on the UI thread.
     */
    private static Handler handler = null;
    private void postToMainThread(Runnable runnable) {
        
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }
    
    private Context context;
    /**
     * Platform number, not content type; the content type comes from param.
     */
    private int shareType;
    ShareParam param;
    ShareListener listener;
    SharePlatform channel;
    
    public ShareTask(int type, ShareParam param, ShareListener listener) {
    	this.shareType = type;
		this.param = param;
		this.listener = listener;
	}
    
    public SharePlatform getChannel() {
        return channel;
    }
    
    protected Integer sendShare(String... params) {
    	 Integer result = -1;
         try {
             // A cancelled task reports 0, which notifyResult treats as cancelled.
             if (isCancelled()) {
                 result = 0;
             } else if (channel == null) {
                 result = -1;
             } else {
                 // Platform 2 must pass the authorization check first. Any code other than 200
                 // ends the share and goes straight to notifyResult.
                 if (channel.getPlatformId()==2) {
                     AuthorizedSharePlatform authorizedPlatform = (AuthorizedSharePlatform)channel;
                     result = authorizedPlatform.checkAuthorization();
                     if(result!=200){
                         return result;
                     }
                 }
                 
                /*微信分享需要单独设置标题和图片*/
                if (channel instanceof WeixinShareChannel) {
					WeixinShareChannel weixinChannel = (WeixinShareChannel) channel;
					if (param.getShareType() == 1) {
						ShareParam.VideoExtras ex = param.getVideoExtras();
						if (ex != null) {
							weixinChannel.shareTitle = ex.videoTitle;
							weixinChannel.shareImage = ex.videoPic;
						}
					} else if (param.getShareType() == 4) {
						weixinChannel.shareImage = param.getImage();
						weixinChannel.shareTitle = param.getTitle();
					}
				}

                if (shareType == 4 || shareType == 5) {
                    // these platforms have to share on the main thread
                    postToMainThread(new MainThreadShareRunnable(this));
                    // This 0 is never reported, because notifyResult ignores these platforms.
                    result = 0;
                } else {
                    result = channel.share(param);
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            // Any failure, including a failed cast, becomes -1.
            result = -1;
        }
        return result;
    }
    
    /**
     * Sets the context used for reporting and builds the channel; an unknown number leaves channel
     * null.
     */
    public void attachActivity(Activity activity) {
        this.context = activity;
        switch (shareType) {
            case 1:
                channel = new WeixinShareChannel(activity, 1);
                break;
            case 2:
                channel = new WeixinShareChannel(activity, 2);
                break;
            case 3:
                channel = new SystemShareChannel(activity);
                break;
            case 4:
                channel = new QqShare(activity);
                break;
            case 5:
                channel = new QzoneShare(activity);
                break;
            case 6:
                channel = new FriendShareTarget(activity);
                break;
            case 7:
                channel = new TencentWeiboShare(activity);
                break;
            default:
                break;
        }
    }
    
    public void setListener(ShareListener listener) {
        this.listener = listener;
    }
    
    protected void notifyResult(Integer result) {
    	if (shareType == 4 || shareType == 5) {
    		return;
    	}
        // 200 reports a success event and records it, and 3 logs the channel out, clearing its
        // saved id. Codes without a mapping, such as -1, stay "FAILURE".
        String status = "FAILURE";
        if (result == 200) {
            status = "SUCCESS";
            AccountManager.reportEvent(context, "detail_share_to_success", channel.getShareKey());
            ShareRecordDatabaseHelper.getInstance(context).onShareSuccess();
        } else if (result == 0) {
            status = "CANCELLED";
        } else if (result == 3) {
            status = "TOKEN EXPIRED";
            channel.logout();
        } else if (result == 4) {
            status = "REPEAT PUBLISHED";
        } else if (result == 5) {
            status = "FREQUENTLY PUBLISHED";
        } else if (result == 9) {
            status = "JUNK INFORMATION";
        } else if (result == 11) {
            status = "SEND SUCCESS";
        }
        if (listener != null) {
            listener.onShareResult(shareType, result, status);
        }
    }
    
    public int getShareType() {
        return shareType;
    }

	public ShareParam getParam() {
		return param;
	}

	public ShareListener getListener() {
		return listener;
	}
}
