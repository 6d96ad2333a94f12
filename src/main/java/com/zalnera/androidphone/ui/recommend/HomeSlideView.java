/*
 * Shows a carousel of models in an AutoScrollViewPager whose side padding lets part of the
 * neighbouring pages show. initView, run by every constructor except the boolean one when it is
 * false, works out the item width, side padding and pager height from the screen width. setData
 * filters out expired items and builds the adapter on its first call, later only swapping in the
 * models. It then refreshes the SwitchPoint indicator and starts or stops auto play from the
 * showing flag. onItemClick routes a Cover through handleCoverClick and a Module$DlistItem through
 * CategoryLinkRouter, reports it, then calls any SlideItemSelectListener.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.model.AppMustRecommandResult.AppMustRecommandItem;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.bip.BipManager.EventType;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.app.DownloadTaskBuilder;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.SwitchPoint;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 轮播列表
 *
 */
public class HomeSlideView extends RelativeLayout implements ScrollStateListener {
	/**
	 * 长宽比例
	 */
	private float aspectRatio = 0.4667f;
	/**
	 * item之间的间隔dp
	 */
	private int pageMarginDp = 3;
	/**
	 * 轮播图下方额外高度dp
	 */
	private int heightOffsetDp = 45;
	/**
	 * 左右两边裸露的视图多少,占比
	 */
	private float peekRatio = 0.4f;
	/**
	 * item宽度
	 */
	private int itemWidth;
	/**
	 * Created by addDivider only on the user tab; otherwise it stays null.
	 */
	protected View divider = null;
	/** 
	 * 列表内容数据
	 */
	private ArrayList<BaseModel> models = new ArrayList<BaseModel>();
	/**
	 * 根布局
	 */
	private View rootView;
	/**
	 * Width the carousel lays out in: the full screen, or a fixed fraction of it on the user tab.
	 */
	private int screenWidth = 0;
	/**
	 * 左右两边裸露的像素
	 */
	int sidePadding;
	/**
	 * 是否可见状态
	 */
	private boolean showing = true;
	boolean initialized = false;
	/**
	 * Set by initView; like indicator and rootView, it stays null when the boolean constructor
	 * skipped initView.
	 */
	AutoScrollViewPager viewPager;
	private SwitchPoint indicator;
	private BaseSlidePagerAdapter adapter;
	private Flag flag = Flag.RECOMMEND;
	/**
	 * 标示来源位置
	 */
	private int viewFrom = 0;
	private String moduleId;
	private final Context context;

	/**
	 * Passed to the indicator as its point style in updateIndicator.
	 */
	private int type = 1;
	public String slideType;//轮播图类型

	public HomeSlideView(Context context) {
		this(context, "");
	}

	/**
	 * The flag only decides whether initView runs. It is not stored, so the showing field keeps
	 * its default of true.
	 */
	public HomeSlideView(Context context, boolean showing) {
		super(context);
		this.context = context;
		if (showing)
			initView();
	}

	public HomeSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public HomeSlideView(Context context, Flag flag) {
		super(context);
		this.context = context;
		this.flag = flag;
		initView();
	}


	public HomeSlideView(Context context, String slideType) {
		super(context);
		this.context = context;
		this.slideType = slideType;
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		setBackgroundColor(Color.WHITE);
		boolean fromMy = false;
		// On the user tab of MainFragmentActivity the carousel is narrowed and gets a bottom
		// divider.
		if (context instanceof MainFragmentActivity
				&& "user"
						.equals(((MainFragmentActivity) context)
								.getCurrentTabTag())) {
			screenWidth = (int) (DisplayUtil.screenWidthPx(context) * 0.7826f);
			fromMy = true;
		} else {
			screenWidth = DisplayUtil.screenWidthPx(context);
		}
		LayoutInflater.from(context).inflate(R.layout.layout_home_slide, this, true);
		rootView = this;
		viewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
		// Two pages on each side keep up to five pages live, the same as the base adapter's pool
		// of five views.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setPageMargin(DisplayUtil.dip2px(context, pageMarginDp));
		// The shown item plus 40% of each neighbour fill the width minus two margins. At 1080 px
		// with a 9 px margin, (1080 - 18) / 1.8 gives 590, and sidePadding is 0.4 * 590 + 9 = 245,
		// so 245 + 590 + 245 = 1080.
		itemWidth = (int) ((screenWidth - DisplayUtil.dip2px(context, pageMarginDp) * 2) / (1f + 2f * peekRatio));
		sidePadding = (int) (peekRatio * itemWidth + DisplayUtil.dip2px(context, pageMarginDp));
		viewPager.setPadding(sidePadding, viewPager.getPaddingTop(), sidePadding, viewPager.getPaddingBottom());
		viewPager.getLayoutParams().width = screenWidth;
		setPagerHeight(aspectRatio);

		rootView.setOnTouchListener(new HomeSlideTouchListener(this));

		indicator = (SwitchPoint) findViewById(R.id.switcherbtn_container);
		if ("t_slide_2".equals(slideType)) {
			indicator.setVisibility(INVISIBLE);//热点图隐藏下标
		}
		viewPager.setOnPageChangeListener(new SlidePageChangeListener(this));

		if (fromMy) {
			addDivider();
		}
	}

	/**
	 * 点击海报图跳转,默认海报流
	 */
	public static void handleCoverClick(Context context, int index, Cover cover, String cid) {
		// Rec type 1 plays the stream in recTypeInfo. On a mobile network a dialog comes first;
		// otherwise an ACTION_VIEW intent opens it. A failure, such as no activity for the URI, is
		// only logged.
		if ("1".equals(cover.getRecType())) {
			try {
				if (NetworkUtils.isMobileNetwork(context)) {
					AppUtils.showVirtualPlayDialog(context, new CoverDialogClickListener(cover, context));
				} else {
					Uri streamUrl = Uri.parse(cover.getRecTypeInfo());
					Intent videoIntent = new Intent(Intent.ACTION_VIEW, streamUrl);
					context.startActivity(videoIntent);
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		} else if ("2".equals(cover.getRecType())) {
			// Rec type 2 opens the web activity with a ChannelType carrying the rec type, its info
			// and the title.
			Intent intent = new Intent(context, CategoryWebActivity.class);
			ChannelType channelType = new ChannelType();
			channelType.recType = cover.getRecType();
			channelType.recTypeInfo = cover.getRecTypeInfo();
			channelType.setName(cover.getTitle());
			intent.putExtra("_type", channelType);
			context.startActivity(intent);
		} else if ("3".equals(cover.getRecType())) {
			// Rec type 3 starts an app download built from the cover's id, icon, title and link.
			AppStoreUpdate update = new AppStoreUpdate();
			update.setSid(cover.recid);
			update.setIcon(cover.recIcon);
			update.setName(cover.getTitle());
			update.setLink(cover.getRecTypeInfo());
			update.type = "app";
			DownloadStatistics.startDownload(context, update);
		} else if ("4".equals(cover.getRecType())) {
			if ("live".equals(cover.getVtype())) {
				startLiveDetail(context, cover, 0, cid);
			} else {
				startVodDetail(context, cover, 0);
			}
		} else if ("5".equals(cover.getRecType())) {
			if ("live".equals(cover.getVtype())) {
				startLiveDetail(context, cover, 1, cid);
			} else {
				startVodDetail(context, cover, 2);
			}
		} else if ("6".equals(cover.getRecType())) {
			//什么都不做
		} else if ("7".equals(cover.getRecType())) {
			if ("live".equals(cover.getVtype())) {
				startLiveDetail(context, cover, 1, cid);
			} else {
				startVodDetail(context, cover, 1);
			}
		} else if ("8".equals(cover.getRecType())) {
			// Type 8 expects an AppMustRecommandItem in the rec data and does nothing when that is
			// null. Any other type, including 6 or a null type, takes no action.
			Object data = cover.getRecData();
			if (data != null) {
				AppMustRecommandItem item = (AppMustRecommandItem) data;
				AppStoreUpdate update = new AppStoreUpdate();
				update.setName(item.getName());
				update.setSid(item.getId() + "");
				update.setIcon(item.getIcon());
				update.setLink(item.getDownload());
				update.type = "app";
				DownloadInfo info = DownloadStatistics.getDownloadInfo(context, update.getSid());
				// A record in control state 3 goes to handleDownloaded. Otherwise a new download
				// starts, and the click is reported through statistics and the click count URL.
				if (info != null && info.mControl == 3) {
					DownloadStatistics.handleDownloaded(context, info.mId, "2");
				} else {
					DownloadStatistics.startDownload(context, new DownloadTaskBuilder().setAppStoreUpdate(update));
					DownloadStatistics.sendStatistics(context, "click", item.getListId(), update.getSid());
					String url = DataService.getAppClickCountUrl(context, DataService.getReleaseChannel(), "aphone", item.getListId(), update.getSid());
					DataService.appRecomDataSendBip(url);
				}
				// The event name is one-based: index 0 gives aps_hot_horizontal1.
				BipManager.onEvent(context, "aps_hot_horizontal" + (index + 1), EventType.tk, null);
			}
		}
	}

	private static void startVodDetail(Context context, Cover cover, int playMode) {
		Intent intent = new Intent(context, VodDetailActivity.class);
		intent.putExtra("detail", new ChannelInfo(cover.getVid())); // 传入vid
		intent.putExtra("view_from", 0); // 记录页面来源
		intent.putExtra("show_player", playMode);
		context.startActivity(intent);
	}

	private static void startLiveDetail(Context context, Cover cover, int playMode, String cid) {
		LiveVideo video = new LiveVideo();
		video.setVid(cover.getVid());
		video.setNowPlayName(cover.getTitle());

		Intent intent = new Intent(context, TVStationDetailActivity.class);
		intent.putExtra("video", video);
		intent.putExtra("view_from", 0);
		intent.putExtra("cid", cid);
		intent.putExtra("show_player", playMode);
		context.startActivity(intent);
	}

	/**
	 * 条目点击
	 */
	void onItemClick(View view, BaseModel obj, int position) {
		if (view != null && obj != null) {
			if (obj instanceof Cover) {
				Cover cover = (Cover) obj;
				// Covers act only for these flags; under GAME a Cover click only notifies
				// itemClickListener.
				if (flag == Flag.RECOMMEND || flag == Flag.VIP
						|| flag == Flag.APP) {
					HomeSlideView.handleCoverClick(getContext(), position, cover, "");
					// The key is moduleId, a dot and the one-based position: module m at position
					// 2 gives m.3.
					BipManager.onEvent(getContext(), obj, this.moduleId + "."
							+ (position + 1), flag);
				}
			} else if (obj instanceof Module$DlistItem) {
				Module$DlistItem item = (Module$DlistItem) obj;
				if ("ads".equals(item.source)) {    // 如果是广告，先不打开
					ToastUtil.showShortMsg(context, "广告点击");
				} else {
					CategoryLinkRouter.openModel(context, item, viewFrom);
					BipManager.onEvent(getContext(), obj, this.moduleId);
				}
				// The click is reported for ads and other items alike.
				Map<String, String> keys = new HashMap<String, String>();
				keys.put("source", this.moduleId);
				keys.put("slideshow", item.title);
				AccountManager.reportEvent(context, "slideshow_click", keys);
			}
			// The outside listener hears every non-null click, whatever its type or flag.
			if (itemClickListener != null) {
				itemClickListener.onItemSelect(view, obj, position);
			}
		}
	}

	/**
	 * 轮播图点击事件
	 */
	private SlideItemSelectListener itemClickListener;

	/**
	 * 重设指示点位置
	 */
	private void updateIndicator() {
		if (!(models == null || models.isEmpty()) && indicator != null) {
			// The point count follows the filtered models; the selected dot is then synced to the
			// pager's current page.
			indicator.setPointCountWithStyle(models.size(), type);
			if (viewPager != null) {
				setIndicator(viewPager.getCurrentItem());
			}
		}
	}

	/**
	 * 添加分割线
	 */
	private void addDivider() {
		// The null check adds the divider only once, however often this runs.
		if (divider == null) {
			divider = new View(context);
			divider.setBackgroundColor(context.getResources().getColor(R.color.model_divider_outter));
			LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				context.getResources().getDimensionPixelOffset(R.dimen.model_divider_height));
			params.addRule(ALIGN_PARENT_BOTTOM);
			addView(divider, params);
		}
	}

	/**
	 * 设置指示符位置
	 * @param index 实际选中的位置
	 */
	final void setIndicator(int index) {
		if (!(models == null || models.isEmpty())) {
			int count = models.size();
			// Pager indexes are huge, so they are reduced to a model index: with 3 models the
			// starting item 1073741823 gives 0. The range check drops negative results, which
			// Java's % gives for a negative index.
			int realIndex = index % count;
			LogUtils.debug("devuser setIndicator position:" + realIndex);
			if (realIndex >= 0 && realIndex < count && indicator != null) {
				indicator.setSelectedSwitchBtn(realIndex);
			}
		}
	}

	/**
	 * 剔除过期模块
	 */
	protected void removeOfflineItems(ArrayList<BaseModel> dlist) {
		// Filters in place. Nulls are dropped and types other than Module$DlistItem are kept. A
		// list item stays only inside its window, where 0 means no bound, so with preonline 100
		// and a server time of 50 seconds it is dropped.
		if (dlist != null && !dlist.isEmpty()) {
			ArrayList<BaseModel> list = new ArrayList<BaseModel>();
			for (BaseModel entity : dlist) {
				if (entity != null) {
					if (entity instanceof Module$DlistItem) {
						long preonline = ((Module$DlistItem) entity).preonline;
						long offline = ((Module$DlistItem) entity).offline;
						if ((preonline == 0 || ServerClock.getTimeSeconds() >= preonline) && (offline == 0 || offline >= ServerClock.getTimeSeconds())) {
							list.add(entity);
						}
					} else {
						list.add(entity);
					}
				}
			}
			dlist.clear();
			dlist.addAll(list);
		}
	}

	/** The pager holds an item image of the given ratio plus the text room under it. */
	private void setPagerHeight(float ratio) {
		// With a 590 px item, the default ratio and 3 px per dp, 590 * 0.4667 + 135 gives 410 px.
		viewPager.getLayoutParams().height = (int) (itemWidth * ratio + DisplayUtil.dip2px(context, heightOffsetDp));
		viewPager.setLayoutParams(viewPager.getLayoutParams());
	}

	public void setData(ArrayList<? extends BaseModel> coverList, float aspectRatio) {
		// A null or empty list leaves the current data, adapter and visibility untouched.
		if (coverList != null && !coverList.isEmpty()) {
			models.clear();
			models.addAll(coverList);
			removeOfflineItems(models);
			if (models.isEmpty()) {
				// If filtering removed everything, the whole view is hidden with GONE.
				setShow(false);
			} else {
				setShow(true);
				// Only the first non-empty call builds an adapter. Later calls ignore aspectRatio
				// and slideType and just pass the models on.
				if (adapter == null) {
					// A ratio of 0 or less keeps the default; another one sizes the pager to fit.
					if (aspectRatio <= 0) {
						aspectRatio = this.aspectRatio;
					} else {
						setPagerHeight(aspectRatio);
					}
					if ("t_slide_2".equals(slideType)) {
						// Both adapters take the item height from the ratio in use, default or
						// given.
						adapter = new LiveSlidePagerAdapter(getContext(), models, itemWidth, (int) (itemWidth * aspectRatio), viewFrom);
					} else {
						adapter = new HomeSlidePagerAdapter(getContext(), models, itemWidth, (int) (itemWidth * aspectRatio));
					}
					adapter.setClickListener(new HomeSlideItemForwarder(this));
					viewPager.setAdapter(adapter);
					// Starts at a multiple of the model count near the middle of the endless
					// range, so both directions can be swiped far and the first page is model 0:
					// with 3 models, 3 * (2147483647 / 6) = 1073741823.
					viewPager.setCurrentItem(models.size() * (Integer.MAX_VALUE / (models.size() * 2)));
				} else {
					adapter.setModels(models);
				}
				updateIndicator();
				// setShowing only stores the flag; it takes effect here, on the next setData.
				if (showing) {
					onScrollStart();
				} else {
					onScrollStop();
				}
			}
		}
	}

	/**
	 * 滚动开始
	 */
	@Override
	public void onScrollStart() {
		LogUtils.debug("devuser startAutoPlay-->" + moduleId);
		// Called by setData and as a ScrollStateListener; a repeat call does nothing, since
		// startAutoPlay ignores it.
		if (viewPager != null) {
			viewPager.startAutoPlay();
		}
	}

	/**
	 * 滚动停止
	 */
	@Override
	public void onScrollStop() {
		LogUtils.debug("devuser stopAutoPlay-->" + moduleId);
		if (viewPager != null) {
			viewPager.stopAutoPlay();
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setFlag(Flag flag) {
		this.flag = flag;
	}

	public Flag getFlag() {
		return flag;
	}

	public boolean isAutoPlaying() {
		return viewPager != null && viewPager.isAutoPlaying();
	}

	public void setOnItemClickListener(SlideItemSelectListener listener) {
		this.itemClickListener = listener;
	}

	public void setModuleId(String id) {
		this.moduleId = id;
	}

	public void setShow(boolean show) {
		if (rootView != null) {
			// This toggles the whole view, since rootView is this; GONE also frees its layout
			// space.
			rootView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void setViewFrom(int viewFrom) {
		this.viewFrom = viewFrom;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LogUtils.debug("devuser HomeSlideView onDetachedFromWindow");
		// Drops the pending auto-scroll message so none stays queued while the view is detached.
		if (viewPager != null) {
			viewPager.stopAutoPlay();
		}
	}

	public static enum Flag {
		APP, GAME, RECOMMEND, VIP;
	}
}
