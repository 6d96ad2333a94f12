package com.zalnera.androidpad.ui.videoplayer;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.androidpad.ui.dmc.DMCPlaybackCallback;

/**
 * The player's side panel: the episodes of the programme playing, listed over the player in
 * place of the controls (panel 4097). A picked episode goes to the listener; the player (or, in
 * remote mode, the device's controller) plays it.
 */
public class PlayerSidePanel {

	/** The episode list. */
	public static final int PANEL_EPISODES = 4097;

	/** Told the index of the episode picked in the panel. */
	public interface Listener {
		void onEpisodeSelected(int index);
	}

	/** True when the panel drives a device the app plays on rather than this player. */
	public boolean remoteMode;

	private final Context context;

	private final ViewGroup container;

	private View controls;

	private Listener listener;

	private DMCPlaybackCallback controller;

	private PlayerView player;

	private OnDemandVideo video;

	private int episodeIndex;

	private int position;

	private int playType;

	private String accessToken;

	public PlayerSidePanel(Context context, ViewGroup container, View controls) {
		this.context = context;
		this.container = container;
		this.controls = controls;
		if (container != null) {
			container.setVisibility(View.GONE);
		}
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/** The device controller the panel works for in remote mode. */
	public void setController(DMCPlaybackCallback controller) {
		this.controller = controller;
	}

	public void bindPlayer(PlayerView player) {
		this.player = player;
	}

	/** The programme whose episodes the panel lists, the one playing and where it is (ms). */
	public void setEpisodes(OnDemandVideo video, int episodeIndex, int position) {
		this.video = video;
		this.episodeIndex = episodeIndex;
		this.position = position;
	}

	/** The programme whose episodes the panel lists, the one playing and how it plays. */
	public void setVideo(OnDemandVideo video, int episodeIndex, int playType) {
		this.video = video;
		this.episodeIndex = episodeIndex;
		this.playType = playType;
	}

	/** The token of a share account the user just signed in to; a share then goes on with it. */
	public void onAuthorized(String token) {
		this.accessToken = token;
	}

	public void showPanel(int panel, View controls) {
		show(panel, controls);
	}

	/** Shows a panel in place of the given controls; only the episode list is known. */
	public void show(int panel, View controls) {
		if (panel != PANEL_EPISODES || container == null || video == null || video.getEpisodes() == null) {
			return;
		}
		this.controls = controls;
		ArrayList<String> titles = new ArrayList<String>();
		for (Object episode : video.getEpisodes()) {
			String title = episode instanceof DMCEvent ? ((DMCEvent) episode).getTitle() : null;
			titles.add(title != null ? title : String.valueOf(titles.size() + 1));
		}
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, titles));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		if (episodeIndex >= 0 && episodeIndex < titles.size()) {
			list.setItemChecked(episodeIndex, true);
			list.setSelection(episodeIndex);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				episodeIndex = index;
				closePanel();
				if (listener != null) {
					listener.onEpisodeSelected(index);
				}
			}
		});
		container.removeAllViews();
		container.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.setVisibility(View.VISIBLE);
		if (controls != null) {
			controls.setVisibility(View.INVISIBLE);
		}
	}

	public boolean isPanelShowing() {
		return container != null && container.getVisibility() == View.VISIBLE;
	}

	public void closePanel() {
		if (container != null) {
			container.setVisibility(View.GONE);
			container.removeAllViews();
		}
		if (controls != null) {
			controls.setVisibility(View.VISIBLE);
		}
	}
}
