/*
 * Shows one of three lists, chosen by the type passed to the constructor: finished downloads read
 * through a database cursor (0), live video download tasks fetched from DownloadManager (1), or
 * locally cached videos read through a second cursor (2). The constructor builds the matching
 * adapter and click listener before any view exists. onCreateView later inflates the layout once,
 * binds that adapter to the ListView and wires the start-all and pause-all buttons. Edit-mode,
 * select-all and delete calls go to whichever adapter the type chose, and refresh then reloads the
 * cursor or the task list. Download listeners are attached to each task on load and cleared in
 * onPause, and any opened cursors are closed in onDestroy.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.database.LocalVideoDatabaseHelper;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.ui.unicom.UnicomDialogBuilder;

import java.util.ArrayList;

/**
 * 下载列表 Fragment
 */
public class DownloadListFragment extends Fragment implements View.OnClickListener{

	/**
	 * 当前 Fragment 的 Context
	 */
	Context context;
	/**
	 * 当前 Fragment 的列表类型（0：已下载，1：正在下载，2：本地缓存）
	 */
	final int listType;
	/**
	 * 正在下载的任务列表
	 */
    ArrayList<DownloadInfo> videoTasks;
    /**
     * 当前是否处于编辑模式
     */
	boolean editMode = false;
	

	/**
	 * Cursor over all locally cached videos, set only for type 2 and only when the query returns
	 * one; refresh requeries it and onDestroy closes it.
	 */
	private Cursor localCursor;
	/**
	 * 已下载 Cursor
	 */
	Cursor downloadedCursor;
	/**
	 * 「正在下载」列表的 Adapter
	 */
	DownloadingListAdapter downloadingAdapter;
	/**
	 * Built only for type 0, and only when the downloaded query returned a cursor.
	 */
	DownloadedListAdapter downloadedAdapter;
	/**
	 * Built only for type 2, and only when the local query returned a cursor.
	 */
	LocalListAdapter localAdapter;
	/**
	 * 列表根视图
	 */
	private View rootView;
	/**
	 * 「全部开始」、「全部暂停」的控制按钮视图
	 */
	private View controlLayout;
	/**
	 * 下载列表
	 */
	private ListView listView;
	/**
	 * 空数据视图
	 */
	private EmptyView emptyView;
	/**
	 * 「全部开始」按钮
	 */
	Button startAllButton;
	/**
	 * 「全部暂停」按钮
	 */
	Button pauseAllButton;

	// ======= 列表项点击事件相关 ======

	DownloadItemClickListener downloadItemClickListener;
	LocalItemClickListener localItemClickListener;
	/**
	 * Created only for type 1 in initDownloadingList.
	 */
	AdapterView.OnItemClickListener itemClickListener;

	/**
	 * 默认构造函数
	 */
	public DownloadListFragment() {
		// The no-argument form fixes the type to the downloading list but sets no context, adapter
		// or listener. onPause then skips refreshTasks because downloadingAdapter stays null.
		listType = 1;
	}
	
	/**
	 * All data setup runs here, before the fragment is attached, using the given context. A type
	 * other than 0, 1 or 2 runs no init method, so every adapter stays null and initViews binds
	 * none.
	 */
	public DownloadListFragment(Context context, int type, SelectionListener listener) {
		this.context = context;
		this.listType = type;
		switch (type) {
		case 0:
			initDownloadedList(context, listener);
			break;
		case 1:
			initDownloadingList(context, listener);
			break;
		case 2:
			initLocalList(context, listener);
			break;
		default:
			break;
		}

	}
	
	/**
	 * 初始化「已下载」列表
	 */
	private void initDownloadedList(Context context, SelectionListener listener) {
		// 获取「已下载」
		downloadedCursor = DownloadDatabaseHelper.queryAllVideos(this.context);
		// A null cursor leaves both the adapter and the click listener unset, and refresh then
		// skips the requery for this type.
		if (downloadedCursor != null) {
			downloadedAdapter = 
					new DownloadedListAdapter(this.context, downloadedCursor);
			downloadedAdapter.setSelectionListener(listener);
			downloadItemClickListener = new DownloadItemClickListener(this.context, downloadedCursor);
		}
	}

	/**
	 * 处理任务控制
	 */ 
	private void handleTaskControl(DownloadInfo info) {
		// Control codes 0, 2, 4 and 6 take the resume path and 1 pauses; any other code is
		// ignored. A resume starts at once only when DownloadHelper.check returns true. The check
		// is also told whether the task's MIME type is video/virtual and is given the dialog
		// listener.
		switch (info.mControl) {
		case 0:
		case 2:
		case 4:
		case 6:
			// 恢复任务
			ResumeTaskDialogListener dialogListener = new ResumeTaskDialogListener(this, info);
			if (DownloadHelper.check(context, true, true, dialogListener, null, 
					"video/virtual".equals(info.mMimeType))) {
				DownloadManager.getInstance(context).resumeTask(info.mId);
			}
			break;
		case 1:
			// 暂停任务
			DownloadManager.getInstance(context).pauseTask(info.mId, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Static, package-visible bridge that lets other classes in this package reach the private
	 * handleTaskControl.
	 */
	static void handleTaskControlFor(DownloadListFragment fragment, DownloadInfo info) {
		fragment.handleTaskControl(info);
	}
	
	/**
	 * 初始化「正在下载」列表
	 */
	private void initDownloadingList(Context context, SelectionListener listener) {
		// 初始化 Adapter
		downloadingAdapter = new DownloadingListAdapter(this.context);
		// The adapter must exist before loadTasks, because refreshTasks calls setTasks and
		// notifyDataSetChanged on it.
		downloadingAdapter.setSelectionListener(listener);
		// 加载任务
		loadTasks();
		// 设置列表点击事件
		itemClickListener = new DownloadListFragmentItemClickListener(this);
	}
	
	/**
	 * 刷新当前的下载列表
	 * 
	 * @param isPause	为 true 时移除下载监听，否则添加下载监听
	 */
	private void refreshTasks(boolean isPause) {
		// 获取视频任务
		videoTasks = DownloadManager.getInstance(this.context).getAllTasks(
				"video");
		// The adapter gets the list before the null check, so it receives null when the manager
		// returns no list.
		downloadingAdapter.setTasks(videoTasks);
		if (videoTasks != null) {
			for (DownloadInfo info : videoTasks) {
				// Each pass replaces every task's listener: a new
				// DownloadListFragmentDownloadListener on load or refresh, or null on pause, so
				// callbacks stop reaching this fragment once it is paused.
				if (isPause) {
					// 如果暂停，则移除下载事件
					DownloadManager.getInstance(this.context).setDownloadListener(info.mId, null);
				} else {
					// 如果不是，则添加下载事件
					DownloadManager.getInstance(this.context).setDownloadListener(info.mId,
							new DownloadListFragmentDownloadListener(this));
				}
			}
		}
		// 刷新界面
		downloadingAdapter.notifyDataSetChanged();
		// 更新控制条显示状态
		updateControlVisibility();
	}
	
	/**
	 * 初始化「本地缓存」列表
	 */
	@SuppressWarnings("deprecation")
	private void initLocalList(Context context, SelectionListener listener) {
		localCursor = LocalVideoDatabaseHelper.getInstance(this.context).queryAll();
		if (localCursor != null) {
			localAdapter = new LocalListAdapter(this.context, localCursor);
			localAdapter.setSelectionListener(listener);
			// 设置本地缓存的点击事件
			localItemClickListener = new LocalItemClickListener(this.context, localCursor);
		}
	}
	
	/**
	 * 加载下载列表数据
	 */
	final void loadTasks() {
		refreshTasks(false);
	}

	/**
	 * 更新控制控件的显隐
	 */
	private void updateControlVisibility() {
		// controlLayout is null until initViews runs, so calls made during construction change
		// nothing.
		if (controlLayout != null) {
			if (listType == 1 || controlLayout == null) {
				// For example, three tasks show the bar, while an empty or null list hides it.
				// Types 0 and 2 always hide it.
				if (videoTasks != null && videoTasks.size() > 0) {
					controlLayout.setVisibility(View.VISIBLE);
				} else {
					controlLayout.setVisibility(View.GONE);
				}
			} else {
				controlLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 初始化列表界面
	 */
	private void initViews() {
		// Runs only once per inflated rootView, from onCreateView.
		controlLayout = rootView.findViewById(R.id.download_control_layout);
		startAllButton = (Button) rootView.findViewById(R.id.start_all_button);
		pauseAllButton = (Button) rootView.findViewById(R.id.pause_all_button);
		startAllButton.setOnClickListener(this);
		pauseAllButton.setOnClickListener(this);
		listView = (ListView) rootView.findViewById(R.id.download_list);
		emptyView = (EmptyView) rootView.findViewById(R.id.download_empty);
		listView.setEmptyView(emptyView);
		// updateEmptyView calls getText, which needs the fragment attached to an activity, so this
		// step must not move into the constructor.
		updateEmptyView();
		updateControlVisibility();
		switch (listType) {
		case 0:
			listView.setAdapter(downloadedAdapter);
			break;
		case 1:
			listView.setAdapter(downloadingAdapter);
			break;
		case 2:
			listView.setAdapter(localAdapter);
			break;
		default:
			break;
		}
		// One listener serves all three list types.
		listView.setOnItemClickListener(new DownloadListTabItemClickListener(this));
	}

	/**
	 * 更新空数据视图显示状态
	 */
	@SuppressWarnings("deprecation")
	private void updateEmptyView() {
		// Types 0 and 1 share the same image and text, while type 2 uses the local-cache pair. Any
		// other type leaves the empty view as inflated.
		if (listType == 0) {
			emptyView.setImageRes(R.drawable.no_data_download);
			emptyView.setTitles(getText(R.string.download_empty_tips), "");
		} else if (listType == 1) {
			emptyView.setImageRes(R.drawable.no_data_download);
			emptyView.setTitles(getText(R.string.download_empty_tips), "");
		} else if (listType == 2) {
			emptyView.setImageRes(R.drawable.no_data_download_local);
			emptyView.setTitles(getText(R.string.download_local_empty), "");
		}
	}

	/**
	 * 判断是否有 video/virtual 类型的任务
	 */
	private boolean hasVirtualTask() {
		// Fetches a fresh task list rather than reading videoTasks, and returns true if any task
		// has MIME type video/virtual.
		ArrayList<DownloadInfo> virtualDownloadingList = DownloadManager.getInstance(this.context)
				.getAllTasks("video");
		boolean hasVirtualDownloading = false;
		if (virtualDownloadingList != null) {
			for (DownloadInfo info : virtualDownloadingList) {
				hasVirtualDownloading = hasVirtualDownloading
						|| "video/virtual".equals(info.mMimeType);
			}
		}
		return hasVirtualDownloading;
	}

	/**
	 * 刷新界面
	 */
	public void refresh() {
		// The cursor-backed types requery in place and notify their adapter. Type 1 rebuilds the
		// task list through loadTasks, which also re-attaches the download listeners.
		if (listType == 0 && downloadedCursor != null) {
			downloadedCursor.requery();
			downloadedAdapter.notifyDataSetChanged();
		} else if (listType == 1) {
			loadTasks();
			downloadingAdapter.notifyDataSetChanged();
		} else if (listType == 2 && localCursor != null) {
			localCursor.requery();
			localAdapter.notifyDataSetChanged();
		}
		updateControlVisibility();
	}
	
	/**
	 * 设置编辑模式
	 * 
	 * @param edit 是否进入编辑模式，列表为空时不进入
	 * @return 设置后的编辑模式
	 */
	public boolean setEditMode(final boolean edit) {
		// Before the view exists, or while no adapter is bound, this returns false and leaves
		// editMode unchanged.
		if (listView == null || listView.getAdapter() == null) {
			return false;
		}
		// An empty list forces edit mode off whatever was asked for, so callers should treat the
		// returned value as the real state.
		if (listView.getAdapter().isEmpty()) {
			editMode = false;
		} else {
			editMode = edit;
		}
		switch (listType) {
		case 0:
			downloadedAdapter.setEditMode(editMode);
			downloadedAdapter.notifyDataSetChanged();
			break;
			
		case 1:
			downloadingAdapter.setEditMode(editMode);
			downloadingAdapter.notifyDataSetChanged();
			break;
			
		case 2:
			// The local adapter calls this state select mode, but it is the same flag.
			localAdapter.setSelectMode(editMode);
			localAdapter.notifyDataSetChanged();
			break;
			
		default:
			break;
		}
		return editMode;
	}
	
	/**
	 * Reports empty before the view is created or while no adapter is bound.
	 */
	public boolean isListEmpty() {
		if (listView == null || listView.getAdapter() == null) {
			return true;
		}
		return listView.getAdapter().isEmpty();
	}

	/**
	 * 切换全选和反选 
	 */
	public void toggleSelectAll() {
		// When every item is selected, all are cleared; otherwise all are selected, so a partial
		// selection becomes a full one.
		switch (listType) {
		case 0:
			if (downloadedAdapter.isAllSelected()) {
				downloadedAdapter.unselectAll();
			} else {
				downloadedAdapter.selectAll();
			}
			break;
			
		case 1:
			if (downloadingAdapter.isAllSelected()) {
				downloadingAdapter.unselectAll();
			} else {
				downloadingAdapter.selectAll();
			}
			break;
			
		case 2:
			if (localAdapter.isAllSelected()) {
				localAdapter.clearSelection();
			} else {
				localAdapter.selectAll();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 编辑状态改变
	 */
	public void notifyEditChanged() {
		// Deletes the selected items through the active adapter, lets a hosting
		// DownloadListActivity refresh its edit controls, then reloads the list data.
		switch (listType) {
		case 0:
			downloadedAdapter.deleteSelected();
			break;
			
		case 1:
			downloadingAdapter.deleteSelected();
			break;
			
		case 2:
			localAdapter.deleteSelected();
			break;

		default:
			break;
		}
		
		if (getActivity() instanceof DownloadListActivity) {
			((DownloadListActivity) getActivity()).refreshEditState();
		}
		refresh();
	}

	@Override
	public void onClick(View v) {
		// Any button press first makes a hosting DownloadListActivity leave edit mode.
		if (getActivity() != null && getActivity() instanceof DownloadListActivity) {
			((DownloadListActivity) getActivity()).setEditMode(false);
		}
		switch (v.getId()) {
		case R.id.start_all_button: {
				// Start-all is blocked by an information dialog only when all of these hold: the
				// device is on mobile data, isUnicomNet or isTelecomNet passes, and at least one
				// video/virtual task exists. Otherwise resumeAllTask runs once
				// DownloadHelper.check passes.
				if ((NetworkUtils.isMobileNetwork(context)
						&& (OperatorUtil.isUnicomNet(context) 
								|| NetworkUtils.isTelecomNet(context)))
						&& hasVirtualTask()) {
					new UnicomDialogBuilder(this.context).setPositiveButton(context.getString(R.string.confirm), null)
							.setMessage(context.getString(R.string.download_startall_unicomm)).create().show();
				} else {
					ResumeAllDialogListener dialogListener = 
							new ResumeAllDialogListener(this);
					if (DownloadHelper.check(context, true, true, dialogListener, null, false)) {
						DownloadManager.getInstance(this.context).resumeAllTask(true);
					}
				}
			}
			break;

		case R.id.pause_all_button:
			// Both buttons are disabled before the pause request, and AllPausedListener is given
			// this fragment for its callback.
			pauseAllButton.setEnabled(false);
			startAllButton.setEnabled(false);
			DownloadManager.getInstance(this.context).pauseAllTasks(true,
					new AllPausedListener(this));
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and initialized once, then reused on later onCreateView calls,
		// which keeps the adapter binding and button state.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.download_list_fragment, container, false);
			initViews();
		}
		
		// A reused view may still belong to its old parent. Detaching it avoids the
		// IllegalStateException ViewGroup throws when a child that already has a parent is added.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only cursors that were opened need closing; either one may be null for the other list
		// types.
		if (downloadedCursor != null) {
			downloadedCursor.close();
		}
		if (localCursor != null) {
			localCursor.close();
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Only the downloading list has this adapter, so only type 1 detaches its task listeners
		// here. They are re-attached by the next refresh.
		if (downloadingAdapter != null) {
			refreshTasks(true);
		}
	}
}
