package com.zalnera.androidtv.ui.sport;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.sports.SportsData;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskExecutor;

/**
 * The sports list's handler. MSG_RELOAD loads the list again from its first page (with the
 * filters and order chosen), MSG_MORE loads the next page; a page that came (MSG_LOADED) fills
 * the gallery, and a first page with no programs shows one empty tile (id -1).
 */
final class SportsListHandler extends Handler {
	static final int MSG_RELOAD = -1;
	static final int MSG_LOADED = 1;
	static final int MSG_MORE = 2;

	private final TVSportsListActivity activity;
	private Loader current;

	SportsListHandler(TVSportsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_RELOAD:
			activity.loadPage = 1;
			activity.progressBar.setVisibility(View.VISIBLE);
			load();
			break;
		case MSG_MORE:
			if (current == null) {
				activity.loadPage++;
				load();
			}
			break;
		case MSG_LOADED:
			Loader loader = (Loader) msg.obj;
			if (loader != current) {
				return;
			}
			current = null;
			activity.progressBar.setVisibility(View.GONE);
			showPage(loader);
			break;
		default:
			break;
		}
	}

	private void load() {
		current = new Loader(activity.navId, activity.loadPage, activity.filterParams.clone());
		TaskExecutor.execute(current);
	}

	private void showPage(Loader loader) {
		if (loader.page == 1) {
			activity.sportsList.clear();
		}
		if (loader.data != null) {
			activity.sportsData = loader.data;
			if (loader.data.getItems() != null) {
				activity.sportsList.addAll(loader.data.getItems());
			}
			if (loader.data.getFilterGroups() != null) {
				activity.filterGroups = loader.data.getFilterGroups();
			}
		} else if (loader.page > 1) {
			activity.loadPage--;
		}
		if (loader.page == 1 && activity.sportsList.isEmpty()) {
			VideoInfo none = new VideoInfo();
			none.setId(-1L);
			activity.sportsList.add(none);
		}
		if (activity.sportsData != null) {
			activity.updatePageIndicator();
		} else {
			activity.galleryAdapter.notifyDataSetChanged();
		}
		if (loader.page == 1) {
			activity.gallery.scrollToPage(0, false);
			activity.restoreFocus();
		}
	}

	/** Loads one page of the list off the main thread and posts it back as MSG_LOADED. */
	private final class Loader implements Runnable {
		final int navId;
		final int page;
		final String[] filters;
		SportsData data;

		Loader(int navId, int page, String[] filters) {
			this.navId = navId;
			this.page = page;
			this.filters = filters;
		}

		@Override
		public void run() {
			try {
				data = ChannelDataSource.getInstance(activity.getApplicationContext()).getSportsData(navId, page,
						activity.sortOrder, filters);
			} catch (Exception e) {
				Logger.e(e.toString());
			}
			obtainMessage(MSG_LOADED, this).sendToTarget();
		}
	}
}
