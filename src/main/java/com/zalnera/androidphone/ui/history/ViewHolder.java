/*
 * Caches the views of one history row so getView can rebind a reused row without searching for the
 * views again.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class ViewHolder {
	TextView title;
	TextView dateText;
	TextView watchTime;
	CheckBox deleteCheck;
	View nextButton;
	AsyncImageView thumbnail;
	View contentLayout;
	ProgressBar progressBar;
}
