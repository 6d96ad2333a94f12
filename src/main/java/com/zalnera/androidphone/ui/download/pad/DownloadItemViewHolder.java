/*
 * Caches the child views of one download_item cell so that DownloadAdapter.bindItem can fill them
 * on every rebind without looking them up again. All fields are set once in the constructor. The
 * adapter reads the package-visible fields directly and sets their text, progress, visibility and
 * height per item type.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class DownloadItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Loaded from a URL or given the placeholder; its height is set to 1.33 times the cell width.
     */
    AsyncImageView cover;
    /**
     * Visible only in edit mode, where its click toggles this row's selection.
     */
    CheckBox checkBox;
    /**
     * Overlay on the cover, shown together with statusLayout for types 101 to 103 and 105 to 107,
     * and sized like the cover.
     */
    View floatLayer;
    private ImageView labelView;
    View statusLayout;
    ImageView statusIcon;
    TextView statusText;
    TextView downloadsText;
    TextView titleText;
    TextView subTitleText;
    /**
     * Hidden for types 104 and 108, where downloadsText shows only the total size.
     */
    ProgressBar progressBar;

    public DownloadItemViewHolder(View view) {
        super(view);
        cover = (AsyncImageView) view.findViewById(R.id.aiv_download_item_cover);
        floatLayer = view.findViewById(R.id.v_cover_float_layer);
        checkBox = (CheckBox) view.findViewById(R.id.ckb_download_item);
        labelView = (ImageView) view.findViewById(R.id.iv_download_item_label);
        statusLayout = view.findViewById(R.id.ll_download_item_download_status);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_download_item_download_status);
        statusIcon = (ImageView) view.findViewById(R.id.iv_download_item_download_status);
        statusText = (TextView) view.findViewById(R.id.tv_download_item_download_status);
        downloadsText = (TextView) view.findViewById(R.id.tv_download_item_downloads);
        titleText = (TextView) view.findViewById(R.id.tv_download_item_title);
        subTitleText = (TextView) view.findViewById(R.id.tv_download_item_sub_title);
    }
}
