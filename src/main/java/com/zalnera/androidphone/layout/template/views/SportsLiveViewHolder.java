/*
 * Looks up every child view of one live-match row from the given row view, once, in the
 * constructor. Each field is cast to the widget type expected under its id. A different widget
 * type under an id throws ClassCastException, and a missing id leaves that field null.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class SportsLiveViewHolder {
	TextView titleTv;
	TextView titleTv2;
	RelativeLayout teamOneLayout;
	AsyncImageView teamOneLogo;
	TextView teamOne;
	LinearLayout statusLayout;
	ImageView statusIcon;
	TextView status;
	TextView teamOneScore;	
	TextView teamTwoScore;
	TextView gameTitle;
	RelativeLayout teamTwoLayout;
	AsyncImageView teamTwoLogo;
	TextView teamTwo;
	
	/**
	 * The view passed in must already be inflated from a layout defining these ids, since the
	 * lookups happen only here.
	 */
	public SportsLiveViewHolder(View parent) {
		titleTv=(TextView) parent.findViewById(R.id.title_tv);    
		titleTv2 = (TextView) parent.findViewById(R.id.title_tv_2);
		teamOneLayout=(RelativeLayout) parent.findViewById(R.id.team_one_layout);  
		teamOneLogo=(AsyncImageView) parent.findViewById(R.id.team_one_logo);
		teamOne=(TextView) parent.findViewById(R.id.team_one);         
		statusLayout=(LinearLayout) parent.findViewById(R.id.status_layout);
		statusIcon = (ImageView) parent.findViewById(R.id.status_icon_iv);
		status=(TextView) parent.findViewById(R.id.status);             
		teamOneScore=(TextView) parent.findViewById(R.id.team_one_score);	
		teamTwoScore=(TextView) parent.findViewById(R.id.team_two_score);
		gameTitle=(TextView) parent.findViewById(R.id.game_title_tv);         
		teamTwoLayout=(RelativeLayout) parent.findViewById(R.id.team_two_layout);   
		teamTwoLogo=(AsyncImageView) parent.findViewById(R.id.team_two_logo);
		teamTwo=(TextView) parent.findViewById(R.id.team_two);
	}
}
