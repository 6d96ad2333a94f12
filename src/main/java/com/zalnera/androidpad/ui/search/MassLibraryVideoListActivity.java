/*
 * Activity that shows keyword search results from a large media library in an expandable list with
 * a video group and a music group, each fetched by a background task. onCreate builds the views,
 * reads the keyword from the intent and calls resetList, which clears both result sets and starts
 * the first load. playVideo logs a per-source statistic and may ask for mobile-data confirmation.
 * It then either resolves a play URL or opens the URL in another app. onResume reports how long
 * the user was away after such a handoff.
 */
package com.zalnera.androidpad.ui.search;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.minifm.LannoRixSdk;
import com.zalnera.android.data.masslibrary.VideoPlayHelper;
import com.zalnera.android.data.masslibrary.model.ChannelCategoryList;
import com.zalnera.android.data.masslibrary.model.MusicResult;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.HorizontalTextListView;
import com.zalnera.androidpad.utils.DacUtils;

import java.io.File;
import java.util.ArrayList;

public class MassLibraryVideoListActivity extends BaseActivity {

	ExpandableListView listView;
	MassLibraryVideoListAdapter adapter;

	HorizontalTextListView tabList;

	private VideoLoadTask loadTask;

	RelativeLayout loadingLayout;

	ChannelCategoryList videoResult = new ChannelCategoryList();
	MusicResult musicResult = new MusicResult();

	private String keyword;

	int pageIndex;
	int pageSize;

	/**
	 * 1-360,2-qvod,3-UC
	 */
	int sourceType = 2;

	ProgressDialog progressDialog;

	ProgressDialog loadingDialog;

	File cacheFile;

	boolean loading = false;

	View footerView;

	/**
	 * Set when a URL is handed to another app. onResume turns it into elapsed seconds and resets
	 * it to 0.
	 */
	long lastPlayTime = 0;

	final Handler handler = new LoadHandler(this);

	boolean firstLoad = true;

	/**
	 * Type 1 uses the current video count as the page index, type 2 uses the music count, and any
	 * other type uses page 1. For example, 20 loaded videos request index 20. This load keeps the
	 * loading layout hidden.
	 */
	final void reloadList(int type) {
		int pageIndex = 1;
		if (type == 1) {
			pageIndex = videoResult.getItems().size();
		} else if (type == 2) {
			pageIndex = musicResult.getItems().size();
		}
		loadVideos(true, type, pageIndex);
	}

	/**
	 * 显示移动网络播放对话框
	 */
	private void showNetworkDialog(DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder;
		// Type 3 and the other network types differ only when downloads are restricted. Outside
		// type 3, a separate dialog from DacUtils is shown. Type 3 shows a message with a single
		// OK button, so the playback listener is not attached.
		if (NetworkUtil.getNetworkType(this) != 3) {
			if (OperatorUtil.isDownloadRestricted(this)) {
				DacUtils.createDialog(this).show();
			} else {
				builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				builder.setMessage(R.string.mobile_data_warning_play);
				builder.setPositiveButton(R.string.mobile_data_warning_play_yes,
						listener);
				builder.setNegativeButton(R.string.mobile_data_warning_play_no,
						null);
				builder.setTitle(R.string.mobile_data_warning_title);
				builder.setIcon(2130838033);
				builder.show();
			}
		} else {
			builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);

			if (OperatorUtil.isDownloadRestricted(this)) {
				builder.setMessage(R.string.mobile_data_warning_restricted);
				builder.setNegativeButton(R.string.sure, null);
			} else {
				builder.setMessage(R.string.mobile_data_warning_play);
				builder.setPositiveButton(R.string.mobile_data_warning_play_yes,
						listener);
				builder.setNegativeButton(R.string.mobile_data_warning_play_no,
						null);
			}
			builder.setTitle(R.string.mobile_data_warning_title);
			builder.setIcon(2130838033);
			builder.show();
		}
	}

	/**
	 * 加载视频，bLoading 为 false 时显示加载布局
	 */
	private void loadVideos(Boolean bLoading, int type, int pageIndex) {

		// Returns before any UI change when the keyword is null or blank, including the first call
		// from onCreate if the intent carries no keyword.
		if (keyword == null || keyword.trim().equals(""))
			return;

		if (loadTask != null) {
			loadTask = null;
		}
		if (!bLoading) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		loadTask = new VideoLoadTask(this, keyword, pageIndex, sourceType, type);
		loadTask.start();

	}

	final void playVideo(String title, String url, boolean u99,
			boolean isWifiConnected) {
		// LannoRix playback is stopped before any video starts.
		LannoRixSdk.getInstance().stopPlayService();
		// Only source types 1 to 3 log an event; other values log nothing.
		switch (sourceType) {
		case 1:
			StatisticsAgent.onEvent(this, "hailiangku_content_360");
			break;
		case 2:
			StatisticsAgent.onEvent(this, "hailiangku_content_qvod_yunfan");
			break;
		case 3:
			StatisticsAgent.onEvent(this, "hailiangku_content_UC");
			break;
		}
		Intent intent = new Intent();
		// On mobile data, playback runs only from the dialog's confirm button; on other networks
		// it starts at once.
		if (NetworkUtil.isMobileNetwork(getApplicationContext())) {
			showNetworkDialog(new NetworkConfirmListener(this, title, url, u99,
					isWifiConnected));
		} else {
			playOrBrowse(title, url, u99, isWifiConnected);
		}

	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.widget_pull_to_refresh_text);
		titleView.setText(R.string.result_library);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_dialog);
		listView = (ExpandableListView) findViewById(R.id.video_list_1);

		// The adapter receives the same result objects that this activity later clears and fills.
		adapter = new MassLibraryVideoListAdapter(this, videoResult,
				musicResult);
		adapter.setOnVideoSelectListener(new AdapterItemClickListener(this));
		listView.setAdapter(adapter);
		expandAll();

		tabList = (HorizontalTextListView) findViewById(R.id.sort_type_list);
		tabList.setListener(new TabSelectListener(this));
		initTabs();
		
		// The footer shows the music-more entry instead of the loading spinner.
		footerView = LayoutInflater.from(this).inflate(
				R.layout.loading_bottom, null);
		footerView.findViewById(
				R.id.loading_bottom).setVisibility(View.GONE);
		footerView.findViewById(R.id.music_more).setVisibility(View.VISIBLE);
		listView.addFooterView(footerView);
		
		// Neither dialog can be dismissed by the back key or an outside touch, so the code must
		// hide them itself.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	final void playOrBrowse(String title, String url, boolean gotoPage,
			boolean isWifiConnected) {
		// When gotoPage and isWifiConnected are both true, nothing happens here. When gotoPage is
		// false, the URL goes to whichever app handles it.
		if (gotoPage) {
			if (!isWifiConnected) {
				// With neither Wi-Fi nor a mobile connection, the user is asked to enable mobile
				// data. Otherwise the spinner shows and the URL is resolved with type 1 and a
				// callback that holds this activity.
				if (!VideoPlayHelper.isWifi(MassLibraryVideoListActivity.this)
						&& !VideoPlayHelper
								.isMobile(MassLibraryVideoListActivity.this)) {
					AlertDialog dialog = new AlertDialog.Builder(this)
							.setTitle(R.string.dialog_no_netwotk_remind_title)
							.setMessage(R.string.dialog_no_network_remind)
							.setPositiveButton(android.R.string.yes,
									new MobileDataListener(this))
							.setNegativeButton(android.R.string.no, null)
							.create();
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				} else {
					loadingDialog.setMessage(MassLibraryVideoListActivity.this
							.getString(R.string.umulTitle));
					loadingDialog.show();
					LannoRixSdk.getInstance().stopPlayService();
					VideoPlayHelper.resolvePlayUrl(this, url,
							1,
							new PlayCallback(this));

				}
			}
		} else {

			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			// Marks the handoff time for the play-time statistic in onResume.
			lastPlayTime = System.currentTimeMillis();

		}
	}

	private void initTabs() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(getString(R.string.source_qvod));
		list.add(getString(R.string.source_360));
		list.add(getString(R.string.source_uc));
		// The tab order is qvod, 360, UC, so selection 0 matches the initial sourceType of 2.
		tabList.setItems(list, -1, -1, R.layout.main_tab_button_big_selector);
		tabList.setSelection(0);
		tabList.setVisibility(View.VISIBLE);
	}

	final void resetList() {
		clearResults();
		listView.setVisibility(View.GONE);
		listView.setAdapter(adapter);
		firstLoad =true;
		// Passing bLoading false shows the loading layout; type -1 and page 0 are the values used
		// for the first load.
		loadVideos(false, -1, 0);
	}

	final void expandAll() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	final void loadMore() {
		// The video extra item is turned off once all results are loaded or 100 are shown. With a
		// total of 250 and 100 loaded, it is off.
		if ((videoResult.getTotal() <= videoResult.getItems().size() || videoResult
				.getItems().size() == 100)) {
			adapter.setExtraItemEnabled(1, false);
		}
		// When music reaches its total, firstLoad is also cleared.
		if (musicResult.getTotal() <= musicResult.getItems().size()) {
			firstLoad = false;
			adapter.setExtraItemEnabled(2, false);
		}
	}

	final void clearResults() {
		videoResult.getItems().clear();
		musicResult.getItems().clear();
	}

	final boolean isSourceAvailable() {
		return DacUtils.getInstance().isAvailable((Context) this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list_4);

		initViews();

		// The keyword is read after initViews and before resetList, because loadVideos returns
		// early without it.
		keyword = getIntent().getStringExtra("keyword");

		resetList();

		listView.setOnChildClickListener(new ChildClickListener(this));
		listView.setOnScrollListener(new ScrollListener(this));

	}

	@Override
	protected void onResume() {
		// Taken before super.onResume so the measured gap ends at the return. Being away for
		// 95,400 ms reports 95 seconds.
		long now = System.currentTimeMillis();
		super.onResume();
		if (lastPlayTime > 0) {
			long time = (now - lastPlayTime)/1000;
			switch (sourceType) {
			case 2:
				StatisticsAgent.onEventWithValue(this, "hailiangku_play_time_qvod", String.valueOf(time));
				break;
			case 1:
				StatisticsAgent.onEventWithValue(this, "hailiangku_play_time_360", String.valueOf(time));
				break;
			case 3:
				StatisticsAgent.onEventWithValue(this, "hailiangku_play_time_uc", String.valueOf(time));
				break;
			}
		}
		// Cleared so that each handoff is reported at most once.
		lastPlayTime = 0;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
