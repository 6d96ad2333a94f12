/*
 * Submits a vote on a topic and returns the topic list that comes back. voteAsync queues a
 * TopicVoteTask on ThreadPool and, on the calling thread, saves the vote through VoteDao straight
 * away. It does not wait for the server, so the local record exists even if the request later
 * fails. submitVote is the blocking request that sends topicid and optionid. requestVoteList
 * parses the "data" array into Topic objects.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zalnera.android.data.database.VoteDao;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Topic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicVoteApi {

    public static List<Topic> submitVote(long topicID, long optionID) {
        Bundle data = new Bundle();
        data.putString("topicid", Long.toString(topicID));
        data.putString("optionid", Long.toString(optionID));
        return requestVoteList("http://sports.example/topic/v1/vote", data);
    }

    private static List<Topic> requestVoteList(String url, Bundle data) {
        String result = HttpUtils.httpGets(url, data).getData();
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                if (code == 200) {
                    JSONArray items = json.optJSONArray("data");
                    if (items != null) {
                        List<Topic> list = new ArrayList<>();
                        for (int i = 0; i < items.length(); ++i) {
                            // Whatever Topic.parse returns, including null, is added, so the list
                            // is as long as the array.
                            list.add(Topic.parse(items.optJSONObject(i)));
                        }
                        return list;
                    }
                }
            } catch (JSONException e) {
                LogUtils.error("TopicList");
            }
        }
        // Null means no content, a non-200 or missing code, no "data" array, or malformed JSON. An
        // empty array instead gives an empty list.
        return null;
    }

    public static void voteAsync(long topicID, long optionID, Handler handler, Context context) {
        ThreadPool.add(new TopicVoteTask(topicID, optionID, handler));
        VoteDao.getInstance(context).saveVote(topicID, optionID);
    }
}
