/*
 * Stacks a title bar above one content view. setCompetitionData, setModuleData and setStatus are
 * passed on to that view when it implements CompetitionView. Until setContent runs, contentView is
 * null, the instanceof checks fail and these calls are dropped. setExpanded and
 * setOnShowMoreListener do nothing.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.CompetitionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;

public class LiveModuleContainer extends LinearLayout implements
		CompetitionView {

	private TextView titleText;
	private View titleView;
	private Context context;
	private View contentView;

	public LiveModuleContainer(Context context) {
		this(context, null);
	}

	public LiveModuleContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		// Inflating with this as root returns the container itself, so titleView is this view and
		// the title lookup searches the whole container.
		titleView = inflate(context, R.layout.live_container_title, this);
		titleText = (TextView) titleView.findViewById(R.id.title);
		setBackgroundColor(context.getResources().getColor(R.color.live_bg));
	}

	public void setExpanded(boolean expanded) {
	}

	public View getContent() {
		return contentView;
	}

	@Override
	public void setCompetitionData(SportsSummary summary) {
		if (contentView instanceof CompetitionView) {
			((CompetitionView) contentView).setCompetitionData(summary);
		}
	}

	/**
	 * A null view is ignored and the current content is kept. Every other call adds another child,
	 * and only the latest one receives the passed-on calls.
	 */
	public void setContent(View contentView) {
		if (contentView == null) {
			return;
		}
		this.contentView = contentView;
		ViewGroup.LayoutParams p = contentView.getLayoutParams();
		if (p == null || !(p instanceof LinearLayout.LayoutParams)) {
			p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// The copy goes through the ViewGroup.LayoutParams constructor, so only width and height
		// carry over. A view without LinearLayout params gets MATCH_PARENT width and WRAP_CONTENT
		// height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(p);
		this.contentView.setLayoutParams(lp);
		addView(this.contentView);
	}

	@Override
	public void setModuleData(SportsModule moduleData) {
		if (contentView instanceof CompetitionView) {
			((CompetitionView) contentView).setModuleData(moduleData);
		}
	}

	public void setOnShowMoreListener(EmptyMarker onShowMoreListener) {
	}

	@Override
	public void setStatus(SportsStatus status) {
		if (contentView instanceof CompetitionView) {
			((CompetitionView) contentView).setStatus(status);
		}

	}

	public void setTitle(CharSequence title) {
		titleText.setText(title);
	}

}
