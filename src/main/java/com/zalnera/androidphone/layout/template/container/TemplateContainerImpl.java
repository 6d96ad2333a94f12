/*
 * Owns a pull-to-refresh list of template modules for one page URL and runs its load cycle.
 * attach, onVisible and reload call requestModules, which starts a TemplateLoadThread, or in teens
 * mode a ModuleLoader only for the young page. handleModules takes a fetched list (type 1 marks
 * cached data), sends tips, overlay and overlap modules to the listener and passes the rest to
 * prepareModules. prepareModules keeps one banner and either sets list data at once or first loads
 * order and user-center modules on a ModuleLoadThread. setListData gives the list to the adapter,
 * and finishRefresh clears the flags and attaches the list. The flags isDataLoading, isRefreshing,
 * isLoadingMore, isPendingRefresh and isPaused block repeat requests and decide how a finished
 * load is shown.
 */
package com.zalnera.androidphone.layout.template.container;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.AppModulesParser;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.live.LivePragram;
import com.zalnera.android.data.model.live.LivePragramList;
import com.zalnera.android.data.model.live.ProgramList;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.skin.SkinDownloader;
import com.zalnera.androidphone.ui.teensstyle.TeensStateHelper;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.PageLinkRouter;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TemplateContainerImpl {

	public interface OnListViewScrollListener extends android.widget.AbsListView.OnScrollListener {
	}


	Activity activity;
	String pageUrl;
	int viewFrom;
	private LayoutInflater inflater;
	PullToRefreshListView listView; // 图文列表
	TemplateContainerImpl$TemplateContainerAdapter adapter; // 图文适配器
	BaseView contentView;

	/**
	 * Header and footer views count as data in hasData and isEmptyState; clearHeaderViews and
	 * clearFooterViews remove them from the list.
	 */
	private ArrayList<View> headerViews = new ArrayList<View>();
	private ArrayList<View> footerViews = new ArrayList<View>();
	private View emptyView;
	private View loadingView;

	boolean isDataLoading = false; // 是否正在加载数据
	/**
	 * When set, finishRefresh only clears it instead of reattaching the list, and
	 * restoreScrollPosition keeps the scroll offset.
	 */
	boolean isPendingRefresh = false;
	boolean isRefreshing = false; // 是否正在刷新
	boolean isShowing = true; // 是否显示
	/**
	 * While set, requestModules and handleModules keep cachedModules and pendingModules, so new
	 * results are appended instead of replacing them.
	 */
	boolean isLoadingMore = false;
	boolean hasHeader = false;
	/**
	 * While set, finishRefresh returns at once and leaves every flag as it is.
	 */
	private boolean isPaused = false; // 标记是否已经暂停
	/**
	 * Set by buildLivePragramModules; null means there is no further program page.
	 */
	String nextPageKey;
	boolean isCacheEnabled = false;
	/**
	 * Read only by initListView, so it must be set before attach or createListView to take effect.
	 */
	private boolean isLoadMoreEnabled = false;
	public void setLoadMoreEnabled(boolean isLoadMoreEnabled) { this.isLoadMoreEnabled = isLoadMoreEnabled; }

	public boolean isEmptyState() {
		boolean emptyState = false;
		// 没有数据、没有尾部视图时才认为是空状态
		int footerCount = 0; 
		for (View view : footerViews) {
			if (view == emptyView || view == loadingView) continue;
			footerCount = 1;
		}
		emptyState = (adapter != null && adapter.modules != null && adapter.modules.size() > 0) || footerViews.size() > 0 || footerCount > 0;
		if (!emptyState) {
			emptyState = true;
		}else {
			emptyState = false;
		}
		return emptyState;
	}
	
	/**
	 * Hook for subclasses; returning true keeps every supported template in handleModules.
	 */
	protected boolean shouldLoadCache(String templateId) {
		return true;
	}

	public String getLocalCmsFile(String pageUrl){
		// Only the user-center page has a bundled asset name, which loadLocalCmsData can open.
		if("pptv://page/usercenter".equals(pageUrl)){
			return "usercenter_default_cms_data.json";
		}else{
			return "";
		}
	}

	protected ArrayList<Module> filterModules(ArrayList<Module> modules) {
		// Base version returns the same list unchanged.
		return modules;
	}
	/**
	 * cachedModules collects type-1 (cached) results and pendingModules collects the others;
	 * handleModules fills one of them in place.
	 */
	ArrayList<Module> cachedModules = new ArrayList<Module>(); // 缓存数据
	ArrayList<Module> pendingModules = new ArrayList<Module>();
	ArrayList<Module> allModules = new ArrayList<Module>();

	public void releaseView() {
		AppUtils.scrollToTopDelayed(listView);
	}

	public TemplateContainerImpl(Activity activity, String pageUrl, int viewFrom) {
		this.activity = activity;
		this.pageUrl = pageUrl;
		this.viewFrom = viewFrom;
	}

	/**
	 * Most calls check it for null, but finishRefresh calls onListAttached without a check, so it
	 * must be set before a full load finishes.
	 */
	TemplateListener listener;

	public void setListener(TemplateListener listener) {
		this.listener = listener;
	}

	public void setShowing(boolean showing) {
		// Stored for rows bound later, and every recorded slide row is started or stopped at once.
		isShowing = showing;
		if (adapter != null) {
			TemplateContainerImpl$TemplateContainerAdapter.setSlideAutoPlay(adapter, showing);
		}
	}

	/**
	 * Does nothing while a load is running. During load-more it only stops the refresh indicator.
	 * Otherwise it marks refreshing before requesting, so repeat calls start no second request;
	 * home and cate pages also fetch skin info. listView must already exist.
	 */
	public void onVisible() {
		if (!isDataLoading) {
			// 数据没有加载完成时不重复加载
			if (isLoadingMore) {
				listView.stopRefresh();
			} else if (!isRefreshing) {
				// 保持正在刷新的状态，可以禁止重复提交导致的刷新
				isRefreshing = true;
				requestModules();
				if(!TextUtils.isEmpty(pageUrl) ){
					if("pptv://page/home".equals(pageUrl) || pageUrl.startsWith("pptv://page/cate")){
						SkinDownloader.getInstance(activity).loadSkinInfos();//取皮肤
					}
				}
			}
		}
	}

	final void clearHeaderViews() {
		// Needs listView to exist; skips null entries and then empties the list.
		for (int i = 0, size = headerViews.size(); i < size; ++i) {
			if (headerViews.get(i) == null) continue;
			listView.removeHeaderView(headerViews.get(i));
		}
		headerViews.clear();
	}

	final void clearFooterViews() {
		if (footerViews.size() > 0) {
			for (int i = 0; i < footerViews.size(); i++) {
				if (footerViews.get(i) == null) continue;
				listView.removeFooterView(footerViews.get(i));
			}
			footerViews.clear();
		}
	}

	public boolean isTabPage(String pageUrl){
		// Exact match only, so a cate URL with a path suffix is not a tab page here, although
		// onVisible matches those by prefix.
		if("pptv://page/home".equals(pageUrl) || "pptv://page/usercenter".equals(pageUrl) || "pptv://page/discover".equals(pageUrl) || "pptv://page/cate".equals(pageUrl)){
			return true;
		}else{
			return false;
		}
	}

	public void refreshAdapter(){//刷新容器
		// Only notifies once initListView has built both the list and the adapter.
		if(listView!=null && adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}

	final void onLoadFinished() {
		// Clears the loading flag, then reports a page state picked by connectivity, and finishes
		// the refresh.
		isDataLoading = false;
		notifyNetworkError();
		finishRefresh();
	}

	private void finishRefresh() {
		// Stops the pull indicator, then either ends load-more or clears a pending refresh. Only a
		// full load sets the adapter, takes the list out of any parent and hands it to the
		// listener, so the listener can add it to its own parent.
		if (isPaused)
			return;

		if (isRefreshing) {
			isRefreshing = false;
			listView.stopRefresh();
		}
		if (isLoadingMore) {
			isLoadingMore = false;
			listView.stopLoadMore();
		} else if(isPendingRefresh){
			isPendingRefresh = false;
		}else{
			listView.setAdapter(adapter);
			if(listView.getParent()!=null)((ViewGroup)listView.getParent()).removeView(listView);
			listener.onListAttached(listView);
		}
	}

	private void notifyNetworkError() {
		if (listener != null) {
			// Code 6 when the network is connected, 3 when not; nothing is sent without a
			// listener.
			listener.onPageChanged(AppUtils.getInstance().isNetworkConnected(activity) ? 6 : 3);
		}
	}

	private void restoreScrollPosition() {
		// Only load-more and pending refresh keep position. setAdapter would jump to the top, so
		// the first visible index and its top offset are saved first and restored after. Example:
		// index 12, top -40 restores to (12, -40) when the list still has more than 12 items.
		if (isLoadingMore || isPendingRefresh) {
			int position = listView.getFirstVisiblePosition();
			int top = 0;
			View firstChild = listView.getChildAt(0);
			if (firstChild != null) top = firstChild.getTop();
			listView.setAdapter(adapter);
			if (position < adapter.getCount()) {
				listView.setSelectionFromTop(position, top);
			}
		}
	}

	/**
	 * Inflated without a parent, then the list is taken out of its layout so it can be added
	 * elsewhere. A new adapter is made each time, which drops earlier adapter state.
	 */
	private void initListView() {
		inflater = activity.getLayoutInflater();
		listView = (PullToRefreshListView) inflater.inflate( R.layout.template_container, null).findViewById(R.id.template_container_listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(isLoadMoreEnabled);
		listView.setPullAndRefreshListViewListener(new PullRefreshListener(this));
		listView.setFooterDividersEnabled(false);
		listView.setOnScrollListener(new ScrollListener(this));
		adapter = new TemplateContainerImpl$TemplateContainerAdapter(this, activity);
		if(listView.getParent() != null) ((ViewGroup)listView.getParent()).removeView(listView);
	}

	
	final void requestModules() {
		// Once a load task exists, only load-more goes on. A fresh load empties the cached and
		// pending lists; load-more keeps them to append.
		if(loadTask!=null && !isLoadingMore) {
			return;
		}
		if (cachedModules != null && !isLoadingMore) {
			cachedModules.clear();
		}
		if (pendingModules != null && !isLoadingMore) {
			pendingModules.clear();
		}

		// In teens mode only the young page loads, on the thread pool; every other page loads
		// nothing, and no TemplateLoadThread is started.
		if(TeensStateHelper.isTeensState(activity)){
			if(pageUrl!=null){
				if(pageUrl.equals(UrlParamUtils.buildUrl("pptv://page/youngcate/young"))){
					loadYoungData();
				}else if(pageUrl.equals(UrlParamUtils.buildUrl("pptv://page/youngcate/energy"))) {
					// energy 频道不加载数据
				}
			}
			return;
		}
		loadTask = new TemplateLoadThread(this, activity);
		loadTask.start();
	}
	
	//异步请求
	private void loadYoungData(){
		// Runs a ModuleLoader on the shared pool; loadTask is left unchanged.
		ThreadPool.add(new ModuleLoader(this));		
	}

	TemplateLoadThread loadTask;

	int pageIndex;

	private Thread loadThread;

	public Object fetchModuleLists(boolean isLoadMore,boolean isRefreshFinish){
		// Synchronous DataService call for this page's URL; the flags are passed on as given.
		return DataService.get(activity).getModuleLists(pageUrl,isLoadMore,isRefreshFinish);
	}

	public Object fetchMoreModuleLists(String url) {
		return DataService.get(activity).getMoreModuleLists(url);
	}

	private void prepareModules(int type, ArrayList<Module> modules){

		// Keeps the first t_banner_1 and removes each later one. Example: banners at 0, 3 and 5
		// leave only the one at 0.
		int totalCount = modules.size();

		ArrayList<Module> bannerModules = new ArrayList<Module>();
		boolean hasFirstBanner = false;
		for(int i=0;i<totalCount;i++){
			Module moduleModel = modules.get(i);
			if (moduleModel != null && "t_banner_1".equals(moduleModel.templateId)) {
				if(hasFirstBanner) bannerModules.add(moduleModel);
				if(!hasFirstBanner)hasFirstBanner = true;
			}
		}

		//默认删除多余的banner
		for(int j=0;j<bannerModules.size();j++){
			modules.remove(bannerModules.get(j));
		}
		totalCount = modules.size();

		ArrayList<ModuleHolder> requestModuleHolders = new ArrayList<ModuleHolder> ();

		// Positions of order and user-center modules are recorded after banner removal. If there
		// are none, data is set at once (type 1 means cache); otherwise those modules are loaded
		// on a thread first.
		for(int i=0;i<totalCount;i++){
			ModuleHolder holder = new ModuleHolder(this);
			Module moduleModel = modules.get(i);
			if(moduleModel != null && (TemplateViewFactory.isOrderTemplate(moduleModel.templateId, moduleModel.moudleId) || TemplateViewFactory.isUserCenterTemplate(moduleModel.templateId))){
				holder.position = i;
				holder.module = moduleModel;
				requestModuleHolders.add(holder);
			}

		}
		if(requestModuleHolders.size() == 0){
			setListData(type==1, modules);
		}else{
			loadModulesAsync(requestModuleHolders,type);
		}
	}

	/**
	 * Package-level path to the private setListData.
	 */
	static void setListData(TemplateContainerImpl impl, boolean isUseCache, ArrayList arrayList) {
		impl.setListData(isUseCache, arrayList);
	}

	private void loadModulesAsync(ArrayList<ModuleHolder> requestModuleHolders,int type){
		// Drops the reference to any earlier thread, then starts a new ModuleLoadThread for the
		// collected holders.
		if(loadThread!=null){
			loadThread = null;
		}
		loadThread = new ModuleLoadThread(this, requestModuleHolders, type);
		loadThread.start();
	}

	private void setListData(boolean isUseCache, ArrayList<Module> arrayList) {
		// Empty modules are removed first. Headers or footers alone also count as data. An empty
		// cached result stays silent so the network result can follow. finishRefresh always runs,
		// and sets the adapter on a full load.
		isDataLoading = false;
		LogUtils.error("nativead setListData isUseCache: "+isUseCache);
		this.removeEmptyModules(arrayList);
		if (hasData(arrayList)) {
			if (listener != null) listener.onDataRefreshed(arrayList);
			adapter.setModules(arrayList);
			restoreScrollPosition();
		} else if(!isUseCache){
			notifyNetworkError(); // 显示网络异常
		}
		finishRefresh();
	}

	// type 为 1 时表示缓存数据
	final void handleModules(ArrayList<Module> modules, int type) {
		// A null list reports code 6 to the listener and returns without changing the adapter.
		if (modules == null) {
			if (listener != null) listener.onPageChanged(6);
			return;
		}
		int totalCount = modules.size();

		ArrayList<Module> preparedModules;
		
		// The target is the field list itself, so prepareModules changes it in place; it is
		// emptied unless loading more.
		if (type == 1) {
			if (cachedModules != null && !isLoadingMore) cachedModules.clear();
			preparedModules = cachedModules;
		}else {
			if (pendingModules != null && !isLoadingMore) pendingModules.clear();
			preparedModules = pendingModules;
		}

		for (int i = 0; i < totalCount; i++) {
			Module moduleModel = modules.get(i);
			if (!isModuleValid(moduleModel))
				continue; // 过滤掉无效的数据

			// Tips and overlay modules go only to the listener. Overlap modules get a view built
			// here. Neither kind reaches the list; other modules need a supported template and
			// shouldLoadCache.
			if ("t_tips_1".equals(moduleModel.templateId)) {
				if (listener != null)listener.onModuleAction(moduleModel, moduleModel.templateId);
			} else if ("t_overlay_1".equals(moduleModel.templateId)) {
				if (listener != null)listener.onModuleAction(moduleModel, moduleModel.templateId);
			} else if ("t_overlap_1".equals(moduleModel.templateId)) {
				BaseView specailView = TemplateViewFactory.createView(activity, moduleModel.templateId);
				specailView.setData(moduleModel);
				if (listener != null)listener.onViewAction(specailView, moduleModel.templateId);
			} else {
				if (TemplateViewFactory.isSupportedTemplate(moduleModel.templateId)) {
					if (shouldLoadCache(moduleModel.templateId)) {
						preparedModules.add(moduleModel);
					}
				}
			}
		}
		prepareModules(type,preparedModules);
	}

	private void removeEmptyModules(ArrayList<Module> arrayList) {
		// Changes the list in place. A module is removed when both list and otherList are null or
		// empty, unless its source is local or its template is custom. Example: a program module
		// whose only content is otherList is kept.
		if (arrayList != null) {
			int size = arrayList.size();
			ArrayList<Module> cacheRemove = new ArrayList<Module>();
			for (int i = 0; i < size; i++) {
				Module module = arrayList.get(i);
				if("local".equals(module.source)) continue;
				if(((module.list == null || module.list.size() == 0) && (module.otherList == null || module.otherList.size() == 0)) && !TemplateViewFactory.isCustomTemplate(module.templateId)){
					cacheRemove.add(module);
				}
			}
			size = cacheRemove.size();
			for(int i=0;i<size;i++){
				arrayList.remove(cacheRemove.get(i));
			}
		}
	}
	
	private boolean hasData(ArrayList<Module> arrayList){
		// Headers or footers count as data even when the module list is empty.
		return arrayList.size() > 0 || footerViews.size() > 0 || headerViews.size() > 0;
	}

	private boolean isModuleValid(Module moduleModel) {

		//普通模块的列表item不能为空，其余模块允许为空
		if (moduleModel != null) {
			boolean flag = false;
			if(TemplateViewFactory.isNormalTemplate(moduleModel.templateId, moduleModel.moudleId)){
				if((moduleModel.list != null && moduleModel.list.size() != 0)){
					flag = true;
				}
			}else{
				flag = true;
			}
			return flag;
		}else{
			return false;
		}
	}

	static boolean isModuleValid(TemplateContainerImpl impl, Module moduleModel) {
		return impl.isModuleValid(moduleModel);
	}

	// 生成节目单模块，节目跨天时插入日期模块
	private List<Module> buildLivePragramModules(LivePragram lastPragram, LivePragramList pragramList) {
		// Walks programs in order. A date module goes before the first program and before any
		// program whose start day differs from the one before it; the earlier program is marked
		// isLastInDay. index restarts at 0 each day. Fewer than 10 items, or a null list, ends
		// paging and adds a closing date module. Example: 20:00 and 22:00 on one day, then 01:00
		// the next, count 3: date, p0, p1 (last in day), date, p0 (last in day), date.
		List<Module> modules = new ArrayList<Module>();
		if (pragramList == null) {
			nextPageKey = null;
			if (lastPragram != null) {
				lastPragram.isLastInDay = true;
			}
			Module dateModule = new Module();
			dateModule.templateId = "t_custom_date_1";
			modules.add(dateModule);
		} else {
			if (pragramList.count < 10) {
				nextPageKey = null;
			} else {
				nextPageKey = pragramList.nextKey;
			}
			if (pragramList.pragrams != null && !pragramList.pragrams.isEmpty()) {
				int index = 0;
				for (int i = 0; i < pragramList.pragrams.size(); i++) {
					LivePragram pragram = pragramList.pragrams.get(i);
					if (pragram == null) continue;
					boolean isNewDay = lastPragram == null
							|| !DateUtils.isInSameDay(DateUtils.stringToDate(pragram.starttime, "yyyy-MM-dd HH:mm:ss"),
									DateUtils.stringToDate(lastPragram.starttime, "yyyy-MM-dd HH:mm:ss"));
					if (isNewDay) {
						if (lastPragram != null) {
							lastPragram.isLastInDay = true;
						}
						Module dateModule = new Module();
						dateModule.templateId = "t_custom_date_1";
						try {
							// The title is a fixed label when DateUtils.isToday or isTomorrow
							// holds, otherwise the start time reformatted. A failure is logged and
							// the module is still added without a title.
							if (DateUtils.isToday(DateUtils.stringToDate(pragram.starttime, "yyyy-MM-dd HH:mm:ss").getTime())) {
								dateModule.title = "\u4eca\u5929";
							} else if (DateUtils.isTomorrow(DateUtils.stringToDate(pragram.starttime, "yyyy-MM-dd HH:mm:ss").getTime())) {
								dateModule.title = "\u660e\u5929";
							} else {
								dateModule.title = DateUtils.stringToString(pragram.starttime, "yyyy-MM-dd HH:mm:ss", "M\u6708d\u65e5");
							}
						} catch (Exception e) {
							LogUtils.error("" + e);
						}
						modules.add(dateModule);
						index = 0;
					} else {
						index++;
					}
					pragram.index = index;
					Module pragramModule = new Module();
					pragramModule.templateId = "t_custom_live_pragram_1";
					// Each program gets its own module, with the program as the only otherList
					// item.
					List otherList = new ArrayList();
					otherList.add(pragram);
					pragramModule.otherList = otherList;
					modules.add(pragramModule);
					lastPragram = pragram;
				}
			}
			if (nextPageKey == null) {
				if (lastPragram != null) {
					lastPragram.isLastInDay = true;
				}
				Module dateModule = new Module();
				dateModule.templateId = "t_custom_date_1";
				modules.add(dateModule);
			}
		}
		return modules;
	}

	/**
	 * The program list the EPG API gives (its params are the next page's key) as program modules.
	 */
	final List<Module> buildLiveModules(LivePragram lastPragram, ProgramList programList) {
		// Copies count, params (as the next key) and programs into a new LivePragramList. A null
		// programList takes the end-of-list path.
		LivePragramList pragramList = null;
		if (programList != null) {
			pragramList = new LivePragramList();
			pragramList.count = programList.count;
			pragramList.nextKey = programList.params;
			if (programList.programs != null) {
				pragramList.pragrams = new ArrayList<LivePragram>(programList.programs);
			}
		}
		return buildLivePragramModules(lastPragram, pragramList);
	}

	static List buildLivePragramModules(TemplateContainerImpl impl, LivePragram lastPragram, LivePragramList pragramList) {
		return impl.buildLivePragramModules(lastPragram, pragramList);
	}

	final Handler uiHandler = new ContainerMessageHandler(this);

	public ListView createListView(ArrayList<Module> modules) {
		// Shows modules already in hand without a request: resets the flags, builds a new list and
		// adapter, and sets the adapter directly.
		isPaused = false;
		isDataLoading = false;
		isPendingRefresh = false;
		initListView();
		adapter.setModules(modules);
		listView.setAdapter(adapter);
		return listView;
	}

	public void setScrollListener(TemplateContainerImpl.OnListViewScrollListener l) {
		scrollListener = l;
	}

	public void pause() {
		// finishRefresh does nothing until attach or createListView clears this.
		isPaused = true;
	}

	/** Retry of a page whose load failed: its modules are requested again, as on the first load. */
	public void reload() {
		// Marking loading makes onVisible skip while the retry runs.
		isDataLoading = true;
		requestModules();
	}

	public void attach(TemplateListener templateListener) {
		// The flags and listener are set and the list is built before the request, so the list
		// exists when the result arrives.
		isPaused = false;
		isDataLoading = true;
		isPendingRefresh = false;
		this.listener = templateListener;
		initListView();
		requestModules();
	}

	int pageType = 0;

	/** The channel (column) type id of this page; sent as "type" when a module list is fetched. */
	int columnId;

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	TemplateContainerImpl.OnListViewScrollListener scrollListener = null;

	public boolean isSpecialPage(String pageUrl) {
		// Base version treats every URL as not special.
		return false;
	}

	public Module getPageModule(){
		return PageLinkRouter.createTopbarModule(pageUrl);
	}

	/**
	 * 加载本地cms文件
	 */
	final AppModulesObject loadLocalCmsData(String fileName) {
		// Reads the whole asset 1024 bytes at a time until read returns no more, then decodes it
		// once as UTF-8 and parses it. An IOException, such as a missing asset, is logged and
		// gives null. Both streams are closed in the finally block.
		InputStream in = null;
		BufferedInputStream bis = null;
		try {
			in = activity.getAssets().open(fileName);
			bis = new BufferedInputStream(in);
			byte[] buffer = new byte[1024];
			// 读完后整体解码，避免多字节字符被缓冲区截断
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			int length = -1;
			while ((length = bis.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}

			AppModulesParser parser = new AppModulesParser();
			AppModulesObject modulesObject = parser.parse(new String(outputStream.toByteArray(), "utf-8"));
			return modulesObject;
		} catch (IOException e) {
			LogUtils.error("get local cms data error:" + e.getMessage());
		} finally {
			try {
				if (in != null)
					in.close();
				if (bis != null)
					bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
