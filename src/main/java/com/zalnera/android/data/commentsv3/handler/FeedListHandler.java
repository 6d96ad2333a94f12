/*
 * Fetches one page of comment feeds by GET and turns the JSON into a StateListV3Model. The URL is
 * built from the template with platform and ref filled in, then the base query parameters, then
 * the paging and top-flag parameters from FeedListParams. Parsing walks data.list into
 * FeedBeanModel objects and recurses into each feed's replys. Subclasses reuse parseFeed and
 * buildUrl.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsV3Utils;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.RefInfoBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.Strings;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedListHandler extends BaseCommentsHandler {

    private FeedListParams params;

    public FeedListHandler(Context context, FeedListParams params) {
        this.context = context;
        this.params = params;

        this.url = "http://apicdn.comments.example/sc/v3/{platform}/ref/{ref_name}/feed/list";
    }

    private RefInfoBeanModel parseRef(int type, JSONObject json) {
        return null;
    }

    /**
     * Calls the base parser first, which replaces the transport error code set by fetch with the
     * body's err, or 0 when err is absent. A missing data object throws inside the try, and the
     * method then returns false.
     */
    private boolean parseFeedList(StateListV3Model model, String data) {
        boolean result = false;

        if (data != null) {
            super.parseResult(model, data);

            try {
                JSONObject dt = (new JSONObject(data)).optJSONObject("data");

                model.setCount(dt.optInt("count"));
                model.setNt(dt.optString("nt"));
                model.setPt(dt.optString("pt"));

                JSONArray clj = dt.optJSONArray("list");
                // commentsList is set only for a non-empty array; an empty one leaves the model's
                // default.
                if (clj != null && clj.length() > 0) {
                    List<FeedBeanModel> replyList = new ArrayList<FeedBeanModel>();
                    for (int i = 0; i < clj.length(); ++i) {

                        FeedBeanModel cm = parseFeed(clj.getJSONObject(i));
                        if (cm != null) {
                            replyList.add(cm);
                        }
                    }

                    model.setCommentsList(replyList);
                }

                result = true;
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }

        return result;
    }

    /**
     * Null input gives a null user rather than an empty one; missing fields become empty strings
     * and gender becomes 0.
     */
    private UserBeanModel parseUser(JSONObject json) {
        UserBeanModel model = null;
        if (json == null) {
            return null;
        }

        model = new UserBeanModel();

        model.setUser_name(json.optString("user_name"));
        model.setNick_name(json.optString("nick_name"));
        model.setIcon(json.optString("icon"));
        model.setVip(json.optString("vip"));
        model.setGender(json.optInt("gender"));

        return model;
    }

    /**
     * Returns null for null input, or when a replys element is not a JSON object, so callers drop
     * that feed. Replies go through this same method, so the nesting depth follows the payload.
     */
    protected FeedBeanModel parseFeed(JSONObject json) {
        FeedBeanModel model = null;
        if (json == null) {
            return model;
        }

        try {

            model = new FeedBeanModel();

            model.setId(json.optLong("id"));
            model.setPid(json.optLong("pid"));

            model.setRef_name(json.optString("ref_name"));
            // Content is URL-decoded, so a+b%21 becomes a b!. If decoding throws, the raw text is
            // kept.
            try {
                model.setContent(URLDecoder.decode(json.optString("content")));
            } catch (Exception e) {
                model.setContent(json.optString("content"));
            }
            model.setAddition(json.optString("addition"));
            model.setUp_ct(json.optInt("up_ct"));
            model.setReply_ct(json.optInt("reply_ct"));
            model.setFree_report(json.optInt("free_report"));

            model.setAppplt(json.optString("appplt"));
            model.setAppver(json.optString("appver"));
            model.setCreate_time(json.optLong("create_time"));
            model.setType(json.optInt("type"));

            model.setUser(parseUser(json.optJSONObject("user")));
            // isNull is true for both a missing key and a JSON null, so both become an empty
            // string instead of the text null.
            model.setAtUserName(json.isNull("at_user_name")?"":json.optString("at_user_name"));
            model.setAtNickName(json.isNull("at_nick_name")?"":json.optString("at_nick_name"));
            model.setRef(parseRef(model.getType(), json.optJSONObject("ref")));

            JSONArray clj = json.optJSONArray("replys");
            if (clj != null && clj.length() > 0) {
                List<FeedBeanModel> replyList = new ArrayList<FeedBeanModel>();
                for (int i = 0; i < clj.length(); ++i) {

                    FeedBeanModel cm = parseFeed(clj.getJSONObject(i));
                    if (cm != null) {
                        replyList.add(cm);
                    }
                }

                model.setReplys(replyList);
            }

        } catch (JSONException e)

        {
            e.printStackTrace();
            model = null;
        }

        return model;
    }

    @Override
    protected String signUrl(String origin) {
        return CommentsV3Utils.fillPlaceholders(origin, params.platform, params.refName);
    }

    /**
     * Runs after the base method, so each pair starts with & after the bip query. For example,
     * pageSize 20, nt empty and showTop true give ...&ps=20&isShowTop=1. Values are appended
     * without encoding, and isShowTop is always sent.
     */
    @Override
    protected void buildUrl() {
        super.buildUrl();

        StringBuilder sb = new StringBuilder();
        if (!Strings.isNullOrEmpty(params.pageSize)) {
            sb.append("&ps="+params.pageSize);
        }

        if (!Strings.isNullOrEmpty(params.nt)) {
            sb.append("&nt="+params.nt);
        }

        if(params.showTop){
            sb.append("&isShowTop=1");
        }else{
            sb.append("&isShowTop=0");
        }

        url = url + sb.toString();

    }

    /**
     * doGet fills url and headers first. The result of parseFeedList is ignored, so a failed parse
     * still returns the transport fields.
     */
    public StateListV3Model fetch() {

        BaseLocalModel lm = doGet();

        StateListV3Model response = new StateListV3Model();
        response.setExpType(lm.getExpType());
        response.setErrorCode(lm.getErrorCode());

        parseFeedList(response, lm.getData());

        return response;
    }
}
