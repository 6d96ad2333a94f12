/*
 * Background job that fetches one page of parade entries for a live video and posts them to the
 * handler. A page with entries goes out as what 0. An empty page or a thrown exception goes out as
 * what 1. In both cases arg1 carries the request id.
 */
package com.zalnera.androidphone.ui.live.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.util.LogUtils;

import java.util.List;

final class ParadeTask implements Runnable {

	private Handler handler;
    private Context context;
    private LiveVideo video;
    private int requestId;
    private int page;
    private int pageSize;

    public ParadeTask(Context context, Handler handler, LiveVideo video, int page, int pageSize, int requestId) {
        this.context = context;
        this.handler = handler;
        this.video =video;
        this.page = page;
        this.pageSize = pageSize;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        // Returns without posting anything, so the listener is not notified for this request.
        if (context == null || video == null) {
            return;
        }
        Message msg = Message.obtain();
        
        try {
        	// The video id is passed as a decimal string, so vid 42 becomes "42".
        	List<LiveParade> paradeInfos = DataService.get(context).getLiveParade(video.getVid()+"", page, pageSize);
			if(paradeInfos != null && paradeInfos.size() > 0){
				msg.what = 0;
				msg.arg1 = requestId;
				msg.obj = paradeInfos;
				handler.sendMessage(msg);
			}else{
				msg.what = 1;
				msg.arg1 = requestId;
				handler.sendMessage(msg);
			}
			LogUtils.error("get live parade ok");
        } catch (Exception e) {
            msg.what = 1;
            msg.arg1 = requestId;
            handler.sendMessage(msg);
            LogUtils.error("get live parade error");
        }
    }
}
