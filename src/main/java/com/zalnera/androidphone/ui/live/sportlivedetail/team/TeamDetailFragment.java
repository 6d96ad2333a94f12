/*
 * Shows a team's profile fields, or a placeholder when no profile was given. The profile is handed
 * in through setTeamProfile before the view exists. onCreateView inflates and caches the layout
 * once, and onViewCreated fills it from the stored profile each time the view is attached. A tap
 * on a non-empty website opens it through ProfileLinkClickListener, which reads teamProfile and
 * context from this fragment.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamProfile;

public class TeamDetailFragment extends Fragment {
	TeamProfile teamProfile;
	private View rootView;
	private TextView countryView;
	private TextView cityView;
	private TextView stadiumView;
	private TextView capacityView;
	private TextView establishView;
	private TextView addressView;
	private TextView websiteView;
	private TextView profileView;
	private TextView bestView;
	private View contentView;
	private View emptyView;
	Context context;

	public void setTeamProfile(TeamProfile teamProfile) {
		this.teamProfile = teamProfile;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view tree is inflated once and kept for the fragment's life, so when the pager
		// recreates the view, the same widgets are reused.
		if (rootView == null) {
			context = inflater.getContext();
			rootView = inflater.inflate(R.layout.detail_team, container, false);
			countryView = (TextView) rootView.findViewById(R.id.country);
			cityView = (TextView) rootView.findViewById(R.id.city);
			stadiumView = (TextView) rootView.findViewById(R.id.stadium);
			capacityView = (TextView) rootView.findViewById(R.id.capacity);
			establishView = (TextView) rootView.findViewById(R.id.establish);
			addressView = (TextView) rootView.findViewById(R.id.address);
			websiteView = (TextView) rootView.findViewById(R.id.website);
			profileView = (TextView) rootView.findViewById(R.id.profile);
			bestView = (TextView) rootView.findViewById(R.id.best);
			contentView = rootView.findViewById(R.id.content);
			emptyView = rootView.findViewById(R.id.no_detail);
			((TextView) emptyView.findViewById(R.id.text)).setText("暂无相关数据");
			((ImageView) emptyView.findViewById(R.id.no_net_image)).setImageResource(R.drawable.no_data);
		}
		// A cached root may still be attached to its previous container. It is detached first
		// because a view can have only one parent.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// setTeamProfile must be called before the view is created, because this is where the
		// fields are filled.
		if (teamProfile != null) {
			contentView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			countryView.setText(teamProfile.country);
			cityView.setText(teamProfile.city);
			stadiumView.setText(teamProfile.stadium);
			capacityView.setText(teamProfile.capacity);
			establishView.setText(teamProfile.establish);
			addressView.setText(teamProfile.address);
			websiteView.setText(teamProfile.website);
			// Without a website the text gets no click listener, so an empty link is never opened.
			if (!TextUtils.isEmpty(teamProfile.website)) {
				websiteView.setOnClickListener(new ProfileLinkClickListener(this));
			}
			// The introduction and best-results text are parsed as HTML, so their markup is
			// rendered as styled text instead of appearing literally.
			profileView.setText(Html.fromHtml(teamProfile.introduction));
			bestView.setText(Html.fromHtml(teamProfile.best));
		} else {
			contentView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
}
