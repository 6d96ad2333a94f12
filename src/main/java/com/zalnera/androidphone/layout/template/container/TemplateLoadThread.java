/*
 * Background worker that loads a template page's modules and reports each result to the
 * container's uiHandler as a message. run chooses a next-page fetch, a first load or a refresh
 * from flags on the shared container, which also holds the paging key, header state and module
 * lists. loadData may apply local data first and then fetched data, so the handler may receive two
 * list messages in a row. applyModules posts the header messages before the list message and
 * filters each list twice.
 */
package com.zalnera.androidphone.layout.template.container;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.live.LivePragram;
import com.zalnera.android.data.model.live.ProgramList;
import com.zalnera.android.data.model.live.epg.ProgramPlaylistApi;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.PageLinkRouter;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块加载线程
 *
 */
class TemplateLoadThread extends Thread {

    private Context context;

    public TemplateLoadThread(TemplateContainerImpl container, Context context) {
        this.container = container;
        this.context = context;
    }

    /**
     * Returns a new list of the modules that pass, leaving the input unchanged. A null input gives
     * null, which the caller passes on to the container's own filter.
     */
    private ArrayList<Module> filterModules(ArrayList<Module> lists) {
        ArrayList<Module> moduleLists = null;
        if (lists != null) {
            moduleLists = new ArrayList<Module>();
            int length = lists.size();
            for (int i = 0; i < length; i++) {
                // && binds tighter than ||, so this branch is taken either when offline for an
                // order template or for any t_discover_1 module. Inside it only t_usercenter_verup
                // is kept, so t_discover_1 modules are always dropped. Every other module must
                // pass the container's validity check.
                if (!AppUtils.getInstance().isNetworkConnected(context)
                        && TemplateViewFactory.isOrderTemplate(lists.get(i).templateId, lists.get(i).moudleId)
                        || "t_discover_1".equals(lists.get(i).templateId)) {
                    if ("t_usercenter_verup".equals(lists.get(i).templateId)) {
                        moduleLists.add(lists.get(i));
                    }
                } else if (TemplateContainerImpl.isModuleValid(container, lists.get(i))) {
                    moduleLists.add(lists.get(i));
                }
            }
        }
        return moduleLists;
    }

    /**
     * Fetches the next page using container.nextPageKey. An empty key posts message 10 and nothing
     * else. Otherwise the non-cache path reuses applyModules without keeping local modules, and
     * the cache path builds live-program modules from parameters carried in the key.
     */
    private void loadMore() {
        if (TextUtils.isEmpty(container.nextPageKey)) {
            // 没有下一页
            Message msg = new Message();
            msg.what = 10;
            container.uiHandler.sendMessage(msg);
        } else {
            if (!container.isCacheEnabled) {
                // 加载下一页数据
                AppModulesObject appObject = (AppModulesObject) container.fetchMoreModuleLists(container.nextPageKey);
                applyModules(appObject, false);
            } else {
                // 加载直播下一页
                // 网络可用 加载数据
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // 从解析参数中拿到startTime
                    String startTime = UrlParamUtils.getUrlParam("?" + container.nextPageKey, "startTime");
                    String laterPlay = UrlParamUtils.getUrlParam("?" + container.nextPageKey, "laterPlay");
                    String endId = UrlParamUtils.getUrlParam("?" + container.nextPageKey, "endId");
                    ProgramList list = ProgramPlaylistApi.fetchPrograms(context, startTime, 10, laterPlay, endId);
                    LivePragram lp = null;
                    List<Module> moduleLists = null;
                    //判断模块中是否带有Header
                    if (container.hasHeader) {
                        moduleLists = container.cachedModules;
                    } else {
                        moduleLists = container.pendingModules;
                    }
                    // Only when the last module uses the live program template is its first
                    // program passed to buildLiveModules; otherwise buildLiveModules receives
                    // null.
                    if (moduleLists.size() > 0 && moduleLists.get(moduleLists.size() - 1) != null) {
                        Module m = moduleLists.get(moduleLists.size() - 1);
                        if (m != null
                                && "t_custom_live_pragram_1".equals(m.templateId)) {
                            ArrayList<LivePragram> Lpragram = (ArrayList<LivePragram>) m.otherList;
                            if (Lpragram != null && !Lpragram.isEmpty()) {
                                lp = Lpragram.get(0);
                            }
                        }
                    }
                    List<Module> cmsModulesList = container.buildLiveModules(lp, list);
                    Message msg = container.uiHandler.obtainMessage(1);
                    // arg1 carries the header flag in the same way as the list message from
                    // applyModules.
                    msg.arg1 = container.hasHeader ? 1 : 0;
                    msg.obj = cmsModulesList;
                    container.uiHandler.sendMessage(msg);
                } else {
                    // Offline on the cache path posts message 2, the same message sent for an
                    // empty fetched result and for an exception in run.
                    container.uiHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * Turns one page object into handler messages. A null object clears nextPageKey, so the next
     * loadMore posts message 10. keepLocalModule is true only for the local pass in loadData: then
     * a missing t_header_1 falls back to the container's page module, and an empty list posts
     * nothing.
     */
    private void applyModules(AppModulesObject appObject, boolean keepLocalModule) {
        ArrayList<Module> lists = null;
        Module headerModule = null;
        Module headerModule1 = null;
        if (appObject != null) {
            lists = appObject.moduleLists;
            if (appObject.overlapLists != null && lists != null) {
                // overlapLists is appended to moduleLists itself, so the page object's own list
                // grows.
                lists.addAll(appObject.overlapLists);
            }
            // Headers are picked from headerLists by template. t_header_1 is posted as message 0
            // and t_header_2 as message 9, both before the list message.
            headerModule = PageLinkRouter.pickHeaderModule(context, appObject.headerLists, "t_header_1");
            headerModule1 = PageLinkRouter.pickHeaderModule(context, appObject.headerLists, "t_header_2");
            container.nextPageKey = appObject.moreUrl;
        } else {
            container.nextPageKey = null;
        }
        if (headerModule == null && keepLocalModule) {
            headerModule = container.getPageModule();
        }
        if (headerModule != null) {
            Message displayMsg = container.uiHandler.obtainMessage(0);
            displayMsg.obj = headerModule;
            container.uiHandler.sendMessage(displayMsg);
        }
        if (headerModule1 != null) {
            Message displayMsg1 = container.uiHandler.obtainMessage(9);
            displayMsg1.obj = headerModule1;
            container.uiHandler.sendMessage(displayMsg1);
        }
        // Filtered twice: first by this thread's network and template rules, then by the
        // container.
        lists = filterModules(lists);
        lists = container.filterModules(lists);
        if (lists != null && !lists.isEmpty()) {
            // hasHeader records whether this list came from the local pass. loadMore reads it to
            // choose between cachedModules and pendingModules.
            container.hasHeader = keepLocalModule;
            Message msg = container.uiHandler.obtainMessage(1);
            msg.arg1 = container.hasHeader ? 1 : 0;
            msg.obj = lists;
            container.uiHandler.sendMessage(msg);
        } else if (!keepLocalModule) {
            container.uiHandler.sendEmptyMessage(2);
        }
    }

    /**
     * isLoadingMore wins over everything else. refresh is passed on as reloadLocal, while the
     * container's isRefreshing becomes isRefresh.
     */
    private void load(boolean refresh) {
        if (container.isLoadingMore) {
            loadMore();
        } else {
            loadData(container.isRefreshing, refresh);
        }
    }

    /**
     * Special pages load only from the local CMS file. Other pages first apply stored data when
     * reloadLocal is set and neither a refresh nor a pending refresh is active, falling back to
     * the local CMS file, and then always fetch.
     */
    protected void loadData(boolean isRefresh, boolean reloadLocal) {
        if (container.isSpecialPage(container.pageUrl)) {
            AppModulesObject appObject = container.loadLocalCmsData(container.getLocalCmsFile(container.pageUrl));
            applyModules(appObject, false);
        } else {
            if (reloadLocal && !isRefresh && !container.isPendingRefresh) {
                AppModulesObject appObject = DataService.get(context).getLocalData(
                        container.pageUrl);
                if (appObject == null && !TextUtils.isEmpty(container.getLocalCmsFile(container.pageUrl))) {
                    appObject = container.loadLocalCmsData(container.getLocalCmsFile(container.pageUrl));
                }
                applyModules(appObject, true);
            }
            // A pending refresh counts as a refresh for the fetch even when isRefresh is false.
            applyModules((AppModulesObject) container.fetchModuleLists(isRefresh || container.isPendingRefresh, reloadLocal), false);
        }
    }

    /**
     * Shared with the UI side: loading flags, the paging key, module lists and the handler are all
     * read from or written to this container.
     */
    final TemplateContainerImpl container;

    @Override
    public void run() {
        try {
            // Only tab pages get the local-data pass, because isTabPage becomes reloadLocal.
            boolean reloadLocal = container.isTabPage(container.pageUrl);
            load(reloadLocal);
        } catch (Exception e) {
            // Any exception is logged and turned into message 2, the same message as an empty
            // fetched result.
            LogUtils.error("" + e);
            container.uiHandler.sendEmptyMessage(2);
        }
    }
}
