/*
 * Parses a vote topic and its options, and sums the option results into totalVotes.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 玩法
 */
public class Topic {
    
    public long id;
    
    public String subject;
    
    public String icon;
    
    public int type;
    
    public List<TopicOption> options;
    
    public int totalVotes;
    
    /**
     * Returns null for null or empty objects. options stays null when the "options" array is
     * missing and is an empty list when the array is empty. Each option's result adds to
     * totalVotes, so results 3 and 5 give 8; the total reflects only the options present at parse
     * time.
     */
    public static Topic parse(JSONObject json)  {
        Topic topic = null;
        if (json != null && json.length() > 0) {
            topic = new Topic();
            topic.id = json.optLong("id");
            topic.subject = json.optString("subject");
            topic.icon = json.optString("icon");
            topic.type = json.optInt("type");
            JSONArray optionJSON = json.optJSONArray("options");
            if (optionJSON != null) {
                List<TopicOption> options = new ArrayList<TopicOption>();
                for (int i = 0; i < optionJSON.length(); i++) {
                    JSONObject jsonObject = optionJSON.optJSONObject(i);
                    TopicOption option = new TopicOption();
                    // selected is not read from JSON and starts as false.
                    option.id = jsonObject.optLong("id");
                    option.option = jsonObject.optString("option");
                    option.result = jsonObject.optInt("result");
                    option.icon = jsonObject.optString("icon");
                    options.add(option);
                    topic.totalVotes += option.result;
                }
                topic.options = options;
            }
        }
        return topic;
    }

}
