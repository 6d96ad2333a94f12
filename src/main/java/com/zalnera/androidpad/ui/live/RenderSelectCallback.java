/*
 * Keeps a video and its view source. When the render chooser is cancelled, the activity plays that
 * video with true as the third argument; choosing a device does nothing here.
 */
package com.zalnera.androidpad.ui.live;

import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.androidpad.ui.ms.dmc.SuggestionSelectListener;

/** No renderer chosen: the live video plays in the app's player. */
class RenderSelectCallback implements SuggestionSelectListener {

	private final LiveActivity activity;
	private final VideoItem video;
	private final int viewFrom;

	RenderSelectCallback(LiveActivity activity, VideoItem video, int viewFrom) {
		this.activity = activity;
		this.video = video;
		this.viewFrom = viewFrom;
	}

	@Override
	public void onCancel() {
		activity.playVideo(video, viewFrom, true);
	}

	@Override
	public void onSelected(DMCRenderItem device) {
	}
}
