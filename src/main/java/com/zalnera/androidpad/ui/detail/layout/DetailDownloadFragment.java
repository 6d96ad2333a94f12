/*
 * Shows a channel's episodes as a grid of check boxes and turns each check toggle into a download
 * request, a cancel dialog or a remove dialog through a DownloadController presenter. Grid item
 * taps are forwarded to one shared click listener, while presenter callbacks arrive through
 * DownloadCallback: status messages are posted to a Handler and download lists are run on the UI
 * thread. showProgress and hideProgress share the clickEnabled flag, which gates the
 * busy-presenter branches of onCheckClicked. onResume registers a broadcast receiver and binds the
 * presenter, and onPause undoes both, so the two must stay paired.
 */
package com.zalnera.androidpad.ui.detail.layout;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.config.ModeHelper;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.layout.holder.ItemHolder;
import com.zalnera.androidpad.ui.detail.presenter.DownloadCallback;
import com.zalnera.androidpad.ui.detail.presenter.DownloadController;
import com.zalnera.androidpad.ui.download.DownloadActions;
import com.zalnera.androidpad.ui.download.DownloadListActivity;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

import java.util.ArrayList;

public class DetailDownloadFragment extends DetailSelectFragment implements
        DownloadCallback {

    public DetailDownloadFragment() {
    }

    /**
     * Passes null for the first and third super arguments; the presenter is only stored here and
     * is bound later, when onResume calls bindPresenter.
     */
    public DetailDownloadFragment(ChannelInfo channelDetaiParam, DownloadController presenter) {
        super(null, channelDetaiParam, null);
        this.presenter = presenter;
    }

    /**
     * Guards against registering or unregistering downloadReceiver twice across repeated onResume
     * and onPause calls.
     */
    private boolean receiverRegistered;
    /**
     * Cleared by showProgress and set again only by hideProgress; while false, onCheckClicked
     * ignores taps whenever the presenter is busy.
     */
    private boolean clickEnabled = true;
    boolean pendingRemove;
    DownloadController presenter;
    int downloadCount;
    int downloadState;
    /**
     * Mode passed to presenter.download; onCreateView resets it to 0 or 1 from ModeHelper.
     */
    int selectedMode = 1;
    /** The channel's download rows, as the presenter read them last. */
    ArrayList<DownloadInfo> downloadTasks;

    private TextView downloadBadge;
    private RadioGroup modeGroup;

    private ProgressDialog progressDialog;

    boolean checkPending;
    boolean hasMessage;
    /**
     * Incremented before each busy-presenter download, so every such request carries a new index.
     */
    int requestIndex;

    private Handler handler = new DeleteConfirmListener2(this);

    private final View.OnClickListener clickListener = new CheckClickListener(this);

    /**
     * Needs an ItemHolder in the view's tag. A checked box leads to a remove or cancel dialog:
     * with an idle presenter the stored download state picks the dialog, and with a busy one the
     * holder's own downloadTask picks it, doing nothing if clicks are disabled or the task is
     * null. An unchecked box starts a download when the presenter is idle, or shows the progress
     * dialog and requests the episode with a new index when it is busy.
     */
    void onCheckClicked(View v) {
        final ItemHolder holder;
        holder = (ItemHolder) v.getTag();
        if (holder.checkBox.isChecked()) {
            if (!presenter.isBusy()) {
                confirmDownload(holder);
            } else if (clickEnabled && holder.downloadTask != null) {
                // State 3 gets the remove dialog and every other state the cancel dialog, the same
                // rule confirmDownload applies.
                if (holder.downloadTask.state == 3) {
                    DownloadActions.showRemoveDialog(resolveContext(),
                            new PlayCallback(this, holder));
                } else {
                    DownloadActions.showCancelDialog(resolveContext(),
                            new PlayCallback(this, holder));
                }
            }
        } else if (!presenter.isBusy()) {
            checkPending = true;
            startDownload(holder);
        } else if (clickEnabled) {
            showProgress();
            // Pre-increment, so the first busy request sends index 1.
            presenter.download(holder.episode, detailData, ++requestIndex);
        }
    }

    /**
     * presenter.download runs only when checkDownloadable returns true, with detailData's
     * multi-source flag passed to that check.
     */
    void startDownload(final ItemHolder holder) {
        DeleteAllListener listener = new DeleteAllListener(this, holder);
        if (DownloadCountHelper.checkDownloadable(resolveContext(), true, true, listener, null,
                detailData.isMultiSource()))
            presenter.download(holder, selectedMode, detailData);
    }

    /**
     * The argument is a count: for example 3 shows a badge reading "3", while 0 hides the badge
     * but keeps its space (INVISIBLE, not GONE). Also caches that count and the completed-download
     * count.
     */
    void setPanelVisibility(int state) {
        if (state > 0) {
            downloadBadge.setVisibility(View.VISIBLE);
        } else {
            downloadBadge.setVisibility(View.INVISIBLE);
        }
        downloadBadge.setText(state + "");
        downloadCount = state;
        downloadState = DownloadCountHelper.countCompleted(resolveContext());
    }

    /**
     * Looks the episode up by id when it has one, otherwise by group and item id. If a row exists,
     * it decrements the stored last-download number, unchecks the box and shows the badge; if none
     * exists, it only refreshes the grid adapter. pendingRemove is set in both cases.
     */
    void removeDownload(final ItemHolder holder) {
        pendingRemove = true;
        boolean exists;
        if (holder.episode.hasId()) {
            exists = DownloadCountHelper.countById(resolveContext(), holder.episode.id) > 0;
        } else {
            exists = DownloadCountHelper.countByKey(resolveContext(),
                    holder.episode.getGroupId(), holder.episode.getItemId()) > 0;
        }
        if (exists) {
            DownloadListActivity.decrementLastDownloadNum(resolveContext());
            holder.checkBox.setChecked(false);
            if (holder.badge != null) {
                holder.badge.setVisibility(View.VISIBLE);
            }
        } else {
            // The cast relies on the grid holding the DetailVideoAdapter set in showVideoGrid.
            DetailVideoAdapter adapter = (DetailVideoAdapter) gridView
                    .getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    private void confirmDownload(final ItemHolder holder) {
        int state = DownloadCountHelper.stateOf(resolveContext(), holder.episode.getGroupId(), holder.episode.getItemId());
        if (state == 3) {
            DownloadActions.showRemoveDialog(resolveContext(), new PlayCallback(this,
                    holder));
        } else {
            DownloadActions.showCancelDialog(resolveContext(),
                    new PlayCallback(this, holder));
        }
    }

    /**
     * Creates the dialog once and reuses it afterwards; it can be cancelled, and clicks stay
     * disabled until hideProgress runs.
     */
    final void showProgress() {
        clickEnabled = false;
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(resolveContext(), "", "请等待...");
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    final void hideProgress() {
        clickEnabled = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Skips binding when the presenter or detailData is null; the presenter stays null after the
     * no-argument constructor.
     */
    private void bindPresenter() {
        if (presenter != null && detailData != null) {
            presenter.bind(this, detailData.getChannelId());
        }
    }

    @Override
    public void onStatusMessage(int what, boolean isMobile, String response) {
        // Hands what and response to the handler as one message; isMobile is not passed on.
        handler.sendMessage(handler.obtainMessage(what, response));
    }

    @Override
    public void onPlayInfoLoaded(RemoteDevice remoteDevice) {
        // A non-null device turns on the adapter's selection mode, shows the device name, sets
        // hasMessage and opens the progress dialog, which also disables clicks; a null device
        // hides the name view.
        if (videoAdapter != null)
            videoAdapter.setSelectionMode(remoteDevice != null);

        if (remoteDevice != null) {
            TextView viewById = (TextView) findView(R.id.textview2);
            viewById.setVisibility(View.VISIBLE);
            viewById.setText(remoteDevice.name);
            hasMessage = true;
            showProgress();
        } else
            findView(R.id.textview2).setVisibility(View.GONE);
    }

    @Override
    public void reverseList(ArrayList<DownloadInfo> downloadList) {
        ((Activity) resolveContext()).runOnUiThread(new EpisodeClickListener(this,
                downloadList));
    }

    @Override
    protected boolean isOverlayMode() {
        return true;
    }

    @Override
    public void onMessageSent(int what, boolean isMobile, String response) {
        // Handled exactly like onStatusMessage.
        handler.sendMessage(handler.obtainMessage(what, response));
    }

    @Override
    protected void showVideoGrid(ArrayList<EpisodeItem> episodeList) {
        // The adapter gets 2 columns only when columns is exactly 2, otherwise 1. The grid
        // itself takes columns unchanged.
        int column = columns == 2 ? 2 : 1;
        gridView.setNumColumns(columns);

        // The adapter is built once, with check boxes and the current downloadTasks; later calls
        // only update its display mode and episodes.
        if (videoAdapter == null) {
            videoAdapter = new DetailVideoAdapter(resolveContext(), episodeList, column, null);
            videoAdapter.setShowCheckBox(true);
            videoAdapter.setDownloadTasks(downloadTasks);
            videoAdapter.setDisplayMode(columns);
            gridView.setAdapter(videoAdapter);
        } else {
            videoAdapter.setDisplayMode(columns);
            videoAdapter.setVideos(episodeList, column);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super
                .onCreateView(inflater, container, savedInstanceState);
        downloadBadge = (TextView) rootView.findViewById(R.id.textview3);
        modeGroup = (RadioGroup) rootView.findViewById(R.id.buttongroup);
        // Mobile mode checks the radio button at index 1 and sets mode 1, otherwise index 2 and
        // mode 0, so the group needs at least three children.
        boolean mobileMode = ModeHelper.getMode(resolveContext());
        if (!mobileMode) {
            ((RadioButton) modeGroup.getChildAt(2)).setChecked(true);
            selectedMode = 0;
        } else {
            ((RadioButton) modeGroup.getChildAt(1)).setChecked(true);
            selectedMode = 1;
        }
        modeGroup.setVisibility(View.VISIBLE);
        modeGroup.setOnCheckedChangeListener(new AdapterHandler(this));
        findView(2131362294).setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Every grid item tap goes to clickListener with the tapped view.
        clickListener.onClick(view);
    }

    @Override
    public void onPause() {
        // Unregisters only when registered, since unregistering an unknown receiver throws
        // IllegalArgumentException.
        if (receiverRegistered) {
            receiverRegistered = false;
            resolveContext().unregisterReceiver(downloadReceiver);
        }
        if (presenter != null) {
            presenter.unbind();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            receiverRegistered = true;
            resolveContext().registerReceiver(downloadReceiver, new IntentFilter(
                    "android.intent.action.DOWNLOAD_NOTIFY_PPTV"));
        }
        bindPresenter();
        // Refreshes the badge from the total download count on every resume.
        setPanelVisibility(DownloadCountHelper.countAll(resolveContext()));
    }

    final private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);
    Toast toast;
}
