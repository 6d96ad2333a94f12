/*
 * Binds channel entries to list rows in one of two styles chosen at construction: a horizontal
 * poster with the subtitle, or a vertical poster with the actor list. Each row also gets its
 * title, schedule and an episode-count line whose text depends on the entry type and episode
 * counts. When rank icons are on, it also gets a top-three badge by position. Rows are recycled
 * through a holder kept in the view's tag, so each bind sets visibility again for the parts it
 * uses.
 */
package com.zalnera.androidpad.ui.search;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class SearchCategoryListViewAdapter extends BaseAdapter {
	private ArrayList<ChannelInfo2> items;
	private Context context;
	/**
	 * Both flags are fixed for the adapter's life. useAltLayout picks the poster style and which
	 * episode-count view gets the text; showRankIcons enables the top-three badges.
	 */
	private boolean useAltLayout,showRankIcons;

	public SearchCategoryListViewAdapter(Context context, ArrayList<ChannelInfo2> items, boolean useAltLayout, boolean showRankIcons) {
		this.context = context;
		this.items = items;
		this.useAltLayout = useAltLayout;
		this.showRankIcons = showRankIcons;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null, and getView then returns the row without binding it.
		return items != null && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder = null;
		if (convertView == null) {
			// The context is cast to Activity to reach its inflater, so the adapter must be
			// created with an Activity.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.search_category_list_item, null);
			holder = new CategoryViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.rankIcon = (ImageView) convertView.findViewById(R.id.rank_icon);
			holder.actorView = (TextView) convertView.findViewById(R.id.item_hits);
			holder.directorView = (TextView) convertView.findViewById(R.id.director);
			holder.scheduleView = (TextView) convertView.findViewById(R.id.schedule);
			holder.followIcon = (ImageView) convertView.findViewById(R.id.ic_is_follow);
			holder.episodeCountView = (TextView) convertView.findViewById(R.id.episode_count_text);
			holder.episodeCountView2 = (TextView) convertView.findViewById(R.id.episode_count_text2);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		ChannelInfo2 item = (ChannelInfo2)getItem(position);
		if (item != null) {
			holder.titleView.setText(item.getTitle());
			// The follow icon is cleared and hidden on every bind.
			holder.followIcon.setImageBitmap(null);
			holder.followIcon.setVisibility(View.GONE);
			holder.scheduleView.setText("" + item.getSchedule());
			holder.scheduleView.setVisibility(View.VISIBLE);
			
			if(useAltLayout){
				convertView.findViewById(R.id.poster_horizontal).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.poster_vertical).setVisibility(View.GONE);
				((AsyncImageView) convertView.findViewById(R.id.poster_horizontal_img)).setImageUrl(item.getHorizontalImageUrl(),
						R.drawable.default_img);
				// A missing subtitle becomes empty text, and scroll_anchor is shown only when that
				// text is non-empty.
				holder.actorView.setText(TextUtils.isEmpty(item.getSubTitle())?"":item.getSubTitle());
				convertView.findViewById(R.id.scroll_anchor).setVisibility(
						(holder.actorView.getText().length()==0)?View.GONE:View.VISIBLE);
				// scroll_anchor2 is hidden only in the alternate layout.
				convertView.findViewById(R.id.scroll_anchor2).setVisibility(View.GONE);
			}else{
				convertView.findViewById(R.id.poster_horizontal).setVisibility(View.GONE);
				convertView.findViewById(R.id.poster_vertical).setVisibility(View.VISIBLE);
				((AsyncImageView) convertView.findViewById(R.id.poster_vertical_img)).setImageUrl(item.getVerticalImageUrl(),
						R.drawable.default_img0_v);
				// Commas between actor names become spaces, and scroll_anchor follows the same
				// empty-text rule.
				holder.actorView.setText(TextUtils.isEmpty(item.getActors())?"":item.getActors().replaceAll(",", " "));
				convertView.findViewById(R.id.scroll_anchor).setVisibility(
						(holder.actorView.getText().length()==0)?View.GONE:View.VISIBLE);
			}
			
			// The checks run in order. Type 4 shows its episode size even for a single-episode
			// entry. Any other entry with one total and one updated episode shows nothing. Types 2
			// and 3 show the full count when total equals updated, or else the updated count, and
			// all others show nothing. Example: type 2 with 40 total and 25 updated shows the
			// updated-size text with 25. The text goes to the first count view in the alternate
			// layout and to the second otherwise, and the other is hidden.
			if ("4".equals(item.getType())) {
				if(useAltLayout){
					holder.episodeCountView.setText(context.getString(R.string.comic_episode_size,
							item.episodeSize));
					holder.episodeCountView.setVisibility(View.VISIBLE);
					holder.episodeCountView2.setVisibility(View.GONE);
				} else {
					holder.episodeCountView2.setText(context.getString(R.string.comic_episode_size,
							item.episodeSize));
					holder.episodeCountView2.setVisibility(View.VISIBLE);
					holder.episodeCountView.setVisibility(View.GONE);
				}
			} else if (item.getTotalEpisodes() == 1 && item.getUpdatedEpisodes() == 1) {
				// 不显示文字
				holder.episodeCountView.setVisibility(View.GONE);
				holder.episodeCountView2.setVisibility(View.GONE);
			} else if ("2".equals(item.getType()) || "3".equals(item.getType())) {
				if (item.getTotalEpisodes() == item.getUpdatedEpisodes()) {
					if(useAltLayout){
						holder.episodeCountView.setText(context.getString(
								R.string.comic_episode_full_size,
								item.getTotalEpisodes()));
						holder.episodeCountView.setVisibility(View.VISIBLE);
						holder.episodeCountView2.setVisibility(View.GONE);
					} else {
						holder.episodeCountView2.setText(context.getString(
								R.string.comic_episode_full_size,
								item.getTotalEpisodes()));
						holder.episodeCountView2.setVisibility(View.VISIBLE);
						holder.episodeCountView.setVisibility(View.GONE);
					}
				} else if (item.getTotalEpisodes() != item.getUpdatedEpisodes()) {
					if(useAltLayout){
						holder.episodeCountView.setText(context.getString(
								R.string.episode_updated_size,
								item.getUpdatedEpisodes()));
						holder.episodeCountView.setVisibility(View.VISIBLE);
						holder.episodeCountView2.setVisibility(View.GONE);
					} else {
						holder.episodeCountView2.setText(context.getString(
								R.string.episode_updated_size,
								item.getUpdatedEpisodes()));
						holder.episodeCountView2.setVisibility(View.VISIBLE);
						holder.episodeCountView.setVisibility(View.GONE);
					}
				}
			} else {
				// 不显示文字
				holder.episodeCountView.setVisibility(View.GONE);
				holder.episodeCountView2.setVisibility(View.GONE);
			}
			
			// Only positions 0 to 2 get badges, and later rows are cleared. With rank icons off,
			// the icon is left as it was.
			if(showRankIcons){
				if (position==0) {
					holder.rankIcon.setImageResource(R.drawable.top1_icon);
	            } else if (position==1) {
	            	holder.rankIcon.setImageResource(R.drawable.top2_icon);
	            } else if (position==2) {
	            	holder.rankIcon.setImageResource(R.drawable.top3_icon);
	            } else{
	            	holder.rankIcon.setImageDrawable(null);
	            } 
			}
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

}
