/*
 * Fetches one GET response that holds two comment lists, a top list and a new list, and parses
 * each into its own StateListV3Model on a TopAndNewListV3Model. It reuses the inherited URL
 * building and the recursive parseFeed, and replaces the headers with one fixed pair. Unlike the
 * single-list fetch, it never reads err or msg from the body, so the error code stays the
 * transport's.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.android.data.commentsv3.model.TopAndNewListV3Model;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CombineListHandler extends FeedListHandler {
    public CombineListHandler(Context context, FeedListParams params) {
        super(context, params);
        this.url = "http://apicdn.comments.example/sc/v3/{platform}/ref/{ref_name}/combine/feed/list";
    }

    /**
     * A missing piece throws inside the try and stops parsing at that point. With no topList
     * nothing is set; with no newList the top list is still kept.
     */
    public boolean parseCombined(TopAndNewListV3Model model, String data) {
        boolean result = false;

        if (data != null) {
            try {
                JSONObject json = (new JSONObject(data)).optJSONObject("data");
                JSONObject topJson = json.optJSONObject("topList");
                JSONObject newJson = json.optJSONObject("newList");

                StateListV3Model topModel = new StateListV3Model();
                StateListV3Model newModel = new StateListV3Model();

                topModel.setCount(topJson.optInt("count"));
                topModel.setNt(topJson.optString("nt"));
                topModel.setPt(topJson.optString("pt"));

                JSONArray clj = topJson.optJSONArray("list");
                // The model is attached only for a non-empty list, so with an empty top list the
                // count and cursors parsed above are dropped as well.
                if (clj != null && clj.length() > 0) {
                    List<FeedBeanModel> replyList = new ArrayList<FeedBeanModel>();
                    // Feeds that parse to null are skipped, but a non-object element throws from
                    // getJSONObject and ends the whole parse.
                    for (int i = 0; i < clj.length(); ++i) {

                        FeedBeanModel cm = parseFeed(clj.getJSONObject(i));
                        if (cm != null) {
                            replyList.add(cm);
                        }
                    }
                    topModel.setCommentsList(replyList);
                    model.setTopComment(topModel);
                }

                newModel.setCount(newJson.optInt("count"));
                newModel.setNt(newJson.optString("nt"));
                newModel.setPt(newJson.optString("pt"));

                clj = newJson.optJSONArray("list");
                if (clj != null && clj.length() > 0) {
                    List<FeedBeanModel> replyList = new ArrayList<FeedBeanModel>();
                    for (int i = 0; i < clj.length(); ++i) {
                        FeedBeanModel cm = parseFeed(clj.getJSONObject(i));
                        if (cm != null) {
                            replyList.add(cm);
                        }
                    }
                    newModel.setCommentsList(replyList);
                    model.setNewComment(newModel);
                }
            } catch (Exception e) {
            }

            // Any non-null payload counts as handled, even if parsing failed
            result = true;
        }

        return result;
    }

    @Override
    protected void prepareHeaders() {

        try {
            // A new map on each call, so headers from an earlier request never carry over.
            headers = new HashMap<String, String>();
            headers.put("appplt", "aph");
        } catch (Exception e) {
            LogUtils.error("sam lee get header error!");
        }
    }

    /**
     * A null body leaves both lists unset, while expType and errorCode still come from lm.
     */
    public TopAndNewListV3Model fetchCombined() {
        BaseLocalModel lm = doGet();

        TopAndNewListV3Model response = new TopAndNewListV3Model();
        response.setExpType(lm.getExpType());
        response.setErrorCode(lm.getErrorCode());

        parseCombined(response, lm.getData());

        return response;
    }
}
