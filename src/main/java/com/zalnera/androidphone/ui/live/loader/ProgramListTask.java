/*
 * Background job that loads one page of the live video list for a catalog id. It replies with what
 * 1 and the NewLiveList when that list has videos, and with what 2 otherwise. Page and page size
 * are passed as strings.
 */
package com.zalnera.androidphone.ui.live.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.jsondata.NewLiveList;

final class ProgramListTask implements Runnable {
	private Handler handler;
    private Context context;
    private String cataId;
    private int requestId;
    private String page;
    private String pageSize;

    public ProgramListTask(Context context, Handler handler, String cataId, String page, String pageSize, int requestId) {
        this.context = context;
        this.cataId = cataId;
        this.page = page;
        this.pageSize = pageSize;
        this.requestId = requestId;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        // Set first so that every reply, including the early failure, carries the request id the
        // handler filters on.
        msg.arg1 = requestId;
        
        // Missing input still produces a what 2 reply, so this case reaches the listener as a
        // finished load.
        if (context == null || cataId == null || "".equals(cataId)) {
        	msg.what = 2;
        	handler.sendMessage(msg);
            return;
        }
        Object data = DataService.get(context).getLiveListDataByCataId(context, cataId, page, pageSize);
        // A list that is present but empty counts the same as no data.
        if (data != null && ((NewLiveList)data).newVideoList != null
        		&& ((NewLiveList)data).newVideoList.size() > 0) {
        	msg.what = 1;
            msg.obj = data;
            handler.sendMessage(msg);
        } else {
        	msg.what = 2;
        	handler.sendMessage(msg);
        }
    }
}
