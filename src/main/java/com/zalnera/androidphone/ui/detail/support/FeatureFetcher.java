/*
 * Fetches feature items for one vid on a worker thread and turns them into VideoEx entries with
 * play history attached. It then posts success with the list, or failure, to the given handler.
 * Each message carries the request id in arg1 so FeatureHandler can drop stale replies.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.DetailFeature;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;

final class FeatureFetcher implements Runnable {
	public final static int WHAT_FEATURE_SUCCESS = 1;
	public final static int WHAT_FEATURE_FAIL = 2;

	private Context context;
	private long vid;
	private int requestId;
	private Handler handler;

	public FeatureFetcher(Context context, int requestId,
			long vid, Handler handler) {
		this.context = context;
		this.requestId = requestId;
		this.vid = vid;
		this.handler = handler;
	}

	/**
	 * Returns null for a null feature or when there are no items, which run treats as failure.
	 */
	private ArrayList<VideoEx> toVideoList(Context context, DetailFeature feature) {
		if(feature == null) {
			return null;
		}
		ArrayList<DetailFeature.FeatureItem> list = ChannelDetailHelper.getFeatureItems(feature);

		if(list != null && !list.isEmpty()) {
			ArrayList<VideoEx> videos = new ArrayList<VideoEx>();
			// The loop index, not the count of kept items, becomes each VideoEx index, so items
			// [a, null, b] yield indexes 0 and 2.
			for(int i = 0; i < list.size(); ++i) {
				DetailFeature.FeatureItem item = list.get(i);
				if(item == null) {
					continue;
				}
				VideoEx v = new VideoEx(i);
				// Played info is looked up by the same parsed vid that is stored on the entry.
				v.setVideoPlayedInfo(PlayHistory.getPlayedInfo(context, ParseUtil.parseLong(item.vid)));
				v.vid = ParseUtil.parseLong(item.vid);
				v.title = item.title;
				v.pv = item.pv;
				v.durationSecond = ParseUtil.parseDouble(item.durationSecond);
				v.sloturl = item.sloturl;
				// playType 1 marks these as feature entries, which VodPlayListener handles through
				// the content fragment.
				v.playType = 1;
				v.contentType = item.contype;
				videos.add(v);
			}
			return videos;
		} else {
			return null;
		}
	}

	@Override
	public void run() {
		try {
			DetailFeature.FeatureParam param = new DetailFeature.FeatureParam();
			param.vid = ""+vid;
			// Asks for content types 2 and 4 in one comma-separated parameter.
			param.contype = "2,4";
			param.showType = 1;

			DetailFeature feature = DataService.get(context).getDetailFeature(param);

			ArrayList<VideoEx> videos = toVideoList(context, feature);
			Message msg = Message.obtain();
			msg.arg1 = requestId;
			// An empty list posts failure just like a thrown exception, so callers see
			// onFeatureEmpty in both cases.
			if(videos != null && videos.size() > 0) {
				msg.what = WHAT_FEATURE_SUCCESS;
				msg.obj = videos;
			} else {
				msg.what = WHAT_FEATURE_FAIL;
				msg.arg1 = requestId;
			}
			handler.sendMessage(msg);
		} catch(Exception e) {
			Message msg = Message.obtain();
			msg.what = WHAT_FEATURE_FAIL;
			msg.arg1 = requestId;
			handler.sendMessage(msg);
		}
	}
}
