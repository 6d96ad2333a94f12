/*
 * Shows predicted lineups for a host and a guest team. setModuleData accepts only the matching tid
 * and casts the module to LivePredictionModule. Only when both teams are present does it set the
 * names and rebuild each list. Each bind method sorts its list, adds one row per entry, and counts
 * positions to write a defenders - midfielders - forwards formation line. The host and guest paths
 * mirror each other, differing only in row layout, target list and click listener.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.CompetitionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LivePredictionModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;

import java.util.Collections;
import java.util.List;

public class LivePredictionView extends RelativeLayout implements CompetitionView {
	private LinearLayout guestList, hostList;
	Context context;
	private LivePredictionModule module;
	private TextView hostName, guestName, hostLineup, guestLineup;
	private LayoutInflater inflater;
	private String numberFormat;

	public LivePredictionView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Format string applied to each player's shirt number.
		numberFormat = context.getString(R.string.num_n);
		init();
	}
	
	/**
	 * Inflating against hostList with attachToRoot false gives the row the parent's layout params
	 * without adding it; bindHostList adds it. An entry with a null player gives an unfilled row
	 * with no click listener.
	 */
	private View createHostItem(LivePredictionModule.LivePredictionData item) {
		View view = inflater.inflate(R.layout.live_prediction_hostitem, hostList, false);
		if (item.player != null) {
			((AsyncImageView)view.findViewById(R.id.avatar)).setImageUrl(item.player.icon, R.drawable.avatar_player);
			((TextView)view.findViewById(R.id.name)).setText(item.player.name);
			
			//avoid illegalFormatException
			try {
				((TextView)view.findViewById(R.id.num)).setText(String.format(numberFormat, item.player.shirtno));
			} catch (Exception e) {
				// On a format failure the number view keeps its layout text, and the row is still
				// built.
				LogUtils.error("illegalFormatException");
			}
			String pos = null;
			// Position codes 0 to 3 pick a label. Any other code leaves pos null, which setText
			// shows as empty text.
			switch (item.position) {
			case 1:
				pos = context.getString(R.string.linebacker);
				break;
			case 2:
				pos = context.getString(R.string.midfielder);
				break;
			case 3:
				pos = context.getString(R.string.forward);
				break;
			case 0:
				pos = context.getString(R.string.goalkeeper);
				break;
			}
			((TextView)view.findViewById(R.id.pos)).setText(pos);
			view.setOnClickListener(new PredictionClickListenerA(this, item));
		}
		return view;
	}
	
	private void init() {
		
		inflate(context, R.layout.live_prediction, this);
		guestList = (LinearLayout) findViewById(R.id.guest);
		
		hostList = (LinearLayout) findViewById(R.id.host);
		hostName = (TextView) findViewById(R.id.hostname);
		guestName = (TextView) findViewById(R.id.guestname);
		hostLineup = (TextView) findViewById(R.id.hostlineup);
		guestLineup = (TextView) findViewById(R.id.guestlineup);
	}

	private void bindHostList(int teamId, List<LivePredictionModule.LivePredictionData> event) {
		if (event == null) {
			return;
		}
		// Sorts the module's own list in place by the entries' natural order, and the rows follow
		// that order.
		Collections.sort(event);
		hostList.removeAllViews();
		// Code 0 entries get a row but are not counted. So 1 goalkeeper, 4 defenders, 4
		// midfielders and 2 forwards give 4 - 4 - 2.
		int forwards = 0, defenders = 0, midfielders = 0;
		for (LivePredictionModule.LivePredictionData data : event) {
			View item = createHostItem(data);
			hostList.addView(item);
			switch (data.position) {
			case 1:
				defenders++;
				break;
			case 2:
				midfielders++;
				break;
			case 3: 
				forwards++;
				break;
			}
		}
		StringBuffer linefup = new StringBuffer();
		linefup.append(defenders).append(" - ").append(midfielders).append(" - ").append(forwards);
		hostLineup.setText(linefup.toString());
	}
	
	/**
	 * Same steps as createHostItem, but with the guest layout, guestList as parent and
	 * PredictionClickListenerB.
	 */
	private View createGuestItem(LivePredictionModule.LivePredictionData item) {
		View view = inflater.inflate(R.layout.live_prediction_guestitem, guestList, false);
		if (item.player != null) {
			((AsyncImageView)view.findViewById(R.id.avatar)).setImageUrl(item.player.icon, R.drawable.avatar_player);
			((TextView)view.findViewById(R.id.name)).setText(item.player.name);
			
			//avoid illegalFormatException
			try {
				((TextView)view.findViewById(R.id.num)).setText(String.format(numberFormat, item.player.shirtno));
			} catch (Exception e) {
				LogUtils.error("illegalFormatException");
			}
			String pos = null;
			switch (item.position) {
			case 1:
				pos = context.getString(R.string.linebacker);
				break;
			case 2:
				pos = context.getString(R.string.midfielder);
				break;
			case 3:
				pos = context.getString(R.string.forward);
				break;
			case 0:
				pos = context.getString(R.string.goalkeeper);
				break;
			}
			((TextView)view.findViewById(R.id.pos)).setText(pos);
			view.setOnClickListener(new PredictionClickListenerB(this, item));
		}
		return view;
	}
	
	/**
	 * Same steps as bindHostList, for the guest list and guestLineup.
	 */
	private void bindGuestList(int teamId, List<LivePredictionModule.LivePredictionData> event) {
		if (event == null) {
			return;
		}
		Collections.sort(event);
		guestList.removeAllViews();
		int forwards = 0, defenders = 0, midfielders = 0;
		for (LivePredictionModule.LivePredictionData data : event) {
			View item = createGuestItem(data);
			guestList.addView(item);
			switch (data.position) {
			case 1:
				defenders++;
				break;
			case 2:
				midfielders++;
				break;
			case 3: 
				forwards++;
				break;
			}
		}
		StringBuffer linefup = new StringBuffer();
		linefup.append(defenders).append(" - ").append(midfielders).append(" - ").append(forwards);
		guestLineup.setText(linefup.toString());
	}

	@Override
	public void setCompetitionData(SportsSummary summary) {
		
	}

	@Override
	public void setModuleData(SportsModule moduleData) {
		if (moduleData == null) {
			return;
		}
		if (!"t_competition_schedule_team_prediction_1".equals(moduleData.tid)) {
			return;
		}
		// Precondition: a module with this tid must be a LivePredictionModule, or the cast throws
		// ClassCastException. The field is replaced even when a team is missing and nothing is
		// redrawn.
		module = (LivePredictionModule) moduleData;
		if (module.hostTeam != null && module.guestTeam != null) {
			hostName.setText(module.hostTeam.teamName);
			guestName.setText(module.guestTeam.teamName);
			
			bindHostList(module.hostTeam.teamID, module.hostPredictions);
			bindGuestList(module.guestTeam.teamID, module.guestPredictions);
		}
	}

	@Override
	public void setStatus(SportsStatus status) {
		
	}
}
