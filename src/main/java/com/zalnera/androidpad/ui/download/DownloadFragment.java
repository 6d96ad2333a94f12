/*
 * Shows a channel's episodes as a checkable grid for choosing downloads, and keeps the download
 * badge and progress state in step with a DownloadController. Taps reach onTaskClick through the
 * click listener. Depending on the checkbox and on whether the controller is active, a tap opens a
 * confirm dialog, starts a download after DownloadCountHelper's start check, or asks the
 * controller for a task. While that request runs, a progress dialog and the idle flag block
 * further requests. onResume registers the broadcast receiver and the controller and refreshes the
 * badge, onPause undoes both, and controller callbacks are posted to a Handler instead of being
 * handled inline.
 */
package com.zalnera.androidpad.ui.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.android.data.settings.DownloadSettings;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.presenter.DownloadController;
import com.zalnera.androidpad.ui.detail.download.DownloadStateListener;
import com.zalnera.androidpad.ui.detail.layout.CustomViewPager;
import com.zalnera.androidpad.ui.detail.layout.DetailSelectFragment;
import com.zalnera.androidpad.ui.detail.layout.DetailVideoAdapter;
import com.zalnera.androidpad.ui.detail.layout.holder.ItemHolder;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends DetailSelectFragment implements DownloadStateListener {
    /**
     * Guards the register and unregister pair in onResume and onPause, so the receiver is
     * registered at most once and is never unregistered while not registered, which Android
     * rejects with an exception.
     */
    private boolean receiverRegistered;
    TextView actionView;
    DownloadController downloadController;
    boolean needsRefresh;
    boolean pendingStart;
    /**
     * Incremented before each requestTask call, so every request to the controller carries a new
     * number starting at 1.
     */
    int taskCount;
    int taskStatus;
    List<String> tabTitles = new ArrayList<String>();

    /**
     * Passed to addTask; onCreateView sets it to 5 for the list mode and to 1 otherwise.
     */
    int viewMode = 1;
    /**
     * Receives every status and message callback; posting to it moves the handling onto the looper
     * of the thread that created the fragment.
     */
    private Handler handler = new EpisodeClickListener(this);
    private final BroadcastReceiver downloadReceiver = new AdapterHandler(this);
    TextView badgeView;
    int downloadCount;
    private ProgressDialog progressDialog;
    boolean loaded;
    /**
     * False while the progress dialog is up; onTaskClick ignores controller-bound taps until
     * hideProgress sets it back.
     */
    private boolean idle = true;
    private final View.OnClickListener clickListener = new ActionClickListener(this);
    Toast toast;

    public DownloadFragment() {
        
    }

    public DownloadFragment(CustomViewPager mPager, 
            ChannelInfo detailData, DownloadController downloadController, TextView badgeView, TextView actionView) {
        super(mPager, detailData, null);
        this.actionView = actionView;
        this.badgeView = badgeView;
        this.downloadController = downloadController;
    }

    @Override
    protected boolean isOverlayMode() {
        return true;
    }

    /**
     * The ItemHolder comes from the view's tag. For a checked item with an inactive controller,
     * the dialog is chosen from the stored status. With an active controller, no pending request
     * and an existing task, the holder's own task status decides: 3 opens the completed dialog and
     * anything else opens the download dialog. An unchecked item either starts a download directly
     * or, with an active controller, shows progress and requests a task for the episode.
     */
    void onTaskClick(View view) {
        ItemHolder holder = (ItemHolder) view.getTag();
        if (holder.checkBox.isChecked()) {
            if (!this.downloadController.isActive()) {
                showTaskDialog(holder);
            } else if (idle && holder.downloadTask != null) {
                if (holder.downloadTask.status == 3) {
                    DownloadActions.showCompletedDialog(getActivity(), new DownloadConfirmListener(this,
                            holder));
                } else {
                    DownloadActions.showDownloadDialog(getActivity(),
                            new DownloadConfirmListener(this, holder));
                }
            }
        } else if (!this.downloadController.isActive()) {
            pendingStart = true;
            this.startDownload(holder);
        } else if (idle) {
            this.showProgress();
            this.downloadController.requestTask(holder.episode, detailData, ++taskCount);
        }

    }

    /**
     * The download is queued with the current viewMode only if canStartDownload returns true;
     * otherwise nothing is added here.
     */
    void startDownload(ItemHolder holder) {
        PlayCallback callback = new PlayCallback(this, holder);
        if (DownloadCountHelper.canStartDownload(getActivity(), true,
                true, callback, null, detailData.isShowTitle())) {
            downloadController.addTask(holder, viewMode, detailData);
        }
    }

    /**
     * A count of zero or less makes the badge INVISIBLE, which keeps its layout space, but the
     * text is still written, so 0 puts "0" into the hidden badge. Does nothing without detailData.
     */
    void setPanelVisibility(int count) {
        if (detailData != null) {
            if (count > 0) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.INVISIBLE);
            }
            badgeView.setText("" + count);
            downloadCount = count;
            taskStatus = DownloadCountHelper.getTaskStatus(resolveContext());
        }
    }

    /**
     * Single episodes are looked up by episode id, others by channel id plus index. If at least
     * one task exists, the checkbox is cleared and the mark is shown; otherwise the whole grid
     * adapter redraws. needsRefresh is set in both cases.
     */
    void refreshItemState(ItemHolder holder) {
        boolean stateChanged = false;
        needsRefresh = true;
        if (holder.episode.isSingle()) {
            if (DownloadCountHelper.countTasksById(getActivity(),
                    holder.episode.id) > 0) {
                stateChanged = true;
            }
        } else {
            if (DownloadCountHelper.countTasks(getActivity(),
                    holder.episode.getChannelId(), holder.episode.getIndex()) > 0) {
                stateChanged = true;
            }
        }

        if (stateChanged) {
            holder.checkBox.setChecked(false);
            if (holder.markView != null) {
                holder.markView.setVisibility(View.VISIBLE);
            }
        } else {
            DetailVideoAdapter adapter = (DetailVideoAdapter) gridView
                    .getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The status here comes from DownloadCountHelper by channel id and index, not from the
     * holder's task as on the active-controller path; 3 selects the completed dialog.
     */
    private void showTaskDialog(ItemHolder holder) {
        if (DownloadCountHelper.getStatus(
                getActivity(), holder.episode.getChannelId(),
                holder.episode.getIndex()) == 3) {
            DownloadActions.showCompletedDialog(getActivity(),
                    new DownloadConfirmListener(this, holder));
        } else {
            DownloadActions.showDownloadDialog(getActivity(),
                    new DownloadConfirmListener(this, holder));
        }
    }

    /**
     * The dialog is created once and reused; idle returns to true only through hideProgress.
     */
    final void showProgress() {
        idle = false;
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(
                    resolveContext(), "", "请等待...");
            progressDialog.setCancelable(true);
        }

        progressDialog.show();
    }

    final void hideProgress() {
        idle = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Without a controller or detailData nothing is registered, so no status callbacks arrive.
     */
    private void loadData() {
        if (downloadController != null && detailData != null) {
            downloadController.register(this, detailData.getVid());
        }
    }

    @Override
    public void onDownloadStatus(int status, boolean success, String vid) {
        // Both callbacks pass status as the message's what and the vid or text as its obj; the
        // success flag is dropped.
        handler.sendMessage(handler.obtainMessage(status, vid));
    }

    @Override
    public void onDownloadMessage(int status, boolean success, String msg) {
        handler.sendMessage(handler.obtainMessage(status, msg));
    }

    @Override
    public void onRenderChanged(RemoteDevice currentRender) {

    }

    @Override
    public void reverseList(ArrayList<DownloadInfo> tasks) {
        ((Activity) resolveContext()).runOnUiThread(new DeleteAllListener(this,
                tasks));
    }

    @Override
    protected void showVideoGrid(ArrayList<EpisodeItem> videos) {
        // One column maps to adapter layout 2, and any other column count maps to 1.
        int layout = columns == 1 ? 2 : 1;
        // The adapter is built once with checkboxes shown; later calls only swap the video list
        // and layout, so the title settings from the first build remain.
        if (videoAdapter == null) {
            videoAdapter = new DetailVideoAdapter(getActivity(), videos, layout,
                    detailData.getType());
            videoAdapter.setShowCheckBox(true);
            boolean showTitle = detailData.isShowTitle();
            if (showTitle) {
                videoAdapter.setDefaultTitle(detailData.getTitle());
            }
            videoAdapter.setShowTitle(showTitle);
            gridView.setAdapter(videoAdapter);
        } else {
            videoAdapter.setVideos(videos, layout);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        tabTitles.add(getString(R.string.detail_filter_title));
        tabTitles.add(getString(R.string.detail_filter_sort));
        tabTitles.add(getString(R.string.detail_filter_detail));
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.barVideo).setVisibility(View.GONE);
        view.findViewById(R.id.sortBar).setVisibility(View.GONE);
        if (detailData != null) {
            // Settings mode 1 gives the sort label with an arrow and viewMode 1; any other mode
            // gives the detail label, no drawable and viewMode 5.
            boolean list = DownloadSettings.getMode(getActivity()) != 1;
            if (list) {
                actionView.setText(R.string.detail_filter_detail);
                actionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewMode = 5;
            } else {
                actionView.setText(R.string.detail_filter_sort);
                actionView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.tab_arrow, 0);
                viewMode = 1;
            }
            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(new VideoViewHolder(this));
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        clickListener.onClick(view);
    }

    @Override
    public void onPause() {
        // Unregisters the receiver and releases the controller before super.onPause, undoing what
        // onResume set up.
        if (receiverRegistered) {
            receiverRegistered = false;
            getActivity().unregisterReceiver(this.downloadReceiver);
        }
        if (this.downloadController != null) {
            this.downloadController.release();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!receiverRegistered) {
            receiverRegistered = true;
            getActivity().registerReceiver(this.downloadReceiver,
                    new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV"));
        }
        // Runs on every resume, so the controller registration and the badge count are refreshed
        // each time the fragment returns.
        this.loadData();
        this.setPanelVisibility(DownloadCountHelper.getActiveCount(getActivity()));
    }
}
