/*
 * Shows one tag's live videos in a pull-to-refresh list, loading pages through LoadLivePageTask on
 * ThreadPool. loadPage starts a request and sets the loading flag. onLoadSuccess and onLoadFailed
 * clear the refreshing and loadingMore flags and update the list, footer, loading and empty views.
 * The adapter outlives view recreation and is saved in onSaveInstanceState, so onCreateView reuses
 * or restores rows before it fetches page 1. tagType is the number read from the tag's param.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

import java.util.ArrayList;
import com.zalnera.android.data.model.CMSDimension$Tag;

public class TVListFragment extends Fragment {
	public final AdapterView.OnItemClickListener itemClickListener = new LiveItemClickListener(this);
	Context context;
	private View loadingView;
	private View emptyView;
	PullToRefreshListView listView;
	private TVListAdapter adapter;
	CMSDimension$Tag tag;
	private final int startPage = 2;
	/**
	 * True while a LoadLivePageTask is in flight; loadPage returns at once while it is set, so
	 * only one request runs at a time.
	 */
	boolean loading;
	/**
	 * When true, a successful load with rows replaces the list instead of appending to it.
	 */
	boolean refreshing;
	/**
	 * When true, the footer's loading row is hidden once the request ends.
	 */
	boolean loadingMore = false;
	boolean dataLoaded = false;
	/**
	 * onLoadFailed uses a value above zero to mean rows are already on screen, and shows no empty
	 * view then. A successful refresh resets it to 1.
	 */
	int currentPage = 0;
	View footerView;
	int tagType;
	private LoadLivePageTask loadTask;
	private View rootView;
	LiveAlarmDao database;
	Handler handler = new LiveListHandler(this);
	/**
	 * isAllLoaded treats zero or less as "everything loaded".
	 */
	int totalCount;

	private String saveDataKey = "key_save_data";
	private String saveCurrentPageKey = "key_save_current_page";
	private String saveTotalCountKey = "key_save_total_count";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Captured on attach because onCreate needs it for the alarm DAO before any view exists.
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			tag = (CMSDimension$Tag) args.getSerializable("extra_key_tag");
			if (tag != null && !TextUtils.isEmpty(tag.param)
					&& tag.param.indexOf("type=") != -1) {
				tagType = ParseUtil.parseInt(
						tag.param.substring("type=".length()));
			}
		}

		database = new LiveAlarmDao(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A new root view is inflated each time, but the adapter is kept.
		initView(inflater);

		// A kept instance whose view is recreated already holds its items in the adapter.
		if ((adapter.getItems() != null) && (!(adapter.getItems().isEmpty()))) {
			loadingView.setVisibility(View.GONE);
			return rootView;
		}

		if (savedInstanceState != null) {
			ArrayList<LiveList.LiveVideo> videos = (ArrayList) savedInstanceState.getSerializable(saveDataKey);
			if ((videos != null) && (!(videos.isEmpty()))) {
				// The page and total are restored before onLoadSuccess appends the saved rows to
				// the still-empty adapter.
				currentPage = savedInstanceState.getInt(saveCurrentPageKey);
				totalCount = savedInstanceState.getInt(saveTotalCountKey);
				onLoadSuccess(videos);
				return rootView;
			}

		}

		// Nothing to reuse or restore, so the first page is fetched.
		loadPage(1);
		return rootView;
	}

	private void initView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_tv_list, null);
		loadingView = rootView.findViewById(R.id.category_loading);
		loadingView.setVisibility(View.VISIBLE);
		emptyView = rootView.findViewById(R.id.empty);
		emptyView.setOnClickListener(new LiveRetryClickListener(this));
		emptyView.setVisibility(View.GONE);

		listView = ((PullToRefreshListView) rootView.findViewById(R.id.listview));
		listView.setPullRefreshEnable(true);
		// Loading more relies on the footer row rather than the list's pull-up loading.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(itemClickListener);

		addFooter();

		// Created only once, which lets a recreated view keep its rows.
		if (adapter == null) {
			adapter = new TVListAdapter(context);
		}
		listView.setAdapter(adapter);

		listView.setPullAndRefreshListViewListener(new LiveRefreshListener(this));
		listView.setOnScrollListener(new LiveScrollListener(this));
	}

	void loadPage(int page) {
		// A plain load, being neither a refresh nor a load-more, disables pull-to-refresh and
		// clears dataLoaded until it succeeds. The full loading view appears only for a plain load
		// of page 1, so a pull-to-refresh of page 1 relies on the list's own indicator.
		if (loading) {
			return;
		}
		if (!refreshing && !loadingMore) {
			listView.setPullRefreshEnable(false);
			dataLoaded = false;
		}
		LogUtils.info("jdoe TVListFragment loadpage: " + tag.title);
		if (page == 1 && !refreshing) {
			loadingView.setVisibility(View.VISIBLE);
		}
		emptyView.setVisibility(View.GONE);
		loading = true;
		loadTask = new LoadLivePageTask(this, page);
		ThreadPool.add(loadTask);
	}

	protected void onLoadSuccess(ArrayList<LiveList.LiveVideo> videos) {
		// Ignored once the activity is gone or finishing.
		if ((getActivity() != null) && (!(getActivity().isFinishing()))) {
			listView.setPullRefreshEnable(true);
			dataLoaded = true;
			if (refreshing) {
				// An empty refresh result keeps the old rows, and the empty list is then appended.
				if ((videos != null) && (!(videos.isEmpty()))) {
					adapter.clearItems();
					currentPage = 1;
				}
				listView.stopRefresh();
				refreshing = false;
			}

			if (loadingMore) {
				footerView.setVisibility(View.GONE);
				loadingMore = false;
			}

			loadingView.setVisibility(View.GONE);
			adapter.addItems(videos);

			LogUtils.debug("jdoe tv list load success: " + tag.title
					+ ", current page: " + currentPage + ", data size: "
					+ adapter.getItems().size());
			loading = false;
		}
	}

	protected void onLoadFailed() {
		// Ignored once the activity is gone or finishing.
		if ((getActivity() != null) && (!(getActivity().isFinishing()))) {
			if (refreshing) {
				listView.stopRefresh();
				refreshing = false;
			}

			if (loadingMore) {
				footerView.setVisibility(View.GONE);
				loadingMore = false;
			}

			// With rows already shown, a failure only shows a network toast when offline. With no
			// rows, the empty view is shown and serves as the retry target.
			if (currentPage > 0) {
				LogUtils.info("jdoe tv list " + tag.title
						+ " load data fail, current page > 0");
				if (!NetworkUtils.isNetworkAvailable(context)) {
					ToastUtil.showShortMsg(context, R.string.network_err);
				}
			} else {
				if (!NetworkUtils.isNetworkAvailable(context)) {
					Toast.makeText(context, R.string.network_error,
							Toast.LENGTH_SHORT).show();
				}
				emptyView.setVisibility(View.VISIBLE);
			}

			LogUtils.debug("jdoe channel list load data fail: "
					+ tag.title + ", current page: " + currentPage);

			loadingView.setVisibility(View.GONE);
			loading = false;
		}
	}

	final boolean isAllLoaded() {
		// With totalCount 45: 40 rows gives false and 45 rows gives true; a totalCount of 0 always
		// gives true.
		return totalCount <= 0 || adapter.getItems().size() >= totalCount;
	}

	private void addFooter() {
		// The footer is wrapped in a centred LinearLayout that stays in the list; only
		// footerView's visibility is toggled, and it starts hidden. This must run after listView
		// is found.
		footerView = View.inflate(context, R.layout.category_list_footer, null);
		LinearLayout footContainer = new LinearLayout(context);
		footContainer.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		footContainer.addView(footerView);
		((TextView) footerView.findViewById(R.id.category_footer_text))
				.setText(R.string.loading);
		listView.addFooterView(footContainer);
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saves only when rows exist; onCreateView restores only a non-empty saved list, together
		// with the page and total saved here.
		if ((adapter != null) && (adapter.getItems() != null)
				&& (adapter.getItems().size() > 0)) {
			outState.putSerializable(saveDataKey, adapter.getItems());
			outState.putInt(saveCurrentPageKey, currentPage);
			outState.putInt(this.saveTotalCountKey, totalCount);
		}
	}

}
