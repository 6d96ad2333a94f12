package com.zalnera.androidpad.ui.videoplayer.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.zalnera.androidpad.R;

/**
 * The detail panel's tabs: the select tab (@id/player_select_label) shows the episode picker, or
 * the programme picker of a live channel; the other tab shows the comments.
 */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	private final PlayerDetailFragment fragment;

	CheckedChangeListener(PlayerDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == View.NO_ID) {
			return;
		}
		View content;
		if (checkedId == R.id.player_select_label) {
			content = fragment.liveChannel != null ? fragment.liveSelectView : fragment.selectView;
		} else {
			content = fragment.commentView;
			if (fragment.commentListener != null) {
				fragment.commentListener.onCommentShown();
			}
		}
		fragment.detailContainer.removeAllViews();
		if (content != null) {
			if (content.getParent() instanceof ViewGroup) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			fragment.detailContainer.addView(content);
		}
	}
}
