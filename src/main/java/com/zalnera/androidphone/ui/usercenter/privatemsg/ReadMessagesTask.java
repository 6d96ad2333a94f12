/*
 * Marks messages as read by sending the request's extra parameters as a GET query to the read
 * endpoint; the reply is not examined.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import com.zalnera.android.network.HttpUtils;

class ReadMessagesTask implements Runnable {
    final PrivateMsgApi request;
    
    ReadMessagesTask(PrivateMsgApi request) {
        this.request = request;
    }
    
    @Override
    public void run() {
        String query = HttpUtils.generateQuery(request.extraParams, false);
        String url = "https://api.passport.example/v3/privatemsg/readmsg.do?" + query;
        HttpUtils.httpGet(url, "");
    }
}
