package com.zalnera.androidpad.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/**
 * The recommend screen's loads and timers report here: 1 the types, 2 a type's covers (arg1 the
 * type), 3 its videos, 4 the push entries, 5 the text ads, 6 a load failed, 7 no network, 8 the
 * next cover is due, 10 the marquee is due.
 */
class RecommendHandler extends Handler {

	static final int TYPES_LOADED = 1;
	static final int COVERS_LOADED = 2;
	static final int DETAILS_LOADED = 3;
	static final int PUSH_LOADED = 4;
	static final int ADS_LOADED = 5;
	static final int LOAD_FAILED = 6;
	static final int NO_NETWORK = 7;
	static final int NEXT_COVER = 8;
	static final int SHOW_MARQUEE = 10;

	private final RecommendActivity activity;

	RecommendHandler(RecommendActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		RecommendActivity a = activity;
		if (a.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case TYPES_LOADED:
			a.progressView.setVisibility(View.GONE);
			a.showCategories();
			break;
		case COVERS_LOADED:
			a.onCoversLoaded(msg.arg1, true);
			break;
		case DETAILS_LOADED:
			a.onDetailsLoaded();
			break;
		case PUSH_LOADED:
			a.bindPushButtons();
			break;
		case ADS_LOADED:
		case SHOW_MARQUEE:
			a.showMarquee();
			break;
		case LOAD_FAILED:
			a.progressView.setVisibility(View.GONE);
			Toast.makeText(a, R.string.network_error, Toast.LENGTH_SHORT).show();
			break;
		case NO_NETWORK:
			a.progressView.setVisibility(View.GONE);
			Toast.makeText(a, R.string.error_net_null, Toast.LENGTH_SHORT).show();
			break;
		case NEXT_COVER:
			a.showCoverAt(a.coverGallery.getSelectedItemPosition() + 1);
			a.startAutoSwitch();
			break;
		default:
			break;
		}
	}
}
