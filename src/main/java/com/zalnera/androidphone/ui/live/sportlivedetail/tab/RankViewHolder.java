/*
 * Looks up every view of one standings row at construction, so the view passed in must be a
 * standings row; any id it lacks leaves the matching field null. RankAdapter then fills these
 * views on each bind and hides columns by match type.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class RankViewHolder {

	public RankViewHolder(RankFragment rankFragment, View convertView) {

		this.rankFragment = rankFragment;

		this.rank = (TextView) convertView.findViewById(R.id.ranking);
		this.teamIcon = (AsyncImageView) convertView.findViewById(R.id.teamicon);
		this.teamName = (TextView) convertView.findViewById(R.id.teamname);
		this.win = (TextView) convertView.findViewById(R.id.win);
		this.draw = (TextView) convertView.findViewById(R.id.draw);
		this.lose = (TextView) convertView.findViewById(R.id.lose);
		this.point = (TextView) convertView.findViewById(R.id.point);
		this.winRate = (TextView) convertView.findViewById(R.id.winrate);
	}

	TextView rank;
	AsyncImageView teamIcon;
	TextView teamName;
	TextView win;
	TextView draw;
	TextView lose;
	TextView point;
	TextView winRate;

	final RankFragment rankFragment;
}
