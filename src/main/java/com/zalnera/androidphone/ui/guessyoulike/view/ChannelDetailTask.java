/*
 * Loads channel details off the main thread. Then, on the main thread, it either switches the view
 * to a video from that detail and starts playback, or reports failure code 412. doInBackground
 * hands over to loadDetail and onPostExecute to applyDetail, so a null result from any failed
 * lookup takes the failure path.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.os.AsyncTask;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.videoplayer.PlaybackDacReporter;

class ChannelDetailTask extends AsyncTask<Long, Void, ChannelDetailInfo> {
	final ChannelTextureView view;

	ChannelDetailTask(ChannelTextureView v) {
		this.view = v;
	}

	/**
	 * Looks up by the vid of the view's current play item, not by the arguments. Any exception is
	 * logged and gives null.
	 */
	protected ChannelDetailInfo loadDetail(Long... cids) {
		ChannelDetailInfo detail = null;
		try {
			DataService ds = DataService.get(view.getContext());
			detail = ds.getChannelDetailByVid(view.playItem.video.getVid());
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}

		return detail;
	}

	protected void applyDetail(ChannelDetailInfo detail) {
		// A detail that holds neither the current video nor any video counts as a failure.
		if (detail != null && detail.getVideo(view.playItem.video.vid) == null
				&& detail.getVideoList().isEmpty())
			detail = null;
		if (detail != null) {
			view.playItem.channelInfo = detail;
			Video in = detail.getVideo(view.playItem.video.vid);
			// The matching video is preferred; otherwise the first video of the list is played.
			if (in == null)
				in = detail.getVideoList().get(0);
			if (view.playItem.video.forceTitle) {
				in.forceTitle = true;
				in.title = view.playItem.video.title;
			}

			view.playItem.video = in;
			view.startPlay();
		} else {
			PlaybackDacReporter dac = view.getDacHelper();
			if (dac != null) {
				dac.setExitMode(412+"");
			}

			view.failPlay(view.vvid, 412);
		}
	}

	@Override
	protected ChannelDetailInfo doInBackground(Long... params) {
		return loadDetail(params);
	}
	
	@Override
	protected void onPostExecute(ChannelDetailInfo result) {
		applyDetail(result);
	}
}
