/*
 * Shows the fragment's players map as an expandable list, with one group per map key and one child
 * row per player. Groups are identified by their position in the key set's iteration order, so
 * every lookup walks the keys from the start. Child rows reuse views through PlayerViewHolder and
 * open the player's detail on tap, while group headers are plain TextViews built in code.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BasePlayerData;

import java.util.List;
import java.util.Set;

class TeamPlayersAdapter extends BaseExpandableListAdapter {
	final TeamPlayersFragment fragment;

	TeamPlayersAdapter(TeamPlayersFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returns the key at the given position in keySet iteration order, so position 2 of keys A, B,
	 * C gives C. A position past the end gives null. This walk runs on every group and child
	 * lookup.
	 */
	public String getGroupTitle(int position) {
		Set<String> titles = fragment.players.keySet();
		int index = 0;
		for (String title : titles) {
			if(index == position) {
				return title;
			}
			index++;
		}
		return null;
	}

	public BasePlayerData getPlayer(int groupPosition, int childPosition) {
		String title = getGroupTitle(groupPosition);
		List<BasePlayerData> group = fragment.players.get(title);
		// A group list missing from the map yields null instead of an exception. A child index
		// beyond the group's size still throws from get.
		return group != null ? group.get(childPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getPlayer(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		PlayerViewHolder holder;
		if(convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.detail_team_playeritem, parent, false);
			holder = new PlayerViewHolder(fragment);
			holder.avatar = (AsyncImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.shirtNo = (TextView) convertView.findViewById(R.id.shirtno);
			convertView.setTag(holder);
		} else {
			holder = (PlayerViewHolder) convertView.getTag();
		}
		BasePlayerData player = getPlayer(groupPosition, childPosition);
		if(player != null) {
			holder.avatar.setImageUrl(player.icon, R.drawable.avatar_player);
			holder.name.setText(player.name);
			holder.shirtNo.setText(player.shirtno);
		}
		// The listener is replaced on every bind, so a recycled row opens the player it now shows.
		convertView.setOnClickListener(new PlayerClickListener(this, player));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String title = getGroupTitle(groupPosition);
		List<BasePlayerData> group = fragment.players.get(title);
		return group != null ? group.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupTitle(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null map counts as zero groups, and so does an empty map.
		return fragment.players != null ? fragment.players.keySet().size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView titleView;
		if(convertView == null) {
			titleView = new TextView(fragment.context);
			// Because the header is clickable, it takes its own taps, and the list gets no group
			// click to collapse or expand it.
			titleView.setClickable(true);
			int padding = fragment.context.getResources().getDimensionPixelOffset(R.dimen.live_padding);
			// Vertical padding is half the horizontal, so a 20 px live_padding gives 20 px on the
			// sides and 10 px above and below.
			titleView.setPadding(padding, padding / 2, padding, padding / 2);
			titleView.setTextColor(fragment.context.getResources().getColor(R.color.live_title));
			// getDimension already returns pixels, so setting the size in COMPLEX_UNIT_PX keeps it
			// from being scaled a second time.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.context.getResources().getDimension(R.dimen.container_titleSize));
		} else {
			titleView = (TextView) convertView;
		}
		titleView.setText(getGroupTitle(groupPosition));
		return titleView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when the map changes, so they are reported as unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
