/*
 * Builds and drives the on-screen playback controls for a TV player on top of BaseMediaController.
 * makeControllerView inflates the layout and bindViews fills the base class's view fields. The
 * update methods then refresh the play/pause icon, the title background and the source and episode
 * containers from the shared player. show also pulls focus onto the progress bar so remote-control
 * keys reach its key listener.
 */
package com.zalnera.androidtv.ui.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.Logger;
import com.zalnera.androidtv.R;
import com.zalnera.player.BaseMediaController;

public class TVMediaController extends BaseMediaController {
	
	private ImageView playPauseIcon; 
	
	public TVMediaController(Context context) {
		super(context);
	}

	@Override
	protected int mapKeyCode(int keyCode) {
		// Returns -1 for every key code, whatever is pressed.
		return -1;
	}

	@Override
	protected View makeControllerView() {
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View root = inflate.inflate(R.layout.pptv_tv_media_controller, null, true);
	    bindViews(root);
	    return root;
	}

	protected void bindViews(View v) {
		titleView = v.findViewById(R.id.title);
		progressBar = (ProgressBar) v.findViewById(R.id.mediacontroller_progress);
		if (progressBar != null) {
			// The key listener is attached only when the layout has a progress bar.
			progressBar.setOnKeyListener(new ProgressKeyListener(this));
		}
		currentTimeView = (TextView) v.findViewById(R.id.time_current);
		endTimeView = (TextView) v.findViewById(R.id.time);
		selectionView = (TextView) v.findViewById(R.id.player_selection_tv);
		episodeListView = v.findViewById(R.id.episode_list_container);
		
		sourceListView = v.findViewById(R.id.source_list_container);
		
		nextView = v.findViewById(R.id.next);
		nextView.setFocusable(true);
		
		playPauseIcon = (ImageView)v.findViewById(R.id.play_pause_icon);
		
	}

	@Override
	public boolean setControlPanelVisible(boolean showControlPanel) {
		return super.setControlPanelVisible(showControlPanel);
	}

	@Override
	protected String stringForTime(int time) {
		// Time arrives in milliseconds: 3725000 gives 3725 s, so seconds 5, minutes 62 % 60 = 2,
		// hours 1, printed as 01:02:05; hours are not wrapped, so 100 hours prints as 100.
		int totalSeconds = time / 1000;
		
		int SECONDS_PER_MINUTE = 60;
	    int seconds = totalSeconds % SECONDS_PER_MINUTE;
	    int minutes = totalSeconds / SECONDS_PER_MINUTE % SECONDS_PER_MINUTE;
	    int hours = totalSeconds / 3600;
		
	    formatBuilder.setLength(0);
	    return formatter.format("%02d:%02d:%02d",hours,minutes,seconds).toString();
	}

	@Override
	public void updatePausePlay() {
		if (playPauseIcon != null && player != null) {
			if (player.isPlaybackActive()) {
				playPauseIcon.setImageResource(R.drawable.mediacontroller_pre_icon);
			} else {
				playPauseIcon.setImageResource(R.drawable.mediacontroller_play_icon);
			}
		}
	}

	@Override
	protected void updatePlayState() {
		if (controllerView != null && titleView != null) {
			if (player.isPlaying()) {
		    	titleView.setBackgroundResource(R.drawable.pause_pptv_icon);
		    } else {
		    	titleView.setBackgroundResource(R.drawable.play_pptv_icon);
		    }
		}
	}

	@Override
	public void show(int timeout) {
		try{
			super.show(timeout);
			// keep the focus on the controller and its progress bar
	 		if (controllerView != null && !controllerView.hasFocus()) {
	 			// Focus goes to the controller and then to the progress bar, in normal and touch
	 			// mode, so D-pad keys land on the bar; this runs only when the controller lacks
	 			// focus.
	 			controllerView.requestFocus();
	 			controllerView.requestFocusFromTouch();
	 			progressBar.requestFocus();
	 			progressBar.requestFocusFromTouch();
	 		}
		}catch(WindowManager.BadTokenException e){
			Logger.debug("activity has destroy");
		}
	}

	@Override
	protected void updateButtons() {
		super.updateButtons();
		// This override only hides these containers, as INVISIBLE so they keep their layout space;
		// it never makes them visible again.
		if (sourceListView != null && !player.hasSources()) {
			sourceListView.setVisibility(View.INVISIBLE);
		}
		if (episodeListView != null && !player.hasEpisodes()) {
			episodeListView.setVisibility(View.INVISIBLE);
		}
		
	}

}
