/*
 * Draws one page of channel items from one channel group into the home-screen widget and turns
 * widget clicks into activity launches. refreshWidget loads the groups on TaskRunner, picks a
 * group by the stored tab index and a page of 2 or 3 items by the stored item page, and pushes the
 * result. The paging buttons send broadcasts back to onReceive, which moves those indices in
 * WidgetPrefs and redraws. Item and redirect clicks are checked, mapped to an intent and passed to
 * startIntent, which routes through FirstActivity when the app is not running.
 */
package com.zalnera.androidpad.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.config.AppSettings;
import com.zalnera.android.data.loader.WidgetDataLoader;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.common.ScreenUtils;
import com.zalnera.androidpad.ui.FirstActivity;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.category.CategoryWebActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.androidpad.ui.download.DownloadListActivity;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.history.HistoryActivity;

import java.util.ArrayList;

public class WidgetNew extends AppWidgetProvider {

	/**
	 * Incremented for each bound item so every item gets its own request code; item click intents
	 * differ only in extras, and with a shared code FLAG_UPDATE_CURRENT would leave all items
	 * carrying the last item's extras.
	 */
	private static int requestCode = 0xFF00FF;

	/**
	 * Picks the action by the category flag, turned into a string: 1 views the link, 2 opens it in
	 * CategoryWebActivity, 3 starts an app download and returns null, 4, 5 and 7 open video, and 6
	 * or any other value returns null, which startIntent ignores.
	 */
	private static Intent createClickIntent(Context context, ChannelInfo2 target) {
		String categoryFlag = "" + target.getCategoryFlag();
		Intent intent = null;
		if ("1".equals(categoryFlag)) {
			Uri uri = Uri.parse(target.getLink());
			intent = new Intent(Intent.ACTION_VIEW, uri);
		} else if ("2".equals(categoryFlag)) {
			intent = new Intent(context, CategoryWebActivity.class);
			CategoryParam extra = new CategoryParam();
			extra.type = categoryFlag;
			extra.url = target.getLink();

			extra.setTitle(target.getTitle());

			intent.putExtra("_type", extra);
			intent.putExtra("view_from", 1);

		} else if ("3".equals(categoryFlag)) {
			AppDetail item = new AppDetail();

			item.setId(target.appId);
			item.setPackageName(target.appPackage);
			item.setName(target.getTitle());
			item.setUrl(target.getLink());

			item.type = "app";

			// The download starts here and intent stays null, so no activity opens for an app
			// item.
			DownloadAppActions.startDownload(context, item);

		} else if ("4".equals(categoryFlag)) {

			if ("live".equals(target.getStyleFlag())) {
				// Flag 4 passes 0 as show_player, while flags 5 and 7 pass 1; a non-live flag 5
				// opens ChannelDetailActivity instead.
				intent = createLiveIntent(target, 0, context);
			} else {
				intent = createPlayerIntent(target, 0, context);
			}

		} else if ("5".equals(categoryFlag)) {

			if ("live".equals(target.getStyleFlag())) {
				intent = createLiveIntent(target, 1, context);
			} else {
				intent = new Intent(context, ChannelDetailActivity.class);
				intent.putExtra("detail", target);
				intent.putExtra("view_from", 8);
			}

		} else if ("6".equals(categoryFlag)) {
			// 不处理
		} else if ("7".equals(categoryFlag)) {

			if ("live".equals(target.getStyleFlag())) {
				intent = createLiveIntent(target, 1, context);
			} else {
				intent = createPlayerIntent(target, 1, context);
			}

		}

		return intent;
	}

	private static Intent createPlayerIntent(ChannelInfo2 target, int isPlay,
			Context context) {
		Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_ChannelInfo", target);

		intent.putExtra("view_from", 8);
		intent.putExtra("show_player", isPlay);

		return intent;
	}

	/**
	 * Pushes a bare widget_layout, with no items, text or click handlers, to every placed instance
	 * of this provider; NewsService calls it before a forced refresh.
	 */
	public static void updateWidget(Context context) {
		RemoteViews rv1 = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		ComponentName name1 = new ComponentName(context.getPackageName(),
				WidgetNew.class.getCanonicalName());

		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(name1, rv1);
	}

	private void startIntent(Intent intent, Context context) {
		if (intent == null || intent == null)
			return;

		// When the app is not running, FirstActivity is started as the launcher entry and gets the
		// real intent in its "redirect" extra.
		if (!OperatorUtil.isAppRunning(context)) {
			Intent firstIntent = new Intent();
			firstIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			firstIntent.setClass(context, FirstActivity.class);
			firstIntent.addCategory("android.intent.category.LAUNCHER");
			firstIntent.putExtra("startExtra", "widget_start");
			firstIntent.setAction(Intent.ACTION_MAIN);
			firstIntent.putExtra("redirect", intent);

			context.startActivity(firstIntent);
		} else {
			// NEW_TASK is required because this context is not an activity; setFlags replaces any
			// flags the intent already had.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			context.startActivity(intent);
		}
	}

	private static void bindItem(RemoteViews rv, ChannelInfo2 item, Context context, boolean isLast) {
		// The banner is set only from the local image cache; an uncached image leaves the layout's
		// default.
		Uri uri = ImageCache.getCachedUri(item.getImageUrl(), context);
		if (uri != null) {
			rv.setImageViewUri(R.id.banner, uri);
		}

		rv.setTextViewText(R.id.title, item.getTitle());
		rv.setViewVisibility(R.id.separator, isLast ? View.INVISIBLE : View.VISIBLE);

		// A stored score replaces the description when present, and update info is set only when
		// it is not empty.
		String score = WidgetPrefs.getScore(context, item.getId());
		rv.setTextViewText(R.id.full_text, TextUtils.isEmpty(score) ? item.getDescription() : score);

		String updateInfo = WidgetPrefs.getUpdateInfo(context, item.getId());
		if (!TextUtils.isEmpty(updateInfo)) {
			rv.setTextViewText(R.id.update_info, updateInfo);
		}

		Intent intent = new Intent("item_click");
		intent.setClass(context, WidgetNew.class);
		intent.putExtra("info", item);
		// The click broadcast carries the item and a sender token, which onReceive checks before
		// acting.
		putSenderToken(context, intent);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		rv.setOnClickPendingIntent(R.id.item_layout, pendingIntent);
	}

	private static Intent createLiveIntent(ChannelInfo2 target, int isPlay,
			Context context) {
		VideoItem video = new VideoItem();
		// The live video id is parsed from the string form of the channel id.
		video.setVid(ChannelIdUtil.parseId("" + target.getId()));
		video.setTitle(target.getTitle());

		Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_LiveVideo", video);
		intent.putExtra("view_from", 8);
		intent.putExtra("show_player", isPlay);
		intent.putExtra("cid", ScreenUtils.channelId);

		return intent;
	}
	
	/**
	 * Set while a refresh runs, so other calls return at once instead of queueing another load; it
	 * is cleared in the finally block, which also covers the early return on an empty list.
	 */
	private static volatile boolean updating = false;
	
	public static void refreshWidget(Context context) {
		if (updating)
			return;
		
		updating = true;
		
		// The lists come from the network, so they load and the widget redraws on the pool, not on
		// the caller's (main) thread.
		TaskRunner.execute(() -> {
		Logger.error("-----------widget updating.............");
		try {
			String url = AppSettings.widgetUrl.toString();
			String key = WidgetDataLoader.getParams(context);
			WidgetDataLoader task = new WidgetDataLoader(context);
			ArrayList<ChannelGroup> list = task.load(url, key);
			
			if (list == null || list.isEmpty()) {
				return;
			}
			
			// tabIndex is the item page inside a group and pageIndex the group index, read from
			// getItemPage and getTabIndex respectively; pageSize is the number of groups.
			int tabIndex, pageIndex, pageSize;
			
			tabIndex = WidgetPrefs.getItemPage(context);
			pageIndex = WidgetPrefs.getTabIndex(context);
			pageSize = list.size();
			
			// A stored group index past the end is clamped to the last group and written back: 5
			// with 2 groups becomes 1.
			if (pageIndex >= list.size()) {
				WidgetPrefs.setTabIndex(context, list.size() - 1);
				pageIndex = list.size() - 1;
			}
			
			ChannelGroup items = list.get(pageIndex);
			
			int mul = items.getStyle() == 1 ? 3 : 2;
			
			int count_per_page = mul;
			int count = items.channels == null ? 0 : items.channels.size();
			
			// Page count rounded up, e.g. 7 items at 3 per page gives (7 + 2) / 3 = 3; it is
			// stored for the "next" handler in onReceive.
			int tabs = (count + count_per_page - 1) / count_per_page;
			WidgetPrefs.setItemPageCount(context, tabs);
			
			if (tabIndex >= tabs) {
				tabIndex = 0;
			}
			
			// Items on this page: with 7 items, 3 per page and tabIndex 2, 7 - 6 = 1 row is drawn;
			// with no channels no row is drawn.
			int size = count - tabIndex * count_per_page;
			
			size = Math.min(size, count_per_page);
				
		ComponentName name = new ComponentName(context.getPackageName(),
				WidgetNew.class.getCanonicalName());

		RemoteViews widget = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);
		// The weight sum is the page capacity, not the number of rows drawn.
		widget.setFloat(R.id.items_container, "setWeightSum", count_per_page);
		
		widget.removeAllViews(R.id.items_container);
		
		for (int i = 0; i < size; ++i) {
			RemoteViews rv = new RemoteViews(context.getPackageName(), items.getStyle() == 1 ? R.layout.appwidget_item_with_info : R.layout.appwidget_item);
			widget.addView(R.id.items_container, rv);
			// The row index is offset by the page start, and the separator is hidden on the last
			// row drawn.
			bindItem(rv, items.channels.get(tabIndex * count_per_page + i), context, i == size - 1);
		}
		
		widget.setTextViewText(R.id.refresh_label, items.getTitle());
		widget.setTextViewText(R.id.page_num, "" + (tabIndex + 1) + "/" + tabs);
		
        widget.setBoolean(R.id.refresh, "setEnabled", true);
    
        // The refresh button starts NewsService with ACTION_REFRESH, which resets paging and is
        // throttled there.
        Intent refresh = new Intent(NewsService.ACTION_REFRESH);
        refresh.setClass(context, NewsService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                refresh, 0);
        widget.setOnClickPendingIntent(R.id.refresh, pendingIntent);
        
        // Each group button is enabled only when a neighbouring group exists, and the item-page
        // buttons below test tabIndex against tabs the same way; the four can share request code 0
        // because their actions differ.
        widget.setBoolean(R.id.prev_tab, "setEnabled", pageIndex > 0);
        Intent prevIntent = new Intent("prev_tab");
        prevIntent.setClass(context, WidgetNew.class);
        pendingIntent = PendingIntent.getBroadcast(context, 0, prevIntent, 0);
        widget.setOnClickPendingIntent(R.id.prev_tab, pendingIntent);
        
        widget.setBoolean(R.id.next_tab, "setEnabled", pageIndex < pageSize - 1);
        Intent nextIntent = new Intent("next_tab");
        nextIntent.setClass(context, WidgetNew.class);
        pendingIntent = PendingIntent.getBroadcast(context, 0, nextIntent, 0);
        widget.setOnClickPendingIntent(R.id.next_tab, pendingIntent);
        
        widget.setBoolean(R.id.previous, "setEnabled", tabIndex > 0);
        Intent previous = new Intent("previous");
        previous.setClass(context, WidgetNew.class);
        pendingIntent = PendingIntent.getBroadcast(context, 0, previous, 0);
        widget.setOnClickPendingIntent(R.id.previous, pendingIntent);
        
        widget.setBoolean(R.id.next, "setEnabled", tabIndex < tabs - 1);
        Intent next = new Intent("next");
        next.setClass(context, WidgetNew.class);
        pendingIntent = PendingIntent.getBroadcast(context,
                0, next, 0);
        widget.setOnClickPendingIntent(R.id.next, pendingIntent);
        
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setComponent(new ComponentName(context.getPackageName(), DownloadListActivity.class.getName()));
		
		// Offline and history go through a "redirect" broadcast so that onReceive can route them
		// via startIntent; the two broadcasts differ only in extras, hence request codes 241 and
		// 242.
		Intent brdcst = new Intent("redirect");
		brdcst.setClass(context, WidgetNew.class);
		brdcst.putExtra("redirect", intent);
		
		widget.setOnClickPendingIntent(R.id.offline, PendingIntent.getBroadcast(context, 241, brdcst, PendingIntent.FLAG_UPDATE_CURRENT));
		
		intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setComponent(new ComponentName(context.getPackageName(), HistoryActivity.class.getName()));
		
		brdcst = new Intent("redirect");
		brdcst.setClass(context, WidgetNew.class);
		brdcst.putExtra("redirect", intent);
		
		widget.setOnClickPendingIntent(R.id.viewed, PendingIntent.getBroadcast(context, 242, brdcst, PendingIntent.FLAG_UPDATE_CURRENT));
		
		intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.setComponent(new ComponentName(context.getPackageName(), FirstActivity.class.getName()));
		
		// The logo opens FirstActivity directly as a launcher intent.
		widget.setOnClickPendingIntent(R.id.pptv_logo, PendingIntent.getActivity(context, 243, intent, 0));
		
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(name, widget);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			updating = false;
		}
		});
	}

	/**
	 * Reports whether any widget of this provider is placed; any exception counts as none.
	 */
	private static boolean hasWidgetInstances(Context context) {
		boolean hasInstances = false;
		try {
			ComponentName name = new ComponentName(context.getPackageName(),
					WidgetNew.class.getCanonicalName());
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			int[] ids = manager.getAppWidgetIds(name);
			if (ids.length > 0) {
				hasInstances = true;
			}
		} catch (Exception e) {
		}
		return hasInstances;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (intent == null)
			return;
		Logger.error("action:" + intent.getAction());
		
		if ("previous".equals(intent.getAction())) {
			// The item page is clamped at 0 going back and at the stored page count minus one
			// going forward, then the widget redraws.
			int tabIndex = WidgetPrefs.getItemPage(context) - 1;
			WidgetPrefs.setItemPage(context, tabIndex >= 0 ? tabIndex : 0);
			refreshWidget(context);
		} else if ("next".equals(intent.getAction())) {
			int tabIndex = WidgetPrefs.getItemPage(context),
				tabSize = WidgetPrefs.getItemPageCount(context);
			
			tabIndex += 1;
			WidgetPrefs.setItemPage(context, tabIndex >= tabSize ? tabSize - 1 : tabIndex);
			refreshWidget(context);
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			boolean hasWidgetInstances = hasWidgetInstances(context);
			if (hasWidgetInstances) {
				NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if ((info != null) && (info.isConnected())) {
		            long interval = WidgetPrefs.getUpdateInterval(context);
		            long now = System.currentTimeMillis();
		            if (now - WidgetPrefs.getLastUpdateTime(context) >= interval) {
		                context.startService(new Intent(context, NewsService.class));
		            }
				}
			}
		} else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			boolean hasWidgetInstances = hasWidgetInstances(context);
			if (hasWidgetInstances) {
				// After boot only a pending-update flag is stored; no load starts here.
				WidgetPrefs.setPendingUpdate(context, true);
			}
		}else if ("next_tab".equals(intent.getAction())) {
			// Moving to another group resets the item page to 0; the upper bound is not checked
			// here, and refreshWidget clamps the group index.
			int pageIndex = WidgetPrefs.getTabIndex(context) + 1;
			WidgetPrefs.setTabIndex(context, pageIndex);
			WidgetPrefs.setItemPage(context, 0);
			refreshWidget(context);
		}else if ("prev_tab".equals(intent.getAction())) {
			int pageIndex = WidgetPrefs.getTabIndex(context) - 1;
			WidgetPrefs.setTabIndex(context, pageIndex < 0 ? 0 : pageIndex);
			WidgetPrefs.setItemPage(context, 0);
			refreshWidget(context);
		} else if ("item_click".equals(intent.getAction())) {
			// Item clicks without this app's token are dropped.
			if (!hasSenderToken(context, intent))
				return;
			ChannelInfo2 item = (ChannelInfo2) intent.getSerializableExtra("info");
			if (item != null) {
				Intent info = createClickIntent(context, item);
				this.startIntent(info, context);
			}

		} else if ("redirect".equals(intent.getAction())) {
			Intent info = (Intent) intent.getParcelableExtra("redirect");
			if (isRedirectTarget(context, info)) {
				// Only the component of an accepted target is used, in a fresh ACTION_MAIN intent,
				// so no other extras or flags of the received intent are carried over.
				Intent target = new Intent();
				target.setAction(Intent.ACTION_MAIN);
				target.addCategory(Intent.CATEGORY_DEFAULT);
				target.setComponent(info.getComponent());
				this.startIntent(target, context);
			}
		}
	}

	/**
	 * The widgets' receivers are exported: a click intent carries a token that only this app can
	 * make (a PendingIntent of its own), and a click without one is ignored.
	 */
	static void putSenderToken(Context context, Intent click) {
		Intent tokenIntent = new Intent("item_token");
		tokenIntent.setComponent(click.getComponent());
		click.putExtra("token", PendingIntent.getBroadcast(context, 0, tokenIntent, 0));
	}

	static boolean hasSenderToken(Context context, Intent click) {
		PendingIntent token = (PendingIntent) click.getParcelableExtra("token");
		// getTargetPackage gives the package that created the PendingIntent, so the check passes
		// only for tokens made in this app's package.
		return token != null && context.getPackageName().equals(token.getTargetPackage());
	}

	/**
	 * Accepts only an explicit component in this package that is DownloadListActivity or
	 * HistoryActivity; a null intent or component is rejected.
	 */
	private static boolean isRedirectTarget(Context context, Intent intent) {
		if (intent == null)
			return false;
		ComponentName component = intent.getComponent();
		if (component == null || !context.getPackageName().equals(component.getPackageName()))
			return false;
		String className = component.getClassName();
		return DownloadListActivity.class.getName().equals(className)
				|| HistoryActivity.class.getName().equals(className);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Redraws from the network right away and also starts NewsService for its update work.
		refreshWidget(context);
		context.startService(new Intent(context, NewsService.class));
	}
}
