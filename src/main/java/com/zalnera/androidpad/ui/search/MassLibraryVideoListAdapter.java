/*
 * Feeds an expandable list with two fixed groups whose headers are blank views. Group 0 shows
 * video rows from the channel category list, and group 1 shows program rows from the music result.
 * Either group can gain one extra trailing child, a loading placeholder, when its more-flag is set
 * through setExtraItemEnabled, so child counts and row building both read those flags. A video row
 * holding a multi-part item with more than one episode gets a strip of page buttons of 15 episodes
 * each and a grid of up to 15 episode cells in rows of five. Each cell hands its episode id to a
 * click listener.
 */
package com.zalnera.androidpad.ui.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannorix.minifm.LannoRixSdk;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.masslibrary.VideoPlayHelper;
import com.zalnera.android.data.masslibrary.model.ChannelCategoryList;
import com.zalnera.android.data.masslibrary.model.MultiPartVideoItem;
import com.zalnera.android.data.masslibrary.model.MusicResult;
import com.zalnera.android.data.masslibrary.model.ProgramItem;
import com.zalnera.android.data.masslibrary.model.VideoItem;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.utils.DacUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class MassLibraryVideoListAdapter extends BaseExpandableListAdapter {
	// 分组总数
	private static final int ALL_CHILDREN_COUNT = 2;

	/**
	 * Type codes for setExtraItemEnabled and isExtraItemEnabled; any other value is ignored by the
	 * setter and reads as false in the getter.
	 */
	private static final int VIDEO_ITEM = 1;
	private static final int PROGRAM_ITEM = 2;
	private LayoutInflater inflater;
	private ChannelCategoryList channelCategories;
	private MusicResult musicResult;
	/**
	 * When true, the matching group reports one more child than it has items, and its last child
	 * is drawn as the loading placeholder instead of an item row.
	 */
	private boolean videoMoreEnabled = false;
	private boolean programMoreEnabled = false;
	OnVideoSelectListener listener;
	Handler handler = new AdapterHandler(this);
	ProgressDialog progressDialog;
	Context context;
	File file;
	int videoPosition;
	int programPosition;
	ProgressDialog loadingDialog;

	/**
	 * Both data sources are kept by reference. Both dialogs are created up front and can't be
	 * dismissed by back or outside touches, so whatever shows them must also dismiss them.
	 */
	public MassLibraryVideoListAdapter(Context context, ChannelCategoryList channelCategories,
			MusicResult musicResult) {
		this.context = context;
		this.channelCategories = channelCategories;
		this.musicResult = musicResult;
		inflater = LayoutInflater.from(context);

		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		
		// This spinner is the dialog playVideo shows while video info loads.
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	/**
	 * Ids are not stable because getChildId returns 0 for every child.
	 */
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Group headers are fresh blank views on every call, with convertView ignored, so only the
	 * children are visible.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		return new View(context);
	}

	/**
	 * Dispatches by group. Null is returned only for a group other than 0 or 1, which
	 * getGroupCount never produces.
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		switch (groupPosition) {
		case 0:
			return buildVideoView(childPosition, isLastChild, convertView, parent);
		case 1:
			return buildProgramView(childPosition, isLastChild, convertView, parent);
		}
		return null;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Looks up the item by position in the group's own list. Returns null when that group's source
	 * is null or the group is unknown.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		if (groupPosition == 0 && channelCategories != null) {
			return channelCategories.getItems().get(childPosition);
		}

		if (groupPosition == 1 && musicResult != null) {
			return musicResult.getItems().get(childPosition);
		}

		return null;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Example: 10 video items with the video more-flag set give 11 children, and child 10 is the
	 * placeholder; with the flag cleared the count is 10.
	 */
	public int getChildrenCount(int groupPosition) {
		switch (groupPosition) {
		case 0:
			return videoMoreEnabled ? channelCategories.getItems().size() + 1 : channelCategories.getItems()
					.size();
		case 1:
			return programMoreEnabled ? musicResult.getItems().size() + 1 : musicResult.getItems().size();
		}
		return 0;
	}

	public Object getGroup(int groupPosition) {
		return "";
	}

	public int getGroupCount() {
		return ALL_CHILDREN_COUNT;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Position, convertView and parent are unused, so a new placeholder is inflated without a
	 * parent on every call.
	 */
	private View createPlaceholderView(int position, View convertView, ViewGroup parent) {
		return inflater.inflate(R.layout.playlog_loading_layout, null);
	}

	/**
	 * The placeholder test comes first, so the item list is never indexed at the extra position. A
	 * recycled view is reused only when its tag is a VideoViewHolder, which keeps placeholder and
	 * program rows from being filled as video rows.
	 */
	private View buildVideoView(int position, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (isLastChild && videoMoreEnabled) {
			convertView = createPlaceholderView(position, convertView, parent);
		} else {
			VideoViewHolder holder = null;
			if (convertView == null || !(convertView.getTag() instanceof VideoViewHolder)) {
				convertView = inflater.inflate(R.layout.library_video_list_layout, null);
				holder = new VideoViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
				holder.hitsView = (TextView) convertView.findViewById(R.id.item_hits);
				holder.channelView = (TextView) convertView.findViewById(R.id.channel_name);
				holder.directorView = (TextView) convertView.findViewById(R.id.item_director);
				holder.actorView = (TextView) convertView.findViewById(R.id.item_actor);
				holder.sourceView = (TextView) convertView.findViewById(R.id.item_sourcename);
				convertView.setTag(holder);
			} else {
				holder = (VideoViewHolder) convertView.getTag();
			}

			VideoItem item = channelCategories.getItems().get(position);
			if (item != null) {
				// The title is parsed as HTML, so markup in it renders as styled text.
				holder.titleView.setText(Html.fromHtml(item.getTitle()));
				holder.hitsView.setText(item.getHits());
				holder.channelView.setText(item.getChannelName());
				holder.directorView.setText(item.getDirector());
				holder.actorView.setText(item.getActor());
				// The source label gets fixed text and is then hidden.
				holder.sourceView.setText("虚拟频道来源");
				holder.sourceView.setVisibility(View.GONE);

				((AsyncImageView) convertView.findViewById(R.id.item_img)).setImageUrl(item.getImageUrl());
				LinearLayout episodeLayout = (LinearLayout) convertView
						.findViewById(R.id.episode_layout);
				// Hidden first because the row may be recycled from one that showed episodes; only
				// a multi-part item with more than one episode turns it back on.
				episodeLayout.setVisibility(View.GONE);

				if (item instanceof MultiPartVideoItem) {
					final MultiPartVideoItem multiPartItem = (MultiPartVideoItem) item;
					if (multiPartItem.getEpisodes().size() > 1) {
						episodeLayout.setVisibility(View.VISIBLE);

						RadioGroup pageRadioGroup = (RadioGroup) convertView
								.findViewById(R.id.episode_page_group);
						// Page buttons and episode cells left from a recycled row are removed
						// before rebuilding; otherwise they would pile up.
						if (pageRadioGroup.getChildCount() > 0) {
							pageRadioGroup.removeAllViewsInLayout();
						}

						LinearLayout episodesLayout = (LinearLayout) convertView
								.findViewById(R.id.episode_group);
						if (episodesLayout.getChildCount() > 0) {
							episodesLayout.removeAllViewsInLayout();
						}
						buildPageRadioButtons(episodesLayout, pageRadioGroup, multiPartItem.getEpisodes());
						// Fills the grid with page 0, which matches the first page button that
						// buildPageRadioButtons checks.
						buildEpisodeRows(episodesLayout, multiPartItem.getEpisodes(), 0);
					}
				}
			}
		}

		return convertView;
	}
	
	/**
	 * Picks a dialog from the network type and the operator's download restriction. A type other
	 * than 3 shows the tip dialog when restricted, or else a prompt whose positive button runs
	 * playListener. Type 3 shows either a confirm-only manual-download message or that same
	 * prompt. The tip path casts context to Activity.
	 */
	private void showNetworkDialog(DialogInterface.OnClickListener playListener) {
		int networkType;
		networkType = NetworkUtil.getNetworkType(context);
		// 网络类型
		if (networkType != 3) {
			if (OperatorUtil.isDownloadRestricted(context)) {
				DacUtils.createNetworkTipDialog((Activity) context).show();
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				alertDialog.setCancelable(true);
				alertDialog.setMessage(R.string.play_watch_with_3g);
				alertDialog.setPositiveButton(R.string.continue_play, playListener);
				alertDialog.setNegativeButton(R.string.exit_player, null);
				alertDialog.setTitle(R.string.play_3g_title);
				alertDialog.setIcon(R.drawable.logo);
				alertDialog.show();
			}
		} else {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setCancelable(true);
			if (OperatorUtil.isDownloadRestricted(context)) {
				alertDialog.setMessage(R.string.manual_download);
				alertDialog.setNegativeButton(R.string.confirm, null);
			} else {
				alertDialog.setMessage(R.string.play_watch_with_3g);
				alertDialog.setPositiveButton(R.string.continue_play, playListener);
				alertDialog.setNegativeButton(R.string.exit_player, null);
			}
			alertDialog.setTitle(R.string.play_3g_title);
			alertDialog.setIcon(R.drawable.logo);
			alertDialog.show();
		}
	}
	
	/**
	 * Walks the sorted episode keys and adds one button per block of 15, labelled with the block's
	 * first and last key. Example with keys 1 to 32: mini is taken at positions 0, 15 and 30, and
	 * maxi at positions 14, 29 and the last position 31. That gives 1~15, 16~30 and 31~32 with
	 * tags 0, 1 and 2.
	 */
	private void buildPageRadioButtons(LinearLayout layout, RadioGroup pageRadioGroup,
			TreeMap<Integer, String> episodeList) {
		Set<Integer> set = episodeList.keySet();
		Iterator<Integer> iterator = set.iterator();
		int mini = 0;
		int maxi = 0;
		int index = 0;
		int counter = 0;
		while (iterator.hasNext()) {
			int key = iterator.next();
			// index counts entries seen. After the increment, a multiple of 15 or the set size
			// marks the end of a block; every other entry just continues.
			if ((index++) % 15 == 0) {
				mini = key;
			}
			if (index % 15 == 0 || index == set.size()) {
				maxi = key;
			} else {
				continue;
			}
			RadioButton radioButton = new RadioButton(context);
			// A transparent drawable hides the radio circle, so only the range text shows.
			radioButton.setButtonDrawable(new ColorDrawable(0));
			radioButton.setSingleLine();
			radioButton.setTextColor(context.getResources().getColorStateList(
					com.zalnera.androidpad.R.color.episode_episode_text_color));
			radioButton.setPadding(15, 15, 15, 15);
			// The tag is the zero-based page number, the unit buildEpisodeRows takes.
			radioButton.setTag(counter);
			radioButton.setText(mini + "~" + maxi);
			pageRadioGroup.addView(radioButton);

			// 默认选中第一个单选
			if (counter == 0) {
				pageRadioGroup.check(radioButton.getId());
			}
			counter++;
		}
		pageRadioGroup.setOnCheckedChangeListener(new DeleteConfirmListener2(this, layout,
				episodeList));
	}

	/**
	 * Shows one page of episodes as rows of five cells, selected by position in the sorted map,
	 * not by episode number. Example: 32 episodes on page 2 give minIndex 30, maxIndex 31 and
	 * epiSize 2. So one row with the entries at positions 30 and 31 is added, then padded with
	 * three blank cells.
	 */
	final void buildEpisodeRows(LinearLayout episodesLayout, TreeMap<Integer, String> episodeList,
			int page) {
		if (episodesLayout.getChildCount() > 0) {
			episodesLayout.removeAllViewsInLayout();
		}
		LinearLayout rowLinearLayout = null;
		Iterator<Integer> iterator = episodeList.keySet().iterator();
		int index = 0;
		// Five columns times three rows: page p covers positions 15p to 15p+14, clipped to the
		// last entry.
		int minIndex = page * 5 * 3;
		int maxIndex = Math.min(episodeList.size() - 1, minIndex + 15 - 1);
		int epiSize = maxIndex - minIndex + 1;
		int i = 0;
		while (iterator.hasNext()) {
			int j = iterator.next();
			if (i >= minIndex && i <= maxIndex) {
				// A new row starts at every fifth cell on the page.
				if (index % 5 == 0) {
					rowLinearLayout = new LinearLayout(context);
					LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					rowLayoutParams.gravity = Gravity.CENTER;
					rowLinearLayout.setLayoutParams(rowLayoutParams);
					rowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
					rowLinearLayout.setPadding(5, 5, 5, 5);
					rowLinearLayout.setGravity(Gravity.CENTER);
				}

				TextView episodeView = new TextView(context);
				episodeView.setText("" + j);
				episodeView.setTextSize(15f);
				// Zero width with weight 1 makes every cell in a row equally wide.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 1.0f;
				layoutParams.gravity = Gravity.CENTER;
				episodeView.setLayoutParams(layoutParams);
				episodeView.setGravity(Gravity.CENTER);
				episodeView.setPadding(10, 10, 10, 10);
				episodeView.setTag(j);
				// Each cell carries its episode number as its tag and passes the mapped id to its
				// click listener.
				String vid = episodeList.get(j);
				episodeView.setOnClickListener(new EpisodeClickListener(this, vid));
				rowLinearLayout.addView(episodeView);

				// 每行的列数为5
				if (index % 5 == 4 || index == epiSize - 1) {
					episodesLayout.addView(rowLinearLayout);
				}
				index++;
			}
			i++;
		}

		// 最后一行动态增加空白以填充
		if (epiSize % 5 != 0) {
			// Example: 7 cells on a page leave 2 in the last row, so 3 blank weighted cells keep
			// its columns the same width as full rows.
			rowLinearLayout = (LinearLayout) episodesLayout.getChildAt(episodesLayout
					.getChildCount() - 1);
			int leftTextViewCount = epiSize % 5;
			for (int p = 0; p < 5 - leftTextViewCount; p++) {
				TextView episodeView = new TextView(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 1.0f;
				layoutParams.gravity = Gravity.CENTER;
				episodeView.setLayoutParams(layoutParams);
				episodeView.setGravity(Gravity.CENTER);
				rowLinearLayout.addView(episodeView);
			}
		}
	}

	/**
	 * Without 4G and without an available network, the user must confirm before anything plays.
	 * Otherwise the spinner is shown, the LannoRixSdk play service is stopped, and then playback
	 * starts with the result delivered to PlayCallback.
	 */
	final void playVideo(final String vid, final int duration) {
		boolean is4G = VideoPlayHelper.is4G(context);
        if (!is4G && !VideoPlayHelper.isNetworkAvailable(context)) {
			// The confirm dialog can't be cancelled, so the user must pick yes or no. Yes goes to
			// ConfirmPlayListener with this adapter; no just closes it.
			AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.play_network)
					.setMessage(R.string.play_watch_with_other_network)
					.setPositiveButton(android.R.string.yes, new ConfirmPlayListener(this))
					.setNegativeButton(android.R.string.no, null).create();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else {
			// The spinner is shown before the play service is stopped and play is called. Nothing
			// in this method dismisses it.
			loadingDialog.setMessage(context.getString(R.string.pptv_loading_video_info));
            loadingDialog.show();
            LannoRixSdk.getInstance().stopPlayService();
            VideoPlayHelper.play(context, vid, duration, new PlayCallback(this));
		}
	}

	/**
	 * Same recycling rule as buildVideoView but checked against ProgramViewHolder, so a video or
	 * placeholder row is never refilled as a program row.
	 */
	private View buildProgramView(int position, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (isLastChild && programMoreEnabled) {
			convertView = createPlaceholderView(position, convertView, parent);
		} else {
			ProgramViewHolder holder = null;
			if (convertView == null || !(convertView.getTag() instanceof ProgramViewHolder)) {
				convertView = inflater.inflate(R.layout.library_program_list_layout, null);
				holder = new ProgramViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
				holder.singerView = (TextView) convertView.findViewById(R.id.item_singer);
				holder.sourceView = (TextView) convertView.findViewById(R.id.item_sourcename);
				convertView.setTag(holder);
			} else {
				holder = (ProgramViewHolder) convertView.getTag();
			}

			ProgramItem item = musicResult.getItems().get(position);
			if (item != null) {
				holder.titleView.setText(Html.fromHtml(item.getTitle()));
				holder.singerView.setText(item.getSinger());
				holder.sourceView.setText("来自:" + item.getSource());

				((AsyncImageView) convertView.findViewById(R.id.item_img)).setImageUrl(item.getImageUrl());
			}
		}
		return convertView;
	}

	/**
	 * Only updates the flag; the extra child appears or disappears when the list next asks for
	 * child counts.
	 */
	public void setExtraItemEnabled(int type, boolean enabled) {
		switch (type) {
		case VIDEO_ITEM:
			videoMoreEnabled = enabled;
			break;
		case PROGRAM_ITEM:
			programMoreEnabled = enabled;
			break;
		}
	}

	public void setOnVideoSelectListener(OnVideoSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Unknown types report false.
	 */
	public boolean isExtraItemEnabled(int type) {
		switch (type) {
		case VIDEO_ITEM:
			return videoMoreEnabled;
		case PROGRAM_ITEM:
			return programMoreEnabled;
		}
		return false;
	}
}
