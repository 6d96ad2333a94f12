/*
 * Background job that submits one vote and, when the server returns a topic list, posts it to the
 * handler as message 2 with the list as obj. A null handler or a failed request means nothing is
 * sent.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.Topic;

import java.util.List;

final class TopicVoteTask implements Runnable {

    final long topicId;
    final long optionId;
    final Handler handler;

    TopicVoteTask(long topicId, long optionId, Handler handler) {
        this.topicId = topicId;
        this.optionId = optionId;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<Topic> data = TopicVoteApi.submitVote(topicId, optionId);
        // The handler is checked for null, so the vote can be submitted even with nobody listening
        // for the result.
        if (handler != null && data != null) {
            Message message = Message.obtain();
            message.what = 2;
            message.obj = data;
            handler.sendMessage(message);
        }
    }
}
