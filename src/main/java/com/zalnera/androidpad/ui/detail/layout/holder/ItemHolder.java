package com.zalnera.androidpad.ui.detail.layout.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.android.data.model.TitbitItem;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

/**
 * The views of one cell of an episode or titbit grid, and what the cell shows: its episode or
 * titbit and, in download mode, the episode's download.
 */
public class ItemHolder {
	public View itemView;
	public View cover;
	public CheckBox checkBox;
	public TextView finishedLabel;
	public ImageView pendingIcon;
	public ImageView downloadingIcon;
	/** Marks shown when a cell's download is removed; set by grids that have one. */
	public View badge;
	public View markView;
	public EpisodeItem episode;
	public TitbitItem titbitItem;
	public DownloadInfo downloadTask;
}
