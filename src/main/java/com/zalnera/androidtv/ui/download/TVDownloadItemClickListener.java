/*
 * Handles a tap on a task in either download grid, branching on the task's status and the shared
 * TVDownload.editMode flag. Tasks with status 3 are toggled for deletion in edit mode or otherwise
 * played from their local file in TVPlayerActivity. Other tasks are toggled in edit mode or
 * otherwise moved between status values through DownloadController.
 */
package com.zalnera.androidtv.ui.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.androidpad.ui.download.DownloadUtils;
import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidtv.ui.player.PlayParams;
import com.zalnera.androidtv.ui.player.TVPlayerActivity;

import java.io.File;

public class TVDownloadItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Context context = parent.getContext();

        // Items come from the grid adapters' task lists; a null item ends the click.
        DownloadTask item = (DownloadTask) parent.getItemAtPosition(position);
        if (item != null) {
            if (item.status == 3) {
                if (TVDownload.editMode) {
                    DownloadUtils.toggleDownloadedChecked(context, (long) item.id);
                } else {
                    String filename = item.filePath;
                    // Playback needs a non-empty path to a file that exists; otherwise the toast
                    // below is shown instead.
                    if (!TextUtils.isEmpty(filename)) {
                        File file = new File(filename);
                        if (file.exists()) {
                            Intent intent = new Intent(context, TVPlayerActivity.class);
                            PlayParams params = new PlayParams();
                            params.source = "9";
                            params.vid = "" + item.vid;
                            params.sid = "" + item.sid;
                            // The local path becomes a file URI for the player.
                            params.playUrl = Uri.fromFile(new File(item.filePath)).toString();

                            OnDemandVideo video = new OnDemandVideo();
                            video.setVid(item.vid);
                            video.setTitle(item.title);
                            video.setType(item.videoType);

                            params.video = video;
                            intent.putExtra("params", params);
                            context.startActivity(intent);
                            // Returns so the failure toast is skipped once the player has been
                            // started.
                            return;
                        }
                    }

                    Toast.makeText(context, 2131362088, Toast.LENGTH_SHORT).show();

                }
            } else if (TVDownload.editMode) {
                DownloadUtils.toggleDownloadingChecked(context, (long) item.id);
            } else if (item.status != 6) {
                if (item.status == 1) {
                    DownloadController.setStatus(context, item.id, 6);
                } else if (item.status == 0) {
                    DownloadController.setStatus(context, item.id, 2);
                } else if (item.status == 2) {
                    // Moving from 2 to 0 needs a network connection and a true result from
                    // DownloadController.canDownload; without the network a toast is shown and the
                    // status stays unchanged.
                    if (!DeviceUtils.getInstance().isNetworkAvailable(context)) {
                        Toast.makeText(context, 2131361794, Toast.LENGTH_SHORT).show();
                    } else if (DownloadController.canDownload(context, true, true,
                            new ItemActionCallback(this, context, item))) {

                        DownloadController.setStatus(context, item.id, 0);
                    }
                }
            }
        }
    }
}
