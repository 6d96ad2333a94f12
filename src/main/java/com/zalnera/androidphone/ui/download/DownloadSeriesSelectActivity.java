/*
 * Shows a channel's episodes so the user can pick downloads. The channel detail comes from the
 * "detail" intent extra or is loaded on a ThreadPool thread using the "channel_vid" extra.
 * showSeries trims the video list and play history to videos that have begun, then hands both to a
 * DramaSerialsDownloadView added to the download_view frame. showEmptyView fills the same frame
 * when a virtual channel has no site or denies downloads. A DownloadCompleteReceiver is registered
 * on each resume and unregistered on each pause.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.ui.detail.layout.serials.DownloadCompleteReceiver;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDownloadView;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 下载选集
 * 
 */
public class DownloadSeriesSelectActivity extends BaseActivity {

	/**
	 * Year keys of dateMap in the map's comparator order, filled only when buildDateIndex
	 * succeeds.
	 */
	private final List<String> dates = new ArrayList<String>();

	private Comparator<String> dateComparator = new ReverseStringComparator(
			this);
	/**
	 * Maps each year to its set of months; both are ordered by dateComparator.
	 */
	private final TreeMap<String, TreeSet<String>> dateMap = new TreeMap<String, TreeSet<String>>(
			dateComparator);
	Handler handler = new SeriesHandler(this);
	private DownloadCompleteReceiver receiver;
	private EmptyView emptyView = null;
	ChannelDetailInfo channelDetail;
	View progressView;
	private FrameLayout container;

	/**
	 * Build date index.
	 * 
	 * @param input
	 *            The input
	 * @return true, if successful
	 */
	private boolean buildDateIndex(ChannelDetailInfo input) {
		// Each date string must be exactly eight characters and match eight digits; its first four
		// characters become the year key and the next two a month in that year's set. A null video
		// or a missing or wrong-length date stops with false, a non-digit date also clears the
		// map, and only a full pass copies the year keys into dates and returns true.
		boolean success = false;
		if (dateMap != null) {
			dates.clear();
			dateMap.clear();
			if (input != null) {
				String dateString, year, month;
				if (input.getVideoList() != null && input.getVideoList().size() > 0) {
					Pattern p = Pattern.compile("\\d{8}");
					for (int i = 0; i < input.getVideoList().size(); ++i) {						
						Video value = input.getVideoList().get(i);
						if (value == null) {
							return success;
						}
						dateString = value.getDateString();
						if (!TextUtils.isEmpty(dateString) && dateString.length() == 8) {
							Matcher m = p.matcher(dateString);
							if (m.find()) {
								dateString = m.group();
								year = dateString.substring(0, 4);
								month = dateString.substring(4, 6);
								if (dateMap.containsKey(year)) {
									dateMap.get(year).add(month);
								} else {
									TreeSet<String> months = new TreeSet<String>(
											dateComparator);
									months.add(month);
									dateMap.put(year, months);
								}
							} else {
								dateMap.clear();
								return success;
							}
						} else {
							LogUtils.error("nodate?->" + dateString + "  title->" + value.getTitle());
							return success;
						}
					}
					for (String key : dateMap.keySet()) {
						dates.add(key);
					}
					success = true;
				}
			}
		}
		return success;
	}

	/**
	 * Show series.
	 */
	final void showSeries() {
		// Stops if the activity is finishing; channelDetail must be set before this runs, because
		// it is dereferenced without a null check.
		if (isFinishing()) {
			return;
		}
		LogUtils.error(channelDetail.getTitle());
		// Virtual channels need a "siteid" extra and a site whose denydownload is not "1";
		// otherwise the empty view is shown. The video list is then refilled from that site's
		// data.
		if (channelDetail.isVirturl()) {
			if (!getIntent().hasExtra("siteid")) {
				showEmptyView();
				return;
			}
			String siteId = getIntent().getStringExtra(
					"siteid");
			if (ChannelDetailHelper.findVirtualSiteById(
					channelDetail, ParseUtil.parseInt(siteId)).denydownload.equals("1")) {
				showEmptyView();
				return;
			}
			channelDetail.getVideoList().clear();
			ChannelDetailHelper.fillVideos(channelDetail.getVideoList(), this,
					ParseUtil.parseInt(siteId), channelDetail.infoid);
		}
		buildDateIndex(channelDetail);
		ArrayList<VideoEx> playItems = PlayHistory.getChannelVideos(this,
				channelDetail);

		if (channelDetail.getVideoList() != null && !channelDetail.getVideoList().isEmpty()) {
			ArrayList<Video> videoList = channelDetail.getVideoList();
			for (int i = 0; i < videoList.size(); i++) {
				// Videos that have not begun are removed; i steps back after each removal so the
				// element shifted into place is still checked, e.g. removing index 2 of 5 rechecks
				// the new index 2.
				if (!videoList.get(i).isVideoBegin()) {
					videoList.remove(i);
					i--;
				}
			}
			if (null != playItems) {
				for (int i = 0; i < playItems.size(); i++) {
					if (!(playItems.get(i)).isVideoBegin()) {
						playItems.remove(i);
						i--;
					}
				}
			}
		}

		// bindData receives the trimmed videos and history, and the view fills the container
		// frame.
		DramaSerialsDownloadView downloadView = new DramaSerialsDownloadView(this);
		downloadView.bindData(channelDetail, playItems, null, null, false, 0);
		if (downloadView != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			container.addView(downloadView, params);
		}
	}

	final void showEmptyView() {
		// The empty view is created and added once; later calls only change its image and title.
		if (emptyView == null) {
			emptyView = new EmptyView(this);
			container.addView(emptyView, FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT);
			emptyView.setVisibility(View.VISIBLE);
		}
		// Shows the network error text when offline at the time of the call, otherwise the
		// no-download-data text.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			emptyView.setImageRes(R.drawable.no_network);
			emptyView.setTitles(
					getString(R.string.network_error), "");
		} else {
			emptyView.setImageRes(R.drawable.no_data_download);
			emptyView.setTitles(getString(R.string.channel_dl_no_data),
					"");
		}
	}

	public DownloadCompleteReceiver getCompleteReceiver() {
		return receiver;
	}

	@Override
	public void onBackPressed() {
		// Records the refer page before leaving; an IllegalStateException from the default back
		// handling is logged instead of propagating.
		BipManager.getInstance(this).setReferPage();
		
		try {
			super.onBackPressed();
		} catch (IllegalStateException e) {
			LogUtils.error("DownloadSeriesSelectActivity onBackPressed IllegalStateException catch");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_series_select_activity);

		progressView = findViewById(R.id.progress2);
		container = (FrameLayout) findViewById(R.id.download_view);

		Intent intent = getIntent();
		long vid = intent.getLongExtra("channel_vid", 0);
		ChannelDetailInfo livedetailinfo = (ChannelDetailInfo) intent
				.getSerializableExtra("detail");
		// A detail passed in the intent is shown at once via MSG_DETAIL_LOADED. Otherwise it is loaded
		// in the background by vid, which is 0 when absent.
		if (livedetailinfo != null) {
			this.channelDetail = livedetailinfo;
			handler.sendEmptyMessage(SeriesHandler.MSG_DETAIL_LOADED);
		} else {
			ThreadPool.add(new LoadDetailTask(this, vid));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume creates and registers the receiver, so it is non-null here after the first
		// resume.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is created once and reused; it is registered on every resume to pair with
		// the unregister in onPause, and refreshViews is called on it each time.
		if (receiver == null) {
			receiver = new DownloadCompleteReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalnera.androidphone.download.complete");
		registerReceiver(receiver, filter);

		receiver.refreshViews();
	}
}
