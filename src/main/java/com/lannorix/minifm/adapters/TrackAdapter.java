/*
 * Binds a list of Track objects to list rows, showing each track's title, play count and formatted
 * duration. It shows a play marker on the row whose id matches the track currently selected in the
 * player engine's playlist. The row layout and its child views are looked up by resource name at
 * runtime. A ViewHolder kept in each row's tag means those lookups run only when a row is first
 * inflated.
 */
package com.lannorix.minifm.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.minifm.LannoRixSdk;
import com.lannorix.minifm.media.PlayerEngine;
import com.lannorix.minifm.media.Playlist;
import com.lannorix.minifm.model.Track;
import com.lannorix.minifm.util.StringUtils;

import java.util.ArrayList;

/**
 * 单曲列表Adapter
 * 
 */
public class TrackAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied. getCount and getItem treat a null list as empty.
	 */
	private ArrayList<Track> mDatas;
	private Context mContext;

	public TrackAdapter(Context context, ArrayList<Track> datas) {
		mDatas = datas;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Track getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		Track t = getItem(position);
		// Row ids are track ids, and 0 is returned when there is no data.
		return t == null ? 0 : t.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Resources are resolved by name in the context's package. getIdentifier returns 0 for
			// an unknown name, so renaming a layout or id breaks the row.
			Resources resources = mContext.getResources();
			String packageName = mContext.getPackageName();
			convertView = LayoutInflater.from(mContext).inflate(
					resources.getIdentifier("dtmini_list_item_track", "layout",
							packageName), null);
			holder = new ViewHolder();
			holder.playCount = (TextView) convertView.findViewById(resources
					.getIdentifier("play_count", "id", packageName));
			holder.playTime = (TextView) convertView.findViewById(resources
					.getIdentifier("play_time", "id", packageName));
			holder.title = (TextView) convertView.findViewById(resources
					.getIdentifier("title", "id", packageName));
			holder.play_track = (ImageView) convertView.findViewById(resources
					.getIdentifier("play_track", "id", packageName));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Track t = getItem(position);
		if (t != null) {
			holder.title.setText(t.getTitle());
			holder.playCount.setText(String.valueOf(t.getPlayCount()));
			holder.playTime.setText(StringUtils.secondToRunTime(t.getDuration()));
		}

		// 当前正在播放音乐
		PlayerEngine inf = LannoRixSdk.getInstance().getPlayerEngineInterface();
		Playlist playlist;
		Track mNow = null;
		if (inf != null && (playlist = inf.getPlaylist()) != null) {
			mNow = playlist.getSelectedTrack();
		}
		// Both branches set visibility because a recycled row may still carry the marker from the
		// track it showed before. INVISIBLE keeps the icon's space, so the text does not shift.
		if (mNow != null && t != null && t.getId() == mNow.getId()) {
			holder.play_track.setVisibility(View.VISIBLE);
		} else {
			holder.play_track.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView title;
		public TextView playCount;
		public TextView playTime;
		public ImageView play_track;
	}
}
