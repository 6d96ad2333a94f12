/*
 * Single-download panel bound to one AppDetail through setTaskInfo; every state read queries the
 * download database by that app's package name. refreshState maps the stored status to one of four
 * displays: waiting, running with speed and percentage, resumable, or finished with an open or
 * install button. updateProgress fills the bar from current and total bytes. The action button
 * either writes a new status or starts a download, depending on that same status. A
 * TaskStateHelper is created and started at construction and stopped when the view leaves the
 * window.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;
import com.zalnera.androidpad.ui.gamecenter.newserver.GameActionHelper;

public class GameCenter2OneItemDownloadLayout extends RelativeLayout
        implements
            View.OnClickListener {
    /**
     * Null until setTaskInfo supplies an AppDetail; the query helpers return null or -1 while it
     * is null.
     */
    private AppDetail task;

    private TaskInfo taskListener;

    private DownloadStateHelper helper;

    private EpisodeClickListener callback;

    private final Context context;

    private Button actionButton;

    private ProgressBar progressBar;

    private TextView speedText;

    private TextView statusText;

    private Button secondaryButton;

    private View pendingView;

    private View completedView;

    public GameCenter2OneItemDownloadLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GameCenter2OneItemDownloadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // The helper starts before the views are inflated and is stopped in onDetachedFromWindow.
        createHelper();
        View v = LayoutInflater.from(context).inflate(2130903269, null);
        completedView = v.findViewById(R.id.game_center2_running_completed_view);
        // The panel starts in the in-progress look, with the completed view hidden and the pending
        // view shown.
        completedView.setVisibility(View.GONE);
        secondaryButton = (Button) v.findViewById(R.id.game_center2_download_open_button);
        pendingView = v.findViewById(R.id.game_center2_running_downloading_layout);
        pendingView.setVisibility(View.VISIBLE);
        actionButton = (Button) v.findViewById(R.id.game_center2_progress_operation_button);
        actionButton.setOnClickListener(this);
        speedText = (TextView) v.findViewById(R.id.game_center2_progress_text);
        progressBar = (ProgressBar) v.findViewById(R.id.game_center2_pb);
        statusText = (TextView) v.findViewById(R.id.game_center2_download_status_text);
        addView(v);
    }

    private void createHelper() {
        helper = new TaskStateHelper(this, context);
        helper.start();
    }

    private void showRunning() {
        actionButton.setBackgroundResource(2130837709);
        showSpeed();
        updateProgress();
    }

    /**
     * Reads download_speed from the first matching row and shows it through
     * Formatter.formatFileSize followed by /s. Without a row, the status text keeps whatever it
     * showed before.
     */
    private void showSpeed() {
        speedText.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        actionButton.setText("暂停");
        Cursor c = queryCursor();
        if (c != null && c.moveToFirst()) {
            long speed =
                    c.getLong(c
                            .getColumnIndexOrThrow("download_speed"));
            String text = Formatter.formatFileSize(context, speed) + "/s";
            statusText.setText(text);
            c.close();
        }
    }

    private void showResume() {
        actionButton.setBackgroundResource(2130837706);
        setLabel("继续");
    }

    private void showWaiting() {
        actionButton.setBackgroundResource(2130837709);
        setLabel("等待");
    }

    /**
     * Swaps the pending view for the completed view, then labels the secondary button by whether
     * DownloadAppActions reports the download's _id as installed. Any exception from the cursor
     * work is logged rather than thrown.
     */
    private void showFinished() {
        speedText.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        pendingView.setVisibility(View.GONE);
        completedView.setVisibility(View.VISIBLE);
        try {
            Cursor c = queryCursor();
            if (c != null && c.moveToFirst()) {
                if (DownloadAppActions.isInstalled(context, c.getInt(c.getColumnIndexOrThrow("_id")))) {
                    secondaryButton.setText("打开");
                } else {
                    secondaryButton.setText("安装");
                }
                c.close();
            }
        } catch (Exception e) {
            LogUtils.error("GameCenter2 error for operating cursor");
        }
    }

    private Cursor queryCursor() {
        return task == null ? null : DownloadQueryManager
                .queryCursorByPackage(context, task.getPackageName());
    }

    private int queryStatus() {
        return task == null ? -1 : DownloadQueryManager
                .getStatus(context, task.getPackageName());
    }

    /**
     * Runs its own query and closes the cursor; -1 means there is no task or no row for the
     * package.
     */
    private int queryId() {
        Cursor c = queryCursor();
        int id = c != null && c.moveToFirst() ? c.getInt(c
                .getColumnIndexOrThrow("_id")) : -1;
        if (c != null) {
            c.close();
        }
        return id;
    }

    /**
     * Called for statuses 0, 1 and 6 in onActionClick; it stores 6, which refreshState displays
     * with showRunning.
     */
    private void cancelDownload() {
        if (queryId() != -1) {
            DownloadCountHelper.updateStatus(context, queryId(), 6);
        }
    }

    /**
     * Called for status 2; it stores 0, which refreshState shows as waiting.
     */
    private void resumeDownload() {
        if (queryId() != -1) {
            DownloadCountHelper.updateStatus(context, queryId(), 0);
        }
    }

    private void noop() {
    }

    public void setCallback(EpisodeClickListener callback) {
        this.callback = callback;
    }

    /**
     * A null taskInfo changes nothing and keeps the previous task. A non-null one replaces task,
     * possibly with null, and binds the secondary button to it with its icon URL or null.
     */
    public void setTaskInfo(TaskInfo taskInfo) {
        taskListener = taskInfo;
        if (taskListener != null) {
            task = taskListener.getAppDetail();
            GameActionHelper.bindButton(
                    context,
                    secondaryButton,
                    task,
                    task != null ? task.getIconUrl()
                            : null);
        }
    }

    /**
     * With a callback set, its onClick runs instead, and the label, status text and progress are
     * left untouched. Without one, the status text is hidden, the button shows the given text, and
     * progress is refreshed.
     */
    protected void setLabel(String text) {
        if (callback != null) {
            callback.onClick();
        } else {
            statusText.setVisibility(View.GONE);
            actionButton.setText(text);
            updateProgress();
        }
    }

    /**
     * The task is assigned in setTaskInfo; with none there is no file to show.
     */
    public boolean hasLocalFile() {
        return task != null && DownloadAppActions.findTask(context, task.getDownloadUrl()) != null;
    }

    public void refreshState() {
        if (task != null) {
            String packageName = task.getPackageName();
            if (!StringUtils2.isEmpty(packageName)) {
                int status = DownloadQueryManager.getStatus(context,
                        packageName);
                // -1 means no row exists for the package, so the display is left as it is;
                // statuses other than 0, 1, 2, 3 and 6 are ignored as well.
                if (status == -1) {
                    return;
                }
                switch (status) {
                    case 0:
                        showWaiting();
                        break;
                    case 1:
                    case 6:
                        showRunning();
                        break;
                    case 2:
                        showResume();
                        break;
                    case 3:
                        showFinished();
                        break;
                }
            }
        }
    }

    public void updateProgress() {
        Cursor c = queryCursor();
        if (c != null && c.moveToFirst()) {
            long currentBytes =
                    c.getLong(c
                            .getColumnIndexOrThrow("current_bytes"));
            long totalBytes =
                    c.getLong(c
                            .getColumnIndexOrThrow("total_bytes"));
            // Returning before the division avoids dividing by a zero total; the bar and text keep
            // their previous values.
            if (totalBytes <= 0) {
                c.close();
                return;
            }
            // Integer percentage, truncated: 512 of 2048 bytes gives 51200/2048 = 25, shown as
            // 25%.
            int progress = (int) (currentBytes * 100 / totalBytes);
            progressBar.setIndeterminate(false);
            progressBar.setProgress(progress);
            String text = progress + "%";
            speedText.setText(text);
            c.close();
        } else {
            // With no matching row, the text shows 0% but the bar is left as it was.
            speedText.setText("0%");
            if (c != null) {
                c.close();
            }
        }
    }

    public void onActionClick() {
        if (task != null) {
            Cursor c = queryCursor();
            // An existing row means the download is already known, so its status decides the
            // action; with no row, a new download is started with the app's icon URL.
            if (c != null && c.moveToFirst()) {
                c.close();
                // Status 3, which refreshState shows as finished, calls noop and changes nothing;
                // unlisted statuses are ignored.
                switch (queryStatus()) {
                    case 0:
                    case 1:
                    case 6:
                        cancelDownload();
                        break;
                    case 2:
                        resumeDownload();
                        break;
                    case 3:
                        noop();
                        break;
                }
            } else {
                DownloadAppActions.startDownload(context, task,
                        task.getIconUrl());
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == actionButton.getId()) {
            onActionClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        helper.stop();
    }
}
