/*
 * Loads the user's task list as JSON and turns it into a NodeList2 of NodeItems. getUrl adds the
 * user and filter values through the static append helper, which AwardHandler also uses.
 * parseResponse copies each task's string fields onto an item.
 */
package com.zalnera.android.data.handler.task;

import com.zalnera.android.data.http.task.HttpTask;
import com.zalnera.android.data.model.node.NodeAttr;
import com.zalnera.android.data.model.node.NodeItem;
import com.zalnera.android.data.model.node.NodeList2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

/** Loads the user's tasks: {"title", "tasks": [{"label", "name", "desc", "icon", "state", ...}]}. */
public class UserTaskListHandler extends HttpTask<NodeAttr, NodeList2> {

    static final String URL = "https://api.usergrowth.video.example/task/list";

    public UserTaskListHandler(NodeAttr params) {
        super(params);
    }

    @Override
    protected String getUrl() {
        // format=json comes first, so every later parameter can start with '&'.
        StringBuilder sb = new StringBuilder(URL).append("?format=json");
        append(sb, "username", params.username);
        append(sb, "token", params.token);
        append(sb, "label", params.label);
        append(sb, "from", params.from);
        append(sb, "version", params.version);
        return sb.toString();
    }

    /**
     * Adds &key=value with the value URL-encoded as UTF-8. A null value adds nothing, and if
     * encoding fails the raw value is appended. For example, ("label", "a b") adds &label=a+b.
     */
    static void append(StringBuilder sb, String key, String value) {
        if (value == null) {
            return;
        }
        try {
            sb.append('&').append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (Exception e) {
            sb.append('&').append(key).append('=').append(value);
        }
    }

    @Override
    protected NodeList2 parseResponse(String resp) throws JSONException {
        // A missing or empty reply gives null rather than an empty list.
        if (resp == null || resp.length() == 0) {
            return null;
        }
        JSONObject json = new JSONObject(resp);
        NodeList2 list = new NodeList2();
        list.title = json.optString("title");
        JSONArray tasks = json.optJSONArray("tasks");
        // A missing tasks array gives an empty list, and entries that are not objects are skipped.
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            JSONObject o = tasks.optJSONObject(i);
            if (o == null) {
                continue;
            }
            NodeItem item = new NodeItem();
            // optString gives an empty string for a missing field, so no item field is left null.
            item.label = o.optString("label");
            item.name = o.optString("name");
            item.value = o.optString("value");
            item.desc = o.optString("desc");
            item.icon = o.optString("icon");
            item.extra = o.optString("extra");
            item.id = o.optString("id");
            item.url = o.optString("url");
            item.url2 = o.optString("url2");
            item.type = o.optString("type");
            item.name2 = o.optString("name2");
            item.state = o.optString("state");
            item.sortKey = o.optString("sortKey");
            list.children.add(item);
        }
        // count is set from the items actually added, so skipped entries are not counted.
        list.count = list.children.size();
        return list;
    }
}
