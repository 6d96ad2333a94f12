/*
 * Shows a game section: a header with the category name, a list of games filled by a background
 * GameLoadThread, and a "my game" row for the newest game package in the download database.
 * Nothing is built unless a CategoryList was passed and ConfigSwitch is enabled, so the
 * AttributeSet constructor yields an empty layout. setup registers a download receiver on the
 * given context, and the owner must call unregisterDownloadReceiver to release it. reload and
 * bindGame refresh the list and the row after the first load.
 */
package com.zalnera.androidpad.ui.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.data.model.CategoryList;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.common.config.ConfigSwitch;

import java.util.ArrayList;

public class NewServiceGameNav extends LinearLayout {

	private View gameView;
	CategoryList navInfo;
	/**
	 * Games for the list; reload starts another load thread only while it is empty.
	 */
	ArrayList<GameItem> games = new ArrayList<GameItem>();
	GameListAdapter adapter;
	ListView listView;
	String tag;
	Context context;

	public NewServiceGameNav(Context context, CategoryList navInfo) {
		super(context);
		this.context = context;
		this.navInfo = navInfo;
		setup();
	}

	public NewServiceGameNav(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setup();
	}

	private View contentView;

	/**
	 * Order matters: views and the adapter are created before bindGame and the receiver, and the
	 * load thread starts last.
	 */
	private void setup() {
		if (navInfo == null || !ConfigSwitch.isEnabled()) {
			return;
		}
		contentView = inflate(getContext(), R.layout.layout_game_nav, null);
		addView(contentView);
		setVisible(true);

		TextView categoryName = (TextView) contentView.findViewById(R.id.category_header);
		categoryName.setText(navInfo.getName());

		contentView.setOnClickListener(new ContentClickListener(this));

		listView = (ListView) contentView.findViewById(R.id.game_list);
		adapter = new GameListAdapter(this);
		listView.setOnItemClickListener(new GameItemClickListener(this));
		gameView = contentView.findViewById(R.id.my_game);

		bindGame();

		// DOWNLOAD
		try {
			final IntentFilter dFilter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			context.registerReceiver(downloadReceiver, dFilter);
		} catch (IllegalArgumentException e) {
			// A failed registration is only logged; the rest of setup still runs.
			Logger.log("" + e);
		}

		GameLoadThread gameThread = new GameLoadThread(this, this);
		gameThread.start(); // 加载数据

	}

	private final BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

	/**
	 * Hides the row when no downloaded game is found; otherwise it shows its icon and title and
	 * binds click listeners carrying that GameInfo.
	 */
	final void bindGame() {
		final GameInfo info = queryGame();
		if (info == null) {
			gameView.setVisibility(View.GONE);
			return;
		}

		gameView.setVisibility(View.VISIBLE);
		AsyncImageView icon = (AsyncImageView) gameView.findViewById(R.id.item_image);
		TextView title = (TextView) gameView.findViewById(R.id.item_title);
		icon.setImageUrl(info.icon, R.drawable.loading_icon);
		title.setText(info.title);
		icon.setOnClickListener(new GameImageClickListener(this, info));

		gameView.setOnClickListener(new GameRowClickListener(this, info));
	}

	/**
	 * Queries finished game package downloads with "lastmod DESC" ordering and reads only the
	 * first row, the most recently modified. It returns null when no row exists or any exception
	 * occurs, and the cursor is closed in every case.
	 */
	private GameInfo queryGame() {
		Cursor cursor = null;
		try {
			cursor = DownloadQueryManager.getInstance(context).query(null, "control == '3'", null,
					"channel_vid,app_sid",
					"mimetype='application/vnd.android.package-archive' AND (channel_type='game' OR channel_type IS NULL)",
					"lastmod DESC");

			if (cursor == null || cursor.getCount() < 1){
				return null;
			}

			cursor.moveToFirst();

			GameInfo info = new GameInfo(this);
			info.id = cursor.getInt(cursor.getColumnIndex("_id"));
			info.icon = cursor.getString(cursor.getColumnIndexOrThrow("app_icon"));
			info.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			return info;
		} catch (Exception e) {
			Logger.log("" + e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {

				}
			}
		}
		return null;
	}

	public void reload() {
		if (games.isEmpty()) {
			new GameLoadThread(this, this).start();
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sets the ListView height to fit every row. Each row is measured unconstrained, and the
	 * dividers between rows plus 2 px are added: three rows of 100 px with 1 px dividers give 300
	 * + 2 + 2 = 304.
	 */
	public void setListViewHeight(final ListView listView) {
		final ListAdapter adapter = listView.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			final View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		final ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + 2 + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);

	}

	/**
	 * The bar always has five stars; ratio is used as the rating directly.
	 */
	public void setRating(RatingBar ratingBar, float ratio) {
		ratingBar.setNumStars(5);
		ratingBar.setRating(ratio);
	}

	public void setVisible(boolean visible) {
		if (contentView != null) {
			contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Unregistering a receiver that was never registered throws IllegalArgumentException, which is
	 * only logged here.
	 */
	public void unregisterDownloadReceiver() {
		try {
			context.unregisterReceiver(downloadReceiver);
		} catch (IllegalArgumentException e) {
			Logger.log("" + e);
		}
	}
}
