/*
 * Holds the views of one download_folder_item row, looked up once when the holder is created. The
 * same layout serves the header row, which shows moreView, and the task rows, which show
 * itemLayout. bindItemView hides whichever part a position does not use.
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

/**
 * DownloadFolder 下的ViewHolder类
 */
 class DownloadFolderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shown only in the header row at position 0 and hidden on every task row.
     */
    View moreView;
    View itemLayout;
    AsyncImageView coverView;
    /**
     * Shown over the cover for types 101 to 103 and hidden otherwise; its height is kept equal to
     * the cover's.
     */
    View coverOverlay;
    CheckBox checkBox;
    View statusLayout;
    /**
     * Visible only for unfinished tasks and set to a percentage from 0 to 100.
     */
    ProgressBar progressBar;
    ImageView statusIcon;
    TextView statusText;
    TextView sizeText;
    TextView qualityText;
    TextView titleText;
    /**
     * Used by both row kinds: the header shows the finished count, and task rows show the duration
     * and watch hint.
     */
    TextView subtitleText;

    public DownloadFolderViewHolder(View itemView) {
        super(itemView);

        // 显示更多选集
        moreView = itemView.findViewById(R.id.iv_download_folder_item_download_more);
        // 下载项的布局
        itemLayout = itemView.findViewById(R.id.rl_download_folder_item_download_item);
        // 封面图
        coverView = (AsyncImageView) itemView.findViewById(R.id.aiv_download_folder_item_cover);
        coverOverlay = itemView.findViewById(R.id.v_cover_float_layer);
        //勾选框
        checkBox = (CheckBox) itemView.findViewById(R.id.ckb_download_folder_item);
        // 下载状态显示
        statusLayout = itemView.findViewById(R.id.ll_download_folder_item_download_status);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_download_folder_item_download_status);
        statusIcon = (ImageView) itemView.findViewById(R.id.iv_download_folder_item_download_status);
        statusText = (TextView) itemView.findViewById(R.id.tv_download_folder_item_download_status);

        // 显示详情
        sizeText = (TextView) itemView.findViewById(R.id.tv_download_folder_item_downloads);
        qualityText = (TextView) itemView.findViewById(R.id.tv_download_folder_item_quality);
        // 标题部分
        titleText = (TextView) itemView.findViewById(R.id.tv_download_folder_item_title);
        subtitleText = (TextView) itemView.findViewById(R.id.tv_download_folder_item_sub_title);
    }
}
