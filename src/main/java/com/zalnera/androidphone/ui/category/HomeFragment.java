/*
 * Builds the home screen's paged channel tabs, the header above them, and the loading, empty and
 * no-network states around them. onCreateView inflates the root view once and wires the pager and
 * tab strip in initViews. It then either queues a channel request on ThreadPool or, in teens
 * state, installs two fixed tabs. loadModules takes a parsed modules object, picks the channel
 * list, rebuilds the pager through setChannelItems and binds header templates; data read from
 * cache triggers a quiet refresh. channelItems runs in the same order as the pager's fragments,
 * currentIndex points into it, and titleFragmentMap lets onActivityResult reorder tabs while
 * reusing their fragments.
 */
package com.zalnera.androidphone.ui.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.ChannelDatabase;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TipsView;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.layout.template.views.HeaderTemplate;
import com.zalnera.androidphone.layout.template.views.PPTVLogoTemplate;
import com.zalnera.androidphone.skin.Skin;
import com.zalnera.androidphone.skin.SkinResources;
import com.zalnera.androidphone.skin.SkinTarget;
import com.zalnera.androidphone.skin.named.NamedSkinView;
import com.zalnera.androidphone.ui.ChannelOrderHelper;
import com.zalnera.androidphone.ui.personalrecommend.PersonalRecommendFragment;
import com.zalnera.androidphone.ui.teensstyle.TeensStateHelper;
import com.zalnera.androidphone.utils.PageLinkRouter;
import com.zalnera.androidphone.utils.UrlParamUtils;
import com.zalnera.stat.PageStateEvent;
import com.zalnera.stat.StatReporter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends Fragment {

    ViewPager viewPager;
    View rootView;
    Context context = null;
    PagerSlidingTabStrip tabStrip;
    AsyncImageView channelTabOverlap;
    /**
     * Tab items in the same order as the adapter's fragments; currentIndex and every reporting and
     * skin method index into this list.
     */
    ArrayList<Module$DlistItem> channelItems = new ArrayList<Module$DlistItem>();
    /**
     * Keyed by tab title, so two items with the same title leave only the later fragment here, and
     * updateChannelItems can reuse just that one.
     */
    private Map<String, Fragment> titleFragmentMap = new HashMap<String, Fragment>();
    private ViewGroup topButtonsView, tipsContainer, topLogoView;
    int tabIndex = 0;
    /**
     * Title that findSelectedIndex looks for when the reorder screen returns flag 2.
     */
    String selectedTitle = "";
    int currentIndex = 0;
    /**
     * Set when the first channel links to the personal page; it hides the first tab and moves the
     * default selection to index 1.
     */
    private boolean hasPersonalTab = false;
    /**
     * isUseCache marks data read from cache; isOnRefresh marks the quiet reload that follows it,
     * so a failure there keeps the tabs already shown.
     */
    boolean isUseCache = false;
    boolean isOnRefresh = false, isDebug = false;
    private View noNetView, emptyView, loadingView;
    private View topDivider;
    private AsyncImageView moreButton;
    private LinearLayout teensFinishLayout;
    private TipsView tipsView;
    /**
     * Raised in onDestroyView and cleared in onResume, so the first resume after the view is
     * rebuilt skips reportCurrentCate.
     */
    private boolean isViewDestroyed = false;
    private HomePagerAdapter pagerAdapter;
    private View topLayout;
    private Skin skinManager = new Skin();
    Module cate2Module, cate1Module;
    private Module header2Module;
    /**
     * defaultHeaderItem keeps the icon, link and target of the first t_header_2 item;
     * updateHeaderForPage falls back to it when a page has no usable data.
     */
    private Module$DlistItem header2Item, defaultHeaderItem = new Module$DlistItem();
    private ChannelDatabase channelDatabase;
    /**
     * Lets the tips module be added at most once for each fragment instance.
     */
    private boolean tipsPending = true;

    @SuppressLint("HandlerLeak")
    Handler handler = new HomeHandler(this);

    /**
     * Applies a loaded modules object to the screen: it needs a t_cate_1 module with a non-empty
     * list, or it ends in showLoadFailed.
     */
    void loadModules(AppModulesObject modulesObj) {
        // Teens state shows its own fixed tabs, so server modules are ignored.
        if (TeensStateHelper.isTeensState(context)) {
            return;
        }
        if (null == modulesObj || null == modulesObj.moduleLists || modulesObj.moduleLists.isEmpty()) {
            showLoadFailed();
            return;
        }

        // A later module with the same templateId replaces an earlier one, so the last t_cate_1
        // and t_cate_2 win.
        try {
            for (Module module : modulesObj.moduleLists) {
                if (null == module) {
                    continue;
                }
                if ("t_cate_1".equals(module.templateId)) {
                    cate1Module = module;
                } else if ("t_cate_2".equals(module.templateId)) {
                    cate2Module = module;
                }
            }
        } catch (Exception e) {
            LogUtils.error("zhangsan HomeFragment-->" + e);
        }

        // cate1Module is not cleared before the loop, so a response without t_cate_1 still uses
        // the module kept from an earlier load.
        if (null != cate1Module && "t_cate_1".equals(cate1Module.templateId)) {
            if (isDebug) {
                LogUtils.info("zhangsan HomeFragment loadSucces--> isUseCache:" + isUseCache + ", isOnRefresh: " + isOnRefresh);
            }
            loadingView.setVisibility(View.GONE);

            ArrayList<Module$DlistItem> list = null;
            try {
                // The cast checks only that the list is an ArrayList; its elements are cast as
                // they are read.
                list = (ArrayList<Module$DlistItem>) cate1Module.list;
            } catch (Exception e) {
                showLoadFailed();
                return;
            }

            if (null == list || list.isEmpty()) {
                showLoadFailed();
                return;
            }

            // The list goes to setChannelItems after this call, so any reordering the helper makes
            // to it decides the tab order.
            tabIndex = ChannelOrderHelper.reorderChannels(context, list);
            setChannelItems(list);

            // Ensures a list exists, so the generated logo header can be appended to it.
            if (null == modulesObj.headerLists) {
                modulesObj.headerLists = new ArrayList<Module>();
            }

            // 匹配是否有header2模块（只看第一个header2模块）
            boolean hasLogoModule = false;
            // Only the first t_header_2 counts; the break stops at it whether or not it has items,
            // and an empty one still leads to the generated logo header.
            for (Module header : modulesObj.headerLists) {
                if (null == header) {
                    continue;
                }
                if ("t_header_2".equals(header.templateId)) {
                    if (header.list != null && header.list.size() > 0) {
                        hasLogoModule = true;
                    }
                    break;
                }
            }

            if (!hasLogoModule) {
                Module logoModule = PageLinkRouter.createLogoHeaderModule("pptv://page/home");
                modulesObj.headerLists.add(logoModule);
            }

            // Each t_header_2 replaces header2Module, so the last one is kept; every header,
            // t_header_2 or not, is then passed to bindHeaderTemplate.
            for (Module header : modulesObj.headerLists) {
                if (null == header) {
                    continue;
                }
                if ("t_header_2".equals(header.templateId)) {
                    header2Module = header;
                    if (header2Module.list != null && !header2Module.list.isEmpty()) {
                        header2Item = (Module$DlistItem) header2Module.list.get(0);
                        if (header2Item != null) {
                            defaultHeaderItem.icon = header2Item.icon;
                            defaultHeaderItem.link = header2Item.link;
                            defaultHeaderItem.target = header2Item.target;
                        }
                    }
                }
                bindHeaderTemplate(header);
            }

            // Cached data stays on screen while a fresh request runs; isOnRefresh is set first so
            // requestChannels leaves the loading view hidden and a failure keeps the tabs.
            if (isUseCache) {
                isOnRefresh = true;
                requestChannels(false);

                showTipsModule(modulesObj.moduleLists);
            }
        } else {
            showLoadFailed();
        }
    }

    /**
     * Returns null for a null item or an empty title; that null is still passed on to
     * pagerAdapter.addFragment by the callers.
     */
    private BaseChannelFragment createChannelFragment(Class<? extends BaseChannelFragment> clz, Module$DlistItem item, boolean freshData) {
        BaseChannelFragment fragment = null;
        if (null != item) {
            if (TextUtils.isEmpty(item.title)) {
                return fragment;
            }
            fragment = BaseChannelFragment.createWithType(clz, toChannelType(item), freshData);
            // Registered by title so a later reorder can find this same fragment again.
            titleFragmentMap.put(item.title, fragment);
            if (!TeensStateHelper.isTeensState(context)) {
                // Stores the link's location with the title, but not in teens state, so the two
                // fixed teen tabs are never written to the channel database.
                channelDatabase.saveChannel(UrlParamUtils.getLocation(item.link), item.title);
            }
        }
        return fragment;
    }

    private void showTipsModule(ArrayList<Module> moduleLists) {
        // tipsPending turns false once a tips view is added, so the tips appear only once.
        if (moduleLists == null || moduleLists.isEmpty() || !tipsPending) {
            // tips只出现一次
            return;
        }

        for (Module module : moduleLists) {
            if (module != null && "t_tips_1".equals(module.templateId)) {
                tipsView = new TipsView(context);
                tipsContainer.removeAllViews();
                tipsContainer.addView(tipsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tipsPending = false;
                break;
            }
        }
    }

    /**
     * Creates the view through the factory first; when a matching view is already shown it is
     * updated in place and the new view is dropped. Template ids other than t_header_2 and
     * t_header_1 do nothing.
     */
    private void bindHeaderTemplate(Module template) {
        if (template == null || TextUtils.isEmpty(template.templateId)) {
            return;
        }
        BaseView view = TemplateViewFactory.createView(context, template.templateId);
        if (view == null) {
            return;
        } else if ("t_header_2".equals(template.templateId)) {
            // The logo view is told whether a skin is loaded, so it can follow the skin.
            boolean skinEnabled = SkinResources.getInstance(context).isLoaded();
            // A single existing logo child is refreshed in place instead of being replaced, which
            // avoids rebuilding it on every page change.
            if (topLogoView.getChildCount() == 1 && topLogoView.getChildAt(0) instanceof PPTVLogoTemplate) {
                PPTVLogoTemplate logoTemp = PPTVLogoTemplate.class.cast(topLogoView.getChildAt(0));
                logoTemp.setSkinShowing(skinEnabled);
                logoTemp.refreshData(template);
            } else {
                if (view instanceof PPTVLogoTemplate) {
                    ((PPTVLogoTemplate) view).setSkinShowing(skinEnabled);
                }
                topLogoView.removeAllViews();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                topLogoView.addView(view, layoutParams);
                view.setData(template);
            }
        } else if ( "t_header_1".equals(template.templateId) ){
            if (topButtonsView.getChildCount() == 1 && topButtonsView.getChildAt(0) instanceof HeaderTemplate) {
                HeaderTemplate headerTemplate = (HeaderTemplate) topButtonsView.getChildAt(0);
                headerTemplate.update(template);
            } else {
                topButtonsView.removeAllViews();
                topButtonsView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setData(template);
            }
        }
    }

    /**
     * Rebuilds all tabs from scratch. Only the first visible channel gets freshData true. For
     * example, with [personal, news, sports] the personal tab is hidden, news at i 1 is fresh and
     * currentIndex becomes 1.
     */
    private void setChannelItems(ArrayList<Module$DlistItem> defaultItems) {
        if (null != defaultItems) {
            channelItems.clear();
            pagerAdapter.clearFragments();
            BaseChannelFragment fragment = null;
            for (int i = 0; i < defaultItems.size(); i++) {
                // Null items and items with empty titles are skipped, so channelItems can be
                // shorter than the input list.
                if (defaultItems.get(i) != null && !TextUtils.isEmpty(defaultItems.get(i).title)) {
                    channelItems.add(defaultItems.get(i));
                    if (i == 0 && "pptv://page/cate/personal".equals(defaultItems.get(i).link)) {
                        hasPersonalTab = true;
                    }
                    boolean freshData = false;
                    if (hasPersonalTab) {
                        // freshData is judged by i in the input list, not by the position in
                        // channelItems.
                        freshData = i == 1 ? true : false;
                    } else {
                        freshData = i == 0 ? true : false;
                    }
                    if ("pptv://page/cate/personal".equals(defaultItems.get(i).link)) {
                        fragment = createChannelFragment(PersonalRecommendFragment.class, defaultItems.get(i), freshData);
                    } else {
                        fragment = createChannelFragment(ChannelRecommendFragment.class, defaultItems.get(i), freshData);
                    }
                    pagerAdapter.addFragment(fragment, defaultItems.get(i).title);
                }
            }
            tabStrip.setHideFirstTab(hasPersonalTab);
            // The starting tab is the first one shown: index 1 when the personal tab is hidden,
            // else 0.
            currentIndex = hasPersonalTab ? 1 : 0;
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentIndex);
            reportCurrentCate();
        }
    }

    /**
     * clearCache is handed to the request runnable; loadModules and showLoadFailed then act on the
     * result.
     */
    private void requestChannels(boolean clearCache) {
        // A quiet refresh leaves the current tabs up without the loading view; otherwise the error
        // views are hidden so they don't stay over the spinner.
        if (!isOnRefresh) {
            loadingView.setVisibility(View.VISIBLE);
            if (null != noNetView) {
                noNetView.setVisibility(View.GONE);
            }
            if (null != emptyView) {
                emptyView.setVisibility(View.GONE);
            }
        }
        ThreadPool.add(new RequestChannelsRunnable(this, clearCache));
    }

    private void reportCateStat(boolean isShow, int position) {
        // Reports only while teens state is on, and only for positions inside channelItems.
        if (!TeensStateHelper.isTeensState(context)) {
            return;
        }
        if (position < 0 || position >= channelItems.size()) {
            return;
        }
        String tabname = channelItems.get(position).title;
        String statTag = "";
        String stabid = "";
        // Only the two fixed teen titles map to a stat tag and stabid; any other title reports
        // both as empty strings.
        if ("正能量".equals(tabname)) {
            statTag = "zhengnengliang";
            stabid = "1371";
        } else if ("超燃经典".equals(tabname)) {
            statTag = "chaoranjingdian";
            stabid = "41";
        }
        PageStateEvent event = new PageStateEvent(statTag, tabname, isShow);
        event.putParam("stabid", stabid);
        event.putParam("time", TimeUtil.getStringDate());
        StatReporter.getInstance().report(event);
    }

    /**
     * Converts a tab item for BaseChannelFragment: id comes from the link's "type" parameter with
     * 0 as fallback, location from the link, and name from the title.
     */
    private ChannelType toChannelType(Module$DlistItem item) {
        if (item == null) return null;
        ChannelType tp = new ChannelType();
        tp.id = ParseUtil.parseInt(UrlParamUtils.getParam(item.link, "type"), 0);
        tp.location = UrlParamUtils.getLocation(item.link);
        tp.name = item.title;
        return tp;
    }

    /**
     * Applies a reordered list from the reorder screen by reusing the fragments in
     * titleFragmentMap, so no fragment is rebuilt; items whose titles have no fragment are
     * dropped.
     */
    private void updateChannelItems(ArrayList<Module$DlistItem> reorderedItems) {
        if (null != reorderedItems && !reorderedItems.isEmpty()) {
            ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
            ArrayList<String> fragmentTitles = new ArrayList<String>();
            channelItems.clear();
            for (Module$DlistItem item : reorderedItems) {
                if (null != item && !TextUtils.isEmpty(item.title)) {
                    if (titleFragmentMap.get(item.title) != null) {
                        channelItems.add(item);
                        fragmentList.add(titleFragmentMap.get(item.title));
                        fragmentTitles.add(item.title);
                    }
                }
            }

            // The adapter is replaced only when at least one title matched.
            if (!fragmentList.isEmpty()) {
                pagerAdapter.setFragments(fragmentList, fragmentTitles);
            }
        }
    }

    /**
     * Looks up and keeps every view the rest of the class uses; it runs once, from the first
     * onCreateView.
     */
    private void initViews() {
        tipsContainer = (ViewGroup) rootView.findViewById(R.id.tips_module);
        loadingView = rootView.findViewById(R.id.ll_loading);
        loadingView.setVisibility(View.VISIBLE);
        channelTabOverlap = (AsyncImageView) rootView.findViewById(R.id.channel_tab_overlap);
        topButtonsView = (ViewGroup) rootView.findViewById(R.id.top_buttons_view);
        topDivider = rootView.findViewById(R.id.view_devider);
        moreButton = (AsyncImageView) rootView.findViewById(R.id.iv_more);
        teensFinishLayout = (LinearLayout) rootView.findViewById(R.id.ll_teens_finish);
        topLogoView = (ViewGroup) rootView.findViewById(R.id.top_logo_view);
        topLayout = rootView.findViewById(R.id.layout_top);

        rootView.findViewById(R.id.iv_more).setOnClickListener(new MoreClickListener(this));
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        tabStrip.setTextColor(getResources().getColorStateList(R.color.category_pager_tab_text_color));
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // Child fragment manager, because the channel pages are nested inside this fragment.
        pagerAdapter = new HomePagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setHideFirstTab(hasPersonalTab);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));
        configureLayout();
    }

    /**
     * Switches the header between teens and normal mode; refresh calls it again, so each branch
     * sets every view's visibility itself.
     */
    private void configureLayout() {
        teensFinishLayout.setOnClickListener(new TeensClickListener(this));
        if (TeensStateHelper.isTeensState(context)) {
            topButtonsView.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            teensFinishLayout.setVisibility(View.VISIBLE);
            // Teens mode has no server headers, so the generated logo header is bound here.
            bindHeaderTemplate(PageLinkRouter.createLogoHeaderModule("pptv://page/home"));
            // 青少年模式下 TabStrip 最大宽度为屏宽的三分之一
            tabStrip.setMaxWidth(getResources().getDisplayMetrics().widthPixels / 3);
        } else {
            topButtonsView.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            teensFinishLayout.setVisibility(View.GONE);
            tabStrip.setMaxWidth(getResources().getDisplayMetrics().widthPixels);
        }
    }

    /**
     * Replaces all tabs with the two fixed teen-mode channels; it does nothing until initViews has
     * made the adapter.
     */
    private void loadYoungChannels() {
        if (null == pagerAdapter) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        channelItems.clear();
        pagerAdapter.clearFragments();

        Module$DlistItem item = new Module$DlistItem();
        item.title = "超燃经典";
        item.target = "native";
        item.link = "pptv://page/youngcate/young";
        channelItems.add(item);
        BaseChannelFragment fragment = createChannelFragment(ChannelRecommendFragment.class, item, false);
        pagerAdapter.addFragment(fragment, item.title);

        item = new Module$DlistItem();
        item.title = "正能量";
        item.target = "native";
        item.link = "pptv://page/youngcate/energy";
        channelItems.add(item);
        // The second fixed tab uses its own fragment class; both tabs start with freshData false.
        fragment = createChannelFragment(ShortVideoEnergyFragment.class, item, false);
        pagerAdapter.addFragment(fragment, item.title);

        tabStrip.resetTabs();

        pagerAdapter.notifyDataSetChanged();
        // The follow-up step is posted 200 ms later on the root view, after the adapter has been
        // told about the new tabs.
        rootView.postDelayed(new DelayedLoadRunnable(this), 200);
    }

    /**
     * Inflates the stub only on the first call and keeps the view, because after inflate the stub
     * is gone from the layout and can't be found again.
     */
    private void showEmptyView() {
        if (null != emptyView) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.stub_channel_list_empty);
            emptyView = viewStub.inflate();
            // A view inflated from the stub is visible at once, so only later calls need
            // setVisibility.
            emptyView.setOnClickListener(new EmptyViewClickListener(this));
        }
    }

    private void showNoNetView() {
        if (null != noNetView) {
            noNetView.setVisibility(View.VISIBLE);
        } else {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.stub_channel_list_no_net);
            noNetView = viewStub.inflate();
            noNetView.setOnClickListener(new NoNetClickListener(this));
        }
    }

    /**
     * Clears the appliers before binding, so repeated onCreateView calls on a reused root view
     * don't stack duplicates.
     */
    private void applySkin() {
        if (skinManager == null) return;

        skinManager.clearAppliers();
        skinManager.bindSrc(channelTabOverlap, R.drawable.app_skin_cates_shadow_icon, false);
        AsyncImageView moreView = (AsyncImageView) rootView.findViewById(R.id.iv_more);
        skinManager.bindSrc(moreView, R.drawable.app_skin_cates_more_icon, false);

        skinManager.addApplier(new TextColorApplier(this, tabStrip, Skin.SkinType.textColor, R.color.app_skin_cates_txt_color));
        skinManager.addApplier(new BackgroundColorApplier(this, tabStrip, Skin.SkinType.bgColor, R.color.app_skin_cates_slider_color));
    }

    /**
     * Registers the title background and logo as named skin targets, "skin_title" and "skin_logo",
     * which applySkinTitle later updates by name; targets are cleared first.
     */
    final void applySkinToViews() {
        if (null == skinManager || null == channelItems || channelItems.isEmpty()) return;

        skinManager.clearTargets();
        String categoryName;

        for (Module$DlistItem item : channelItems) {
            categoryName = UrlParamUtils.getSkinName(item.link);
            ImageView logoIcon = (ImageView)topLogoView.findViewById(R.id.logo_imageview);

            skinManager.bindBackground(topLayout, "skin_title", getString(R.string.app_skin_title_name, categoryName), R.drawable.app_skin_title_bg);
            if(null != logoIcon) {
                SkinTarget target = new NamedSkinView(logoIcon, "skin_logo", Skin.SkinType.srcDrawable, R.drawable.home_logo);
                target.applyObject(getString(R.string.app_skin_logo_name, categoryName));
                skinManager.addTarget(target);
            }
        }
    }

    /**
     * Points the named title and logo resources at the skin for this item's category, as read from
     * its link.
     */
    private void applySkinTitle(Module$DlistItem item) {
        if(null == skinManager || null == item) return;
        LogUtils.error("lisi skin onTrigger => " + item.link);

        String categoryName = UrlParamUtils.getSkinName(item.link);
        skinManager.updateResource(context, "skin_title", getString(R.string.app_skin_title_name, categoryName));
        skinManager.updateResource(context, "skin_logo", getString(R.string.app_skin_logo_name, categoryName));
    }

    /**
     * Applies all skins, then the title skin of the current tab; the bound check keeps an index
     * that is too large from throwing.
     */
    final void refreshSkinTitle(){
        if(null == skinManager) return;
        skinManager.applyAll(context);
        Module$DlistItem item;
        if(currentIndex < channelItems.size()){
            item = channelItems.get(currentIndex);
            applySkinTitle(item);
        }
    }

    /**
     * Returns the last index whose title equals selectedTitle, as the loop doesn't stop at a
     * match, or -1 when none match.
     */
    private int findSelectedIndex() {
        if (null == channelItems) {
            return -1;
        }
        int index = -1;
        Module$DlistItem item;
        for (int i = 0; i < channelItems.size(); i++) {
            item = channelItems.get(i);
            if (item != null && !TextUtils.isEmpty(item.title)) {
                if (item.title != null && item.title.equals(selectedTitle)) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Sends the shown tab as title, "_" and link location, e.g. "News_" plus the location; nothing
     * is sent if currentIndex is beyond the list.
     */
    final void reportCurrentCate() {
        if (channelItems.size() > currentIndex && channelItems.get(currentIndex) != null) {
            String tp = channelItems.get(currentIndex).title + "_" + UrlParamUtils.getLocation(channelItems.get(currentIndex).link);
            AccountManager.reportEvent(context, "cate_show", tp);
        }
    }

    /**
     * In a quiet refresh with tabs already shown, a failure only hides the loading view and clears
     * the refresh flag; otherwise the connectivity check picks the no-network view or the empty
     * view.
     */
    final void showLoadFailed() {
        if (isDebug) {
            LogUtils.info("zhangsan HomeFragment loadFail--> isUseCache:" + isUseCache + ", isOnRefresh: " + isOnRefresh);
        }
        loadingView.setVisibility(View.GONE);
        if (isOnRefresh) {
            isOnRefresh = false;
            if (!channelItems.isEmpty()) {
                return;
            }
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {//无网络情况
            showNoNetView();
        } else {
            showEmptyView();
        }
    }

    /**
     * Does nothing before the view exists; otherwise it resets the header mode and reloads,
     * clearing the cache, or rebuilds the teen tabs.
     */
    public void refresh() {
        if (rootView != null) {
            configureLayout();
            if (!TeensStateHelper.isTeensState(context)) {
                requestChannels(true);
            } else {
                loadYoungChannels();
            }
        }
    }

    /**
     * Points the header2 item at the first item of the given page's module. Without header2 data
     * it binds the generated logo header instead.
     */
    public void updateHeaderForPage(int position) {
        // header2取当前频道模块列表的第一个item
        if (null == header2Module || null == header2Item) {
            Module header = PageLinkRouter.createLogoHeaderModule("pptv://page/home");
            bindHeaderTemplate(header);
            return;
        }

        // Assumes every adapter item is a BaseChannelFragment; any other type would throw
        // ClassCastException here.
        BaseChannelFragment cf = (BaseChannelFragment) pagerAdapter.getItem(position);
        Module m = cf.getModule();

        // Fields are blanked first, so nothing from the previous page is left if the steps below
        // don't set them.
        header2Item.link = "";
        header2Item.target = "";
        header2Item.icon = "";

        if (null != m && null != m.list && !m.list.isEmpty()) {
            Module$DlistItem item = (Module$DlistItem) m.list.get(0);
            if (null != item) {
                // The item's icon is used only if already cached on disk; otherwise it starts a
                // download and shows the default icon, so a later page change can show it.
                File bitmapFile = AsyncImageView.getLocalBitmapFile(context, item.icon);
                if (bitmapFile == null) {
                    AsyncImageView.downloadBitmap(context, item.icon, null);
                    // 没有本地缓存的时候使用默认icon
                    header2Item.icon = defaultHeaderItem.icon;
                } else {
                    // 有本地缓存的时候才使用该item的icon
                    header2Item.icon = item.icon;
                }
                header2Item.target = item.target;
                header2Item.link = item.link;
                bindHeaderTemplate(header2Module);
                return;
            }
        }

        // 没有数据的时候使用默认值
        header2Item.link = defaultHeaderItem.link;
        header2Item.target = defaultHeaderItem.target;
        header2Item.icon = defaultHeaderItem.icon;
        bindHeaderTemplate(header2Module);
    }

    /**
     * Sends a cate event for the new tab with the old tab's link as the source page, only when the
     * index changes; the selected page link is updated either way. An old index out of range gives
     * an empty source link.
     */
    public void reportPageChange(int oldIndex, int newIndex) {
        if (null == cate1Module || channelItems.isEmpty()) return;
        try {
            // 埋点
            String pageUrl = "";
            if (oldIndex >= 0 && oldIndex < channelItems.size()) {
                Module$DlistItem item = channelItems.get(oldIndex);
                if (item != null) {
                    pageUrl = item.link;
                }
            }
            if (newIndex >= 0 && newIndex < channelItems.size()) {
                Module$DlistItem item = channelItems.get(newIndex);
                if (item != null) {
                    if (oldIndex != newIndex) {
                        LogUtils.debug("wangwu_bip : pageUrl = " + pageUrl + ",target = " + item.link);
                        BipManager.onCateEvent(context, item, cate1Module.moudleId, pageUrl);
                    }
                    BipManager.getInstance(context).setSelectedPageLink(item.link);
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * Compares link against each item's location part and only moves currentIndex; onResume later
     * moves the tab strip when the pager is elsewhere.
     */
    public void selectTabByLink(String link) {
        if (TextUtils.isEmpty(link) || null == channelItems || channelItems.isEmpty()) return;
        for (int i = 0; i < channelItems.size(); i++) {
            Module$DlistItem item = channelItems.get(i);
            if (null != item && !TextUtils.isEmpty(item.link)) {
                String itemLink = UrlParamUtils.getLocation(item.link);
                if (link.equals(itemLink)) {
                    currentIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Reloads only the page the pager currently shows, and only if it is a BaseChannelFragment.
     */
    public void refreshCurrentChannel() {
        if (null == viewPager) return;

        int index = viewPager.getCurrentItem();
        if (pagerAdapter == null) return;

        Fragment fragment = pagerAdapter.getItem(index);
        if (null == fragment || !(fragment instanceof BaseChannelFragment)) return;

        ((BaseChannelFragment) fragment).reload();
    }

    /**
     * requestCode isn't checked; the reordered list is applied first, so the index chosen below
     * refers to the new order. Flag 1 takes the index from the extra, flag 2 finds it by title,
     * and any other flag selects 0.
     */
    @Override
    public void onActivityResult(int requestCode, int modifiedFlag, Intent data) {
        if (null != data) {
            Serializable reorderedSeri = data.getSerializableExtra("extra_channel_category_items");
            if (null != reorderedSeri && reorderedSeri instanceof ArrayList<?>) {
                ArrayList<Module$DlistItem> reorderedItems = (ArrayList<Module$DlistItem>) reorderedSeri;
                updateChannelItems(reorderedItems);
            }

            int selectIndex = 0;
            if (modifiedFlag == 1) {
                selectIndex = data.getIntExtra("extra_channel_category_selected_item", 0);
            } else if (modifiedFlag == 2) {
                selectIndex = findSelectedIndex();
                // A missing or too large index falls back to the first tab.
                if (selectIndex < 0 || selectIndex > channelItems.size() - 1) {
                    selectIndex = 0;//默认选中第一个
                }
            }

            // 切换回第一个频道
            if (selectIndex == 0 && hasPersonalTab) {
                tabStrip.setHideFirstTab(false);
            }

            tabStrip.setCurrentTab(selectIndex);
            currentIndex = selectIndex;

            if (selectIndex == 0 && hasPersonalTab) {
                tabStrip.postDelayed(new DelayedTabSelectRunnable(this), 1500);
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The context is kept here because onCreate and later steps read it before the view
        // exists.
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelDatabase = ChannelDatabase.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is made once and kept across view rebuilds, so tabs and loaded data
        // outlive onDestroyView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommand, container, false);
            initViews();
            if (!TeensStateHelper.isTeensState(context)) {
                requestChannels(true);
            } else {
                loadYoungChannels();
            }
        }

        // 复用的rootView先从旧的父布局中移除
        if (null != rootView.getParent()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // Skin bindings are redone on each view creation so they match the current tabs.
        applySkin();
        applySkinToViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != skinManager) {
            skinManager.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
    }

    /**
     * Sends the page-hidden stat for the current tab; onResume sends the matching shown stat.
     */
    @Override
    public void onPause() {
        super.onPause();
        reportCateStat(false, currentIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        reportCateStat(true, currentIndex);

        // Header refresh, tab sync and the shown report run only once header buttons have been
        // added.
        if (topButtonsView != null && topButtonsView.getChildCount() > 0) {
            View view = topButtonsView.getChildAt(0);
            if (view instanceof HeaderTemplate) {
                HeaderTemplate headerTemplate = (HeaderTemplate) view;
                headerTemplate.refresh();
            }

            if (tabStrip != null && viewPager != null) {
                // Applies an index changed while paused, for example by selectTabByLink.
                if (viewPager.getCurrentItem() != currentIndex) {
                    tabStrip.setCurrentTab(currentIndex);
                }
                if (!isViewDestroyed) {
                    reportCurrentCate();
                }
            }

            isViewDestroyed = false;
            refreshSkinTitle();
        }
    }

}
