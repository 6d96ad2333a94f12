package com.zalnera.androidpad.ui.duoting;

import com.lannorix.minifm.AppException;
import com.lannorix.minifm.api.ApiClient;
import com.lannorix.minifm.model.Recommend;
import com.lannorix.minifm.model.ResultArrayList;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.cloud.request.CloudRequest;

/**
 * Loads one page of the audio partner's recommendations: from the start, or after the data order
 * of the last one shown; the page goes to the screen's handler (null when the request failed).
 */
class DataLoadCallback implements CloudRequest.Callback {

	/** As many as the partner's default request asks for. */
	private static final int PAGE_SIZE = 100;

	private final DuotingActivity activity;
	private final LoadType type;
	private final int dataOrder;

	DataLoadCallback(DuotingActivity activity, LoadType type) {
		this.activity = activity;
		this.type = type;
		this.dataOrder = activity.nextDataOrder;
	}

	@Override
	public Object doInBackground() {
		try {
			ApiClient client = ApiClient.getInstance();
			return dataOrder > 0 ? client.getRecommends(PAGE_SIZE, dataOrder) : client.getRecommends();
		} catch (AppException e) {
			Logger.e(e.toString());
			return null;
		}
	}

	@Override
	public void onPostExecute(Object result) {
		ResultArrayList<?> page = result instanceof ResultArrayList ? (ResultArrayList<?>) result : null;
		int what = type == null ? DuotingHandler.MSG_FIRST : (type == LoadType.refresh ? DuotingHandler.MSG_REFRESH
				: DuotingHandler.MSG_MORE);
		activity.handler.obtainMessage(what, page).sendToTarget();
	}
}
