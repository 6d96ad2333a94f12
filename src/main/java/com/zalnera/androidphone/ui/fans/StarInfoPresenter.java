/*
 * Shows a floating info dialog for a star or star group picked from a producer view.
 * createProducerView registers this presenter as the view's select listener. onStarSelected maps
 * the producer type to an endpoint, checks the network and queues a StarInfoTask on the thread
 * pool. That task fetches the JSON, parses it with parseStarInfo and posts either the model or a
 * failure code to the handler created in the constructor.
 */
package com.zalnera.androidphone.ui.fans;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zalnera.android.data.fans.model.LiveProducer;
import com.zalnera.android.data.fans.model.StarBaseInfoModel;
import com.zalnera.android.data.fans.model.StarFamousProduct;
import com.zalnera.android.data.fans.model.StarGroupInfoModel;
import com.zalnera.android.data.fans.model.StarGroupMember;
import com.zalnera.android.data.fans.model.StarGroupRef;
import com.zalnera.android.data.fans.model.StarSingleInfoModel;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.fans.views.ProducerView;
import com.zalnera.androidphone.ui.fans.views.StarSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarInfoPresenter implements StarSelectListener {

    /**
     * At most one dialog is kept here. Showing a new one dismisses the previous one.
     */
    private StarFloatingDialog starInfoDialog = null;

    /**
     * Package-visible so StarInfoTask can use it when building request parameters.
     */
    Activity activity;
    private Fragment fragment;
    /**
     * Built around this presenter in the constructor. StarInfoTask posts its results to it.
     */
    WeakFragmentHandler handler;

    public StarInfoPresenter(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;

        handler = new WeakFragmentHandler(this);
    }

    /**
     * Type "1" builds a StarSingleInfoModel with sex, birthday, star sign and group references.
     * Type "2" builds a StarGroupInfoModel with found time and members. In both cases the shared
     * fields come from parseStarBaseInfo first. Any other type leaves model null, so null is
     * returned.
     */
    StarBaseInfoModel parseStarInfo(String json, String type) {
        try {
            StarBaseInfoModel model = null;
            // 单个明星
            if ("1".equals(type)) {
                StarSingleInfoModel starSingleInfoModel = new StarSingleInfoModel();
                starSingleInfoModel.type = type;
                model = starSingleInfoModel;

                JSONObject obj = new JSONObject(json);

                parseStarBaseInfo(obj, starSingleInfoModel);

                // parseStarBaseInfo stores the code before it returns early. The check here
                // therefore sees a non-200 code and returns null instead of a half-filled model.
                if (starSingleInfoModel.getErrorCode() != 200) {
                    LogUtils.error("require star info error: " + starSingleInfoModel.getMessage());
                    return null;
                }

                // When the code is 200, the data object is required. If it is absent, the null
                // access is caught by the outer handler and the method returns null.
                JSONObject dataObj = obj.optJSONObject("data");

                starSingleInfoModel.sex = dataObj.optString("sex");
                starSingleInfoModel.birthDay = dataObj.optLong("birthday");
                starSingleInfoModel.starSign = dataObj.optString("starsign");

                // groups is set to an empty list before the array check, so a response without
                // groups still gives a non-null, empty list.
                starSingleInfoModel.groups = new ArrayList<StarGroupRef>();

                JSONArray array = dataObj.optJSONArray("groups");
                if (array == null) {
                    return model;
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    StarGroupRef starGroupRef = new StarGroupRef();
                    // optInt and optString fall back to 0 and an empty string for missing keys, so
                    // a missing field does not abort the parse.
                    starGroupRef.id = item.optInt("id");
                    starGroupRef.icon = item.optString("icon");
                    starGroupRef.foreignName = item.optString("foreignname");
                    starGroupRef.name = item.optString("name");
                    starGroupRef.simpleDesc = item.optString("simpledesc");

                    starSingleInfoModel.groups.add(starGroupRef);
                }

            } else if ("2".equals(type)) {
                StarGroupInfoModel starGroupInfoModel = new StarGroupInfoModel();
                starGroupInfoModel.type = type;
                model = starGroupInfoModel;

                JSONObject obj = new JSONObject(json);
                parseStarBaseInfo(obj, starGroupInfoModel);

                if (starGroupInfoModel.getErrorCode() != 200) {
                    LogUtils.error("require star info error: " + starGroupInfoModel.getMessage());
                    return null;
                }

                JSONObject dataObj = obj.optJSONObject("data");

                starGroupInfoModel.foundTime = dataObj.optLong("foundtime");

                // members is set before the array check for the same reason as groups: an absent
                // array leaves an empty, non-null list.
                starGroupInfoModel.members = new ArrayList<StarGroupMember>();

                JSONArray array = dataObj.optJSONArray("members");
                if (array == null) {
                    return model;
                }
                for (int j = 0; j < array.length(); j++) {
                    JSONObject item = array.optJSONObject(j);
                    StarGroupMember member = new StarGroupMember();
                    member.id = item.optInt("id");
                    member.icon = item.optString("icon");
                    member.foreignName = item.optString("foreignname");
                    member.name = item.optString("name");

                    starGroupInfoModel.members.add(member);
                }
            }
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps producer type "1" to the single-star endpoint and "2" to the group endpoint. Any other
     * type gives null, and requestStarInfo then sends no request.
     */
    private String getStarInfoUrl(String type) {
        if ("1".equals(type)) {
            // singleStar detail
            return "http://fans.api.example/star/get";

        } else if ("2".equals(type)) {
            // star group detail
            return "http://fans.api.example/group/get";

        }
        return null;
    }

    /**
     * Skips the toast once the activity is finishing.
     */
    final void showRequestFailedToast() {
        if (!activity.isFinishing()) {
            ChannelDetailToastUtil.showCustomToast(activity, "请求失败", 0, true);
        }
    }

    void showStarInfoDialog(StarBaseInfoModel starBaseInfoModel) {
        // The dialog is only shown while the activity is alive and the fragment is non-null and
        // visible, so a result that arrives after the user has left is dropped.
        if (activity.isFinishing() || fragment == null || !fragment.isVisible()) {
            return;
        }

        // An open dialog is dismissed before the new one is created, so selecting another star
        // replaces it.
        if (starInfoDialog != null && starInfoDialog.isShowing()) {
            starInfoDialog.dismiss();
        }

        starInfoDialog = new StarFloatingDialog(activity, starBaseInfoModel);
        starInfoDialog.show();
    }

    /**
     * Fills the fields shared by single and group models. The code and message are always set. The
     * data fields and famous products are read only when the code is 200, and famousProdcs becomes
     * an empty list when the array is absent.
     */
    private void parseStarBaseInfo(JSONObject obj, StarBaseInfoModel starBaseInfoModel) throws JSONException {

        int code = obj.optInt("code");
        String msg = obj.optString("msg");

        starBaseInfoModel.setErrorCode(code);
        starBaseInfoModel.setMessage(msg);
        if (starBaseInfoModel.getErrorCode() != 200) {
            return;
        }
        JSONObject data = obj.optJSONObject("data");

        starBaseInfoModel.id = data.optInt("id");
        starBaseInfoModel.name = data.optString("name");
        starBaseInfoModel.foreignName = data.optString("foreignname");
        starBaseInfoModel.nickname = data.optString("nickname");
        starBaseInfoModel.icon = data.optString("icon");
        starBaseInfoModel.nativePlace = data.optString("nativeplace");
        starBaseInfoModel.simpleDesc = data.optString("simpledesc");
        starBaseInfoModel.detailDesc = data.optString("description");

        JSONArray array = data.optJSONArray("famousproducts");
        starBaseInfoModel.famousProdcs = new ArrayList<StarFamousProduct>();
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            StarFamousProduct starFamousProduct = new StarFamousProduct();
            starFamousProduct.cid = item.optInt("cid");
            starFamousProduct.sid = item.optInt("sid");
            starFamousProduct.playCount = item.optString("playcount");
            starFamousProduct.title = item.optString("title");
            starFamousProduct.duration = item.optString("duration");
            starFamousProduct.icon = item.optString("icon");
            starFamousProduct.corner = item.optString("corner");
            starFamousProduct.bgColor = item.optString("bgcolor");
            starFamousProduct.charColor = item.optString("charcolor");

            starBaseInfoModel.famousProdcs.add(starFamousProduct);
        }
    }

    /**
     * Sends nothing for unknown types. When the network is down it shows a toast instead of
     * queuing the request. Otherwise the fetch runs on the thread pool.
     */
    private void requestStarInfo(LiveProducer producer) {
        String strUrl = getStarInfoUrl(producer.type);
        if (TextUtils.isEmpty(strUrl)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ChannelDetailToastUtil.showCustomToast(activity, "网络不可用", 0, true);
            return;
        }
        ThreadPool.add(new StarInfoTask(this, producer, strUrl));
    }

    /**
     * Each call builds a new view for the given producers, with this presenter receiving its
     * selection events.
     */
    public ProducerView createProducerView(List<LiveProducer> producers) {
        ProducerView producerView = new ProducerView(activity);
        producerView.setOnProducerViewClickListener(this);
        producerView.setProducers(producers);

        return producerView;
    }

    @Override
    public void onStarSelected(LiveProducer producer) {
        requestStarInfo(producer);
    }

}
