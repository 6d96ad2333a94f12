/*
 * Caches the child views of one download list row, each looked up once by id when the row is
 * built, so binding code can skip repeated findViewById calls. LocalListAdapter stores it as the
 * row view's tag and hides the widgets it does not use.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class DownloadItemViewHolder {
	CheckBox deleteCheckBox;
	View folderTipView;
	TextView downloadingCountView;
	TextView downloadingView;
	View downloadingLayout;

	ProgressBar progressBar = null;
	AsyncImageView slotImage;
	TextView titleView;
	TextView sizeView;
	TextView durationView;
	TextView statusView;
	View arrowView;
	View playView;
	
	/**
	 * The view must be inflated from a layout containing every one of these ids; findViewById
	 * returns null for a missing id, and code that later touches that field fails.
	 */
	public DownloadItemViewHolder(View view){
		deleteCheckBox = ((CheckBox)view.findViewById(R.id.delete));
		folderTipView = view.findViewById(R.id.folderTip);
		downloadingCountView = ((TextView)view.findViewById(R.id.downloadingCountTv));
		downloadingView = ((TextView)view.findViewById(R.id.downloadingTv));
		downloadingLayout = view.findViewById(R.id.downloadingTvLayout);
		
		slotImage = (AsyncImageView) view.findViewById(R.id.download_slot);
		titleView = (TextView) view.findViewById(R.id.download_title);
		sizeView = (TextView) view.findViewById(R.id.download_size);
		durationView = (TextView) view.findViewById(R.id.download_duration);
		statusView = (TextView) view.findViewById(R.id.download_status);
		progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
		arrowView = view.findViewById(R.id.download_arrow);
		playView = view.findViewById(R.id.download_play);
	}

}
