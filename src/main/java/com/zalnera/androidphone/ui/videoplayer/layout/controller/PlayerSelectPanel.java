/*
 * Builds the episode-selection panel shown over the video player and handles the picks made in it.
 * Each public create method first prepares its list by merging play history, keeping started
 * videos, or taking local items or downloads. Some of them inflate the shared layout directly; the
 * others hand off to buildPanel, which adds the download controls, range tabs of 40 videos and a
 * ListView. The listener classes receive this panel and call back into its package-private fields
 * and methods. toggleDownloadTask, startDownload and refreshDownloadCount depend on buildPanel
 * having run, because only it assigns context and countText.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.android.util.imageloader.LRULinkedHashMap;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.ChannelVideoView$LocalPlayItem;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.utils.StorageUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlayerSelectPanel {

	/**
	 * Each range tab covers 40 videos. With five videos per row in playMode 1 that is 8 rows per
	 * tab, which calcTabIndex relies on; TabClickListener repeats 40 as a literal.
	 */
	private final int pageSize = 40;
	Context context;
	private PlayerCallback playerCallback;

	HorizontalScrollView tabScroll;
	ListView listView;
	GridView gridView;
	View playerView;
	VideoListAdapter adapter;
	Toast toast;
	/**
	 * Value comes from ChannelDetailHelper.getListType. A value of 1 selects title-based tab
	 * labels and five-per-row list positions.
	 */
	int playMode;
	/**
	 * Download format from 0 to 3, read from the "download_ft" preference in buildPanel; a stored
	 * 3 becomes 2 for non-VIP users.
	 */
	int downloadFt;
	private TextView countText;
	private ArrayList<VideoEx> videoList;
	private String downloadPath;
	private String defaultDownloadDir;
	private ChannelDetailInfo channelInfo;
	private AdapterView.OnItemClickListener downloadItemClickListener;
	private AbsListView.OnScrollListener scrollListener = new TabScrollListener(this);
	private View.OnClickListener tabClickListener = new TabClickListener(this);
	/**
	 * -1 means no tab has been highlighted yet, so the first tab click or scroll sync never
	 * matches it.
	 */
	int currentTab = -1;
	AdapterView.OnItemClickListener itemClickListener = new VideoItemClickListener(this);
	/**
	 * Static, so one cache is shared by every panel instance.
	 */
	static LRULinkedHashMap<String, WeakReference<Bitmap>> bitmapCache = new LRULinkedHashMap<String, WeakReference<Bitmap>>(30);

	public PlayerSelectPanel(PlayerCallback callback) {
		downloadItemClickListener = new EpisodeItemClickListener(this);
		this.playerCallback = callback;
	}

	/**
	 * Maps a video index to a list row. An index of 0 stays 0. When the adapter holds fewer than n
	 * videos, the result is n + size/5 - size; for example, size 12 and n 20 give 10. Otherwise
	 * the result is (n+4)/5 - 1, so n from 1 to 5 gives 0 and n 40 gives 7.
	 */
	int toListPosition(int n) {
		return n == 0 ? 0 : (adapter != null && adapter.videos != null && adapter.videos.size() < n) ?
				(n + adapter.videos.size() / 5 - adapter.videos.size()) : ((n + 4) / 5 - 1);
	}
	
	/**
	 * Picks the tab for the visible rows, with pageSize/5 = 8 rows per tab. f is the tab of the
	 * first visible row and s the tab just past the last one. When they differ, f2m counts the
	 * visible rows still in tab f and m2s the rest, and the larger share wins; reaching the list
	 * end forces s. Example: first 6, visible 5, total 50 gives f 0, s 1, f2m 2, m2s 3, so the
	 * result is 1.
	 */
	int calcTabIndex(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int f = firstVisibleItem * 5 / pageSize;
		int s = (firstVisibleItem + visibleItemCount) * 5 / pageSize;
		int n = f;
		if (f != s) {
			int f2m = (f + 1) * pageSize / 5 - firstVisibleItem; // tab第一个到中间的个数
			int m2s = visibleItemCount - f2m; // tab中间到尾部的个数
			if ((firstVisibleItem + visibleItemCount) == totalItemCount) { // 到达列表尾部
				n = s;
			} else if (f2m > m2s) { // 中线在m2s左侧
				n = f;
			} else { // 中线在m2s右侧
				n = s;
			}
		}
		return n;
	}

	/**
	 * Counts the tasks the download manager holds under "video"; a null list counts as 0.
	 */
	private int getDownloadCount(Context context) {
		int result = 0;
		ArrayList<DownloadInfo> downloadInfoList = DownloadManager.getInstance(context).getAllTasks("video");
		if (downloadInfoList != null) {
			result = downloadInfoList.size();
		}
		return result;
	}

	/**
	 * 剧集选择面板, showDownload 时带缓存入口与下载格式选择
	 */
	private View buildPanel(final Context context, final ChannelDetailInfo channel, ArrayList<VideoEx> history, long currentVid, boolean showDownload,
			View.OnClickListener listener, final List<? extends Video> containGroups) {
		
		// These fields are assigned before the empty check, so they are overwritten even when null
		// is returned.
		videoList = history;
		channelInfo = channel;
		if (videoList == null || videoList.isEmpty())
			return null;
		
		this.context = context;
		// selection ends at the last index whose vid equals currentVid, or at 0 when none matches.
		int selection = 0;
		for (int i = 0; i < videoList.size(); i++)
			selection = videoList.get(i).getVid() == currentVid ? i : selection;
		
		int lpi = ChannelDetailHelper.findLastFeatureIndex(videoList);
		playMode = ChannelDetailHelper.getListType(channel);
		playerView = LayoutInflater.from(context).inflate(R.layout.player_select_layout, null);

		playerView.findViewById(R.id.close).setOnClickListener(listener);

		if (showDownload) {
			// 下载页面跳转
			playerView.findViewById(R.id.to_downloadlayout).setOnClickListener(new DownloadPageClickListener(this, context));
			
			// 下载格式选择
			downloadFt = PreferencesUtils.getPreferences(context).getInt("download_ft", 2);
			if (!AccountManager.isVip(context) && downloadFt == 3)// 非vip用户降为ft 2
				downloadFt = 2;
			
			// A null external path falls back to DOWNLOAD_DIR and clears defaultDownloadDir. A
			// path of "internal" becomes null. Any other path keeps both values.
			downloadPath = StorageUtil.getExternalStoragePath(context);
			defaultDownloadDir = DirectoryManager.DOWNLOAD_DIR;
			if (downloadPath == null) {
				downloadPath = defaultDownloadDir;
				defaultDownloadDir = null;
			} else if ("internal".equals(downloadPath)) {
				downloadPath = null;
			}
			
			playerView.findViewById(R.id.to_downloadlayout).setVisibility(View.VISIBLE);
			
			// 缓存数量
			countText = (TextView) playerView.findViewById(R.id.num);
			
			// 缓存存储器剩余空间显示
			long totalStorage;
			long availableStorage;
			// The space of downloadPath is shown only when it equals the path DownloadHelper2
			// currently uses; otherwise the default download directory is measured.
			if (DownloadHelper2.getInstance(context).getDownloadPath().equals(downloadPath)) {
				totalStorage = Helpers.getTotalSize(context, downloadPath);
				availableStorage = Helpers.getAvailableSize(context, downloadPath);
			} else {
				totalStorage = Helpers.getTotalSize(context, defaultDownloadDir);
				availableStorage = Helpers.getAvailableSize(context, defaultDownloadDir);
			}
			// refreshDownloadCount dereferences countText, so this call must come after countText
			// is looked up above.
			refreshDownloadCount();
							
			// 计算剩余空间
			String sizeString = Formatter.formatFileSize(context, availableStorage);
			// The progress bar shows the used percentage: 30 available of 120 total gives 100 - 25
			// = 75.
			if (!TextUtils.isEmpty(sizeString)) {
				((TextView)playerView.findViewById(R.id.storage_text)).setText("剩余" + sizeString);
			}
			((ProgressBar)playerView.findViewById(R.id.storage_progress)).setProgress(100 - (int)(1.0f*availableStorage/totalStorage*1.0f*100));			 
				
			// 下载格式选择
			RadioGroup group = (RadioGroup) playerView.findViewById(R.id.tab_ft);
			// The stored format is checked here, before the loop below hides the formats the
			// channel does not offer.
			group.setVisibility(View.VISIBLE);
			selectFormat(downloadFt, group);
			
			// 隐藏频道不支持的格式
			int ftAll = channel != null ? channel.ftAll : 0;
			int[] rgIds = {R.id.ft_0, R.id.ft_1, R.id.ft_2, R.id.ft_3};
			int[] rgLines = {R.id.line_1, R.id.line_2, R.id.line_3};
			// Each cleared bit hides ft_i and the separator before it, rgLines[i-1]; ft_0 has no
			// separator. For example, ftAll 6 hides ft_3 with line_3, and hides ft_0.
			for (int i=3; i>=0; i--) {
				if ((ftAll & (1 << i)) == 0) {
					group.findViewById(rgIds[i]).setVisibility(View.GONE);
					if (i-1 >= 0 && i-1 < 3)
						group.findViewById(rgLines[i-1]).setVisibility(View.GONE);
				}
			}
			
				
			group.setOnCheckedChangeListener(new QualityCheckedListener(this, context, group));
			playerView.findViewById(R.id.line).setVisibility(View.VISIBLE);

		}

		// Tab选择
		if (containGroups != null || videoList == null || videoList.size() <= 100 || !TextUtils.isEmpty(videoList.get(0).date))
			;
		else {
			// Tabs are built only when there are no containGroups, more than 100 videos, and the
			// first video has no date; the empty statement above skips every other case.
			tabScroll = (HorizontalScrollView) playerView.findViewById(R.id.tab_scroll);
			tabScroll.setVisibility(View.VISIBLE);
			ViewGroup tab = (ViewGroup) playerView.findViewById(R.id.tab); 
			tab.removeAllViews();
			TextView txtView;
			int count = videoList.size();
			// n is count/40 rounded up. For example, 130 videos give four tabs, "1-40", "41-80",
			// "81-120" and "121-130", or title ranges in playMode 1.
			int n = count / pageSize + (count % pageSize == 0 ? 0 : 1);
			for (int i = 0; i < n; i++) {
				txtView = new TextView(context);
				txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				txtView.setOnClickListener(tabClickListener);
				// The tag holds the tab index, which TabClickListener reads back.
				txtView.setTag(i);
				if (i == n - 1) {
					// On the last tab, a single leftover video is labeled with its number alone,
					// so count 121 gives "121"; otherwise the label runs to count. If count does
					// not reach past the tab start, every tab is removed.
					if (count <= i * pageSize) {
						tab.removeAllViews();
						break;
					} else if (i * pageSize == count - 1) {
						if (playMode == 1)
							txtView.setText(videoList.get(count - 1).getTitle() + "    ");
						else
							txtView.setText((count) + "    ");
					} else {
						if (playMode == 1)
							txtView.setText(videoList.get(i * pageSize).getTitle() + "-" + videoList.get(count - 1).getTitle() + "    ");
						else
							txtView.setText((i * pageSize + 1) + "-" + (count) + "    ");
					}
				} else {
					// A middle tab that cannot hold a full 40 videos removes every tab added so
					// far and stops the loop, leaving an empty strip.
					if (count <= i * pageSize + pageSize - 1 || count <= i * pageSize) {
						tab.removeAllViews();
						break;
					} else {
						if (playMode == 1)
							txtView.setText(videoList.get(i * pageSize).getTitle() + "-" + videoList.get(i * pageSize + pageSize - 1).getTitle()
									+ "    ");
						else
							txtView.setText((i * pageSize + 1) + "-" + (i * pageSize + pageSize) + "    ");
					}
				}
				tab.addView(txtView);
			}
			// Highlights the tab that holds the current video; for example, selection 85 gives tab
			// 2.
			highlightTab(selection / pageSize);
		}
		
		// 剧集选择
		FrameLayout contentLayout = (FrameLayout) playerView.findViewById(R.id.content);
		// The list is kept in the listView field so that tab clicks and scroll sync can move it.
		listView = new ListView(context);
		listView.setVerticalScrollBarEnabled(false);
		listView.setClipToPadding(false);
		listView.setDivider(new ColorDrawable(0));
		listView.setCacheColorHint(0);
		listView.setSelector(new ColorDrawable(0));
		adapter = new VideoListAdapter(this, playMode, videoList, context, currentVid, lpi, channel, showDownload, containGroups);
		listView.setAdapter(adapter);
		// With download controls, taps go to the VideoItemClickListener; otherwise they go to the
		// EpisodeItemClickListener created in the constructor.
		listView.setOnItemClickListener(showDownload ? itemClickListener : downloadItemClickListener);
		contentLayout.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// playMode 1 shows videos five per row, so the video index is converted to a row first.
		if (playMode == 1)
			listView.setSelection(toListPosition(selection));
		else
			listView.setSelection(selection);
		listView.setOnScrollListener(scrollListener);
		
		return playerView;
	}

	/**
	 * 只保留已开播的视频
	 */
	private List<Video> filterStartedVideos(List<Video> vidoes) {
		// Never returns null: null input yields an empty list, and the original order is kept.
		List<Video> filterStartedVideos = new ArrayList<Video>();
		if (vidoes != null) {
			for (Video video : vidoes) {
				if (video.isVideoBegin()) {
					filterStartedVideos.add(video);
				}
			}
		}

		return filterStartedVideos;
	}

	/**
	 * Starts the search at ft and moves downward, with ft as the restart key.
	 */
	final void selectFormat(int ft, RadioGroup group) {
		selectFormatFallback(ft, group, ft, false);
	}
	
	// 所选格式不可见时依次向下查找, 到底后从 key+1 向上查找
	private void selectFormatFallback(int ft, RadioGroup group, int key, boolean fallback) {
		// Example: with key 2 and ft_2, ft_1 and ft_0 hidden, the search tries 2, 1, 0, reaches
		// -1, then tries 3 and stops above 3. A visible ft 3 is left unchecked for non-VIP users
		// and the search ends there, so no button may end up checked.
		if (ft > 3)
			return;
		
		if (ft < 0) {
			selectFormatFallback(key+1, group, key, true);
			return;
		}
		
		RadioButton rb = null;
		
		if (ft == 0) {
			rb = ((RadioButton) group.findViewById(R.id.ft_0));
		} else if (ft == 1) {
			rb = ((RadioButton) group.findViewById(R.id.ft_1));
		} else if (ft == 2) {
			rb = ((RadioButton) group.findViewById(R.id.ft_2));
		} else if (ft == 3) {
			rb = ((RadioButton) group.findViewById(R.id.ft_3));
		}
		
		if (rb != null && rb.getVisibility() == View.VISIBLE) {
			if (AccountManager.isVip(context) || ft != 3) { // ft 3 仅限Vip
				rb.setChecked(true);
			}
		} else {
			if (!fallback)
				selectFormatFallback(ft-1, group, key, fallback);
			else
				selectFormatFallback(ft+1, group, key, fallback);
		}
	}
	
	/**
	 * Dispatches on the tapped view's tag. A Video is ignored when it is already playing. If the
	 * Video is in the adapter's extraVideos, the play list switches to them before playback. A
	 * DownloadInfo plays only when the current item is itself a download with a different file
	 * name. A SelectItem sets its code and plays the URI in its text, but only when the code
	 * differs.
	 */
	void onItemTagClick(final View view) { // 剧集选择
		
		if (view.getTag() != null) {

			if (view.getTag() instanceof Video) {

				final Video v = (Video) view.getTag();
				LogUtils.error("### click->" + v.getVid() + "," + v.getTitle());
				if (v.getVid() == playerCallback.getVid())
					return;
				if (adapter.extraVideos != null && adapter.extraVideos.contains(v))
					playerCallback.getPlayItem().changePlayList(adapter.extraVideos);
				playerCallback.playVideo(v);
				
			} else if (view.getTag() instanceof DownloadInfo) { // 本地下载
				
				DownloadInfo info = (DownloadInfo) view.getTag();
				PlayItem playItem = playerCallback.getPlayItem();
				if (playItem != null  && playItem.downloadInfo != null && !playItem.downloadInfo.mFileName.equals(info.mFileName)) {
					playerCallback.playDownload((DownloadInfo) view.getTag());
				}
				
			} else if (view.getTag() instanceof SelectItem) {
				
				final SelectItem si = (SelectItem) view.getTag();
				ChannelVideoView$LocalPlayItem playItem = playerCallback.getLocalPlayItem();
				if (si.code != playItem.getSelectedCode()) {
					playerCallback.getLocalPlayItem().setSelectedCode(si.code);
					playerCallback.playFileUri(si.text);
				}
			}
		}
	}
	
	/**
	 * Adds a download task when the video is not yet downloaded, and deletes the task when it is.
	 * Virtual videos are looked up by vid alone, others by play code and vid. Uses the context
	 * field, so buildPanel must have run first.
	 */
	void toggleDownloadTask(ChannelDetailInfo channel, final Video video, int format, final BaseAdapter adapter) {
		if (channel == null || video == null)
			return;
		
		DownloadManager downloadmanager = DownloadManager.getInstance(context);
		boolean isInDl = (video.isVirtual() ? DownloadHelper.isVirtualExist(context, video.getVid()) : DownloadHelper.isExist(context,
				video.getPlayCode(), video.getVid()));
		if (!isInDl) {// 没有缓存
			DownloadInfo downloadinfo = new DownloadInfo();
			downloadinfo.mPackage = context.getPackageName();
			downloadinfo.channelVid = channel.getVid();
			downloadinfo.channelName = channel.getTitle();
			downloadinfo.videoId = video.getVid();
			downloadinfo.ft = format;
			downloadinfo.mTitle = SyncStore.getDisplayTitle(channel, video);
			downloadinfo.channelImgurl = channel.getImgurl();
			downloadinfo.channelAct = channel.getAct();
			downloadinfo.channelMark = channel.getMark();
			downloadinfo.channelDuration = (int) video.duration;
			downloadinfo.videoTitle = video.getTitle();
			downloadinfo.videoSolturl = video.sloturl;
			downloadinfo.channelVt = channel.vt;
			// Both empty dates and the literal text "null" are left out.
			if (!TextUtils.isEmpty(video.date) && !"null".equalsIgnoreCase(video.date))
				downloadinfo.videoDate = video.date;
			// Virtual channels store their web URL, ext id and site id under a virtual MIME type;
			// other channels are stored as mp4.
			if (channel.isVirturl()) {
				downloadinfo.mMimeType = "video/virtual";
				downloadinfo.virtualWeburl = video.url;
				downloadinfo.virtualExtid = video.extid;
				downloadinfo.virtualSiteid = video.siteId + "";
				downloadinfo.channelType = channel.getType();
			} else {
				downloadinfo.mMimeType = "video/mp4";
				downloadinfo.channelType = channel.getType();
			}

			downloadmanager.addTask(downloadinfo, new DownloadTaskListener(this, downloadmanager, adapter));
		} else {// 取消缓存
			downloadmanager.deleteTask(DownloadHelper.getDownloadIDByVideo(context, video.getPlayCode(), video.getVid()), true);
			if (adapter != null)
				adapter.notifyDataSetChanged();
			// The previous toast is cancelled before the new one is made, so tips do not pile up;
			// the new toast is kept for the next cancel.
			if (toast != null) {
				toast.cancel();
				toast = null;
			}
			refreshDownloadCount();
			 toast = ChannelDetailHelper.makeTipToast("已取消缓存!", context);
		}
	}

	void startDownload(Video video, final BaseAdapter adapter, boolean useChannel_null_video_not) {
		// This network check runs before the null check, so the notice appears even for a null
		// video.
		if (NetworkUtils.isMobileNetwork(context) && !ConfigUtil.isMobileDownloadEnabled(context)) {
			new AlertDialog.Builder(context)
					.setNegativeButton(R.string.unicom_i_know, null)
					.setTitle(R.string.prompt)
					.setMessage(R.string.prompt_setting_mobile_download_text).create()
					.show();
			return;
		}
		if (video == null)
			return;
		
		ChannelDetailInfo channel = playerCallback.getChannelDetailInfo();
		// The callback's channel is used only when this panel holds a channelInfo and the flag is
		// true. Otherwise a new ChannelDetailInfo carries only the video's vid and title.
		if (channelInfo == null || !useChannel_null_video_not) {
			channel = new ChannelDetailInfo();
			channel.setVid(video.vid);
			channel.setTitle(video.title);
		}
		
		DownloadConfirmListener listener = new DownloadConfirmListener(this, channel, video, adapter);
		// The task is toggled immediately only when the check returns true; the listener built
		// above is passed to that check.
		if (DownloadHelper.check(context, true, true, listener, null, channel.isVirturl())) {
			toggleDownloadTask(channel, video, downloadFt, adapter);
		}
	}
	
	/**
	 * countText must already be set, which only buildPanel's download branch ensures; a count of 0
	 * hides the badge.
	 */
	final void refreshDownloadCount() {
		int count = getDownloadCount(context);
		if (count == 0) {
			countText.setVisibility(View.GONE);
		} else {
			countText.setText("" + count);
			countText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Records n as currentTab even when the tab row is absent; if n is outside the children, every
	 * tab stays gray.
	 */
	final void highlightTab(int n) {
		currentTab = n;
		ViewGroup tabLayout = (ViewGroup) playerView.findViewById(R.id.tab);
		if (tabLayout != null) {
			int count = tabLayout.getChildCount();
			TextView tab;
			for (int i = 0; i < count; i++) {
				tab = (TextView) tabLayout.getChildAt(i);
				if (i == n) {
					tab.setTextColor(0xfffaa519);
				} else {
					tab.setTextColor(context.getResources().getColor(R.color.gray));
				}
			}
		}
	}
	
	/**
	 * Writes the same "download_ft" key that buildPanel reads; commit writes synchronously.
	 */
	final void saveDownloadFt(int ft) { // 保存到文件
		SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putInt("download_ft", ft);
		editor.commit();
	}

	/**
	 * 频道播放列表 剧集选择
	 */
	public View createChannelPanel(Context context, ChannelDetailInfo channelInfo, 
			long currentVid, View.OnClickListener listener,
			final List<? extends Video> containGroups) {
		
		// Merges play history into the channel's videos and builds a panel without download
		// controls. A null channel or an empty list gives null.
		if (channelInfo == null)
			return null;
		
		List<Video> videos = channelInfo.getVideoList();
		if (videos == null || videos.isEmpty())
			return null;
		
		videoList = PlayHistory.getPlayedVideoList(context, videos);
		return buildPanel(context, channelInfo, videoList, currentVid, false, listener, containGroups);
	}

	/**
	 * 本地化播放列表 剧集选择
	 */
	public View createLocalPanel(Context context, ChannelVideoView$LocalPlayItem localPlayItem, View.OnClickListener listener) {
		if (localPlayItem == null || localPlayItem.getItems() == null)
			return null;
		
		// Inflates the layout directly instead of calling buildPanel, so context, listView,
		// adapter and the tabs stay as before. The selected index is applied only when it is in
		// range.
		playerView = LayoutInflater.from(context).inflate(R.layout.player_select_layout, null);
		playerView.findViewById(R.id.close).setOnClickListener(listener);
		
		FrameLayout contentLayout = (FrameLayout) playerView.findViewById(R.id.content);
		int selection = localPlayItem.getSelectedIndex();
		ListView localListView = new ListView(context);
		localListView.setVerticalScrollBarEnabled(false);
		localListView.setPadding(0, (int) (15 * contentLayout.getResources().getDisplayMetrics().density), 0, 0);
		localListView.setClipToPadding(false);
		localListView.setDivider(new ColorDrawable(0));
		localListView.setCacheColorHint(0);
		localListView.setSelector(new ColorDrawable(0));
		PlayerSelectAdapter localAdapter = new PlayerSelectAdapter(context, localPlayItem, selection);
		localListView.setAdapter(localAdapter);
		localListView.setOnItemClickListener(downloadItemClickListener);
		contentLayout.addView(localListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		if (selection >= 0 && localAdapter.getCount() > selection)
			localListView.setSelection(selection);
		return playerView;
	}

	/**
	 * 下载列表 剧集选择
	 */
	public View createDownloadPanel(Context context, List<DownloadInfo> downloadList, int selection, View.OnClickListener listener) {
		if (downloadList == null || downloadList.isEmpty())
			return null;
		
		// An out-of-range selection falls back to the first download.
		if (selection < 0 || selection >= downloadList.size())
			selection = 0;
		
		playerView = LayoutInflater.from(context).inflate(R.layout.player_select_layout, null);
		playerView.findViewById(R.id.close).setOnClickListener(listener);

		boolean areEpisodeCount = ChannelDetailHelper.isDownloadable(downloadList);
		FrameLayout contentLayout = (FrameLayout) playerView.findViewById(R.id.content);
		// When isDownloadable is true, each download gets its own row; otherwise a five-column
		// grid is used. Both adapters receive the selected file name.
		if (areEpisodeCount) {
			ListView localListView = new ListView(context);
			localListView.setVerticalScrollBarEnabled(false);
			localListView.setPadding(0, (int) (15 * contentLayout.getResources().getDisplayMetrics().density), 0, 0);
			localListView.setClipToPadding(false);
			localListView.setDivider(new ColorDrawable(0));
			localListView.setCacheColorHint(0);
			localListView.setSelector(new ColorDrawable(0));
			DownloadListAdapter downloadAdapter = new DownloadListAdapter(downloadList, context, false, downloadList.get(selection).mFileName);
			localListView.setAdapter(downloadAdapter);
			localListView.setOnItemClickListener(downloadItemClickListener);
			contentLayout.addView(localListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			localListView.setSelection(selection);
		} else {
			GridView localGridView = new GridView(context);
			localGridView.setNumColumns(5);
			localGridView.setVerticalScrollBarEnabled(false);
			localGridView.setPadding(0, (int) (32 * contentLayout.getResources().getDisplayMetrics().density), 0, (int) (8 * contentLayout
					.getResources().getDisplayMetrics().density));
			localGridView.setClipToPadding(false);
			localGridView.setCacheColorHint(0);
			localGridView.setVerticalSpacing((int) (8 * contentLayout.getResources().getDisplayMetrics().density));
			localGridView.setSelector(new ColorDrawable(0));
			DownloadListAdapter downloadAdapter = new DownloadListAdapter(downloadList, context, true, downloadList.get(selection).mFileName);
			localGridView.setAdapter(downloadAdapter);
			contentLayout.addView(localGridView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			localGridView.setOnItemClickListener(downloadItemClickListener);
			localGridView.setSelection(selection);
		}
		return playerView;
	}

	/**
	 * 自定义播放列表 缓存 剧集选择
	 */
	public View createVideoPanel(Context context, List<Video> vidoes, long currentVid, View.OnClickListener listener) {
		// Builds the panel from started videos only, merged with history, with download controls
		// and no channel; returns null when none have started.
		List<Video> startedVideos = filterStartedVideos(vidoes);
		if (startedVideos == null || startedVideos.isEmpty())
			return null;
		
		videoList = PlayHistory.getPlayedVideoList(context, startedVideos);
		return buildPanel(context, null, videoList, currentVid, true, listener, null);
	}
	
	/**
	 * 频道播放列表 缓存 剧集选择
	 */
	public View createFilteredChannelPanel(Context context, ChannelDetailInfo channelInfo, long currentVid, View.OnClickListener listener,
			final List<? extends Video> containGroups) {
		if (channelInfo == null)
			return null;
		
		// Same as createVideoPanel, but keeps the channel, which supplies format bits and the tab
		// label style, and passes containGroups.
		List<Video> startedVideos = filterStartedVideos(channelInfo.getVideoList());
		if (startedVideos == null || startedVideos.isEmpty())
			return null;
		videoList = PlayHistory.getPlayedVideoList(context, startedVideos);
		
		return buildPanel(context, channelInfo, videoList, currentVid, true, listener, containGroups);
	}

	/**
	 * 自定义播放列表 剧集选择
	 */
	public View createUnfilteredVideoPanel(Context context, List<Video> videos, long currentVid, View.OnClickListener listener) {
		// Uses every video without filtering and without download controls.
		if (videos == null || videos.isEmpty())
			return null;
		
		videoList = PlayHistory.getPlayedVideoList(context, videos);
		return buildPanel(context, null, videoList, currentVid, false, listener, null);
	}
}
