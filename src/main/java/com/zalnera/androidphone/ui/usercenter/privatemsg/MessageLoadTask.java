/*
 * Fetches one page of messages for a user and delivers it through the request's callback. The
 * paging values come from the request's extra parameters. A null result, a thrown exception or
 * missing parameters all report failure with a null list. Each callback use is skipped when no
 * callback is set.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.message.MemberMessage;
import com.zalnera.android.util.LogUtils;

class MessageLoadTask implements Runnable {
    
    final PrivateMsgApi request;
    final String userId;
    
    MessageLoadTask(PrivateMsgApi request, String userId) {
        this.request = request;
        this.userId = userId;
    }
    
    @Override
    public void run() {
        if (request.extraParams != null) {
            // Page size and page number are read as strings and passed unchanged to the data
            // service.
            String pageSize = (String) request.extraParams.get("pagesize");
            String pageNo = request.extraParams.getString("pageno");

            MemberMessage messages = null;
            try {
                messages = DataService.get(request.context)
                        .getMessage(userId, pageSize, pageNo);
                if (null == messages) {
                    if (request.callback != null) {
                        request.callback.onResult(false, null);
                    }
                    return;
                }

            } catch (Exception e) {
                LogUtils.error("" + e, e);
                if (request.callback != null) {
                    request.callback.onResult(false, null);
                }
                return;
            }
            if (request.callback != null) {
                // Success hands over the list held inside the returned wrapper.
                request.callback.onResult(true, messages.getData());
            }
        } else {
            if (request.callback != null) {
                request.callback.onResult(false, null);
            }
        }
    }
    
}
