/*
 * Caches the views of one data row so DataItemAdapter can rebind a recycled row without looking
 * each view up again.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class DataItemHolder {
	View container;
	View downloading;
	TextView downloadingTv;
	View folderTip;
	TextView countTv;
	AsyncImageView photo;
	ProgressBar progress;
	TextView statusTv;
	TextView title;
}
