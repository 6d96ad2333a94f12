/*
 * Shows a video's episodes in a grid and lets the user move through them by year and month tabs,
 * by page tabs labelled with title ranges, or by a button that grows the list one page at a time.
 * bindData picks the mode with getDisplayType, loads the episodes from PlayHistoryStore, and finds
 * the last-played episode to set currentVideo and currentPage. It then builds the matching tabs.
 * Each tab builder attaches its RadioGroup listener before adding buttons, so checking the current
 * episode's button at once fills or scrolls the grid. Page size is columnCount times rowCount, and
 * every paging helper reads those two fields.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalnera.android.data.log.LogUtils;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.android.data.model.VideoSubset;
import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.SubsetNavGridViewAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分集列表
 */
public class DetailSubsetView extends LinearLayout {

	/**
	 * Holds one button per year key of yearMonthMap; each button's tag is the four-digit year
	 * string that the month listeners compare against episode titles.
	 */
	RadioGroup yearGroup;
	private LinearLayout dateLayout;
	private RelativeLayout pageLayout;
	private RadioGroup monthGroup;

	private Button videoButton;

	private RadioGroup pageGroup;
	
	/** 页面列表 */
	GridView pageGrid;
	/** "查看所有列表"按钮 */
	LinearLayout moreLayout;
	
	/**
	 * Episodes as returned by PlayHistoryStore, cast to VideoSubset wherever read; every grid
	 * adapter is built from this list or a slice of it.
	 */
	ArrayList episodes = null;
	private OnDemandVideo album;
	private int displayType = DisplayType.NORMAL;
	private VideoSubset currentVideo;
	/**
	 * Page holding the last-played episode; in the non-date NORMAL mode moreClickListener also
	 * advances it after each click.
	 */
	int currentPage = 0;

	/**
	 * The constructor.
	 */
	public DetailSubsetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Assigned before initViews because initViews reads it to get the inflater.
		context1 = context;
		initViews();
	}
	
	public DetailSubsetView(Context context) {
		super(context);
		context1 = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.video_detail_subset, this);
		
		dateLayout = (LinearLayout) findViewById(R.id.date_layout);
		yearGroup = (RadioGroup) findViewById(R.id.year_group);
		monthGroup = (RadioGroup) findViewById(R.id.month_group);
		pageLayout = (RelativeLayout) findViewById(R.id.page_layout);
		pageGroup = (RadioGroup) findViewById(R.id.page_group);
		pageGrid = (GridView) findViewById(R.id.page_list);
		moreLayout = (LinearLayout)findViewById(R.id.more_layout);
	}

	/** "查看所有列表"按钮 */
	private final OnClickListener moreClickListener = new OnClickListener() {
		// Shows items 0 through the end of currentPage, then advances the page. With 65 episodes
		// and 30 per page: the first click shows 0–29, then 0–59, then 0–64, and currentPage
		// reaches 3, which equals the page count, so the button is hidden.
		public void onClick(View v) {
			// 显示到当前页为止的所有分集，最后一页显示后隐藏按钮
			pageGrid.setAdapter(new SubsetNavGridViewAdapter(context1,
					getItemsUpToPage(currentPage), 1));
			currentPage++;
			if (currentPage >= getPageCount(episodes.size())) {
				moreLayout.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Year to months seen in episode titles, filled by parseDates; the linked types keep the
	 * first-seen order, and the set drops repeated months.
	 */
	private final LinkedHashMap<String, LinkedHashSet<String>> yearMonthMap = new LinkedHashMap<String, LinkedHashSet<String>>();

	private final RadioGroup.OnCheckedChangeListener yearCheckListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// 选择年份后，显示这一年所有的月份
			View checkedView = group.findViewById(group.getCheckedRadioButtonId());
			// Only a button with a year tag can rebuild the month row, so a cleared selection does
			// nothing.
			if (checkedView != null && checkedView.getTag() != null)
				buildMonthButtons(checkedView.getTag().toString());
		}
	};
	
	private final RadioGroup.OnCheckedChangeListener monthCheckListener = new RadioGroup.OnCheckedChangeListener() {
		/** 选择后，显示所有分集的列表 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (group == null)
				return;
			View checkedView = group.findViewById(group.getCheckedRadioButtonId());
			// A month alone is not enough: the month listener needs the checked year to form the
			// six-character title prefix.
			View year = yearGroup.findViewById(yearGroup.getCheckedRadioButtonId());
			if (year == null || year.getTag() == null)
				return;
			
			String year_tag = year.getTag().toString();
			if (checkedView != null && checkedView.getTag() != null) {
				String month_tag = checkedView.getTag().toString();
				LogUtils.log("DetailSubsetView", year_tag + month_tag);
				// Stops at the first episode whose title starts with year plus month, and scrolls
				// the grid to two positions before it.
				for (int i = 0; i < episodes.size(); i++) {
					String date = ((VideoSubset) episodes.get(i)).getTitle();
					if (date != null && date.startsWith(year_tag + month_tag)) {
						pageGrid.setSelection(i - 2);
						return;
					}
				}
			}
		}
	};
	
	private final RadioGroup.OnCheckedChangeListener pageCheckListener = new RadioGroup.OnCheckedChangeListener() {
		// 页面标签的点击事件：
		public void onCheckedChanged(RadioGroup group,
				int checkedId) {
			// The tag is the Integer page index that buildPageButtons copied from PageRange.index.
			int pageIndex = (Integer) group.findViewById(checkedId).getTag();
			LogUtils.log("DetailViewManager","d" + pageIndex);
			pageGrid.setAdapter(new SubsetNavGridViewAdapter(context1,
					getPageItems(pageIndex), 1));
		}
	};

	public void setMoreClickListener(OnClickListener lis) {
		// Stores the listener in a static field of SubsetNavGridViewAdapter, so it is held by that
		// class rather than by this view.
		SubsetNavGridViewAdapter.itemClickListener = lis;
	}
	
	/**
	 * Must be called before bindData, because bindData stores the chosen episode in this button's
	 * tag.
	 */
	public void setVideoButton(Button btn) {
		this.videoButton = btn;
	}
	
	// widget size stuff
	int columnCount = 7;
	/**
	 * Rows per page; with columnCount it gives the page size, 28 by default and 30 once a list
	 * mode sets 30 rows by 1 column.
	 */
	private int rowCount = 4;
	/**
	 * Hides the view when there is no context, no album or no episode. It hides itself and shows a
	 * toast when PlayHistoryStore returns nothing.
	 */
	public void bindData(OnDemandVideo video) {
		if (context1 == null || video == null || video.getEpisodes() == null || video.getEpisodes().size() == 0) {
			setVisibility(View.GONE);
			return;
		}
		this.album = video;

		displayType = getDisplayType(album);
		LogUtils.log("DetailSubsetView", "display_king=" + displayType);

		episodes = PlayHistoryStore.getSubsets(context1, video);
		if (episodes != null && episodes.size() > 0) {
			// The loop does not break, so if several episodes report last played, the last one
			// found sets currentVideo and currentPage.
			for (int i = 0; i < episodes.size(); i++) {
				boolean p = ((VideoSubset) episodes.get(i)).getHistory().isLastPlayed();
				if (p) {
					currentVideo = ((VideoSubset) episodes.get(i));
					if (videoButton != null)
						videoButton.setTag(currentVideo);
					// The sizes are changed before getPageOfIndex so the page number uses the
					// final page size. With no last-played episode, the NORMAL branch below sets
					// them instead.
					if (displayType != DisplayType.PAGE) {
						rowCount = 30;
						columnCount = 1;
					}
					// For example, an episode at index 45 with 30 per page lands on page 1.
					currentPage = getPageOfIndex(i);
					LogUtils.log("DetailSubsetView", "currentVideoPage:" + currentPage);
				}
			}

			// 默认是播放第一分集
			if (videoButton != null && videoButton.getTag() == null) {
				// With no last-played episode the button falls back to the first episode.
				videoButton.setTag(episodes.get(0));
			}

			if (displayType == DisplayType.NORMAL) {
				rowCount = 30;
				columnCount = 1;
				pageGrid.setNumColumns(columnCount);
				// parseDates decides between date tabs and the growing list, and it also fills
				// yearMonthMap for buildYearButtons.
				if (parseDates(video)) {
					LogUtils.log("DetailSubsetView", "全部是日期");
					dateLayout.setVisibility(View.VISIBLE);
					pageLayout.setVisibility(View.GONE);
					moreLayout.setVisibility(View.GONE);
					pageGrid.setAdapter(new SubsetNavGridViewAdapter(context1, episodes, 1));
					buildYearButtons();
				} else {
					LogUtils.log("DetailSubsetView", "有非法日期");
					yearMonthMap.clear();
					dateLayout.setVisibility(View.GONE);
					pageLayout.setVisibility(View.GONE);
					if (episodes != null && episodes.size() > 0) {
						// performClick runs moreClickListener once, so the grid opens already
						// showing every page through currentPage.
						moreLayout.setOnClickListener(moreClickListener);
						moreLayout.performClick();
					}
				}
			} else {
				dateLayout.setVisibility(View.GONE);
				pageLayout.setVisibility(View.VISIBLE);
				
				// rowCount is not reset here, so the page size is 7 times whatever rowCount
				// currently holds.
				columnCount = 7;
				pageGrid.setNumColumns(columnCount);
				// The ranges are built from album.getEpisodes() rather than from episodes, and
				// their titles label the page buttons.
				buildPageButtons(splitIntoPages(album.getEpisodes()));
			}
		} else {
			Toast.makeText(context1, R.string.episode_no, Toast.LENGTH_SHORT).show();
			this.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns a prefix of episodes ending at the last index of the given page, clamped to the list
	 * end, and skips null entries; it returns null when episodes is null.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList getItemsUpToPage(int currentPage) {
		ArrayList result = null;
		if (episodes != null) {
			result = new ArrayList();
			// For example, page 1 with 30 per page gives end 59, which is then clamped to size
			// minus 1.
			int end = (currentPage + 1) * (columnCount * rowCount) - 1; // 0-29,30-59
			end = (end > (episodes.size() - 1)) ? (episodes.size() - 1) : end;
			for (int i = 0; i <= end; i++)
				if (episodes.get(i) != null)
					result.add(episodes.get(i));
		}
		return result;
	}
	
	private void buildYearButtons() {
		// The listener is set before buttons are added, so the setChecked below fires it and
		// builds the month row for that year.
		yearGroup.setOnCheckedChangeListener(yearCheckListener);
		yearGroup.removeAllViews();
		monthGroup.removeAllViews();
		
		if (yearMonthMap != null && yearMonthMap.size() > 0) {
			for (String y : yearMonthMap.keySet()) {
				RadioButton rb = new RadioButton(context1);
				rb.setTextSize(20);
				rb.setBackgroundResource(R.drawable.sharp_tab_background_normal_reserve);
				rb.setText(y);
				rb.setButtonDrawable(R.drawable.blank);// 使选择框消失
				rb.setGravity(Gravity.CENTER); // 使文字居中
				rb.setSingleLine();
				rb.setTag(y);
				rb.setTextColor(context1.getResources()
						.getColorStateList(2131165238));
				yearGroup.addView(rb);
				
				// A year is checked when the current episode's title starts with it; if none
				// match, no month row is built.
				if (currentVideo != null && currentVideo.getTitle() != null
						&& currentVideo.getTitle().startsWith(y))
					rb.setChecked(true);
			}
		}
		
	}

	/**
	 * Rebuilds the month row for year y from yearMonthMap. It checks at most one button, and that
	 * check fires monthCheckListener, which scrolls the grid.
	 */
	private void buildMonthButtons(String y) {
		monthGroup.setOnCheckedChangeListener(monthCheckListener);
		monthGroup.removeAllViews();
		
		if (yearMonthMap != null && yearMonthMap.size() > 0) {
			LinkedHashSet<String> set = yearMonthMap.get(y);
			boolean checked = false;
			for (String s : set) {
				RadioButton rb = new RadioButton(context1);
				rb.setTextSize(20);
				rb.setBackgroundResource(R.drawable.sharp_tab_background_normal_reserve);
				rb.setGravity(Gravity.CENTER); // 使文字居中
				rb.setText(s + "月");
				rb.setButtonDrawable(R.drawable.blank);// 使选择框消失
				rb.setSingleLine();
				rb.setTextColor(context1.getResources().getColorStateList(
						2131165238));
				rb.setTag(s);
				monthGroup.addView(rb);
				// The title must be longer than six characters so that its month digits at
				// positions 4–5 exist.
				if (!checked && currentVideo != null
						&& currentVideo.getTitle() != null && currentVideo.getTitle().length() > 6) {
					View checkedView = findViewById(yearGroup.getCheckedRadioButtonId());
					if (checkedView != null && checkedView.getTag() != null) {
						String date = checkedView.getTag().toString();
						if (currentVideo.getTitle().startsWith(date)) {
							// Characters 4 and 5 of a title like 12345678 give the month 56,
							// matching how parseDates extracted it.
							String date1 = currentVideo.getTitle().substring(4, 6);
							if (date1 != null && date1.equals(s)) {
								rb.setChecked(true);
								checked = true;
							}
						} else {
							// When the user picked a year other than the current episode's, the
							// first month of that year is selected.
							rb.setChecked(true);
							checked = true;
						}
					}
				}
			}
		}
		
	}

	/**
	 * Mode codes returned by getDisplayType: NORMAL gives a one-column list, and PAGE gives a
	 * seven-column grid with page tabs.
	 */
	static class DisplayType {
		final static int NORMAL = 0;

		final static int PAGE = 1;
	}

	/** 根据数据确定显示形态 */
	public static int getDisplayType(OnDemandVideo album) {
		// Albums without episodes are treated as NORMAL.
		if(album != null && album.getEpisodes() != null && album.getEpisodes().size() > 0){
			// PAGE applies to live albums, and to type "2" or "3" albums where at least one of the
			// first four titles is a plain integer.
			if(album.isLive()
					|| (((album.getType().equals("2") || album.getType().equals("3"))) && hasNumericDate(album))) {
				return DisplayType.PAGE;
			} else {
				return DisplayType.NORMAL;
			}
		}
		return DisplayType.NORMAL;
	}

	/**
	 * Returns true only if every episode title starts with eight digits, recording each title's
	 * year and month in yearMonthMap. A title shorter than eight characters returns false without
	 * clearing the map, and bindData clears it in that case.
	 */
	private boolean parseDates(OnDemandVideo album) {
		yearMonthMap.clear();
		if (album != null && album.getEpisodes() != null && album.getEpisodes().size() > 0) {
			Pattern pattern = Pattern.compile("\\d{8}");
			for (int i = 0; i < album.getEpisodes().size(); i++) {
				DMCEvent dmcEvent = (DMCEvent) album.getEpisodes().get(i);
				String date = (dmcEvent == null) ? null : dmcEvent.getTitle();
				if(date == null || date.length() < 8){
					return false;
				}
				// Only the first eight characters are matched, so find succeeds only when all
				// eight are digits; a title like 12345678abc gives year 1234 and month 56.
				date = date.substring(0, 8);
				Matcher matcher = pattern.matcher(date);
				if (!matcher.find()){
					LogUtils.log("DetailSubsetView", date + "--不符合");
					yearMonthMap.clear();
					return false;
				}
				date = matcher.group();

				LogUtils.log("DetailSubsetView", date);
				String year = date.substring(0, 4);
				LogUtils.log("DetailSubsetView", year);
				String month = date.substring(4, 6);
				if (yearMonthMap.containsKey(year))
					yearMonthMap.get(year).add(month);
				else {
					LinkedHashSet<String> set = new LinkedHashSet<String>();
					set.add(month);
					yearMonthMap.put(year, set);
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Checks at most the first four titles. A null or non-numeric title throws inside parseInt and
	 * is skipped, and the first title that parses returns true.
	 */
	private static boolean hasNumericDate(OnDemandVideo album) {
		if (album != null && album.getEpisodes() != null) {
			int len = (album.getEpisodes().size() <= 4 ? album.getEpisodes().size() : 4);
			for (int i = 0; i < len; i++) {
				String date = ((DMCEvent) album.getEpisodes().get(i)).getTitle();
				try {
					Integer.parseInt(date);
				} catch (Exception e) {
					continue;
				}
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Set in both constructors, and read by every method that creates views or adapters.
	 */
	final Context context1;

	/**
	 * Label data for one page tab: titles of its first and last episode, and its zero-based page
	 * index.
	 */
	private static class PageRange {
		String first;

		String last;

		int index;
	}

	/**
	 * Ceiling division of size by page size; for example, 65 items at 30 per page gives 2
	 * remainder 5, so 3 pages.
	 */
	private int getPageCount(int size) {
		return size % (columnCount * rowCount) != 0 ? (size
				/ (columnCount * rowCount) + 1) : size
				/ (columnCount * rowCount);
	}

	/**
	 * All the indices are shifted by +1;
	 */
	public ArrayList splitIntoPages(ArrayList items) {
		// Builds one PageRange per page using one-based begin and end positions; it returns null
		// for a null or empty list.
		ArrayList pageRanges = null;
		if(items != null && items.size() > 0 ){
			pageRanges = new ArrayList();
			int pageCount = getPageCount(items.size());
			LogUtils.log("fff", "pageCount:" + pageCount);
			for (int i = 0; i < pageCount; i++) {
				int begin = (i) * (columnCount * rowCount) + 1; // begin can't <= 0
				int end = (i + 1) * (columnCount * rowCount);
				end = end > items.size() ? items.size() : end;
		
				LogUtils.log("fff", "begin:" + begin + "end:" + end);
				PageRange range = new PageRange();
				// With 29 items and 28 per page, page 1 has begin 29 and end 29, so only first is
				// set and the tab shows a single title.
				if (end > begin) {
					LogUtils.log("fff", "end>begin");
					range.first = ((DMCEvent) album.getEpisodes()
							.get(begin - 1)).getTitle();
					range.last = ((DMCEvent) album.getEpisodes().get(end -  1))
							.getTitle();
					range.index = i;
				} else {
					LogUtils.log("fff", "end=begin");
					range.first = ((DMCEvent) album.getEpisodes().get(begin -  1))
							.getTitle();
					range.index = i;
				}
				pageRanges.add(range);
			}
		}
		return pageRanges;
	}

	/**
	 * Creates one tab per range. Checking the tab whose position equals currentPage fires
	 * pageCheckListener, which loads that page into the grid.
	 */
	private void buildPageButtons(ArrayList pages) {
		pageGroup.removeAllViews();
		if (pages != null && pages.size() > 0 && pageGroup != null) {
			pageGroup.setOnCheckedChangeListener(pageCheckListener);
			for (int j = 0; j < pages.size(); j++) {
				PageRange p = (PageRange) pages.get(j);
				RadioButton rb = new RadioButton(context1);
				rb.setTextSize(20);
				rb.setGravity(Gravity.CENTER); // 使文字居中
				rb.setButtonDrawable(R.drawable.blank);// 使选择框消失
				rb.setBackgroundResource(R.drawable.sharp_tab_background_normal_reserve);
				rb.setTextColor(context1.getResources()
						.getColorStateList(2131165238));
				rb.setSingleLine();
				if (p.last != null)
					rb.setText(" " + p.first + "~" + p.last);
				else
					rb.setText(" " + p.first + "  ");
				rb.setTag(p.index); // pass the page value

				pageGroup.addView(rb);
				if (j == currentPage) {
					rb.setChecked(true);
				}
			}
		}
	}

	/**
	 * Returns the zero-based slice of episodes for one page, skipping nulls. For example, page 2
	 * of 60 items at 28 per page spans 56 to 83, clamped to 59.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList getPageItems(int pageIndx) {
		ArrayList result = null;
		if (episodes != null) {
			result = new ArrayList();
			int begin = (pageIndx) * (columnCount * rowCount);
			int end = (pageIndx + 1) * (columnCount * rowCount) - 1; // 0-29,30-59
			end = (end > (episodes.size() - 1)) ? (episodes.size() - 1) : end;
			LogUtils.log("DetailSubsetView", "begin:" + begin + "--end:" + end);
			for (int i = begin; i <= end; i++)
				if (episodes.get(i) != null)
					result.add(episodes.get(i));
		}
		return result;
	}

	/**
	 * Zero-based page containing item i; it depends on the current columnCount and rowCount, so it
	 * must run after they are set.
	 */
	private int getPageOfIndex(int i) {
		return i / (columnCount * rowCount);
	}

}
