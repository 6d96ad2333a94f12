/*
 * Fetches a page of recommended topics for the current user and parses the JSON into a
 * RecommendTopicResult with its topic items and recommended items. fetchTopics builds the query,
 * including the user's removed topic ids, and sends it. Only when the response's expType is -1
 * does it save the uid, tell RemovedTopicStore the ids were sent and parse the body. Parsing goes
 * parseTopicResult, then parseTopicItem per topic, then parseRecItem per item. Each level catches
 * its own exceptions and keeps what it parsed so far.
 */
package com.zalnera.android.data.personalrecom;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.RemovedTopicStore;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.LocalCacheManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendTopicHandler {

    /**
     * Preferences key under which saveUserId stores the uid of the last request whose response had
     * expType -1; it is public static, so other classes can read it.
     */
    public static String userIdKey = "personal_recommend_user_id";

    /**
     * Endpoint used by fetchTopics, and also the value passed to LocalCacheManager.setForceReresh
     * when needCache is true.
     */
    private String recTopicUrl = "http://recommend.video.example/recTopic";
    private Context context;

    public RecommendTopicHandler(Context ctx) {
        this.context = ctx;
    }

    private RecommendTopicItem parseTopicItem(JSONObject topicJson) {
        // Returns null only for null input; any non-null object yields an item, even if parsing
        // fails partway.
        if (topicJson == null) {
            return null;
        }
        RecommendTopicItem topicItem = new RecommendTopicItem();
        try {
            JSONObject topicInfo = topicJson.optJSONObject("topicInfo");
            // Without topicInfo, the id, name, rank and order keep their defaults, and type stays
            // 0 (TYPE_LONG) because setType is never called.
            if (topicInfo != null) {
                topicItem.topicId = topicInfo.optInt("topicId");
                topicItem.topicName = topicInfo.optString("topicName");
                topicItem.rank = topicInfo.optInt("rank");
                topicItem.order = topicInfo.optString("order");
                // RecommendTopicItem.setType maps the word; a missing "type" arrives as an empty
                // string and becomes TYPE_SHORT.
                topicItem.setType(topicInfo.optString("type"));
            }

            JSONArray recItemsJson = topicJson.optJSONArray("recItems");
            if (recItemsJson != null) {
                // The list exists only when recItems is present; an element that is not an object
                // throws, and the catch keeps the items added before it.
                topicItem.recItemList = new ArrayList<RecommendItem>();
                for (int i = 0; i < recItemsJson.length(); i++) {
                    JSONObject jo = recItemsJson.getJSONObject(i);
                    if (jo != null) {
                        topicItem.recItemList.add(parseRecItem(jo));
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("recdebug -->" + e);
        }
        return topicItem;
    }

    private void saveUserId(String id) {
        SharedPreferences preferences = PreferencesUtils.getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(userIdKey, id);
        editor.commit();
    }

    private RecommendItem parseRecItem(JSONObject recitemJson) {
        if (recitemJson == null) {
            return null;
        }
        RecommendItem recommendItem = new RecommendItem();
        try {
            recommendItem.algorithm = recitemJson.optString("algorithm");
            // A missing id gives 0 and a missing score gives NaN from optDouble, unlike
            // extraData's score, which falls back to 0.
            recommendItem.id = recitemJson.optLong("id");
            recommendItem.score = recitemJson.optDouble("score");
            recommendItem.title = recitemJson.optString("title");
            JSONObject extraData = recitemJson.optJSONObject("extraData");
            // The item gets a RecommendExtraData only when extraData is an object; otherwise its
            // extraData stays null.
            if (extraData != null) {
                RecommendExtraData recommendExtraData = new RecommendExtraData();
                recommendItem.extraData = recommendExtraData;
                JSONArray epgCatas = extraData.optJSONArray("epgCatas");
                // Each array is optional: an absent array leaves its field null, while a present
                // but empty one gives an empty list.
                if (epgCatas != null) {
                    recommendExtraData.epgCategories = new ArrayList<EpgCategory>();
                    for (int i = 0; i < epgCatas.length(); i++) {
                        JSONObject epgCategoryJson = epgCatas.getJSONObject(i);
                        if (epgCategoryJson != null) {
                            EpgCategory category = new EpgCategory();
                            category.id = epgCategoryJson.optInt("id");
                            category.title = epgCategoryJson.optString("title");
                            category.level = epgCategoryJson.optInt("level");
                            recommendExtraData.epgCategories.add(category);
                        }
                    }
                }

                // actors and directors arrive as objects and only each entry's title is kept;
                // areas, below, arrive as plain strings.
                JSONArray actorsJson = extraData.optJSONArray("actors");
                if (actorsJson != null) {
                    recommendExtraData.actors = new ArrayList<String>();
                    for (int i = 0; i < actorsJson.length(); i++) {
                        JSONObject actorJson = actorsJson.getJSONObject(i);
                        if (actorJson != null) {
                            recommendExtraData.actors.add(actorJson.optString("title"));
                        }

                    }
                }

                JSONArray directorsJson = extraData.optJSONArray("directors");
                if (directorsJson != null) {
                    recommendExtraData.directors = new ArrayList<String>();
                    for (int i = 0; i < directorsJson.length(); i++) {
                        JSONObject directorJson = directorsJson.getJSONObject(i);
                        if (directorJson != null) {
                            recommendExtraData.directors.add(directorJson.optString("title"));
                        }

                    }
                }

                JSONArray areasJson = extraData.optJSONArray("areas");
                if (areasJson != null) {
                    recommendExtraData.areas = new ArrayList<String>();
                    for (int i = 0; i < areasJson.length(); i++) {
                        String area = areasJson.getString(i);
                        if (area != null) {
                            recommendExtraData.areas.add(area);
                        }
                    }
                }

                // These scalars are read after the arrays in the same try, so an exception in any
                // array above skips all of them and they keep Java defaults (0 or null).
                recommendExtraData.vt = extraData.optInt("vt");
                recommendExtraData.years = extraData.optInt("years");
                recommendExtraData.contentType = extraData.optInt("contentType");
                recommendExtraData.videoPic = extraData.optString("videoPic");
                recommendExtraData.isVip = extraData.optInt("isVip");
                // Explicit fallback: a missing score becomes 0 here instead of NaN.
                recommendExtraData.score = extraData.optDouble("score", 0f);
                recommendExtraData.videoStatus = extraData.optInt("videoStatus");
                recommendExtraData.bppCataId = extraData.optInt("bppCataId");
                recommendExtraData.views = extraData.optString("views");
                recommendExtraData.bkType = extraData.optInt("bkType");
                recommendExtraData.virtual = extraData.optInt("virtual");
                recommendExtraData.updateTo = extraData.optString("updateTo");
                recommendExtraData.coverPic = extraData.optString("coverPic");
                recommendExtraData.duration = extraData.optInt("duration");
                // Read from the key "SeriesID" with exactly this capitalization.
                recommendExtraData.seriesId = extraData.optString("SeriesID");
                recommendExtraData.isPay = extraData.optInt("isPay");
            }
        } catch (Exception e) {
            LogUtils.error("recdebug -->" + e);
        }
        return recommendItem;
    }

    private RecommendTopicResult parseTopicResult(String data) {

        // Empty or null data gives null; any other input returns a result object, even when the
        // JSON is invalid and every field stays at its default.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        RecommendTopicResult topicResult = new RecommendTopicResult();

        try {
            JSONObject resultJson = new JSONObject(data);
            topicResult.requestUUID = resultJson.optString("requestUUID");
            topicResult.responseTime = resultJson.optString("responseTime");
            topicResult.timeCost = resultJson.optInt("timeCost");
            topicResult.errorCode = resultJson.optInt("errorCode");
            topicResult.errorMessage = resultJson.optString("errorMessage");
            topicResult.itemsSize = resultJson.optInt("itemsSize");
            topicResult.totalItemsSize = resultJson.optInt("totalItemsSize");
            topicResult.totalTopics = resultJson.optInt("totalTopics");
            topicResult.totalPages = resultJson.optInt("totalPages");
            topicResult.pageCount = topicResult.totalPages;
            topicResult.currentPage = resultJson.optInt("currentPage");
            topicResult.topicOrder = resultJson.optString("topicOrder");

            JSONArray topicItemsJson = resultJson.optJSONArray("topicItems");
            if (topicItemsJson != null) {
                topicResult.topicItems = new ArrayList<RecommendTopicItem>();
                for (int i = 0; i < topicItemsJson.length(); i++) {
                    JSONObject jo = topicItemsJson.getJSONObject(i);
                    if (jo != null) {

                        // parseTopicItem returns null only for null input, which the check above
                        // excludes; each topic copies the page's requestUUID.
                        RecommendTopicItem recommendTopicItem = parseTopicItem(jo);
                        recommendTopicItem.requestUUID = topicResult.requestUUID;
                        topicResult.topicItems.add(recommendTopicItem);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("recdebug -->" + e);
        }

        return topicResult;
    }

    public RecommendTopicResult fetchTopics(int pageIndex, int numTopics) {
        // This form always passes needCache true, so setForceReresh is called before every request
        // made through it.
        return fetchTopics(pageIndex, numTopics, true);
    }
    public RecommendTopicResult fetchTopics(int pageIndex, int numTopics,
                                            boolean needCache) {
        try {
            if (needCache) {
                // Called before the query is built; with needCache false this call is skipped.
                LocalCacheManager.getInstance().setForceReresh(recTopicUrl);
            }

            Bundle bundle = new Bundle();
            String uid = "";
            // Username when logged in, the AccountManager UUID otherwise; the same uid also
            // selects the removed-topic ids and is what saveUserId stores.
            if (AccountPreferences.getLogin(context)) {
                uid = AccountPreferences.getUsername(context);
            } else {
                uid = AccountManager.getUuid(context);
            }
            bundle.putString("uid", uid);
            // Constant values for appplt and src; numTopics and pageIndex go as decimal strings,
            // e.g. page 2 of 10 topics sends "2" and "10".
            String value = "aph";
            bundle.putString("appplt", value);
            value = "604";
            bundle.putString("src", value);
            value = numTopics + "";
            bundle.putString("numTopics", value);
            value = pageIndex + "";
            bundle.putString("pageIndex", value);
            // The removed-topic ids for this uid, in whatever string form RemovedTopicStore
            // returns, go into rmTopicIds.
            value = RemovedTopicStore.getInstance(context).getRemovedTopicIds(uid);
            bundle.putString("rmTopicIds", value);
            value = "all";
            bundle.putString("extraFields", value);

            LogUtils.error("recdebug RecommendTopicHandler getData bundle: " + bundle);

            BaseLocalModel localBaseModel = HttpUtils.httpGets(recTopicUrl, bundle, false, true);
            // Everything below runs only for a non-null model with expType -1; any other value
            // returns null without saving the uid or marking ids sent.
            if (localBaseModel != null && localBaseModel.getExpType() == -1) {
                saveUserId(uid);
                // Ids are reported as sent only after the check above passes, so a request that
                // fails does not mark them.
                RemovedTopicStore.getInstance(context).onRemovedTopicIdsSent(uid);
                if (localBaseModel.getData() != null) {
                    return parseTopicResult(localBaseModel.getData());
                }
            }
        } catch (Exception e) {
            // Exceptions while building or sending the request end here and yield null; parse
            // errors are already caught inside parseTopicResult.
            LogUtils.error("recdebug RecommendTopicHandler get data error -->" + e);

        }
        return null;
    }
}
