/*
 * Opens VodDetailActivity for the fragment's recommendation. It passes a ChannelInfo that carries
 * only the video id, plus view_from 58 and show_player true.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;

class StackFragmentDetailClickListener implements View.OnClickListener {
	final StackFragment fragment;
	
	StackFragmentDetailClickListener(StackFragment tz) {
		fragment = tz;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		ChannelInfo info = new ChannelInfo();
		// getActivity supplies the context, so the fragment must be attached when the click
		// happens.
		intent.setClass(fragment.getActivity(), VodDetailActivity.class);
		info.setVid(fragment.recommend.id);
        intent.putExtra("detail", info);
        intent.putExtra("view_from", 58);
        intent.putExtra("show_player", true);
        fragment.startActivity(intent);
	}
}
