/*
 * Turns a match-events module into a column of timeline rows. setModuleData keeps only the module
 * whose tid matches, clears the events container that init found, and inflates one host or guest
 * row per item. bindEvent fills each row with a minute label and one or two names with icons.
 * Pixel sizes and density are read in the constructor before init, because building rows depends
 * on them. setCompetitionData and setStatus do nothing.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.CompetitionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveMemoirModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;

import java.util.List;

public class LiveMemoirView extends LinearLayout implements CompetitionView {
	private Context context;
	private Resources resources;
	private int iconSize;
	private int eventMargin;
	private float density;
	private List<LiveMemoirModule.LiveMemoirData> events;
	private LinearLayout eventsContainer;
	
	public LiveMemoirView(Context context) {
		super(context);
		this.context = context;
		resources = context.getResources();
		// Side length in pixels for every event icon. The setBounds calls use it because
		// setCompoundDrawables draws a drawable at its own bounds.
		iconSize = resources.getDimensionPixelOffset(R.dimen.dp_12);
		eventMargin = resources.getDimensionPixelOffset(R.dimen.dp_6);
		density = resources.getDisplayMetrics().density;
		
		init();
	}

	/**
	 * Codes 0 to 5 each map to one drawable. Any other code returns null, and bindEvent then shows
	 * the name with no icon.
	 */
	private Drawable getEventIcon(int type) {
		Drawable icon = null;
		switch (type) {
		case 0:
			icon = resources.getDrawable(R.drawable.goal); //普通入球
			break;
		case 1:
			icon = resources.getDrawable(R.drawable.penalty); //点球
			break;
		case 2:
			icon = resources.getDrawable(R.drawable.owngoal); //乌龙球
			break;
		case 3:
			icon = resources.getDrawable(R.drawable.yellowcard); //黄牌
			break;
		case 4:
			icon = resources.getDrawable(R.drawable.redcard); //红牌
			break;
		case 5:
			icon = resources.getDrawable(R.drawable.y2rcard); //两黄变红
			break;
		default:
			break;
		}
		
		return icon;
	}
	
	
	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		inflate(context, R.layout.live_memoir, this);
		int p = getResources().getDimensionPixelOffset(R.dimen.dp_20);
		setPadding(p, 0, p, p);
		eventsContainer = (LinearLayout) findViewById(R.id.events);
	}
	
	/**
	 * The events view looked up here belongs to row v and shadows the field. Clearing it first
	 * means that binding a row again replaces its entries instead of adding to them. A minute of
	 * 45 shows as 45'.
	 */
	private void bindEvent(View v, LiveMemoirModule.LiveMemoirData data) {
		TextView time = (TextView) v.findViewById(R.id.time);
		LinearLayout eventsContainer = (LinearLayout) v.findViewById(R.id.events);
		time.setText(Integer.toString(data.minute) + "'");
		eventsContainer.removeAllViews();
		if (data.event != 6) {
			TextView event = createEventView();
			event.setText(data.pname);
			Drawable eventIcon = getEventIcon(data.event);
			if (eventIcon != null) {
				eventIcon.setBounds(0, 0, iconSize, iconSize);
				event.setCompoundDrawables(eventIcon, null, null, null);
			}
			eventsContainer.addView(event);
		} else {
			TextView event = createEventView();
			event.setText(data.downname);
			Drawable down = resources.getDrawable(R.drawable.sub_down);
			down.setBounds(0, 0, iconSize, iconSize);
			event.setCompoundDrawables(down, null, null, null);
			eventsContainer.addView(event);
			
			event = createEventView();
			event.setText(data.upname);
			Drawable up = resources.getDrawable(R.drawable.sub_up);
			up.setBounds(0, 0, iconSize, iconSize);
			event.setCompoundDrawables(up, null, null, null);
			eventsContainer.addView(event);
		}
	}
	
	private TextView createEventView() {
		TextView text = new TextView(context); 
		// Spacing is given in dp and scaled by density, so at density 2.0 the vertical padding is
		// 4 px and the icon gap 8 px. setTextSize(13) uses sp.
		text.setPadding(0, (int)(2 * density), 0, (int)(2 * density));
		text.setCompoundDrawablePadding((int)(4 * density));
		text.setTextColor(resources.getColor(R.color.live_title));
		text.setTextSize(13);
		return text;
	}

	@Override
	public void setCompetitionData(SportsSummary summary) {
		
	}

	@Override
	public void setModuleData(SportsModule moduleData) {
		if (moduleData == null || moduleData.items == null) {
			return;
		}
		if (!"t_competition_schedule_goal_1".equals(moduleData.tid)) {
			return;
		}
		// Precondition: items must hold LiveMemoirData, or the loop below throws
		// ClassCastException.
		events = (List<LiveMemoirModule.LiveMemoirData>) moduleData.items;
		
		eventsContainer.removeAllViews();
		int count = 0;
		boolean hasEvent = false;
		for (LiveMemoirModule.LiveMemoirData event : events) {
			if (event == null) {
				continue;
			}
			// Negative codes add no row. They only set hasEvent, so one live_endevent layout is
			// added after the loop, however many such items appear.
			if (event.event < 0) {
				count++;
				hasEvent = true;
				continue;
			}
			
			View item = null;
			// Type 1 selects the host layout and every other type the guest layout. Inflating with
			// a null root leaves the row unattached until addView.
			if (event.type == 1) {
				item = inflate(context, R.layout.live_hostevent, null);
			} else {
				item = inflate(context, R.layout.live_guestevent, null);
			}
			bindEvent(item, event);
			// Each row wraps its content in width, fills the container in height, and gets
			// eventMargin on both sides.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			p.leftMargin = eventMargin;
			p.rightMargin = eventMargin;
			eventsContainer.addView(item, p);
			count++;
		}
		if (hasEvent) {
			inflate(context, R.layout.live_endevent, eventsContainer);
		}
	}

	@Override
	public void setStatus(SportsStatus status) {
		
	}
}
