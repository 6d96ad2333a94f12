/*
 * Supplies the rows for a list of downloaded items, showing each title styled by playing or played
 * state and, in the layout without cover styling, a cover image. The layout and the playing file
 * name are both fixed when the adapter is built.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.List;

class DownloadListAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports zero rows, so getDownloadInfo is never asked for a
     * position.
     */
    private List<DownloadInfo> downloads;
    private LayoutInflater inflater;
    private boolean showCover;
    /**
     * File name of the item being played; it is compared with each item's mFileName to pick the
     * highlight style, and null means no row is highlighted.
     */
    private String playingFileName;

    public DownloadListAdapter(List<DownloadInfo> downloads, Context context, boolean showCover, String playingFileName) {
        this.downloads = downloads;
        inflater = LayoutInflater.from(context);
        this.showCover = showCover;
        this.playingFileName = playingFileName;
    }

    public DownloadInfo getDownloadInfo(int position) {
        return downloads.get(position);
    }

    @Override
    public int getCount() {
        return downloads == null ? 0 : downloads.size();
    }

    @Override
    public Object getItem(int position) {
        return getDownloadInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // showCover is fixed for the adapter's lifetime, so every recycled view already has the
        // layout this branch would inflate.
        if (convertView == null) {
            if (showCover) {
                convertView = inflater.inflate(R.layout.player_select_item1, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.player_select_item2, parent, false);
            }
        }

        // The cover view is looked up only when showCover is false, which is also the case that
        // inflates player_select_item2.
        AsyncImageView cover = !showCover ? (AsyncImageView) convertView.findViewById(R.id.cover) : null;

        TextView text = (TextView) convertView.findViewById(R.id.text);

        final DownloadInfo downloadInfo = getDownloadInfo(position);
        text.setText(downloadInfo.videoTitle);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        // The playing item gets the blue stroke; others get the gray stroke, with a different text
        // color for items already played.
        if ((playingFileName != null) && playingFileName.equals(downloadInfo.mFileName)) {
            text.setBackgroundResource(R.drawable.round_blue_stroke);
            text.setTextColor(0xff00adef);
        } else {
            if (!downloadInfo.isPlayed) {
                text.setBackgroundResource(R.drawable.round_gray_stroke);
                text.setTextColor(0xffffffff);
            } else {
                text.setBackgroundResource(R.drawable.round_gray_stroke);
                text.setTextColor(0xff969696);
            }
        }

        if (!showCover) {
            // Without cover styling, the stroke background chosen above is removed and only the
            // text color remains.
            text.setBackgroundResource(0);
            if (cover != null) {
                // Uses the channel image first, then an image URL derived from videoSolturl, and
                // otherwise the loading placeholder.
                if (!TextUtils.isEmpty(downloadInfo.channelImgurl)) {
                    cover.setImageUrl(downloadInfo.channelImgurl, R.drawable.cover_bg_loading_small);
                } else if (!TextUtils.isEmpty(downloadInfo.videoSolturl)) {
                    // replace the first path segment after the host with "sp121"
                    int index0 = downloadInfo.videoSolturl.indexOf("//") + 2;
                    int index1 = downloadInfo.videoSolturl.indexOf("/", index0);
                    int index2 = downloadInfo.videoSolturl.indexOf("/", index1 + 1);
                    // index2 > index1 + 1 requires at least one character between the slash after
                    // the host and the next slash; an empty segment, or no slash after it, falls
                    // back to the placeholder.
                    if (index2 > index1 + 1) {
                        cover.setImageUrl(downloadInfo.videoSolturl.substring(0, index1 + 1) + "sp121" + downloadInfo.videoSolturl.substring(index2),
                                R.drawable.cover_bg_loading_small);
                    } else {
                        cover.setImageResource(R.drawable.cover_bg_loading_small);
                    }
                } else {
                    cover.setImageResource(R.drawable.cover_bg_loading_small);
                }
            }
        }

        // Clears any status image left over from a recycled row.
        imageView.setImageBitmap(null);

        // The row view carries its DownloadInfo, so click handlers can get the item from the view.
        convertView.setTag(downloadInfo);
        return convertView;
    }
}
