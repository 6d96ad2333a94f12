/*
 * Supplies one pager page of tasks still being downloaded, five per page, to a grid, reloading its
 * slice of tasks on construction and on every notifyDataSetChanged. getView binds each task's
 * title, episode label, cover, status icon, progress and speed. It also holds formatEpisodeLabel,
 * which TVDownloadedAdapter reuses, and like that adapter it reads the shared TVDownload.editMode
 * when choosing icons.
 */
package com.zalnera.androidtv.ui.download;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;

import java.util.ArrayList;
import com.zalnera.androidtv.R;

public class TVDownloadingAdapter extends BaseAdapter {
    private int page;
    private Context context;
    private ArrayList items;

    public TVDownloadingAdapter(Context context, int page) {
        this.context = context;
        this.page = page;
        items = loadItems();
    }

    /**
     * Edit mode overrides the status with a single icon; otherwise status 1 has its own icon,
     * statuses 2 and 4 share one, and every other status keeps the default set at the start.
     */
    private int getStatusIcon(int status) {
        int icon = 2130838059;
        if (TVDownload.editMode) {
            icon = 2130838056;
        } else {
            switch(status) {
                case 1:
                    icon = 2130838058;
                    break;

                case 2:
                case 4:
                    icon = 2130838057;
                    break;

                default:
                    break;
            }
        }
        return icon;
    }

    /**
     * Types "2" and "3" turn a numeric episode into a numbered label, so "07" gives the number 7;
     * if parsing fails, including for null, the error is logged and the general rules below apply.
     * A blank episode, or one equal to the title, gives an empty label so the title is not shown
     * twice; anything else is returned as it is.
     */
    public static String formatEpisodeLabel(String type, String title, String episode) {
        if ("2".equals(type) || "3".equals(type)) {
            try {
                int episodeNumber = Integer.parseInt(episode);
                return "第" + episodeNumber + "集";
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        if (TextUtils.isEmpty(episode)) {
            return "";
        }
        if (episode.equals(title)) {
            return "";
        }
        return episode;
    }

    private ArrayList loadItems() {
        // Page 1 asks for begin 5 and end 9, the same five-item slice the downloaded adapter uses.
        int begin = page * 5;
        int end = (page + 1) * 5 - 1;
        return DownloadTaskManager.getDownloadingTasks(context, begin, end);
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup group) {
        View view = convertView;
        DownloadingViewHolder viewHolder = null;
        if (view == null) {
            // Requires an Activity context for inflation; the holder caches the row's child views
            // in its tag for reuse.
            view = ((Activity)context).getLayoutInflater()
                    .inflate(R.layout.my_download_grid_item_downloading, null);
            viewHolder = new DownloadingViewHolder(this);
            viewHolder.title = (TextView)view.findViewById(R.id.my_download_grid_item_downloaded_title);
            viewHolder.subTitle = (TextView)view.findViewById(R.id.my_download_grid_item_downloaded_sub_title);
            viewHolder.image = (AsyncImageView) view.findViewById(R.id.my_download_grid_item_downloaded_image);
            viewHolder.progressBar = (ProgressBar)view.findViewById(R.id.my_download_grid_item_downloading_progress);
            viewHolder.percentText = (TextView)view.findViewById(R.id.my_download_grid_item_downloading_percent_text);
            viewHolder.statusIcon = (ImageView) view.findViewById(R.id.my_download_grid_item_downloaded_status);
            viewHolder.sizeText = (TextView)view.findViewById(R.id.my_download_grid_item_downloaded_text);
            viewHolder.speedText = (TextView)view.findViewById(R.id.my_download_grid_item_downloading_speed_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DownloadingViewHolder)view.getTag();
        }

        DownloadTask task = (DownloadTask) items.get(position);
        viewHolder.title.setText(task.title);
        String episode = TVDownloadingAdapter.formatEpisodeLabel(task.videoType, task.title, task.episode);
        viewHolder.subTitle.setText(episode);
        viewHolder.image.setImageUrl(task.imageUrl, R.drawable.pp_default_album_bg);
        viewHolder.statusIcon.setImageResource(getStatusIcon(task.status));

        long progress = 0;
        // Progress is an integer percent: 350 of 1000 bytes gives 350 * 100 / 1000 = 35, shown as
        // the bar value and as "35%". With no known total it stays 0 and the size text is blank.
        if (task.totalSize > 0) {
            progress = task.downloadedSize * 100 / task.totalSize;
            viewHolder.sizeText.setText(Formatter.formatFileSize(context, task.downloadedSize) + "/"
                    + Formatter.formatFileSize(context, task.totalSize));
        } else {
            viewHolder.sizeText.setText("");
        }
        viewHolder.progressBar.setProgress((int) progress);
        viewHolder.percentText.setText(progress + "%");

        // Speed is shown only for status 1 and cleared otherwise, since recycled rows keep their
        // old text.
        if (task.status == 1) {
            String speed = Formatter.formatFileSize(context, task.speed) + "/s";
            viewHolder.speedText.setText(speed);
        } else {
            viewHolder.speedText.setText("");
        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshes the task slice first so the redraw shows current progress.
        items = loadItems();
        super.notifyDataSetChanged();
    }
}
