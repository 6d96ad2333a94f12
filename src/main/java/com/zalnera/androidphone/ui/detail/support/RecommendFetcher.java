/*
 * Builds a recommendation request for a channel and episode on a worker thread. It picks which vid
 * to ask about, adds up to 20 recently played vids, fetches results and logs a stats event when
 * any come back. Success or failure is posted with the request id for RecommendHandler.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.dac.StatsTracker;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;
import java.util.Iterator;

final class RecommendFetcher implements Runnable {
	public final static int WHAT_RECOMMEND_FETCHER_FAIL = 0;
	public final static int WHAT_RECOMMEND_FETCHER_FINISH = 1;

	private Context context;
	private Handler handler;
	private int requestId;
	private Video video;
	private ChannelDetailInfo info;

	public RecommendFetcher(Context context, Handler handler,
			Video video, ChannelDetailInfo info, int requestId) {
		this.context = context;
		this.handler = handler;
		this.video = video;
		this.info = info;
		this.requestId = requestId;
	}

    private void recordRecommend(Context cx, String title, String vid,
                                    String vtitle) {
        StatsTracker mStats = new StatsTracker(cx);
        mStats.sendEvent(mStats.createEvent(vid, vtitle, title));
    }

	@Override
	public void run() {
		// A null info posts nothing, so the callback is never told.
		if(info == null) {
			return;
		}

		// Recommend by the episode's vid unless the channel type asks for the channel's own vid
		String vid = "";
		// vt "21", or type "4" with vt "22", uses the channel vid. Type "4" with any other vt, and
		// every other type, use the episode vid.
		if (!"21".equals(info.vt) && (!"4".equals(info.getType()) || !"22".equals(info.vt))) {
			vid = "" + video.getVid();
		}else{
			vid = "" + info.getVid();
		}
		String vtitle = video.getTitle();

		PlayHistory playHistory = new PlayHistory(context);
		ArrayList<PlaybackItem> records = playHistory.getAllRecords();
		StringBuilder userPlays = new StringBuilder();
		// Caps how many history vids are sent with the request.
		int maxNumber = 20;

		if (null != records) {
			try {
				if (records.size() > 0) {
					Iterator<PlaybackItem> iterator = records.iterator();
					int counter = 0;
					while (iterator.hasNext()) {
						PlaybackItem playbackItem = iterator
								.next();
						userPlays.append(playbackItem.getChannel().getVid());
						userPlays.append(",");
						counter = counter + 1;
						if (counter >= maxNumber)
							break;
					}
					// Drops the trailing comma, so vids 11, 12 and 13 become "11,12,13". This runs
					// only after at least one vid was appended.
					userPlays.deleteCharAt(userPlays.length() - 1);
				}
			} catch (Exception e) {
				// A failure while reading history sends an empty string rather than a partial
				// list.
				userPlays.setLength(0);
			}
		}

		RecommendResult items = DataService.get(context).getRecommendItems(
				context, vid, userPlays.toString(),
				ChannelDetailHelper.isVipChannelType(info.getType()) ? 18
						: 12, "37");

		Message msg = Message.obtain();
		if (items == null || items.getItems() == null
				|| items.getItems().size() == 0) {
			msg.arg1 = requestId;
			msg.what = WHAT_RECOMMEND_FETCHER_FAIL;
			handler.sendMessage(msg);
		} else {
            // The stats event is sent only for non-empty results, before the message is posted.
            recordRecommend(context, items.getTitle(), vid, vtitle);
			msg.obj = items;
			msg.arg1 = requestId;
			msg.what = WHAT_RECOMMEND_FETCHER_FINISH;
			handler.sendMessage(msg);
		}
	}
}
