/*
 * Feeds episodes to an AdapterView. Album items are built from a list-row layout and all others
 * from a grid-cell layout, each caching its status views in an ItemHolder on the recycled view.
 * Both builders size the cover from the parent width and fall back to defaultTitle for empty
 * titles. When showCheckBox is on, each builder derives a selected flag from downloadTasks in
 * selection mode, or from DownloadCountHelper otherwise, and then picks a finished label or the
 * progress icons. Only setDownloadTasks, setVideos and setSelectionMode call notifyDataSetChanged
 * themselves.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.android.util.DensityUtil2;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.layout.holder.ItemHolder;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailVideoAdapter extends BaseAdapter {

	private ArrayList<EpisodeItem> videos;
	private final Context context;
	private String defaultTitle;

	private LayoutInflater inflater;

	/**
	 * Read when a grid cell is first inflated (2 picks the small layout, anything else the regular
	 * one) and on every bind for cover sizing, where only 1 and 2 resize; a recycled cell keeps
	 * the layout it was inflated with.
	 */
	private int layoutType = 1;
	/**
	 * Consulted only in selection mode; an entry whose taskId equals an episode id marks that row
	 * selected, and null leaves every row unselected.
	 */
	private ArrayList<DownloadInfo> downloadTasks;
	/**
	 * Affects list rows only: 1 centres the title vertically and skips cover sizing, any other
	 * value resizes the cover from the parent width.
	 */
	private int displayMode;
	private float density;
	private boolean showTitle = false;
	private boolean selectionMode;
	private boolean showCheckBox;

	public DetailVideoAdapter(Context context, ArrayList<EpisodeItem> videos,
			int layoutType, String defaultTitle) {

		this.context = context;
		this.videos = videos;
		this.layoutType = layoutType;
		this.defaultTitle = defaultTitle;
		this.density = context.getResources().getDisplayMetrics().density;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * Binds a list row for an album item; every piece of per-row state is reset before being set
	 * again so recycled rows show nothing from their previous episode.
	 */
	private View buildListItemView(int position, View convertView,
			ViewGroup parent) {

		EpisodeItem vid = videos.get(position);
		ItemHolder holder = null;
		if (convertView == null) {

			holder = new ItemHolder();
			convertView = inflater.inflate(R.layout.detail_episode_list_item,
					null);
			holder.finishedLabel = (TextView) convertView
					.findViewById(R.id.finished_label);
			holder.downloadingIcon = (ImageView) convertView
					.findViewById(R.id.downloading_icon);
			holder.pendingIcon = (ImageView) convertView
					.findViewById(R.id.pending_icon);
			holder.checkBox = new CheckBox(context);
			convertView.setTag(holder);

		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		holder.episode = vid;
		// Cleared on every bind so a recycled row never carries the previous episode's task into
		// the status check below.
		holder.downloadTask = null;

		TextView titleView = (TextView) convertView
				.findViewById(R.id.episode_title);
		if (displayMode == 1) {
			titleView.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			int parent_width = parent.getWidth();

			RelativeLayout cover = (RelativeLayout) convertView
					.findViewById(R.id.entertain_new_LinearLayout3);
			LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) cover
					.getLayoutParams();

			// Six covers share the width left after 84 dp, at half that height; e.g. a 1284 px
			// parent with 84 dp converting to 84 px gives 200 x 100. Params are reapplied only
			// when the width changes, since setLayoutParams requests a new layout.
			if (imgLayoutParams.width != ((parent_width - DensityUtil2.dipToPx(
					context, 84.0)) / 6)) {
				imgLayoutParams.width = ((parent_width - DensityUtil2.dipToPx(
						context, 84.0)) / 6);
				imgLayoutParams.height = (int) (imgLayoutParams.width * 0.5);
				cover.setLayoutParams(imgLayoutParams);
			}

		}
		titleView
				.setText(TextUtils.isEmpty(vid.getTitle()) ? defaultTitle : vid
						.getTitle());

		// Cleared first because a recycled row may still carry the VIP or download background.
		titleView.setBackgroundResource(0);
		if (!showCheckBox) {
			if (vid.playInfo.isVip()) {
				titleView.setBackgroundResource(R.drawable.background_vip_tag);
			}
		}

		holder.finishedLabel.setVisibility(View.GONE);
		holder.downloadingIcon.setVisibility(View.GONE);
		holder.pendingIcon.setVisibility(View.GONE);

		if (showCheckBox) {
			boolean isSelect = false;
			if (selectionMode) {
				// Selected when downloadTasks holds a task for this episode, which is kept on the
				// holder for the status test.
				DownloadInfo info = findTaskById(holder.episode.getEpisodeId());
				isSelect = info != null;
				holder.checkBox.setChecked(isSelect);
				if (info != null) {
					holder.downloadTask = info;
				}
			} else {
				isSelect = DownloadCountHelper.isDownloaded(
						context, holder.episode.getImageUrl(),
						holder.episode.getEpisodeId());
				holder.checkBox.setChecked(isSelect);
			}

			// Every row built here is an album item (see getView), so this check always replaces
			// the result above.
			if (holder.episode.isAlbumItem()) {
				isSelect = DownloadCountHelper.isEpisodeDownloaded(context,
						holder.episode.getEpisodeId());
			}

			if (isSelect) {
				// Read as (holder task with status 3) OR (stored status 3), so the stored status
				// is only queried when the in-memory task is absent or not at 3; either way the
				// finished label shows, otherwise both progress icons.
				if ((holder.downloadTask != null
						&& holder.downloadTask.status == 3 || DownloadCountHelper
						.getTaskStatus(context, holder.episode.getImageUrl(),
								holder.episode.getEpisodeId()) == 3)) {
					holder.finishedLabel.setVisibility(View.VISIBLE);
					holder.downloadingIcon.setVisibility(View.GONE);
					holder.pendingIcon.setVisibility(View.GONE);
				} else {
					holder.finishedLabel.setVisibility(View.GONE);
					holder.downloadingIcon.setVisibility(View.VISIBLE);
					holder.pendingIcon.setVisibility(View.VISIBLE);
				}
			} else {
				// Unselected rows get the download-episode background and grey text instead of
				// status icons.
				titleView
						.setBackgroundResource(R.drawable.background_download_episode);
				titleView.setTextColor(0xFF646464);
			}
			holder.checkBox.setChecked(isSelect);
		}

		return convertView;
	}

	/**
	 * Linear scan returning the first non-null task whose taskId equals id, or null when the list
	 * is null, holds no match, or the scan throws.
	 */
	private DownloadInfo findTaskById(long id) {
		DownloadInfo itemDownloadinfo = null;
		try {
			if (downloadTasks != null) {
				for (DownloadInfo info : downloadTasks) {
					if (info != null && info.taskId == id) {
						itemDownloadinfo = info;
						return itemDownloadinfo;
					}
				}
			}
		} catch (Exception e) {
			itemDownloadinfo = null;
		}
		return itemDownloadinfo;
	}

	/**
	 * Binds a grid cell for a non-album item in the same reset-then-set order as the list builder,
	 * adding cover image loading and title alignment.
	 */
	private View buildGridItemView(int position, View convertView,
			ViewGroup parent) {

		EpisodeItem vid = videos.get(position);
		ItemHolder holder = null;
		if (convertView == null) {

			holder = new ItemHolder();
			if (layoutType == 2) {
				convertView = inflater.inflate(
						R.layout.detail_episode_grid_item_small, null);
			} else {
				convertView = inflater.inflate(
						R.layout.detail_episode_grid_item, null);
			}
			holder.cover = convertView.findViewById(R.id.entertain_new_item_image);
			holder.finishedLabel = (TextView) convertView
					.findViewById(R.id.finished_label);
			holder.downloadingIcon = (ImageView) convertView
					.findViewById(R.id.downloading_icon);
			holder.pendingIcon = (ImageView) convertView
					.findViewById(R.id.pending_icon);
			holder.checkBox = new CheckBox(context);

			convertView.setTag(holder);

		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		holder.episode = vid;
		holder.downloadTask = null;

		TextView titleView = (TextView) convertView
				.findViewById(R.id.entertain_new_item_title);

		int parent_width = parent.getWidth();

		if (layoutType == 1) {
			RelativeLayout cover = (RelativeLayout) convertView
					.findViewById(R.id.entertain_new_item_image_layout);
			LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) cover
					.getLayoutParams();

			// Five covers per row from the width minus 72 dp, at 3:4 height; e.g. a 1072 px parent
			// with 72 px gives 200 x 150.
			if (imgLayoutParams.width != (int) ((parent_width - DensityUtil2
					.dipToPx(context, 72.0)) * 0.2)) {
				imgLayoutParams.width = (int) ((parent_width - DensityUtil2
						.dipToPx(context, 72.0)) * 0.2);
				imgLayoutParams.height = (int) (imgLayoutParams.width * 0.75);
				cover.setLayoutParams(imgLayoutParams);
			}
		} else if (layoutType == 2) {
			RelativeLayout cover = (RelativeLayout) convertView
					.findViewById(R.id.entertain_new_item_image_layout);
			LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) cover
					.getLayoutParams();

			// Small layout: 18% of the width minus 36 dp; e.g. a 1036 px parent with 36 px gives
			// 180 x 135.
			if (imgLayoutParams.width != (int) ((parent_width - DensityUtil2
					.dipToPx(context, 36.0)) * 0.18)) {
				imgLayoutParams.width = (int) ((parent_width - DensityUtil2
						.dipToPx(context, 36.0)) * 0.18);
				imgLayoutParams.height = (int) (imgLayoutParams.width * 0.75);
				cover.setLayoutParams(imgLayoutParams);
			}
		}

		titleView
				.setText(TextUtils.isEmpty(vid.getTitle()) ? defaultTitle : vid
						.getTitle());
		((AsyncImageView) holder.cover).setImageUrl(vid.getCoverUrl());

		// The XML gravity is saved in the tag on first bind so digit-only titles can return to it
		// after a recycled cell was set to top-left.
		if (titleView.getTag() == null) {
			titleView.setTag(titleView.getGravity());
		}
		if (!isNumeric(titleView.getText().toString())) {
			titleView.setGravity(Gravity.TOP | Gravity.LEFT);
		} else {
			titleView.setGravity((Integer) titleView.getTag());
		}

		convertView.findViewById(R.id.video_vip).setVisibility(View.GONE);
		if (!showCheckBox) {
			if (vid.playInfo.isVip()) {
				convertView.findViewById(R.id.video_vip).setVisibility(View.VISIBLE);
			}
		}

		holder.finishedLabel.setVisibility(View.GONE);
		holder.downloadingIcon.setVisibility(View.GONE);
		holder.pendingIcon.setVisibility(View.GONE);

		if (showCheckBox) {

			boolean isSelect = false;
			if (selectionMode) {
				DownloadInfo info = findTaskById(holder.episode.getEpisodeId());
				isSelect = info != null;
				holder.checkBox.setChecked(isSelect);
				if (info != null) {
					holder.downloadTask = info;
				}
			} else {
				isSelect = DownloadCountHelper.isDownloaded(
						context, holder.episode.getImageUrl(),
						holder.episode.getEpisodeId());
				holder.checkBox.setChecked(isSelect);
			}

			if (holder.episode.isAlbumItem()) {
				isSelect = DownloadCountHelper.isEpisodeDownloaded(context,
						holder.episode.getEpisodeId());
			}

			if (isSelect) {
				if ((holder.downloadTask != null
						&& holder.downloadTask.status == 3 || DownloadCountHelper
						.getTaskStatus(context, holder.episode.getImageUrl(),
								holder.episode.getEpisodeId()) == 3)) {
					holder.finishedLabel.setVisibility(View.VISIBLE);
					holder.downloadingIcon.setVisibility(View.GONE);
					holder.pendingIcon.setVisibility(View.GONE);
				} else {
					holder.finishedLabel.setVisibility(View.GONE);
					holder.downloadingIcon.setVisibility(View.VISIBLE);
					holder.pendingIcon.setVisibility(View.VISIBLE);
				}
			}

			holder.checkBox.setChecked(isSelect);
		}

		return convertView;
	}

	/**
	 * matches() needs the whole string to be digits, and because of the * an empty string also
	 * passes; e.g. "12" and "" match, "12a" does not.
	 */
	private boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);

		return isNum.matches();
	}

	public EpisodeItem getVideo(int position) {
		return videos.get(position);
	}

	public void setDefaultTitle(String str) {
		this.defaultTitle = str;
	}

	public void setDownloadTasks(ArrayList<DownloadInfo> downloadingTask) {
		this.downloadTasks = downloadingTask;
		notifyDataSetChanged();
	}

	/**
	 * Also changes layoutType, which resizes covers at once but picks the inflated layout only for
	 * new cells.
	 */
	public void setVideos(ArrayList<EpisodeItem> loaders, int styleType) {
		this.videos = loaders;
		this.layoutType = styleType;
		notifyDataSetChanged();
	}

	public void setShowTitle(boolean show) {
		showTitle = show;
	}

	/**
	 * Unlike the data setters, this and setShowCheckBox do not redraw; callers must refresh the
	 * adapter for them to apply.
	 */
	public void setDisplayMode(int mode) {
		displayMode = mode;
	}

	/**
	 * Drops the task list so no row starts selected until setDownloadTasks supplies tasks.
	 */
	public void setSelectionMode(boolean select) {
		this.selectionMode = select;
		downloadTasks = null;
		notifyDataSetChanged();
	}

	public void setShowCheckBox(boolean show) {
		showCheckBox = show;
	}

	@Override
	public int getCount() {
		// Null videos give an empty adapter; the position-based methods below assume a non-null
		// list.
		return videos != null ? videos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Two view types keep list-row and grid-cell views in separate recycle pools, so each builder
	 * only gets a convertView of its own layout, which its tag cast relies on.
	 */
	@Override
	public int getItemViewType(int position) {
		return videos.get(position).isAlbumItem() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return videos.get(position).isAlbumItem() ? buildListItemView(position,
				convertView, parent) : buildGridItemView(position, convertView,
				parent);
	}
}
