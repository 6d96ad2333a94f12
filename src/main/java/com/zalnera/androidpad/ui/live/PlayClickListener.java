/*
 * On a tap a new video gets the parsed channel id and programme title. It goes to the list
 * activity's playVideo with the adapter class's static view source and false as the last argument.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;

import com.zalnera.android.data.model.MtbuTvProgram;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.ChannelIdUtil;

/** Plays the channel of a TV programme that is on now. */
class PlayClickListener implements View.OnClickListener {

	private final MtbuTVListAdapter adapter;
	private final MtbuTvProgram program;

	PlayClickListener(MtbuTVListAdapter adapter, MtbuTvProgram program) {
		this.adapter = adapter;
		this.program = program;
	}

	@Override
	public void onClick(View v) {
		VideoItem video = new VideoItem();
		video.setChannelId(ChannelIdUtil.parse(program.getChannelId()));
		video.setProgramTitle(program.getTitle());
		MtbuTVListAdapter.activity.playVideo(video, MtbuTVListAdapter.viewFrom, false);
	}
}
