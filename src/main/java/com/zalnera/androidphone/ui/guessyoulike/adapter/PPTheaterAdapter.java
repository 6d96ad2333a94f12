/*
 * Pager adapter that shows recommended items as theater pages, with RecyclingPagerAdapter handing
 * a recycled convertView to getView. addItems appends items and refreshes the pager. getView fills
 * in cover, score, episode or duration, title, play count, type and tip, and attaches per-item
 * listeners. Tapping the page reaches startVodDetail through ThemeItemClickListener, and tapping
 * the download control reaches DownloadClickListener, which uses the package-visible context.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PPTheaterAdapter extends RecyclingPagerAdapter {
	final Context context;
	private final List<RecommendResult$RecommendItem> items = new ArrayList<RecommendResult$RecommendItem>();

	public PPTheaterAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		TheaterViewHolder viewHolder;
		// Without a scrap page the layout is inflated and its children cached in a
		// TheaterViewHolder kept as the tag; a recycled page reuses that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pp_theater, container, false);
			viewHolder = new TheaterViewHolder();
			viewHolder.coverLayout = (FrameLayout) convertView.findViewById(R.id.item_pp_cover_layout);
			viewHolder.cover = (AsyncImageView) convertView.findViewById(R.id.item_pp_cover_iv);
			viewHolder.tagIcon = (ImageView) convertView.findViewById(R.id.item_pp_tag_iv);
			viewHolder.scoreText = (TextView) convertView.findViewById(R.id.item_pp_score_tv);
			viewHolder.episodeText = (TextView) convertView.findViewById(R.id.item_pp_episode_tv);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.item_pp_title_tv);
			viewHolder.playText = (TextView) convertView.findViewById(R.id.item_pp_play_tv);
			viewHolder.typeText = (TextView) convertView.findViewById(R.id.item_pp_type_tv);
			viewHolder.tipsText = (TextView) convertView.findViewById(R.id.item_pp_tips_tv);
			viewHolder.downloadView = convertView.findViewById(R.id.item_pp_download);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TheaterViewHolder) convertView.getTag();
		}
		final RecommendResult$RecommendItem item = getItem(position);
		// For an out-of-range position getItem gives null, and the page is returned showing
		// whatever it last displayed.
		if (item != null) {
			String cover = item.getCoverPic();
			viewHolder.cover.setImageUrl("http://img31.images.example/" + cover);
			viewHolder.scoreText.setText(item.getExtraScore()+ "分");
			// For vt 21 the text comes from updateTo: a non-empty value that ParseUtil.parseInt
			// reads as non-zero is formatted by a template chosen by videoStatus 3 or 4, other
			// statuses leave the old text, and an empty or zero value is shown raw.
			if (21 == item.getVt()) {
				if (!TextUtils.isEmpty(item.getUpdateTo()) && ParseUtil.parseInt(item.getUpdateTo()) != 0) {
					if (item.getVideoStatus() == 3) {
						viewHolder.episodeText.setText(context.getString(R.string.category_cover_quan, item.getUpdateTo()));
					} else if (item.getVideoStatus() == 4) {
						viewHolder.episodeText.setText(context.getString(R.string.category_cover_jishu, item.getUpdateTo()));
					}
				} else {
					viewHolder.episodeText.setText(item.getUpdateTo());
				}
			} else {
				String durationStr;
				// Integer division picks the unit: a duration of 150 yields 2 plus the minute
				// string, while 45 yields 45 plus the second string.
				if(item.getDuration()/60>0){
					durationStr = item.getDuration() / 60 + context.getString(R.string.minute);
				}else{
					durationStr = item.getDuration()  + context.getString(R.string.second);
				}
				viewHolder.episodeText.setText(durationStr);
			}

			viewHolder.titleText.setText(item.getTitle());

			// Listeners are rebuilt per bind so a reused page never points at the previous item.
			viewHolder.downloadView.setOnClickListener(new DownloadClickListener(this, item));
			if (item.getViews() > 0) {
				String views = "播放：<font color='#1887dc'>" + AppUtils.formatCount(item.getViews(), 0) + "次</font>";
				viewHolder.playText.setText(Html.fromHtml(views));
				viewHolder.playText.setVisibility(View.VISIBLE);
			} else {
				viewHolder.playText.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(item.getSubCataText()))
				viewHolder.typeText.setText("类型：" + item.getSubCataText());
			else
				viewHolder.typeText.setText("");
			viewHolder.tipsText.setText(item.getReason());

			convertView.setOnClickListener(new ThemeItemClickListener(this, item));
		}

		return convertView;
	}

	/**
	 * Returns null instead of throwing for positions outside the list, which getView checks for.
	 */
	public RecommendResult$RecommendItem getItem(int position) {
		if (position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	/**
	 * Ignores a null item or non-positive id; otherwise opens VodDetailActivity with a ChannelInfo
	 * built from the id and fixed view_from and show_player extras.
	 */
	protected void startVodDetail(RecommendResult$RecommendItem item) {
		if (item == null)
			return;

		long vid = item.getId();
		if (vid <= 0) {
			return;
		}

		Intent intent = new Intent();
		ChannelInfo detail = new ChannelInfo(vid);

		intent.setClass(context, VodDetailActivity.class);
		intent.putExtra("detail", detail);
		intent.putExtra("view_from", 38);
		intent.putExtra("show_player", 1);
		
		context.startActivity(intent);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * notifyDataSetChanged in RecyclingPagerAdapter moves active views to scrap before refreshing;
	 * a null list throws from addAll.
	 */
	public void addItems(List<RecommendResult$RecommendItem> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

}
