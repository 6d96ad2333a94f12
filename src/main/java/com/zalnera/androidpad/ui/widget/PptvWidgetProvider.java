/*
 * Drives a home screen widget that shows four video slots per page from a local database, with
 * paging, refresh, channel and launch buttons. buildViews fills each slot of the stored page,
 * wires click broadcasts back to this provider and pushes the views to every widget instance. When
 * the page is empty, it falls back to showEmptyState. onReceive turns those broadcasts into page
 * changes, playback, service starts on reconnect and a pending-update flag after boot. onUpdate
 * rebuilds from stored data and then starts NewsService. The slot id arrays and the request-code
 * counter are static state shared by these methods.
 */
package com.zalnera.androidpad.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zalnera.android.data.database.WidgetDatabase;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.WidgetItem;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PptvWidgetProvider extends AppWidgetProvider {

	/**
	 * Updating by this component name reaches every placed instance of the widget, not a single
	 * id.
	 */
	public final static ComponentName widgetComponent = new ComponentName(
			"com.zalnera.androidpad", PptvWidgetProvider.class.getCanonicalName());

	/**
	 * Tables from slot index to layout id, filled by the static block at the end; the field
	 * initializers run first, so the arrays exist when that block stores into them.
	 */
	private static int[] itemIds = new int[4];
	private static int[] imageIds = new int[4];
	private static int[] descIds = new int[4];
	private static int[] titleIds = new int[4];
	/**
	 * Incremented before each slot PendingIntent so every one gets its own request code. Intents
	 * with the same action and class but different extras would otherwise share one PendingIntent,
	 * and FLAG_UPDATE_CURRENT would overwrite an earlier slot's video with a later one.
	 */
	private static int myRequestCode = 0;

	public PptvWidgetProvider() {
		Logger.e("****");
	}

	public static RemoteViews buildViews(Context context) {

		// 检查到本地的数据
		WidgetDatabase dbhelper = WidgetDatabase.getInstance(context);
		// Fetches items for the page stored in WidgetPrefs, passing 4 as the second argument to
		// match the four slots.
		ArrayList<WidgetItem> viplist = dbhelper.getItems(WidgetPrefs.getCurrentPage(context), 4);
		RemoteViews views = null;

		// 找到了应该含有的对象
		if (viplist != null && !viplist.isEmpty()) {
			views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

			// Every slot first gets a click that carries no video and no sender token, so slots
			// past the end of a short list still have a click, which onReceive drops.
			for (int i = 0; i < 4; i++) {
				Intent intent = new Intent(context, PptvWidgetProvider.class);
				intent.setAction("com.zalnera.action.widget.click");
				intent.putExtra("videoPlayer", (Serializable) null);
				myRequestCode++;
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, myRequestCode,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);

				views.setOnClickPendingIntent(itemIds[i], pendingIntent);
			}

			// Overwrites the clicks of filled slots; the loop assumes at most four items, the
			// length of the id arrays.
			for (int i = 0; i < viplist.size(); i++) {
				WidgetItem widgetdata = viplist.get(i);
				VideoInfo dispinfo = widgetdata.video;
				views.setTextViewText(titleIds[i], dispinfo.getTitle());
				views.setTextViewText(descIds[i], context.getString(R.string.desc_play) + dispinfo.getPlayInfo()
						+ context.getString(R.string.desc_last));
				// A missing thumbnail falls back to the app logo.
				if (widgetdata.thumbnail != null) {
					views.setImageViewBitmap(imageIds[i], BitmapFactory.decodeByteArray(
							widgetdata.thumbnail, 0, widgetdata.thumbnail.length));
				} else {
					views.setImageViewResource(imageIds[i], R.drawable.logo);
				}

				Intent intent = new Intent(context, PptvWidgetProvider.class);
				intent.setAction("com.zalnera.action.widget.click");
				intent.putExtra("videoPlayer", dispinfo);
				// Only these intents get the WidgetNew sender token that onReceive checks before
				// playing.
				WidgetNew.putSenderToken(context, intent);
				myRequestCode++;
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, myRequestCode,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);

				views.setOnClickPendingIntent(itemIds[i], pendingIntent);
			}

			String updateTime = formatTime(WidgetPrefs.getLastUpdateTime(context));
			Logger.e("updatetime:" + updateTime);
			// formatTime returns an empty string for a last-update time of zero or less, which
			// clears the label instead of showing the prefix alone.
			if (TextUtils.isEmpty(updateTime)) {
				views.setTextViewText(R.id.text_update_time, "");
			} else {

				views.setTextViewText(R.id.text_update_time,
						context.getString(R.string.time_update) + updateTime);
			}

			int pageno = WidgetPrefs.getCurrentPage(context);
			int totalpage = WidgetPrefs.getMaxPage(context);

			Logger.e("currentPage:" + pageno + ", maxPage:" + totalpage);
			views.setTextViewText(R.id.text_page_num, pageno + "/" + totalpage);

			// Page 1 disables previous, and a page at or past the max disables next; for example,
			// page 2 of 3 enables both. The two page intents differ by action, so both can use
			// request code 0.
			if (pageno <= 1) {
				views.setBoolean(R.id.btn_page_previous, "setEnabled", false);
			} else {
				views.setBoolean(R.id.btn_page_previous, "setEnabled", true);
				Intent intent = new Intent("previous");
				intent.setClass(context, PptvWidgetProvider.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

				views.setOnClickPendingIntent(R.id.btn_page_previous, pendingIntent);
			}
			if (pageno >= totalpage) {
				views.setBoolean(R.id.btn_page_next, "setEnabled", false);
			} else {
				views.setBoolean(R.id.btn_page_next, "setEnabled", true);
				Intent intent = new Intent("next");
				intent.setClass(context, PptvWidgetProvider.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

				views.setOnClickPendingIntent(R.id.btn_page_next, pendingIntent);
			}

			bindButtons(context, views);

			AppWidgetManager.getInstance(context).updateAppWidget(widgetComponent, views);

		} else {
			Logger.e("list empty");
			showEmptyState(context);
		}
		return views;
	}

	/**
	 * Returns an empty string for times of zero or less. Otherwise it returns month and day
	 * without zero padding, plus 24-hour time, in the device's default locale and time zone.
	 */
	public static String formatTime(long time) {
		String updatetime = "";
		try {
			if (time <= 0) {
				return "";
			}
			SimpleDateFormat datefm2 = new SimpleDateFormat("M月d日 HH:mm");
			updatetime = datefm2.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updatetime;
	}

	/**
	 * Attaches the launch, refresh and two channel buttons; the launcher activity is named by
	 * appending .ui.FirstActivity to the package name. The two channel intents share action and
	 * class, so their request codes 1 and 2 keep their different type extras apart.
	 */
	private static void bindButtons(Context context, RemoteViews views) {
		Intent t = new Intent();
		t.setAction("android.intent.action.MAIN");
		t.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName(context.getPackageName(), context.getPackageName()
				+ ".ui.FirstActivity");
		t.setComponent(cn);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, t, 0);
		views.setOnClickPendingIntent(R.id.btn_launch, pendingIntent);

		t = new Intent("com.zalnera.ACTION_REFRESH");
		t.setClass(context, NewsService.class);
		pendingIntent = PendingIntent.getService(context, 0, t, 0);
		views.setOnClickPendingIntent(R.id.btn_refresh, pendingIntent);
		t = new Intent("com.zalnera.ACTION_CHANGE_TYPE");
		t.setClass(context, NewsService.class);
		t.putExtra("PptvWidgetProvider_service", "资讯");
		pendingIntent = PendingIntent.getService(context, 1, t, 0);
		views.setOnClickPendingIntent(R.id.btn_channel_red, pendingIntent);
		t = new Intent("com.zalnera.ACTION_CHANGE_TYPE");
		t.setClass(context, NewsService.class);
		t.putExtra("PptvWidgetProvider_service", "热点");
		pendingIntent = PendingIntent.getService(context, 2, t, 0);
		views.setOnClickPendingIntent(R.id.btn_channel_news, pendingIntent);

		// The first channel gets the down background only when the stored news type equals its
		// type string; any other stored value, including null, highlights the second channel.
		if ("资讯".equals(WidgetPrefs.getNewsType(context))) {
			views.setInt(R.id.btn_channel_red, "setBackgroundResource",
					R.drawable.widget_channel_down);
			views.setInt(R.id.btn_channel_news, "setBackgroundResource",
					R.drawable.widget_channel_up);
		} else {
			views.setInt(R.id.btn_channel_red, "setBackgroundResource",
					R.drawable.widget_channel_up);
			views.setInt(R.id.btn_channel_news, "setBackgroundResource",
					R.drawable.widget_channel_down);
		}
	}

	/**
	 * Shows four placeholders, each with a no-data title, play text, logo and a click with no
	 * video. Paging is disabled and the time and page labels are cleared, but the launch, refresh
	 * and channel buttons still work.
	 */
	private static void showEmptyState(Context context) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		for (int i = 0; i < 4; i++) {
			int setTv = titleIds[i];
			int descTv = descIds[i];
			int setIv = imageIds[i];

			views.setTextViewText(setTv, context.getString(R.string.desc_no_data));
			views.setTextViewText(descTv, context.getString(R.string.desc_play));
			views.setImageViewResource(setIv, R.drawable.logo);

			Intent intent = new Intent(context, PptvWidgetProvider.class);
			intent.setAction("com.zalnera.action.widget.click");
			intent.putExtra("videoPlayer", (Serializable) null);
			myRequestCode++;
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, myRequestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			views.setOnClickPendingIntent(itemIds[i], pendingIntent);
		}
		views.setBoolean(R.id.btn_page_previous, "setEnabled", false);
		views.setBoolean(R.id.btn_page_next, "setEnabled", false);
		views.setTextViewText(R.id.text_update_time, "");
		views.setTextViewText(R.id.text_page_num, "");
		bindButtons(context, views);
		ComponentName cn = widgetComponent;
		AppWidgetManager.getInstance(context).updateAppWidget(cn, views);
	}

	/**
	 * True when at least one instance of this widget is placed.
	 */
	private boolean hasInstances(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widgetComponent);
		return appWidgetIds.length > 0;
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Logger.e("onDeleted");
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		Logger.e("onDisabled");
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		Logger.e("onEnabled");
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base call first dispatches the standard widget broadcasts, such as update and
		// deleted, to the callbacks below; the custom actions are handled after it.
		super.onReceive(context, intent);
		if (intent != null) {
			Logger.e("action:" + intent.getAction());
			// The page only moves while it stays within 1 to max, and buildViews runs only when it
			// moves, so a tap at either edge changes nothing.
			if ("previous".equals(intent.getAction())) {
				int pageno = WidgetPrefs.getCurrentPage(context);
				if (pageno > 1) {
					pageno--;
					WidgetPrefs.setCurrentPage(context, pageno);
					buildViews(context);
				}
			} else if ("next".equals(intent.getAction())) {
				int pageno = WidgetPrefs.getCurrentPage(context);
				int totalpage = WidgetPrefs.getMaxPage(context);
				if (pageno < totalpage) {
					pageno++;
					WidgetPrefs.setCurrentPage(context, pageno);
					buildViews(context);
				}
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				if (hasInstances(context)) {
					NetworkInfo info = (NetworkInfo) intent
							.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
					if (info != null && info.isConnected()) {
						// Network is back: refresh once the update interval has passed
						long span = WidgetPrefs.getUpdateInterval(context);
						// Both times are in milliseconds. With a 30-minute interval, a reconnect
						// 40 minutes after the last update starts NewsService, and one at 20
						// minutes does not.
						if (System.currentTimeMillis() - WidgetPrefs.getLastUpdateTime(context) >= span) {

							context.startService(new Intent(context, NewsService.class));
						}
					}
				}
			} else if ("com.zalnera.action.widget.click".equals(intent.getAction())) {
				// Clicks without the sender token, including the placeholder clicks, end here.
				if (!WidgetNew.hasSenderToken(context, intent))
					return;
				VideoInfo playerinfo = (VideoInfo) intent.getSerializableExtra("videoPlayer");
				if (playerinfo != null) {
					// 判断网络情况
					if (NetworkUtil.isNetworkAvailable(context)) {
						Intent intent2 = new Intent(context, VideoPlayerActivity.class);
						// The receiver's context is not an activity, so the new-task flag is
						// needed to start one from here.
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtra("view_from", 8);
						intent2.putExtra("videoPlayer", playerinfo);
						context.startActivity(intent2);
					} else {
						Toast.makeText(context, R.string.message_nonetwork, Toast.LENGTH_SHORT)
								.show();
					}
				}
			} else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
				if (hasInstances(context)) {
					// After boot only a flag is stored; nothing is rebuilt here.
					WidgetPrefs.setPendingUpdate(context, true);

				}
			}
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Logger.e("onUpdate");
		for (int i : appWidgetIds) {
			Logger.e("id:" + i);
		}
		// The database is initialized before buildViews reads it, so the widget shows stored data
		// first, and NewsService is started afterward.
		WidgetDatabase.getInstance(context).init();
		buildViews(context);
		context.startService(new Intent(context, NewsService.class));
	}

	static {
		// Maps slots 0 to 3 to their container, title, description and image ids; every loop over
		// slots indexes these arrays.
		itemIds[0] = R.id.vip_container_0;
		titleIds[0] = R.id.vip_title_0;
		descIds[0] = R.id.vip_desc_0;
		imageIds[0] = R.id.vip_image_0;
		itemIds[1] = R.id.vip_container_1;
		titleIds[1] = R.id.vip_title_1;
		descIds[1] = R.id.vip_desc_1;
		imageIds[1] = R.id.vip_image_1;
		itemIds[2] = R.id.vip_container_2;
		titleIds[2] = R.id.vip_title_2;
		descIds[2] = R.id.vip_desc_2;
		imageIds[2] = R.id.vip_image_2;
		itemIds[3] = R.id.vip_container_3;

		titleIds[3] = R.id.vip_title_3;
		descIds[3] = R.id.vip_desc_3;
		imageIds[3] = R.id.vip_image_3;
	}
}
