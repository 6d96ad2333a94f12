/*
 * Runs the main tabbed screen: a row of four tab views over a ViewPager of four fragments, plus a
 * DLNA device banner, a once-a-day DLNA tip, a cloud-controlled recommendation bar and a floating
 * bar that offers to resume a history entry. onCreate builds the tabs and pages, registers
 * broadcast receivers and a downloads observer, starts two background threads and fills the
 * floating bar. onDestroy releases the receivers and the observer. onResume refreshes the banner,
 * the download badge, the tip and any pending cloud-control play. The DLNA tip and the
 * recommendation bar compete for the same space and are coordinated through dlnaTipsShownTime and
 * two tasks posted on the tip view. History can be a local HistoryItem or a synced HistoryEntry,
 * and showFloatingBar and openPlayer each branch on those two types.
 */
package com.zalnera.androidpad.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.history.HistoryDatabase;
import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.android.data.database.PptvDatabaseHelper;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.CloudControlInfo;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.model.HistoryItem;
import com.zalnera.android.data.model.RecommendItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.sync.SyncHelper;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.DensityUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.PreferenceUtil;
import com.zalnera.android.util.tracker.ActivityTracker;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.BigBackgroudDrawable;
import com.zalnera.androidpad.layout.MainTab;
import com.zalnera.androidpad.ui.app_recommend.AppRecommendSource;
import com.zalnera.androidpad.ui.app_recommend.AppRecommendState;
import com.zalnera.androidpad.ui.appstore.AppStoreTabFragment;
import com.zalnera.androidpad.ui.appstore.TabRouter;
import com.zalnera.androidpad.ui.category.CategoryFragment;
import com.zalnera.androidpad.ui.category.CategoryWebActivity;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.entertainment.MyChannelFragment;
import com.zalnera.androidpad.ui.manual.DLNAManualAcitiviy;
import com.zalnera.androidpad.ui.ms.CapsParser;
import com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidpad.ui.recommend.RecommendFragment;
import com.zalnera.androidpad.ui.search.SearchActivity;
import com.zalnera.androidpad.ui.watchaction.WatchActionManager;
import com.zalnera.androidpad.utils.DacUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainFragmentActivity extends FragmentActivity {
	/**
	 * Holds the tab views in page order; onCreate gives each child a SuggestionSelectListener
	 * carrying its index.
	 */
	LinearLayout tabContainer;
	MainTab mainTab;
	View dlnaTipsView;
	private View dlnaBanner;
	View recommendBar;
	TextView recommendText;
	LinearLayout floatingBar;

	private SuggestionPanel pagerAdapter;
	private ArrayList<Fragment> pageFragments;
	private RecommendFragment appStoreFragment;
	private CategoryFragment categoryFragment;
	private HistoryPageFragment discoverFragment;
	private final BroadcastReceiver dmcControlReceiver = new DmcBreakReceiver(
			this);
	private final BroadcastReceiver downloadReceiver = new DownloadNotifyReceiver(
			this);
	private MyChannelFragment myChannelFragment = null;
	private BroadcastReceiver networkReceiver = new NetworkReloadReceiver(
			this);
	private final BroadcastReceiver dmrChangedReceiver = new DmrChangeReceiver(
			this);
	ViewPager viewPager = null;
	private ContentObserver downloadObserver = new DownloadChangeObserver(this,
			new Handler());
	/**
	 * Set to the wall-clock millisecond at which showDlnaTips made the tip visible;
	 * updateRecommendBar subtracts it from the current time to see whether the tip has been up for
	 * 10 seconds.
	 */
	private long dlnaTipsShownTime = 0;
	public static int defaultTab = -1;
	public static int recommendTab = 2;
	//cloudControl start
	CloudControlInfo pendingPlayInfo;
	/**
	 * Read by updateRecommendBar and saveCloudControlPrefs; while it is null,
	 * saveCloudControlPrefs writes its default values.
	 */
	CloudControlInfo cloudControlInfo;
	//cloudControl end
	Runnable hideDlnaTipsTask = new HideDlnaTipsTask(this);
	/**
	 * Posted instead of hideDlnaTipsTask when a recommendation is waiting, either after 10 seconds
	 * or after whatever remains of those 10 seconds.
	 */
	private Runnable hideRecommendTask = new AdapterHandler(this);

	/**
	 * 添加tab
	 */
	private View createTabView(int labelId, int drawableId) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent so that the caller can supply the LinearLayout params when it
		// adds the view.
		View layout = inflater.inflate(R.layout.main_tab, null);
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(labelId);
		return layout;
	}

	/**
	 * 获取频道标题
	 */
	private String getChannelTitle(HistoryItem historyItem) {
		// Falls back to an empty string when the item or its channel is null, so the title
		// concatenation in showFloatingBar never prints "null".
		return historyItem == null || historyItem.getChannel() == null ? "" : historyItem
				.getChannel().getTitle();
	}

	/**
	 * 获取录制的标题
	 */
	private String getRecordTitle(HistoryEntry historyEntry) {
		String text = historyEntry.channelTitle;
		// Prefers the video title only when it is present and differs from the channel title
		// ignoring case: channel "News" with video "news" gives "News", while video "Part 2" gives
		// "Part 2".
		if (historyEntry.videoTitle != null
				&& !text.equalsIgnoreCase(historyEntry.videoTitle)) {
			text = historyEntry.videoTitle;
		}
		return text;
	}

	private void loadCloudControlAsync(final Activity activity) {
		Thread thread = new Thread(new DeleteAllListener(this,
				activity));
		thread.start();
	}

	/**
	 * 获取剧集标题
	 */
	private String getChannelSubtitle(HistoryItem historyItem) {
		String text = "";
		if (historyItem != null && historyItem.getChannel() != null
				&& historyItem.getVideo() != null) {

			ChannelInfo2 channelInfo = historyItem.getChannel();
			VideoInfo videoInfo = historyItem.getVideo();
			String channelTitle = historyItem.getChannel().getTitle();
			// For channel types "2" and "3" the video title is taken as an episode number, so "12"
			// is formatted into the episode string with 12. A non-numeric title throws, is logged,
			// and falls through to the plain-title rule below.
			if ("2".equals(channelInfo.getType())
					|| "3".equals(channelInfo.getType())) {
				try {
					return getString(R.string.floating_bar_play_episode,
							Integer.parseInt(videoInfo.getTitle()));
				} catch (Exception e) {
					Logger.e(e.toString());
				}
			}
			// Otherwise the video title is used only when it differs from the channel title, which
			// keeps the bar from showing the same name twice.
			if (videoInfo.getTitle() != null
					&& videoInfo.getTitle().equalsIgnoreCase(channelTitle) == false) {
				text = videoInfo.getTitle();
			}
		}
		return text;
	}

	private void initFloatingBar() {
		floatingBar = (LinearLayout) findViewById(R.id.LayoutButtomAnim);
		// Stays hidden when neither history source yields an entry.
		floatingBar.setVisibility(View.GONE);

		// Raw List because it holds HistoryItem objects when logged out and HistoryEntry objects
		// when logged in; showFloatingBar accepts both types.
		List list = new ArrayList<HistoryEntry>();
		// 如果没有登录，则显示本地历史记录的第一个
		if (!AccountPreferences.getLogin(this)) {
			HistoryDatabase mhistoryManager = new HistoryDatabase(
					this);
			List<HistoryItem> localHistoryList = mhistoryManager.getAll();
			list = localHistoryList;
		} else {
			// 如果已经登录，则获取所有历史记录的第一个
			String userId = AccountPreferences
					.getUsername(this);
			// 首先获取本地历史记录
			HistoryDatabase mhistoryManager2 = new HistoryDatabase(
					this);
			List<HistoryItem> localHistoryList = mhistoryManager2.getAll();

			// 获取远程历史记录
			List<HistoryEntry> remoteHistoryList = HistorySyncManager
					.getInstance(this).getHistory(userId);
			// The remote list is the base, and local records are added to it after conversion.
			list = remoteHistoryList;

			// 如果本地记录不为空，合并到记录中
			if (localHistoryList != null && !localHistoryList.isEmpty()) {
				for (HistoryItem record : localHistoryList) {
					// Only records flagged local are converted. Ids become strings, and playedTime
					// is divided by 1000, so 90000 becomes 90; showFloatingBar multiplies it back
					// by 1000.
					if (record.isLocal()) {
						HistoryEntry entry = new HistoryEntry();
						entry.channelId = record.channel.getId() + "";
						entry.channelTitle = record.channel.getTitle();
						entry.videoId = record.video.getId() + "";
						entry.playedTime = record.playedTime / 1000;
						entry.localFile = record.localFile;
						entry.localUrl = record.localUrl;
						entry.videoTitle = HistorySyncManager.getVideoTitle(record.channel,
								record.video);
						entry.modifyTime = SyncHelper.formatTime(record.modifyTime);
						list.add(entry);
					}
				}
				// Sorting runs only when local records exist, and get(0) below takes the first
				// element in this comparator's order.
				Collections.sort(list, new CategoryViewHolder(this));
			}

		}

		if (list.size() > 0) {
			Object item = list.get(0);
			showFloatingBar(item);

			// Slides from one full view height below its place up to its place in 2 seconds, then
			// the bar is made visible.
			TranslateAnimation hideAnim = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 1,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			hideAnim.setInterpolator(new LinearInterpolator());
			hideAnim.setDuration(2000);
			floatingBar.startAnimation(hideAnim);
			floatingBar.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 设置悬浮条的数据
	 */
	private void showFloatingBar(Object object) {

		String channelTitle = "";
		String playTime = "";
		String play = "";
		if (object instanceof HistoryItem) {
			channelTitle = getChannelTitle((HistoryItem) object) + " "
					+ getChannelSubtitle((HistoryItem) object);

			play += getString(R.string.floating_bar_play);
			// Play position is in milliseconds. Below 60000 the suffix string is shown; otherwise
			// whole minutes are shown, so 150000 gives "2" followed by the minute string.
			playTime = ((HistoryItem) object).getPlayPosition() + "";
			int time = Integer.valueOf(playTime);
			if (time < (1000 * 60)) {
				play += getString(R.string.floating_bar_play_suffix);
			} else {
				play += Integer.toString(time / (1000 * 60));
				play += getString(R.string.floating_bar_play_minute);
			}
		} else if (object instanceof HistoryEntry) {
			channelTitle = this.getRecordTitle((HistoryEntry) object);

			play += getString(R.string.floating_bar_record);
			// HistoryEntry keeps seconds, so multiplying by 1000 reuses the same millisecond
			// thresholds: 90 becomes 90000, which shows as 1 minute.
			playTime = ((HistoryEntry) object).playedTime * 1000 + "";
			int time = Integer.valueOf(playTime);

			if (time < (1000 * 60)) {
				play += getString(R.string.floating_bar_play_suffix);
			} else {
				play += Integer.toString(time / (1000 * 60));
				play += getString(R.string.floating_bar_play_minute);
			}
		}
		TextView titleTextView = (TextView) findViewById(R.id.Text_name);
		TextView episodeTextView = (TextView) findViewById(R.id.Text_episode);
		ImageButton deleteButton = (ImageButton) findViewById(R.id.button_delete);
		// The listeners are attached on every call, and the play text is bound to the object being
		// displayed so that a click opens that entry.
		deleteButton.setOnClickListener(new DeleteConfirmListener2(this));
		final TextView playTextView = (TextView) findViewById(R.id.Text_play);
		playTextView.setOnClickListener(new EpisodeClickListener(this,
				object));
		titleTextView.setText(channelTitle);
		episodeTextView.setText(play);
	}

	private void registerReceivers() {
		// All four registrations share one try block, so an exception skips the registrations
		// after it; the exception is logged and not rethrown.
		try {
			IntentFilter filter = new IntentFilter(
					"com.zalnera.androidpad.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK");
			this.registerReceiver(dmcControlReceiver, filter);
			filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			this.registerReceiver(downloadReceiver, filter);
			filter = new IntentFilter(
					"com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED");
			this.registerReceiver(dmrChangedReceiver, filter);
			// The network receiver listens to both a custom action and the platform connectivity
			// change.
			filter = new IntentFilter();
			filter.addAction("UNICOM_AUTO_NUMBER_SUCCESS_ACTION");
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			this.registerReceiver(networkReceiver, filter);
		} catch (Exception e) {
			Logger.e(e.toString());
		}
	}

	final void updateDlnaBanner() {
		// A non-empty device list shows the banner, and the banner hides the tip and the
		// recommendation bar, so it takes precedence over both.
		if (!CapsParser.devices.isEmpty()) {
			if (dlnaBanner != null) {
				dlnaBanner.setVisibility(View.VISIBLE);
				if (dlnaTipsView.getVisibility() == View.VISIBLE) {
					dlnaTipsView.setVisibility(View.GONE);
				}
				if (recommendBar.getVisibility() == View.VISIBLE) {
					recommendBar.setVisibility(View.GONE);
				}
			}
		} else {
			if (dlnaBanner != null) {
				dlnaBanner.setVisibility(View.GONE);

			}
		}
	}

	final void updateMainTab() {
		// The badge is refreshed only when DownloadManager reports new downloads.
		if (mainTab != null && !DownloadManager.hasNoNewDownload(this)) {
			mainTab.refreshBadge();
		}
	}

	final void showDlnaTips() {
		SharedPreferences prefs = PreferenceUtil.getPreferences(this);
		// Defaults to true, so the tip is shown unless the preference has been turned off.
		boolean showBanner = prefs.getBoolean(
				DLNAManualAcitiviy.PROMPT_DLNA_KEY, true);
		if (!showBanner)
			return;
		final int dmrCount = DMCUIReceiver.renderers.size();
		final int dmsCount = DMCUIReceiver.servers.size();
		// The tip needs at least one renderer or server, and it is skipped while the tip or the
		// banner is already visible.
		if (dmrCount > 0 || dmsCount > 0) {// 有dmr/dms设备
			if (dlnaTipsView.getVisibility() == View.VISIBLE) {
				return;
			} else if (dlnaBanner.getVisibility() == View.VISIBLE) {
				return;
			}
			// The tip appears at most once a day. The last date is stored as yyyy-MM-dd, so plain
			// string comparison orders dates correctly, and a stored date later than today (clock
			// moved back) also suppresses it.
			String lastDate = prefs.getString("dlna_newer_tips", "");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			String today = sdf.format(new Date());
			if (today.equals(lastDate)) { // 已经显示过
				return;
			} else if (dlnaTipsView == null)
				return;
			else if (today.compareTo(lastDate) <= 0)
				return;
			else {
				// 第一次显示，记录下当前日期
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("dlna_newer_tips", today);
				// commit writes the date synchronously before the tip is shown.
				editor.commit();
			}
			// Normally hidden after 30 seconds. If the recommendation bar is visible, it is hidden
			// and hideRecommendTask is posted after 10 seconds instead.
			int delay = 30000;// 30s
			if (recommendBar.getVisibility() == View.VISIBLE) { // 与推荐冲突
				recommendBar.setVisibility(View.GONE);
				delay = 10000;// 10s
			}

			dlnaTipsView.setVisibility(View.VISIBLE);
			this.dlnaTipsShownTime = System.currentTimeMillis();

			// Slides the tip down from one tip height above the banner's top to the banner's top
			// over 600 ms.
			int top = dlnaBanner.getTop();

			Animation anim = new TranslateAnimation(0, 0, top
					- dlnaTipsView.getHeight(), top);
			anim.setDuration(600);
			dlnaTipsView.setAnimation(anim);
			if (delay == 10000) {
				dlnaTipsView.postDelayed(hideRecommendTask, delay);
			} else {
				dlnaTipsView.postDelayed(hideDlnaTipsTask, delay);
			}
			this.findViewById(R.id.btn_close_dlna_tip).setOnClickListener(
					new ConfirmPlayListener(
							this));
			// dmsCount is handed to the click listener, so a click can take the number of servers
			// found into account.
			dlnaTipsView.setOnClickListener(new DlnaTipsClickListener(this,
					dmsCount));
		}
	}

	final void updateRecommendBar() {
		// While the DLNA banner is shown, the recommendation bar is left untouched.
		if (dlnaBanner.getVisibility() == View.VISIBLE)
			return;
		RecommendItem itemRecommend = null;
		// A recommendation is used only when the switch is the exact string "true" and the list is
		// non-empty; the first item is the one shown.
		if (cloudControlInfo != null && "true".equals(cloudControlInfo.getRecommendSwitch())
				&& cloudControlInfo.getRecommendItems().size() > 0) {
			itemRecommend = (RecommendItem) cloudControlInfo.getRecommendItems().get(0);
		}
		if (itemRecommend != null) {
			recommendText.setText(itemRecommend.getTitle());
			this.findViewById(2131362948).setOnClickListener(
					new VideoViewHolder(this));
			// If the tip is visible and has been up for more than 10 seconds, it is swapped for
			// the bar immediately. Otherwise the 30-second hide is cancelled and hideRecommendTask
			// is posted for the remainder, so a tip shown 4000 ms ago yields a 6000 ms delay.
			if (dlnaTipsView.getVisibility() == View.VISIBLE) {
				long now = System.currentTimeMillis();
				long showed = now - this.dlnaTipsShownTime;
				if (showed > 10000) {// 已经展示满10s，隐藏dlnatips
					dlnaTipsView.setVisibility(View.GONE);
					recommendBar.setVisibility(View.VISIBLE);
					recommendBar.setSelected(true);
                    recommendText.setTextColor(Color.WHITE);
				} else {
					// post任务，倒计时显示推荐
					dlnaTipsView.removeCallbacks(hideDlnaTipsTask);
					dlnaTipsView.postDelayed(hideRecommendTask, 10000 - showed);
				}
			} else {
				recommendBar.setVisibility(View.VISIBLE);
				recommendBar.setSelected(true);
                recommendText.setTextColor(Color.WHITE);
			}

			recommendBar.setOnClickListener(new OnVideoSelectListener(this,
					itemRecommend));
		}
	}

	final void saveCloudControlPrefs() {
		SharedPreferences.Editor editor = PreferenceUtil.getEditor(this);
		// With no cloud-control info, defaults are written. black_channels and cld_mode are
		// written only when info exists, so their previous stored values remain otherwise.
		if (this.cloudControlInfo == null) { // 默认值
			editor.putInt("cldctrl_way", 12);
			editor.putBoolean("cldctrl_softShow", true);
			editor.putBoolean("cldctrl_push_getui", true);
			editor.putInt("cldctrl_push_default", 1);
			editor.putBoolean("cldctrl_update_360", false);
		} else {
			editor.putInt("cldctrl_way", this.cloudControlInfo.getWay());
			editor.putBoolean("cldctrl_softShow", cloudControlInfo.isSoftShow());
			editor.putBoolean("cldctrl_push_getui", cloudControlInfo.isPushGetui());
			editor.putInt("cldctrl_push_default", cloudControlInfo.getPushDefault());
			editor.putString("black_channels", cloudControlInfo.getBlackChannels());
			editor.putString("cld_mode", cloudControlInfo.getMode());
			editor.putBoolean("cldctrl_update_360", cloudControlInfo.isUpdate360());
		}
		editor.commit();
	}

	/**
	 * Synchronized on the activity so that two concurrent calls cannot both read the same non-null
	 * info and play it twice.
	 */
	public synchronized void checkPendingPlay() {
		if (pendingPlayInfo != null) {
			if (WatchActionManager.getInstance().canPlay(pendingPlayInfo)) {
				if (WatchActionManager.getInstance().play(this,
						pendingPlayInfo)) {
					pendingPlayInfo = null;
				}
			}
		}
	}

	/**
	 * 选择页面, 设置当前显示的页面
	 */
	public void selectPage(int index) {
		// Ignored when the pager or adapter is not yet created or the index is negative.
		if (null != viewPager && null != pagerAdapter && index >= 0
				&& index <= pagerAdapter.getCount()) {
			viewPager.setCurrentItem(index);
		}
	}

	public void loadDataAsync(final Context context) {
		// ProgramViewHolder runs on its own thread, so onCreate does not wait for it.
		Thread thread = new Thread(new ProgramViewHolder(this,
				context));
		thread.start();
	}

	/**
	 * 打开选中的视频
	 */
	public void openPlayer(Object item) {
		// Without a network connection nothing opens, local files included; only a toast is shown.
		if (!DacUtils.getInstance().isNetworkAvailable((Context) this)) {
			// 检查是否有网络连接
			Toast.makeText(this, getString(R.string.networkerror),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (item instanceof HistoryItem) {
			HistoryItem selected = (HistoryItem) item;
			Intent intent = new Intent();
			// A local item is opened by ACTION_VIEW on its file URL with view_from -2. An online
			// item passes its channel and video objects with view_from 5.
			if (selected.isLocal()) {
				intent.setClass(MainFragmentActivity.this,
						VideoPlayerFragmentActivity.class);
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setData(Uri.parse(selected.localUrl));
				intent.putExtra("view_from", -2);
			} else {
				intent.setClass(MainFragmentActivity.this,
						VideoPlayerFragmentActivity.class);
				intent.putExtra("videoPlayer_ChannelInfo",
						selected.getChannel());
				intent.putExtra("videoPlayer_Video",
						selected.getVideo());
				intent.putExtra("view_from", 5);
			}
			startActivity(intent);

		} else if (item instanceof HistoryEntry) {
			HistoryEntry entry = (HistoryEntry) item;
			Intent intent = null;
			// 本地录制的节目
			if (entry.localFile) {
				intent = new Intent(MainFragmentActivity.this,
						VideoPlayerFragmentActivity.class);
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setData(Uri.parse(entry.localUrl));
				intent.putExtra("view_from", -2);
			} else {
				// 线上历史记录
				intent = new Intent(MainFragmentActivity.this,
						VideoPlayerFragmentActivity.class);
				// HistoryEntry keeps string ids, so ChannelIdUtil converts them back, and only the
				// id and title are set on the rebuilt channel and video.
				ChannelInfo2 channelInfo = new ChannelInfo2();
				channelInfo.setId(ChannelIdUtil.toChannelId(entry.channelId));
				channelInfo.setTitle(entry.channelTitle);
				intent.putExtra("videoPlayer_ChannelInfo", channelInfo);
				VideoInfo videoInfo = new VideoInfo();
				videoInfo.setId(ChannelIdUtil.toVideoId(entry.videoId));
				videoInfo.setTitle(entry.videoTitle);
				intent.putExtra("videoPlayer_Video", videoInfo);
				intent.putExtra("view_from", 5);
			}
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
		// Back is resolved in priority order: app store entered from recommend returns to page 0,
		// recommend entered from category returns to page 1, page 2 pops its fragment back stack,
		// and anything else exits. Each static marker is cleared so that the next press moves one
		// step further.
		if (AppStoreTabFragment.tabHolder == TabRouter.FROM_RECOMMEND) {
			if (viewPager != null) {
				viewPager.setCurrentItem(0);
			}
			if (appStoreFragment != null) {
				appStoreFragment.reset();
			}
			AppStoreTabFragment.tabHolder = null;
		} else if (AppRecommendState.enterFrom == AppRecommendSource.FROM_CATEGORY) {
			if (viewPager != null) {
				viewPager.setCurrentItem(1);
			}
			if (categoryFragment != null) {
				categoryFragment.reset();
			}
			AppRecommendState.enterFrom = null;
		} else if (viewPager.getCurrentItem() == 2
				&& getSupportFragmentManager().getBackStackEntryCount() != 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			DacUtils.getInstance().exit(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is registered with the tracker and BaseActivity before its layout is set.
		ActivityTracker.getInstance().addActivity(this);
		BaseActivity.onActivityCreated(this);
		this.setContentView(R.layout.mainfragment);
		findViewById(android.R.id.tabhost)
				.setBackgroundDrawable(new BigBackgroudDrawable(this));

		tabContainer = (LinearLayout) findViewById(android.R.id.tabs);
		dlnaBanner = this.findViewById(R.id.dlna_banner);
		dlnaBanner.setVisibility(View.GONE);
		dlnaTipsView = this.findViewById(R.id.dlna_tips);
		recommendBar = this.findViewById(R.id.recommend_bar);
		recommendText = (TextView) this.findViewById(R.id.actitivy_txt_content);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				0, DensityUtil.dip2px(this, 40));

		layoutParams.leftMargin = DensityUtil.dip2px(this, 8);
		layoutParams.rightMargin = DensityUtil.dip2px(this, 8);
		layoutParams.weight = 1;
		layoutParams.gravity = Gravity.CENTER;

		tabContainer.addView(
				createTabView(R.string.main_tab_0, R.drawable.main_tab_0),
				layoutParams);
		tabContainer.addView(
				createTabView(R.string.main_tab_1, R.drawable.main_tab_1),
				layoutParams);
		// The third tab is kept as mainTab so that updateMainTab can refresh its download badge.
		mainTab = (MainTab) createTabView(R.string.main_tab_2,
				R.drawable.main_tab_2);
		tabContainer.addView(mainTab, layoutParams);
		tabContainer.addView(
				createTabView(R.string.main_tab_3, R.drawable.main_tab_0),
				layoutParams);

		// The listener index i lines up with the page order below: 0 RecommendFragment, 1
		// CategoryFragment, 2 MyChannelFragment, 3 HistoryPageFragment.
		int childCount = tabContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			tabContainer.getChildAt(i).setOnClickListener(
					new SuggestionSelectListener(this, i));
		}

		viewPager = (ViewPager) findViewById(R.id.pager);
		pageFragments = new ArrayList<Fragment>();
		appStoreFragment = new RecommendFragment();
		categoryFragment = new CategoryFragment();
		discoverFragment = new HistoryPageFragment();
		pageFragments.add(appStoreFragment);
		pageFragments.add(categoryFragment);
		myChannelFragment = new MyChannelFragment();
		pageFragments.add(myChannelFragment);
		pageFragments.add(discoverFragment);
		pagerAdapter = new SuggestionPanel(this,
				getSupportFragmentManager(), pageFragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		// The receivers and the downloads observer registered here are removed again in onDestroy.
		registerReceivers();
		PptvDatabaseHelper.getInstance(this).registerObserver("downloads", downloadObserver);
		// A limit of 4 is enough to keep all four page fragments alive.
		viewPager.setOffscreenPageLimit(4);

		// Moving to page 1 and then back to 0 makes the pager report page selections to
		// TabPageChangeListener, which setting 0 alone would not do because 0 is already current.
		viewPager.setCurrentItem(1);
		viewPager.setCurrentItem(0);

		dlnaBanner.setOnClickListener(new SearchButtonClickListener(this));
		// Cloud control and data load on background threads, while the floating bar below reads
		// history synchronously on the UI thread.
		loadCloudControlAsync(this);
		// Attached here and detached in onDestroy.
		WatchActionManager.getInstance().attach(this);
		
		loadDataAsync(this);

		initFloatingBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = new MenuInflater(this.getApplicationContext());
		menuInflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// One try block covers all four unregistrations, so an exception skips the rest;
		// WatchActionManager and the observer are still released after it.
		try {
			unregisterReceiver(dmcControlReceiver);
			unregisterReceiver(downloadReceiver);
			unregisterReceiver(dmrChangedReceiver);
			unregisterReceiver(networkReceiver);
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		WatchActionManager.getInstance().detach();
		PptvDatabaseHelper.getInstance(this).unregisterObserver(downloadObserver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval = false;

		switch (keyCode) {
		// The hardware search key opens SearchActivity and consumes the event; every other key
		// goes to the default handling.
		case KeyEvent.KEYCODE_SEARCH:
			startActivity(new Intent(this, SearchActivity.class));
			retval = true;
			break;

		default:
			retval = super.onKeyDown(keyCode, event);
			break;
		}

		return retval;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;

		switch (item.getItemId()) {

		case R.id.forum_setting:
			// The forum item opens CategoryWebActivity with a CategoryParam in the "_type" extra
			// that carries the URL and title.
			Intent intent = new Intent();
			CategoryParam cp = new CategoryParam();
			cp.url = "http://forum.example/forum.php?mod=forumdisplay&fid=38";
			cp.setTitle(getString(R.string.interactive_forums));
			intent.setClass(this, CategoryWebActivity.class);
			intent.putExtra("_type", cp);
			startActivity(intent);
			break;
		case R.id.update_setting:

			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.aboutus_setting:
			startActivity(new Intent(this, ConcernOurActivity.class));
			break;
		case R.id.exit_setting:
			DacUtils.getInstance().exit((Activity) MainFragmentActivity.this);
			break;
		default:
			retval = super.onOptionsItemSelected(item);
			break;
		}

		return retval;
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaseActivity.onActivityPaused(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.e("onResume");
		BaseActivity.onActivityResumed(this);
		// The banner is updated first because showDlnaTips checks its visibility and returns while
		// it is shown; the pending play is checked last.
		updateDlnaBanner();
		updateMainTab();
		showDlnaTips();
		checkPendingPlay();
	}
}
