/*
 * Shows a video's episodes in a grid, with a row of selector buttons and an optional
 * download-storage panel. setData loads episode state from HistoryDatabase and remembers the
 * selected episode and its page. It then picks a layout: select mode 1 gives page-range buttons
 * over a five-column grid. Otherwise episodes are grouped by year and month when every video has
 * an eight-digit date, else into ranges over a one-column, ten-row list. columnCount and rowCount
 * are shared by pageForIndex, the grouping calls and showEpisodes, which builds or updates the
 * grid adapter.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.data.history.HistoryDatabase;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;
import com.zalnera.androidpad.ui.detail.helper.DetailPageItem;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.provider.DownloadStats;
import com.zalnera.androidpad.ui.videoplayer.adapter.PlayerDetailAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayerSelectView extends LinearLayout {

	private RadioGroup selectorGroup;

	private EpisodeItem selectedEpisode;

	private PlayerDetailAdapter detailAdapter;

	private RadioGroup sizeGroup;

	private GridView episodeGrid;

	private View storagePanel;

	// 是否显示下载存储信息
	private boolean storageVisible;

	private ChannelInfo videoInfo;

	private int selectedIndex;
	/**
	 * 每页列数
	 */
	int columnCount = 5;
	/**
	 * 每页行数
	 */
	int rowCount = 5;

	/**
	 * 选集数据
	 */
	ArrayList<EpisodeItem> episodes;

	private float density;

	/**
	 * Range and month modes share selectorGroup and swap between these two listeners.
	 */
	private RadioGroup.OnCheckedChangeListener rangeChangeListener = new RangeCheckedListener(this);

	private final RadioGroup.OnCheckedChangeListener monthChangeListener = new MonthCheckedListener(this);

	private Comparator<String> keyComparator = new YearMonthComparator(this);

	/**
	 * Year keys map to their months; both levels are ordered by keyComparator.
	 */
	private final TreeMap<String, TreeSet<String>> monthsByYear = new TreeMap<String, TreeSet<String>>(keyComparator);

	private final List<String> years = new ArrayList<String>();

	/**
	 * listener handles taps on episode cells; the size group and storage panel come from the same
	 * inflated layout.
	 */
	public PlayerSelectView(Context context, AdapterView.OnItemClickListener listener) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		addView(inflater.inflate(R.layout.player_detail_select, this, false));

		selectorGroup = (RadioGroup) findViewById(R.id.range_group);
		episodeGrid = (GridView) findViewById(R.id.detail_gridview);
		episodeGrid.setSelector(new ColorDrawable(0));
		episodeGrid.setOnItemClickListener(listener);
		storagePanel = findViewById(R.id.storage);
		sizeGroup = (RadioGroup) findViewById(R.id.size_group);
		density = getContext().getResources().getDisplayMetrics().density;

	}

	/**
	 * Maps an index to a page for the current grid size: with 5 columns and 5 rows, index 30 is on
	 * page 1.
	 */
	private int pageForIndex(int index) {
		return index / (columnCount * rowCount);
	}

	/**
	 * 按年、月对选集进行分类排序
	 */
	private boolean buildYearMonthIndex(ChannelInfo channelInfo) {

		if (monthsByYear == null) {
			return false;
		}
		years.clear();
		monthsByYear.clear();

		// With no videos, returns false and leaves the index empty.
		if (channelInfo == null || channelInfo.getVideos() == null || channelInfo.getVideos().size() <= 0) {
			return false;
		}

		Pattern pattern = Pattern.compile("\\d{8}");

		for (int i = 0; i < channelInfo.getVideos().size(); i++) {

			VideoInfo video = channelInfo.getVideos().get(i);
			// A null video stops the scan with false and keeps what was indexed so far; setData
			// clears both structures on false.
			if (video == null) {
				return false;
			}

			String date = video.getDate();
			// A date must be exactly eight characters, all digits; characters 0 to 3 become the
			// year key and 4 to 5 the month key.
			if (!TextUtils.isEmpty(date) && date.length() == 8) {
				Matcher matcher = pattern.matcher(date);
				if (matcher.find()) {
					String month = matcher.group();
					String year = month.substring(0, 4);
					month = month.substring(4, 6);
					if (monthsByYear.containsKey(year)) {
						monthsByYear.get(year).add(month);
					} else {

						TreeSet<String> months = new TreeSet<String>(keyComparator);

						months.add(month);
						monthsByYear.put(year, months);
					}
				} else {
					// A date with a non-digit clears the whole index before returning false.
					monthsByYear.clear();
					return false;
				}
			} else {
				Logger.e("nodate?->" + date + "  title->" + video.getTitle());
				return false;
			}
		}

		// years follows the map's key order, which showMonthButtons walks.
		for (String year : monthsByYear.keySet()) {
			years.add(year);
		}

		return true;
	}

	private void showRangeButtons(ArrayList<DetailPageItem> items) {

		// Old buttons are removed and the listener installed before new ones are added, so
		// checking the button at selectedIndex also reaches rangeChangeListener.
		selectorGroup.removeAllViews();
		selectorGroup.setOnCheckedChangeListener(rangeChangeListener);
		if (items == null || items.size() <= 0 || selectorGroup == null) {
			return;
		}
		// 20 dp in pixels, split over both sides: at density 2 that is 40 px, so 20 px left and
		// right.
		int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
		int size = items.size();
		for (int i = 0; i < size; i++) {
			DetailPageItem item = items.get(i);

			RadioButton btn = new RadioButton(getContext());

			btn.setBackgroundResource(R.drawable.selector_player_select_btnbg);
			btn.setTextSize(16);
			btn.setPadding(padding / 2, 0, padding / 2, 0);
			btn.setGravity(Gravity.CENTER);
			btn.setButtonDrawable(new ColorDrawable(0));
			btn.setTextColor(getContext().getResources().getColorStateList(R.color.text_color_player_selector));
			btn.setSingleLine();
			// A range reads start~end; an item without an end label gets trailing spaces instead.
			if (item.endLabel != null) {
				btn.setText(" " + item.startLabel + "~" + item.endLabel);
			} else {
				btn.setText(" " + item.startLabel + "  ");
			}
			// The tag carries the item's page index.
			btn.setTag(item.pageIndex);

			selectorGroup.addView(btn, new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

			// The button's position, not its pageIndex, is compared with selectedIndex.
			if (i == selectedIndex) {
				btn.setChecked(true);
			}
		}
	}

	/**
	 * 按月分类显示选集按钮
	 */
	private void showMonthButtons() {

		selectorGroup.removeAllViews();
		selectorGroup.setOnCheckedChangeListener(monthChangeListener);
		if (monthsByYear == null || monthsByYear.size() <= 0) {
			return;
		}
		boolean hasSelected = false;
		for (String year : years) {
			TreeSet<String> months = monthsByYear.get(year);
			int padding = (int) (20 * density);
			boolean withYear = true;

			for (String month : months) {

				RadioButton rb = new RadioButton(getContext());
				rb.setButtonDrawable(new ColorDrawable(0));
				rb.setBackgroundResource(R.drawable.selector_player_select_btnbg);
				rb.setTextSize(16);
				rb.setGravity(Gravity.CENTER);
				// The year prefix appears only on each year's first month button.
				rb.setText((withYear ? (year + "年") : "") + month + "月");
				rb.setPadding(padding / 2, 0, padding / 2, 0);
				rb.setSingleLine();
				rb.setTextColor(getContext().getResources().getColorStateList(R.color.text_color_player_selector));
				// The tag is the six-digit year and month, compared below with the start of the
				// selected episode's date.
				rb.setTag(year + month);

				selectorGroup.addView(rb, new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

				if (selectedEpisode != null && selectedEpisode.getDate().startsWith(year + month)) {
					rb.setChecked(true);
					hasSelected = true;
				}

				withYear = false;
			}
		}
		// 未选中任何选集时默认选中第一个
		if (!hasSelected) {
			((CompoundButton) selectorGroup.getChildAt(0)).setChecked(true);
		}

		return;
	}

	public void setData(ChannelInfo videoInfo, boolean show) {

		if (videoInfo != null) {
			this.videoInfo = videoInfo;
			setStorageVisible(show);
			// A null or empty result returns before any selector is built.
			episodes = HistoryDatabase.queryEpisodes(getContext(), videoInfo);
			if (episodes == null || episodes.size() <= 0) {
				return;
			}
			int selectedPosition = -1;
			// Only the first episode flagged selected counts; its page uses the grid size left by
			// any earlier call.
			for (int j = 0; j < episodes.size(); j++) {
				if (episodes.get(j).getState().isSelected()) {
					selectedEpisode = episodes.get(j);
					selectedPosition = j;
					selectedIndex = pageForIndex(j);
					break;
				}
			}

			int state = DetailHelper.getSelectMode(videoInfo);

			// Reset on each call because the other branches switch to one column.
			columnCount = 5;
			if (state == 1) {
				showRangeButtons(DetailHelper.groupByPage(episodes, columnCount, rowCount));
			} else {

				boolean hasMonth = buildYearMonthIndex(videoInfo);
				if (hasMonth) {
					columnCount = 1;
					rowCount = 10;
					showMonthButtons();
				} else {
					columnCount = 1;
					rowCount = 10;
					monthsByYear.clear();
					years.clear();
					// Page recomputed for the 1-by-10 grid: position 23 lands on page 2.
					if (selectedPosition >= 0) {
						selectedIndex = pageForIndex(selectedPosition);
					}
					showRangeButtons(DetailHelper.groupByRange(episodes, columnCount, rowCount));
					// A single episode needs no selector, so the group is hidden.
					if (episodes.size() == 1) {
						selectorGroup.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Needs episodes filled by setData. The matching episode becomes selected and watched, any
	 * other selected one is cleared, and the grid refreshes only if something changed.
	 */
	public void selectEpisode(VideoInfo video) {

		boolean changed = false;

		for (EpisodeItem episode : episodes) {

			if (episode.getId() == video.getId()) {
				episode.getState().setWatched(true);
				episode.getState().setSelected(true);
				selectedEpisode = episode;
				changed = true;
				continue;
			}

			if (episode.getState().isSelected()) {
				episode.getState().setSelected(false);
				changed = true;
			}

		}

		if (changed && detailAdapter != null) {
			detailAdapter.notifyDataSetChanged();
		}
	}

	protected void showEpisodes(ArrayList<EpisodeItem> data) {

		if (videoInfo != null) {

			// Layout 2 for the single-column list, 1 for multi-column grids; the value is passed
			// to PlayerDetailAdapter.
			int layout = 1;
			if (columnCount == 1) {
				layout = 2;
			}

			episodeGrid.setNumColumns(columnCount);

			// The adapter is made once; later calls only swap its items and check mode, and the
			// empty text is applied only at creation.
			if (detailAdapter == null) {

				detailAdapter = new PlayerDetailAdapter(getContext(), data, layout);
				detailAdapter.setCheckMode(storageVisible);
				if (videoInfo.hasEmptyText()) {
					detailAdapter.setEmptyText(videoInfo.getEmptyText());
				}

				episodeGrid.setAdapter(detailAdapter);
			} else {

				detailAdapter.setCheckMode(storageVisible);
				detailAdapter.setItems(data, layout);
			}
		}
	}

	public void setStorageVisible(boolean visible) {
		this.storageVisible = visible;
		if (detailAdapter != null) {
			detailAdapter.setCheckMode(storageVisible);
			detailAdapter.notifyDataSetChanged();
		}

		// Used space is total minus free, shown on the bar as a percentage: 24 GB used of 32 GB
		// gives 75.
		if (visible) {
			sizeGroup.setVisibility(View.VISIBLE);

			String path = DownloadManager.getInstance(getContext()).getStoragePath();
			ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
			TextView weights = (TextView) findViewById(R.id.weights);
			TextView leftView = (TextView) findViewById(R.id.left);
			storagePanel.setVisibility(View.VISIBLE);
			if (DownloadStats.isValid(path)) {
				weights.setVisibility(View.VISIBLE);
				long totalBytes = DownloadStats.getTotalSize(getContext(), path);
				long leftBytes = DownloadStats.getFreeSize(getContext(), path);
				long downloadedBytes = totalBytes - leftBytes;
				// A zero total skips the text and the bar, avoiding a division by zero.
				if (totalBytes > 0) {
					weights.setText("已使用容量： " + Formatter.formatFileSize(getContext(), downloadedBytes));
					leftView.setText("剩余容量： " + Formatter.formatFileSize(getContext(), leftBytes));
					int p = (int) (downloadedBytes * 100 / totalBytes);
					progress.setProgress(p);
				}
			} else {
				progress.setProgress(0);
				weights.setVisibility(View.GONE);
				leftView.setText(R.string.storage_not_valid);
			}
		} else {
			sizeGroup.setVisibility(View.GONE);
			storagePanel.setVisibility(View.GONE);
		}

	}

	public boolean isStorageVisible() {
		return storageVisible;
	}

	public void refreshAdapter() {
		if (detailAdapter != null) {
			detailAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Maps the checked size button to 2, 1 or 0, and returns 5 when none of the three is checked.
	 */
	public int getSelectedColumns() {
		int columns = 5;
		int id = sizeGroup.getCheckedRadioButtonId();
		if (id == R.id.size_btn0) {
			columns = 2;
		} else if (id == R.id.size_btn1) {
			columns = 1;
		} else if (id == R.id.size_btn2) {
			columns = 0;
		}
		return columns;
	}
}
