/*
 * Background job that fetches channel details for a video id through DataService and posts the
 * outcome to a ChannelHandler, tagged with the request number. A reply with what 1 carries the
 * detail info; what 2 reports failure. The handler then drops stale replies.
 */
package com.zalnera.androidphone.ui.live.loader;

import android.content.Context;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.util.LogUtils;

final class ChannelDetailTask implements Runnable {
	
	private ChannelHandler handler;
    private Context context;
    private int requestId;
    private long vid;

    public ChannelDetailTask(Context context, ChannelHandler handler, long vid, int requestId) {
        this.context = context;
        this.handler = handler;
        this.requestId = requestId;
        this.vid = vid;
    }

    @Override
    public void run() {
        // When a precondition fails, nothing is posted, so the listener hears neither success nor
        // failure for this request.
        if (context == null || handler == null || vid == 0) {
            return;
        }
        // A pooled Message is reused for whichever reply is sent.
        Message msg = Message.obtain();
        
        try {
        	ChannelDetailInfo info = DataService.get(context).getChannelDetailByVid(vid);
        	if(info != null){
        		msg.what = 1;
        		msg.arg1 = requestId;
        		msg.obj = info;
        		handler.sendMessage(msg);
        		return;
            }
        } catch (Exception e) {
        	LogUtils.error("load recommend detail error" + e.getMessage());
        }
        // Reached both when the lookup returns null and when it throws.
        msg.what = 2;
        msg.arg1 = requestId;
        handler.sendMessage(msg);
    }
}
