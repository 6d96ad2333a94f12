/*
 * Adapter for the app download list, where rows hold finished downloads first and then the current
 * app and game tasks, each with an edit-mode checkbox and an action button. deleteSelected is the
 * entry point that reloads everything: it refills the finished part, records its size in
 * finishedCount and calls loadDownloads to append tasks and attach progress listeners. Selection
 * is kept per position in checkedStates and reported to selectionListener. clearSelection deletes
 * the checked downloads and then reloads.
 */
package com.zalnera.androidphone.ui.download.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.BaseEditActivity$BaseEditAdapter;
import com.zalnera.androidphone.ui.download.DownloadingListAdapter;
import com.zalnera.androidphone.ui.download.WeakAdapterDownloadListener;
import com.zalnera.androidphone.utils.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

public class DownloadAppManageAdapter extends BaseEditActivity$BaseEditAdapter {

    /**
     * Maps row position to checked state; reloading clears it, so positions from a previous list
     * never carry over.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    private List<DownloadInfo> downloads;

    /**
     * Number of leading entries in downloads that came from the finished list; loadDownloads keeps
     * rows below this index and replaces the rest.
     */
    private int finishedCount = 0;

    public DownloadAppManageAdapter(Context context) {
        super(context);
    }

    private void bindActionButton(DownloadInfo downloadInfo, TextView actionButton) {
        // Running rows share their label with the downloading list; other rows get a white label
        // whose text and background follow mControl.
        if (isRunning(downloadInfo)) {
            actionButton.setText(DownloadingListAdapter.getActionText(downloadInfo.mControl, downloadInfo.mCurrentBytes));
            actionButton.setTextColor(context.getResources().getColor(R.color.model_clicked_text));
            actionButton.setBackgroundResource(R.drawable.round_corner_stroke_blue_bg);
        } else {
            actionButton.setTextColor(Color.WHITE);
            switch (downloadInfo.mControl) {
                case 3:
                    actionButton.setText(R.string.download_action_install);
                    actionButton.setBackgroundResource(R.drawable.usercenter_blue_btn);
                    break;

                case 4:
                    actionButton.setText(R.string.retry);
                    actionButton.setBackgroundResource(R.drawable.usercenter_blue_btn);
                    break;

                // 99 marks an app that is already installed
                case 99:
                    actionButton.setText(R.string.download_action_open);
                    actionButton.setBackgroundResource(R.drawable.round_corner_small_solid_orange_bg);
                    break;
            }
        }
    }

    /**
     * Counts states 0, 1, 2 and 6 as running; these rows show progress and get a download
     * listener.
     */
    private static boolean isRunning(DownloadInfo downloadInfo) {
        return downloadInfo != null && (downloadInfo.mControl == 0
            || downloadInfo.mControl == 1
            || downloadInfo.mControl == 2
            || downloadInfo.mControl == 6);
    }

    private void setActionClickListener(DownloadInfo downloadInfo, TextView actionButton) {
        actionButton.setOnClickListener(new DownloadActionClickListener(this, downloadInfo));
    }

    // Replaces everything after the finished downloads with the current app and game tasks
    private void loadDownloads() {
        // Passing null as the filter keeps every app and game task.
        ArrayList<DownloadInfo> cachingList = DownloadAppHelper.getAllAppTasks(context, null);
        if (null != cachingList && !cachingList.isEmpty()) {
            // Example: with 2 finished rows and 3 tasks, subList(2, 2) is already empty after
            // deleteSelected, the tasks land at positions 2 to 4, and the loop marks those three
            // unchecked.
            downloads.subList(finishedCount, downloads.size()).clear();
            downloads.addAll(cachingList);
            for (int i = finishedCount; i < downloads.size(); i++) {
                checkedStates.put(i, false);
                DownloadInfo info = downloads.get(i);
                if (isRunning(info)) {
                    // Ties each running task id to this adapter through
                    // WeakAdapterDownloadListener; rows in other states get no listener.
                    DownloadManager.getInstance(context).setDownloadListener(info.mId, new WeakAdapterDownloadListener(this, info));
                }
            }
            notifyDataSetChanged();
            // onEmpty is sent only when neither finished downloads nor tasks were found.
            if (null != selectionListener && downloads.isEmpty()) {
                selectionListener.onEmpty();
            }
        } else {
            notifyDataSetChanged();
            if (null != selectionListener && downloads.isEmpty()) {
                selectionListener.onEmpty();
            }
        }
    }

    private int countChecked() {
        int count = 0;
        // Reads keys 0 through size()-1 and counts the true ones; setAllSelected fills exactly
        // those keys.
        for (int i = 0; i < checkedStates.size(); i ++) {
            if (checkedStates.get(i)) {
                count = count + 1;
            }
        }
        return count;
    }

    @Override
    public void bindItemView(View view, int position) {
        // Outside edit mode a row click does nothing here; inside it, the row's checkbox and its
        // stored state are flipped together.
        if (editMode && null != view) {
            DownloadItemViewHolder holder = (DownloadItemViewHolder) view.getTag();
            boolean checked = holder.checkBox.isChecked();
            holder.checkBox.setChecked(!checked);
            checkedStates.put(position, !checked);
            if (null != selectionListener) {
                int selectedCount = countChecked();
                // allChecked compares against the number of stored keys, not against the row
                // count.
                boolean allChecked = selectedCount == checkedStates.size();
                selectionListener.onSelectionChanged(selectedCount, allChecked);
            }
        }
    }

    @Override
    public void setEditMode(boolean editMode) {
        // Before the first load there is nothing to select, so the mode change is ignored;
        // otherwise every selection is dropped on each switch.
        if (downloads != null) {
            super.setEditMode(editMode);
            setAllSelected(false);
        }
    }

    public DownloadInfo getDownloadInfo(int position) {
        // Positions at or past the end give null, and getView then returns the row view without
        // binding anything.
        return downloads != null && position < downloads.size() ? downloads.get(position) : null;
    }

    @Override
    public void setAllSelected(boolean isAllSelected) {
        if (null != downloads && !downloads.isEmpty()) {
            // Rebuilding keys 0 to n-1 makes countChecked see every row; selecting none reports a
            // count of 0 directly.
            checkedStates.clear();
            for (int i = 0; i < downloads.size(); i ++) {
                checkedStates.put(i, isAllSelected);
            }
            notifyDataSetChanged();
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(isAllSelected ? countChecked() : 0,
                        isAllSelected);
            }
        }
    }

    @Override
    public boolean isAllSelected() {
        int selectedCount = countChecked();
        // An empty selection or an empty list is never reported as all selected.
        return selectedCount > 0 && selectedCount == checkedStates.size();
    }

    @Override
    public void clearSelection() {
        if (null != downloads && !downloads.isEmpty()) {
            // Checked rows are copied out first because the reload rebuilds downloads and
            // renumbers every position.
            ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
            for (int i = 0; i < downloads.size(); i ++) {
                if (checkedStates.get(i)) {
                    list.add(downloads.get(i));
                }
            }
            if (!list.isEmpty()) {
                for (DownloadInfo info : list) {
                    if (info != null) {
                        DownloadAppHelper.deleteDownload(context, info);
                    }
                }
                // Reloads once after all deletions rather than after each one.
                deleteSelected();
            }
        }
    }

    @Override
    public void deleteSelected() {
        // Rebuilds the whole list from scratch: first the finished downloads whose files still
        // exist, then the current tasks. FileExistsFilter also drops records with missing files
        // from the download database.
        if (downloads == null) {
            downloads = new ArrayList<DownloadInfo>();
        }
        downloads.clear();
        checkedStates.clear();
        ArrayList<DownloadInfo> cachedList = DownloadAppHelper.getFinishedDownloads(context, new FileExistsFilter());
        if (null != cachedList && !cachedList.isEmpty()) {
            downloads.addAll(cachedList);
        }
        // Must be set before loadDownloads, which uses it to split finished rows from tasks.
        finishedCount = downloads.size();
        loadDownloads();
    }

    @Override
    public int getCount() {
        return downloads != null ? downloads.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getDownloadInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id, so ids change whenever the list is rebuilt.
        return position;
    }

    @Override
    @SuppressLint("")
    public View getView(final int position, View convertView, ViewGroup parent) {
        DownloadInfo downloadInfo = getDownloadInfo(position);
        if (null != downloadInfo) {
            DownloadItemViewHolder viewHolder;
            // A recycled view without a holder tag is inflated fresh, so the cast below never
            // meets a missing tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.download_app_manage_item, parent, false);
                viewHolder = new DownloadItemViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DownloadItemViewHolder) convertView.getTag();
            }
            viewHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            viewHolder.checkBox.setChecked(checkedStates.get(position));
            // The checkbox takes no clicks or focus, so its state changes only through this
            // binding, bindItemView and setAllSelected.
            viewHolder.checkBox.setClickable(false);
            viewHolder.checkBox.setFocusable(false);
            viewHolder.checkBox.setFocusableInTouchMode(false);
            if (!TextUtils.isEmpty(downloadInfo.appIcon)) {
                viewHolder.iconView.setRoundCornerImageUrl(downloadInfo.appIcon, R.drawable.cover_bg_loading_small);
            }
            viewHolder.titleText.setText(downloadInfo.mTitle);
            if (isRunning(downloadInfo)) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                if (downloadInfo.mControl == 1) {
                    // Only state 1 shows a speed; other running states show a status text.
                    String t = FileSizeFormatter.formatFileSize(downloadInfo.mSpeedBytes, 1) + "";
                    viewHolder.speedText.setText(t);
                } else {
                    viewHolder.speedText.setText(DownloadingListAdapter.getStatusText(downloadInfo.mControl));
                }
                viewHolder.sizeText.setVisibility(View.VISIBLE);
                viewHolder.sizeText.setText(FileSizeFormatter.formatFileSize(downloadInfo.mCurrentBytes, 1) + "/" + FileSizeFormatter.formatFileSize(downloadInfo.mTotalBytes, 1));
                // The total is checked first to avoid dividing by zero. Multiplying by 100 before
                // dividing gives a whole percent: 30 of 120 bytes is 3000 / 120 = 25.
                viewHolder.progressBar.setProgress((downloadInfo.mTotalBytes > 0 ? ((int) (downloadInfo.mCurrentBytes * 100 / downloadInfo.mTotalBytes)) : 0));
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.sizeText.setVisibility(View.INVISIBLE);
                switch (downloadInfo.mControl) {
                    case 3:
                        viewHolder.speedText.setText(R.string.download_status_done);
                        break;
                    case 4:
                        viewHolder.speedText.setText(R.string.download_status_error);
                        break;
                    case 99:
                        viewHolder.speedText.setText(R.string.download_status_installed);
                }
            }
            // Re-enables a button that DownloadActionClickListener disabled on its last tap.
            viewHolder.actionButton.setEnabled(true);
            viewHolder.actionButton.setVisibility(editMode ? View.GONE: View.VISIBLE);
            bindActionButton(downloadInfo, viewHolder.actionButton);
            // A fresh click listener is attached on every bind, so a recycled button always acts
            // on the current row's download.
            setActionClickListener(downloadInfo, viewHolder.actionButton);
        }
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return this.getCount() == 0;
    }
}
