/*
 * Holds the child views of one download row, found by id once per inflated row so that getView can
 * rebind recycled rows without searching again.
 */
package com.zalnera.androidphone.ui.download.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class DownloadItemViewHolder {

    /**
     * Shown only in edit mode and never clickable itself; getView sets its state from
     * checkedStates.
     */
    CheckBox checkBox;

    TextView speedText;

    AsyncImageView iconView;

    TextView titleText;

    TextView sizeText;

    /**
     * A plain TextView used as the action button; DownloadAppManageAdapter sets its label,
     * background and click listener.
     */
    TextView actionButton;

    ProgressBar progressBar = null;

    public DownloadItemViewHolder(View itemView) {
        this.checkBox = (CheckBox) itemView.findViewById(R.id.delete);
        this.speedText = (TextView) itemView.findViewById(R.id.download_speed);
        this.iconView = (AsyncImageView) itemView.findViewById(R.id.download_slot);
        this.titleText = (TextView) itemView.findViewById(R.id.download_title);
        this.sizeText = (TextView) itemView.findViewById(R.id.download_size);
        this.actionButton = (TextView) itemView.findViewById(R.id.download_action);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.download_progress);
    }
}
