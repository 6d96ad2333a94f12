/*
 * Fetches CMS page data by POST, parses it with Gson into a CMSResultModel, and converts its
 * modules into the app's Module list. loadModules drives this path. It calls fetchCmsModel, then
 * skips modules whose tid is MK030002 or whose item list is empty. Each kept module may borrow a
 * title from an MK030002 module just before it. Fetch or parse failures are printed and give a
 * null model.
 */
package com.zalnera.androidphone.ui.cms.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.LocalCacheManager;
import com.zalnera.androidphone.ui.cms.model.CMSResultModel;
import com.zalnera.androidphone.ui.cms.model.DlistBean;
import com.zalnera.androidphone.ui.cms.model.ModulesBean;

import java.util.ArrayList;
import java.util.List;

public class CmsDataLoader {

    /**
     * Any exception, including a null result from httpPost, is caught and yields null; a null or
     * empty body parses to null.
     */
    public static CMSResultModel fetchCmsModel(Context context, String apiVersion, String channelId) {
        CMSResultModel model = null;
        // 加载CMS数据
        try {
            StringBuilder url = new StringBuilder();
            // 前缀
            url.append("http://ms.media.example").append("/android_");
            // 渠道
            if (!TextUtils.isEmpty(channelId)) {
                url.append("__");
            } else {
                url.append("7.8.2").append("_").append(apiVersion);
            }
            url.append("_").append("AndroidPhone");
            // 渠道ID
            if (!TextUtils.isEmpty(channelId)) {
                url.append("_").append(channelId);
            }
            // 后缀
            url.append(".json");
            boolean isLogin = AccountPreferences.getLogin(context);
            Bundle data = new Bundle();
            data.putString("platform", "aphone");
            data.putString("appid", "YOUR_APP_ID");
            // Logged-in users send login "1" with their stored id; others send login "0" and an
            // empty userid.
            if (isLogin) {
                data.putString("login", "1");
                data.putString("userid", AccountPreferences.getSuningID(context));
            } else {
                data.putString("login", "0");
                data.putString("userid", "");
            }
            BaseLocalModel cmsBaseModel = HttpUtils.httpPost(url.toString(), data);
            // Only a non-empty body is cached; parsing runs either way.
            if (!TextUtils.isEmpty(cmsBaseModel.getData())) {
                LocalCacheManager.saveLocalString("http://ms.ixraren.com/android_", cmsBaseModel.getData());
            }
            model = parseCmsModel(cmsBaseModel.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public static CMSResultModel parseCmsModel(String json) {
        Gson gson = new Gson();
        // The TypeToken subclass supplies the target type to Gson.
        return gson.fromJson(json, new CmsResultTypeToken().getType());
    }

    /**
     * MK010001 maps to t_slide_1; MK010002 and every other non-null tid map to t_horizontal_1.
     */
    private static String templateIdFor(String id) {
        if (id == null) {
            return null;
        } else if ("MK010001".equals(id)) {
            return "t_slide_1";
        } else if ("MK010002".equals(id)) {
            return "t_horizontal_1";
        } else {
            return "t_horizontal_1";
        }
    }

    public static ArrayList<Module> loadModules(Context context, String url, String channelId) {
        CMSResultModel cmsResultModel = fetchCmsModel(context, url, channelId);
        // A null model or a null or empty module list returns null, but if every module is
        // skipped, an empty list is returned.
        if (cmsResultModel != null && cmsResultModel.getModules() != null
                && cmsResultModel.getModules().size() > 0) {
            ArrayList<Module> modules = new ArrayList<Module>();
            List<ModulesBean> cmsModules = cmsResultModel.getModules();
            for (int i = 0; i < cmsModules.size(); i++) {
                // MK030002 entries never become modules themselves; they only lend a title to the
                // following one.
                if ("MK030002".equals(cmsModules.get(i).getTid())) {
                    continue;
                }
                ModulesBean item = cmsModules.get(i);
                if (item.getData() == null || item.getData().getDlist() == null
                        || item.getData().getDlist().size() <= 0) {
                    continue;
                }
                Module module = new Module();
                module.templateId = templateIdFor(item.getTid());
                // A module takes its title from the module just before it when that one's tid is
                // MK030002 and it has data.
                if (i >= 1) {
                    ModulesBean titleModule = cmsModules.get(i - 1);
                    if (titleModule != null && "MK030002".equals(titleModule.getTid())
                            && titleModule.getData() != null) {
                        module.title = titleModule.getData().getTitle();
                    }
                }
                List<DlistBean> items = item.getData().getDlist();
                ArrayList<Module$DlistItem> dlistItems = new ArrayList<Module$DlistItem>();
                for (DlistBean d : items) {
                    Module$DlistItem innerItem = new Module$DlistItem();
                    innerItem.title = d.getTitle();
                    innerItem.subTitle = d.getDescription();
                    innerItem.img = toAbsoluteUrl(d.getImg());
                    innerItem.link = d.getLink();
                    innerItem.target = d.getTarget();
                    dlistItems.add(innerItem);
                }
                module.list = dlistItems;
                modules.add(module);
            }
            return modules;
        } else {
            return null;
        }
    }

    /**
     * A null, empty or already absolute address is returned as is; only a leading // gets http: in
     * front.
     */
    private static String toAbsoluteUrl(String url) {
        // 补全协议相对地址
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }
}
