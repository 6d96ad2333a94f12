/*
 * Shows one catalog's videos in a pull-to-refresh list and opens the player for a chosen video.
 * onCreate reads the catalog id and title from the launching Intent, calls initViews and then
 * starts the first load. loadVideos allows only one load at a time through the loading flag. When
 * the device is offline it posts message 0 to the handler; otherwise it builds a request and runs
 * LoadVideosTask in the background. The videos list is handed to the adapter when the adapter is
 * built, so both work on the same list object.
 */
package com.zalnera.androidpad.ui.category;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.qudian.QudianVideo;
import com.zalnera.android.data.qudian.QudianVideoRequest;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;

public class QudianVideoListActivity extends BaseActivity {

	/**
	 * Set from the "catalog_id" extra, and 1 when the Intent lacks that extra.
	 */
	private int catalogId;
	private String catalogTitle;

	/**
	 * When this is null or "0", loadVideos builds the request from catalogId and 15 alone; any
	 * other value is passed to the request along with 10.
	 */
	String catalogIdText;
	VideoListAdapter adapter;
	PullToRefreshListView listView;
	View loadingView;
	ArrayList<QudianVideo> videos = new ArrayList<QudianVideo>();
	/**
	 * Set to true just before a task starts, so a second call to loadVideos returns at once
	 * instead of starting an overlapping request.
	 */
	Boolean loading = false;

	Handler handler = new VideoListHandler(this);

	/**
	 * Plays the item straight away unless OperatorUtil reports a download restriction. When
	 * downloads are restricted, network type 3 gets a locally built alert, and any other type gets
	 * the dialog from DacUtils. In both cases the video does not start.
	 */
	final void checkAndPlay(DialogInterface.OnClickListener onClickListener,
			QudianVideo item) {
		if (NetworkUtil.getNetworkType(this) != 3) {
			if (OperatorUtil.isDownloadRestricted(this)) {
				DacUtils.createDialog(this).show();
			} else {
				play(item);
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);

			if (OperatorUtil.isDownloadRestricted(this)) {
				builder.setMessage(R.string.ppdac_down_stream_mobile_message);
				// A null listener means the button only dismisses the dialog, and nothing is
				// played.
				builder.setNegativeButton(R.string.EN00009, null);
				builder.setTitle(R.string.tips);
				builder.setIcon(R.drawable.dialog_alert_icon);
				builder.show();
			} else {
				play(item);
			}
		}
	}

	/**
	 * Passes the whole item as a Serializable extra, together with the "view_from" tag 35, to
	 * VideoPlayerFragmentActivity.
	 */
	private void play(QudianVideo item) {
		Intent intent = new Intent();
		intent.setClass(this, VideoPlayerFragmentActivity.class);

		Bundle bundle = new Bundle();
		bundle.putInt("view_from", 35);
		bundle.putSerializable("videoPlayer_ChannelInfo", item);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Must run after setContentView, because every findViewById here looks up the qudian_list
	 * layout.
	 */
	private void initViews() {
		TextView textView = (TextView) findViewById(R.id.navi_title_text);
		textView.setText(catalogTitle);
		loadingView = findViewById(R.id.loading);
		listView = (PullToRefreshListView) findViewById(R.id.ptrContent);
		listView.setPullEnabled(true);

		adapter = new VideoListAdapter(this, this, videos);

		listView.setAdapter(adapter);

		// Pull-to-refresh and row taps are handled by separate listener classes that hold this
		// activity.
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	final void loadVideos() {
		if (loading) {
			return;
		}
		// Checks the application context, so the result does not depend on this activity's
		// lifecycle.
		if (!NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
			handler.sendEmptyMessage(0);
		} else {
			loading = true;
			QudianVideoRequest request;
			// The literal comes first in the equals call, so a null catalogIdText also ends up in
			// the first branch without throwing.
			if ("0".equals(catalogIdText) || catalogIdText == null) {
				request = new QudianVideoRequest(catalogId, 15);
			} else {
				request = new QudianVideoRequest(catalogId, catalogIdText, 10);
			}
			TaskRunner.execute(new LoadVideosTask(this, request));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initViews, or its view lookups return null.
		setContentView(R.layout.qudian_list);
		Intent intent = getIntent();
		catalogId = intent.getIntExtra("catalog_id", 1);
		catalogTitle = intent.getStringExtra("catalog_title");

		initViews();

		loadVideos();
	}
}
