/*
 * Handles taps on rows of a downloads cursor. Column indexes are resolved once in the constructor,
 * so a cursor set later must have the same columns. A tap past the last row either reports the
 * cursor to a listener or opens series selection. In select mode, a row tap toggles its checkbox
 * and notifies the listeners and the host activity. Otherwise, the row's control value and video
 * count decide between opening a finished file, pausing or resuming a task, and opening a folder
 * for channels with several videos.
 */
package com.zalnera.androidpad.ui.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.PreferenceUtil;
import com.zalnera.androidpad.PPTVApplication;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.app_recommend.GameDownloadListActivity;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidpad.utils.DacUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Handle user's click event.
 */
public class DownloadItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * getColumnIndexOrThrow makes the constructor throw if any of these columns is missing; only
     * video_count is optional.
     */
    private final int controlColumn;
    private final int idColumn;
    private final int dataColumn;
    private final int channelVidColumn;
    private final int channelNameColumn;
    
    private final int mimeTypeColumn;
    private final int packageColumn;
    Context context;
    private Cursor cursor;
    /**
     * -1 when the cursor has no video_count column, in which case rows are never sent to a folder
     * by count.
     */
    private int videoCountColumn;
    /**
     * When true, rows are handled directly even when their video count would send them to a
     * folder.
     */
    private boolean skipSeriesCheck = false;
    private DownloadSelectListener cursorListener;
    private SuggestionSelectListener positionListener;

    /**
      * 扩展选择模式
      */
    private boolean selectMode;
    public DMCRenderListPopup renderPopup;
    /**
     * When true, opening a finished item also stores today's date.
     */
    public boolean recordGameDate = false;
    
    public DownloadItemClickListener setSkipSeriesCheck(boolean skipSeriesCheck) {
        this.skipSeriesCheck = skipSeriesCheck;
        return this;
    }

    public DownloadItemClickListener(Context context, Cursor cursor) {
        super();
        this.context = context;
        this.cursor = cursor;
        controlColumn = this.cursor
                .getColumnIndexOrThrow("control");
        idColumn = this.cursor.getColumnIndexOrThrow("_id");
        dataColumn = this.cursor.getColumnIndexOrThrow("_data");
        
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column; here that
        // case is logged instead of failing.
        try {
            videoCountColumn = this.cursor.getColumnIndexOrThrow("video_count");
        } catch (Exception e) {
            Logger.info("合辑界面");
            videoCountColumn = -1;
        }
        
        channelVidColumn = this.cursor.getColumnIndexOrThrow("channel_vid");
        channelNameColumn = this.cursor.getColumnIndexOrThrow("channel_name");
        
        mimeTypeColumn = this.cursor.getColumnIndexOrThrow("mimetype");
        packageColumn = this.cursor.getColumnIndexOrThrow("app_package");
    }

    public static void prepareCursor(Context context, Cursor cursor) {
    }

    /**
     * performClick toggles the checkbox. After that, whichever of the four known activities hosts
     * the list refreshes its selection text or its delete button; any other context gets no
     * refresh.
     */
    private void refreshParentActivity(View view) {
        ((CheckBox) view.findViewById(R.id.checkbox)).performClick();
        if (context instanceof DownloadFolderActivity) {
            ((DownloadFolderActivity) context).updateSelectionText();
        } else if (context instanceof GameDownloadListActivity) {
            ((GameDownloadListActivity) context).updateDeleteButton();
        } else if (context instanceof DownloadAppGameFolderActivity) {
            ((DownloadAppGameFolderActivity) context).updateSelectionText();
        } else if (context instanceof DownloadDMPListActivity) {
            ((DownloadDMPListActivity) context).updateSelectionText();
        }
    }

    void openPlayer(DownloadInfo info) {
        Intent player = new Intent(context, VideoPlayerFragmentActivity.class);
        player.putExtra("videoPlayer_DownloadInfo", info);
        // The view_from value 9 is the same one passed to the render popup in openTask.
        player.putExtra("view_from", 9);
        context.startActivity(player);
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public void setCursorListener(DownloadSelectListener cursorListener) {
        this.cursorListener = cursorListener;
    }

    public void openTask(DownloadInfo info) {
        // Without a render popup the file plays locally; with one set, the popup is shown for the
        // item along with a LocalPlayListener.
        if (renderPopup == null) {
            openPlayer(info);
        } else {
            renderPopup.show(
                info, 9, new LocalPlayListener(this, info));
        }
    }

    /**
     * Override action.
     *
     * @param context
     * @param cursor
     */
    public void handleTaskAction(Context context, Cursor cursor) {
        String downloadPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        String mime = this.cursor.getString(mimeTypeColumn);
        // Package archives are opened by row id. Other files must exist at the stored path,
        // otherwise a toast is shown and nothing opens. The DownloadInfo is filled from the row
        // before opening.
        if ("application/vnd.android.package-archive".equalsIgnoreCase(mime)) {
            int id = this.cursor.getInt(idColumn);
            DownloadAppActions.open(context, id, "2");
        } else {
            File file = new File(downloadPath);
            if (!file.exists()) {
                Toast.makeText(context, R.string.download_file_moved, Toast.LENGTH_SHORT).show();
                return;
            }

            DownloadInfo info = new DownloadInfo();
            info.path = downloadPath;
            info.channelVid = cursor.getInt(cursor.getColumnIndexOrThrow("channel_vid"));
            info.channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
            info.playlinkId = cursor.getLong(cursor.getColumnIndexOrThrow("playlink_id"));
            info.videoTitle = cursor.getString(cursor.getColumnIndexOrThrow("video_title"));
            info.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            info.channelType = cursor.getString(cursor.getColumnIndexOrThrow("channel_type"));
            info.channelVt = cursor.getString(cursor.getColumnIndexOrThrow("channel_vt"));
            openTask(info);
        }
    }
    
    /**
     * 显示为选择模式
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 正常模式：跳转到配剧界面
        if (position >= cursor.getCount()) {
            if (selectMode) {
                if (cursorListener != null) {
                    cursorListener.onCursorSelected(cursor);
                }
            } else {
                // enter detail select activity.
                if (context instanceof DownloadFolderActivity) {
                    int cid = ((DownloadFolderActivity) context).channelId;
                    Intent downloadSeries = new Intent(context, DownloadSeriesSelectActivity.class);
                    downloadSeries.putExtra("channel_vid", ChannelIdUtil.encode("" + cid));
                    context.startActivity(downloadSeries);
                }
            }
            return;
        }

        // Every column read below depends on this move, so it must come first.
        cursor.moveToPosition(position);

        prepareCursor(context, cursor);
        // 选择模式下：选中项的返回或添加
        if (selectMode) {
            if (cursorListener != null) {
                cursorListener.onCursorSelected(cursor);
            }

            refreshParentActivity(view);
            if (positionListener != null) {
                positionListener.onPositionSelected(position);
            }
            return;
        }
        
        int control = cursor.getInt(controlColumn);
        String mime = cursor.getString(mimeTypeColumn);
        cursor.getString(dataColumn);
        int videoCount = -1;
        if (videoCountColumn >= 0) {
            videoCount = cursor.getInt(videoCountColumn);
        }
        String channelType = cursor.getString(cursor.getColumnIndexOrThrow("channel_vt"));

        // video_count > 1
        if (skipSeriesCheck || !(videoCount > 1 || (videoCount == 1 && ("21".equals(channelType) || "22".equals(channelType))))) {
            if (control == 3) {// already download
                handleTaskAction(context, cursor);
                
                if (recordGameDate) {
                    SharedPreferences.Editor edit = PreferenceUtil.getEditor(context);
                    String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                    edit.putString("game_date", date);
                    edit.commit();
                    PPTVApplication.appHelper.gameDate = date;
                }
                
            } else {
                // DAC check
                if (!DacUtils.getInstance().isSupported(context)) {
                    Toast.makeText(context, R.string.dac_not_support, Toast.LENGTH_SHORT).show();
                    return;
                }

                // After reporting a user pause, control 0 becomes 2 and 1 becomes 6. Controls 2
                // and 4 return to 0 only when canStartDownload allows it, and other values are
                // ignored. The id is the adapter's row id passed to onItemClick.
                switch (control) {
                case 1:
                case 0: {
                    DownloadCountHelper.reportPause(
                            context, id, "download_apk_pause_user",
                            "download_video_pause_user");
                    if (control == 1) {
                        DownloadCountHelper.setControl(context, id, 6);
                    } else if (control == 0) {
                        DownloadCountHelper.setControl(context, id, 2);
                    }
                    break;
                }
                case 2:
                case 4: {
                    // Any non-empty mime type other than video/mp4 is passed to the start check as
                    // a non-video item.
                    boolean game = !TextUtils.isEmpty(mime) && !"video/mp4".equals(mime);
                    MobileNetworkConfirmListener callback = new MobileNetworkConfirmListener(this, id);
                    if (DownloadCountHelper.canStartDownload(context, true, true, callback, null, game)) {
                        DownloadCountHelper.setControl(context, id, 0);
                    }
                    break;
                }
                default:
                    break;
                }
            }

            return;
        }

        // Multi-video rows open DownloadFolderActivity for their channel, with control 3 for
        // finished rows and 1 for all others.
        if (control == 3) {
            int channelId =  cursor.getInt(channelVidColumn);
            String title = cursor.getString(channelNameColumn);
            Intent news = new Intent(context, DownloadFolderActivity.class);
            news.putExtra("channle_id", channelId);
            news.putExtra("control", 3);
            news.putExtra("title", title);
            context.startActivity(news);
        } else {
            int channelId = cursor.getInt(channelVidColumn);
            String title = cursor.getString(channelNameColumn);
            Intent downloadFolder = new Intent(context, DownloadFolderActivity.class);
            downloadFolder.putExtra("channle_id", channelId);
            downloadFolder.putExtra("control", 1);
            downloadFolder.putExtra("title", title);
            context.startActivity(downloadFolder);
        }
    }
}
