/*
 * Paged list fragment of personal recommendations. For a CURRENT load, loadData fetches the page's
 * module list to pick a header module and an optional cover row, then fetches topic page 1; a NEXT
 * load fetches the page after currentPage. onDataLoaded advances currentPage and marks the initial
 * load done. initData runs on resume or when the fragment becomes visible, and it starts a CURRENT
 * load only if that flag is unset and the stored recommendation user differs from the current
 * account.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.personalrecom.RecommendTopicHandler;
import com.zalnera.android.data.personalrecom.RecommendTopicItem;
import com.zalnera.android.data.personalrecom.RecommendTopicResult;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.fans.BaseListFragment;
import com.zalnera.androidphone.ui.fans.BaseListFragment.LoadType;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class PersonalRecommendFragment extends BaseListFragment<RecommendTopicItem> {

    /**
     * Number of the last topic page loaded: a CURRENT load resets it to 0 and onDataLoaded
     * increments it, so it is 1 after the first page.
     */
    private int currentPage = 1;
    /**
     * Total pages reported by the last fetch.
     */
    private int pageCount = 0;
    /**
     * Set after a CURRENT load completes; cleared when the view is destroyed or the fragment is
     * hidden, which lets initData load again.
     */
    private boolean initialLoaded = false;
    private Module headerModule;

    private void initData() {
        if (!initialLoaded) {
            if (addNoMoreFooter()) {
                startLoad(LoadType.CURRENT);
            }
        }
    }

    // 当前账号与上次加载推荐时的账号不同
    private boolean addNoMoreFooter() {
        String userId = PreferencesUtils.getPreferences(context).getString(RecommendTopicHandler.userIdKey, "");
        boolean isSwitchUser = !userId.equals(AccountPreferences.getUsername(context));
        LogUtils.error("zhangsan PersonalRecommendFragment isSwitchUser " + isSwitchUser);
        return isSwitchUser;
    }

    @Override
    public Module getModule() {
        return headerModule;
    }

    @Override
    protected void onDataLoaded(ArrayList<RecommendTopicItem> data, LoadType loadType) {
        // Incremented before the base class handles the data, so currentPage already names the
        // page just shown; for example, a NEXT load of page 2 leaves it at 2.
        currentPage++;
        super.onDataLoaded(data, loadType);
        if (loadType == LoadType.CURRENT) {
            initialLoaded = true;
        }
    }

    @Override
    public void reload() {
        if (listView != null) {
            AppUtils.scrollToTopDelayed(listView);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView.setBackgroundResource(R.color.v6_whole_bg);
    }

    /**
     * Declared in this package so TopicItemActionListener can call it through the fragment to
     * fetch the next page.
     */
    @Override
    protected void startLoad(LoadType loadType) {
        super.startLoad(loadType);
    }

    @Override
    protected void populateData() {
        // Pull-to-refresh and load-more are on and loading a previous page is off; the adapter is
        // created only once across calls.
        pullRefreshEnabled = true;
        prePageEnabled = false;
        pullLoadEnabled = true;

        if (adapter == null) {
            adapter = new PersonalRecommendAdapter(context, this);
        }
    }

    @Override
    protected boolean hasMoreData(LoadType loadType) {
        return loadType == LoadType.NEXT && currentPage >= pageCount;
    }

    @Override
    protected List<RecommendTopicItem> loadData(LoadType loadType) {
        List<RecommendTopicItem> items = new ArrayList<RecommendTopicItem>();
        int pageIndex = 0;

        if (loadType == LoadType.CURRENT) {
            // Reset so that onDataLoaded brings it to 1 once page 1 is shown.
            currentPage = 0;
            Module modulClaz = null;
            AppModulesObject categoryAppModulesObject = DataService.get(context).getModuleLists("pptv://page/cate/personal", true, false);
            ArrayList<Module> moduleLists = null;
            ArrayList<Module> headerLists = null;
            if (categoryAppModulesObject != null) {
                headerLists = categoryAppModulesObject.headerLists;
                if (headerLists != null && !headerLists.isEmpty()) {
                    for (Module module : headerLists) {
                        // The first header module with template t_header_2 becomes the value
                        // getModule returns.
                        if (module != null && module != null && "t_header_2".equals(module.templateId)) {
                            headerModule = module;
                            break;
                        }
                    }
                }

                moduleLists = categoryAppModulesObject.moduleLists;
                if (moduleLists != null && moduleLists.isEmpty() == false) {
                    for (Module module : moduleLists) {
                        if (module != null) {
                            if ("t_personal_info_1".equals(module.templateId)) {
                                modulClaz = module;
                                break;
                            }
                        }
                    }
                }
            }

            // A t_personal_info_1 module becomes a type 2 item at the top of the list, drawn by
            // RecommendCoverView.
            if (modulClaz != null) {
                RecommendTopicItem item = new RecommendTopicItem();
                item.module = modulClaz;
                item.setType(2);
                items.add(item);
            }
            pageIndex = 1;

        } else if (loadType == LoadType.NEXT) {
            pageIndex = currentPage + 1;
        }

        RecommendTopicHandler handler = new RecommendTopicHandler(context);
        // Fetches ten topics per page.
        RecommendTopicResult result = handler.fetchTopics(pageIndex, 10);
        if (result != null) {
            pageCount = result.pageCount;
            List<RecommendTopicItem> topicItems = result.topicItems;
            // The cover item is returned only together with at least one topic; a missing result
            // or an empty topic list returns null.
            if (topicItems != null && !topicItems.isEmpty()) {
                items.addAll(topicItems);
                LogUtils.error("zhangsan PersonalRecommendFragment getData pageIndex: " + pageIndex + ", currentPage: " + currentPage + ", size: " + items.size());
                return items;
            }
        }
        LogUtils.error("zhangsan PersonalRecommendFragment getData null");
        return null;
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag lets the next resume or visibility change load again.
        super.onDestroyView();
        initialLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstLoad) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every call except a visible one with firstLoad false clears initialLoaded, including
        // visible calls while firstLoad is true.
        if (isVisibleToUser && !firstLoad) {
            initData();
        } else {
            initialLoaded = false;
        }
    }
}
