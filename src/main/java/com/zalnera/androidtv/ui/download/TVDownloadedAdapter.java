/*
 * Supplies one pager page of downloaded tasks, five per page, to a grid. The task slice is loaded
 * when the adapter is built and again on each notifyDataSetChanged, which is how
 * TVDownload.refreshPages makes it pick up new data. getView binds title, episode label, cover and
 * size, and shows the check icon only while TVDownload.editMode is set.
 */
package com.zalnera.androidtv.ui.download;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;

import java.util.ArrayList;
import com.zalnera.androidtv.R;

public class TVDownloadedAdapter extends BaseAdapter {
    private int page;
    private Context context;
    private ArrayList items;

    public TVDownloadedAdapter(Context context, int page) {
        this.context = context;
        this.page = page;
        items = loadItems();
    }

    private ArrayList loadItems() {
        int begin = page * 5;
        // Page 2 asks DownloadTaskManager for begin 10 and end 14; end is always begin + 4.
        int end = (page + 1) * 5 - 1;
        return DownloadTaskManager.getDownloadedTasks(context, begin, end);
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
        DownloadedViewHolder viewHolder = null;

        if (view == null) {
            // The context must be an Activity for its layout inflater; each new row gets a view
            // holder stored as its tag, which reused rows read back.
            view = ((Activity)context).getLayoutInflater().inflate(R.layout.my_download_grid_item_downloaded, null);
            viewHolder = new DownloadedViewHolder(this);
            viewHolder.title = (TextView)view.findViewById(R.id.my_download_grid_item_downloaded_title);
            viewHolder.subTitle = (TextView)view.findViewById(R.id.my_download_grid_item_downloaded_sub_title);
            viewHolder.image = (AsyncImageView) view.findViewById(R.id.my_download_grid_item_downloaded_image);
            viewHolder.sizeText = (TextView)view.findViewById(R.id.my_download_grid_item_downloaded_text);
            viewHolder.checkIcon = (ImageView) view.findViewById(R.id.my_download_grid_item_downloaded_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DownloadedViewHolder)view.getTag();
        }

        DownloadTask task = (DownloadTask) items.get(position);
        viewHolder.title.setText(task.title);
        String episode = TVDownloadingAdapter.formatEpisodeLabel(task.videoType, task.title, task.episode);
        viewHolder.subTitle.setText(episode);
        viewHolder.image.setImageUrl(task.imageUrl, R.drawable.pp_default_album_bg);
        // A non-positive size leaves the text blank instead of showing zero.
        if (task.totalSize > 0) {
            viewHolder.sizeText.setText(Formatter.formatFileSize(context, task.totalSize));
        } else {
            viewHolder.sizeText.setText("");
        }

        if (TVDownload.editMode) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloads before the base call, so the redraw it triggers reads the fresh list.
        items = loadItems();
        super.notifyDataSetChanged();
    }
}
