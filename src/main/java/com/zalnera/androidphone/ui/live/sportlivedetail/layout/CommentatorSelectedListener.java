/*
 * Handles a commentator chosen in the spinner. When a program is already selected and the chosen
 * one has a different videoId, it becomes selectedProgram and is played if a player controller
 * exists. Choosing the same video, or choosing before any program is set, changes nothing.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;

class CommentatorSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final SportsTitleView titleView;
	
	CommentatorSelectedListener(SportsTitleView titleView) {
		this.titleView = titleView;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Commentator comm = titleView.programs.get(position);
		
		if (titleView.selectedProgram != null
				&& comm != null
				&& titleView.selectedProgram.videoId != comm.videoId) {
			titleView.selectedProgram = comm;
			
			if (titleView.playerController != null) {
				titleView.playProgram(titleView.selectedProgram);
			}
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
