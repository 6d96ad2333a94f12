/*
 * Shows a channel's episodes in a GridView with a RadioGroup of range buttons above it that choose
 * which episodes the grid holds. bindVideoSet loads episodes from HistoryDatabase and takes one of
 * two modes. Numbered series are split into pages of columnCount × pageRows items and selected
 * through YearCheckedListener. Other channels are grouped by the year and month of each video's
 * eight-digit date and selected through MonthCheckedListener. Each listener is attached before the
 * buttons are added, so checking the initial button fires it and fills the grid through
 * updateGrid. bindVideoSet must therefore run before any listener, since updateGrid reads
 * channelInfo.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.zalnera.android.data.history.HistoryDatabase;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;
import com.zalnera.androidpad.ui.detail.helper.DetailPageItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoSelectWidget extends VideoBaseWidget {
	/**
	 * Episodes for the bound channel as returned by HistoryDatabase; pages and month filters slice
	 * this list.
	 */
	ArrayList<EpisodeItem> videoItems;
	private GridView gridView;
	private View rangeContainer;	
	private RadioGroup rangeGroup;
	private VideoSelectGridViewAdapter gridAdapter;
	private ChannelInfo channelInfo;
	private EpisodeItem selectedItem;
	private Comparator<String> dateComparator = new DateComparator();
	/**
	 * Maps year to its set of months; DateComparator orders both keys and months newest first.
	 */
	private final TreeMap<String, TreeSet<String>> yearMonths = new TreeMap<String, TreeSet<String>>(dateComparator);
	/**
	 * Years copied from yearMonths keys, so they follow the same descending order.
	 */
	private final List<String> years = new ArrayList<String>();
	/**
	 * Five columns for paged series and one column otherwise, set in bindVideoSet.
	 */
	private int columnCount = 5;
	private int pageRows = 4;
	/**
	 * Index of the range button to check first; for paged series it is the page holding the
	 * playing episode.
	 */
	private int checkedIndex = 0;
	private final OnCheckedChangeListener yearListener = new YearCheckedListener();
	private final OnCheckedChangeListener monthListener = new MonthCheckedListener();
	
	public VideoSelectWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Returns the page's episodes, skipping null entries; it returns null when videoItems is null.
	 */
	private ArrayList<EpisodeItem> getPageItems(int index) {
		ArrayList<EpisodeItem> items = null;
		if (videoItems!=null) {
			items = new ArrayList<EpisodeItem>();
			// With 5 columns and 4 rows a page holds 20 items, so index 2 covers positions 40
			// through 59.
			int sIdx = index * (columnCount * pageRows);
			int eIdx = (index + 1) * (columnCount * pageRows) - 1;
			// The last page is clamped to the list end, e.g. with 45 items page 2 covers 40
			// through 44.
			if (eIdx > videoItems.size() - 1) {
				eIdx = videoItems.size() - 1;
			}
			for (; sIdx <= eIdx; sIdx++) {
				if (videoItems.get(sIdx)!=null) {
					items.add(videoItems.get(sIdx));
				}
			}
			
		}
		return items;
	}
	
	/**
	 * Integer division gives the page index, e.g. position 45 with 20 per page is page 2.
	 */
	private int pageOf(int idx) {
		return idx / (columnCount * pageRows);
	}
	
	/**
	 * Builds one button per DetailPageItem, tagged with the page item's id, and checks the one at
	 * checkedIndex.
	 */
	private void showRangeButtons(ArrayList<DetailPageItem> p) {
		rangeGroup.removeAllViews();
		if (p==null||p.size()<=0) {
			return;
		}
		if(rangeGroup != null) {
			// The listener is set first so that checking the button at checkedIndex fills the
			// grid.
			rangeGroup.setOnCheckedChangeListener(yearListener);
			float density = getContext().getResources().getDisplayMetrics().density;
			int r = (int) (5 * density);
			for(int i=0;i<p.size();i++) {
				DetailPageItem pi = p.get(i);
				RadioButton rb = new RadioButton(widgetContext);
				rb.setTextSize(16);
				rb.setPadding(r, 3, r, 3);
				rb.setGravity(Gravity.CENTER);
				rb.setButtonDrawable(new ColorDrawable(0));/**去掉原有选择按钮*/
				rb.setTextColor(widgetContext.getResources().getColorStateList(R.color.play_select));
				rb.setSingleLine();
				if (pi.endLabel!=null) {
					rb.setText(" "+pi.startLabel + "~" + pi.endLabel);
				} else {
					rb.setText(" "+pi.startLabel + "  ");
				}
				
				// YearCheckedListener reads this tag as the page index handed to getPageItems.
				rb.setTag(pi.id);
				rangeGroup.addView(rb);
				// If checkedIndex is outside the list, no button is checked and the grid stays
				// unfilled.
				if (i==checkedIndex) {
					rb.setChecked(true);
				} 
			}
		}
	}
	
	/**
	 * Returns true only when every video has a non-empty eight-character date of eight digits. The
	 * first four digits are the year and the next two the month, e.g. "20130514" gives year "2013"
	 * and month "05". A null video or any bad date returns false, and the maps may then hold
	 * partial data.
	 */
	private boolean parseYearMonths(ChannelInfo c) {
		if (yearMonths==null) {
			return false;
		}
		years.clear();
		yearMonths.clear();
		if (c==null||c.getVideos()==null||c.getVideos().size()<=0) {
			return false;
		}
		// Only eight digits in a row match, and the length check below makes the whole date that
		// match.
		Pattern pattern = Pattern.compile("\\d{8}");
		for (final VideoInfo info : c.getVideos()) {
			//遍历年月填入数据集
			if (info==null) {
				return false;
			} else {
				String date = info.getDate();
				if (TextUtils.isEmpty(date)||date.length()!=8) {
					return false;
				}
				Matcher matcher = pattern.matcher(date);
				if (matcher.find()) {
					String pd = matcher.group();
					String year = pd.substring(0, 4);
					String month = pd.substring(4, 6);
					
					if (yearMonths.containsKey(year)) {
						yearMonths.get(year).add(month);
					} else {
						TreeSet<String> months = new TreeSet<String>(dateComparator);
						months.add(month);
						yearMonths.put(year, months);
					}
				} else {
					yearMonths.clear();
					return false;
				}
			}
		}
		
		// Keys are copied in map order, which is descending by year.
		for(String year : yearMonths.keySet()) {
			years.add(year);
		}
		
		return true;
	}
	
	/**
	 * Returns a new list in reverse order, or null for a null or empty input.
	 */
	private ArrayList<VideoInfo> reverseList(ArrayList<VideoInfo> list) {
		ArrayList<VideoInfo> infos = null;
		if (list!=null&&list.size()>0) {
			infos = new ArrayList<VideoInfo>();
			for (int i=list.size()-1;i>=0;i--) {
				infos.add(list.get(i));
			}
		}
		return infos;
	}

	/**
	 * Adds one button per month of each year, newest first. Only the first month of each year
	 * shows the year in its label, e.g. "2013年05月" followed by "04月".
	 */
	private void showYearMonthButtons() {
		rangeGroup.removeAllViews();
		if (yearMonths==null||yearMonths.size()<=0) {
			return;
		}
		boolean checked = false;
		for(String year : years) {
			// DisplayMetrics and the padding value are read again for each year; the value is the
			// same each time.
			Iterator<String> iterator = yearMonths.get(year).iterator();
			boolean year_month_added = false;
			DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			int r = (int) (10 * dm.density);
			while(iterator.hasNext()) {
				String month = iterator.next();
				RadioButton rb = new RadioButton(widgetContext);
				rb.setTextSize(16);
				rb.setGravity(Gravity.CENTER);
				if (!year_month_added) {
					rb.setText(year+"年"+month+"月");
					year_month_added = true;
				} else {
					rb.setText(month+"月");
				}
				rb.setPadding(r, 3, r, 3);
				rb.setButtonDrawable(new ColorDrawable(0));/**去掉原有选择按钮*/
				rb.setSingleLine();
				rb.setTextColor(widgetContext.getResources().getColorStateList(R.color.play_select));
				// The tag joins year and month, e.g. "201305", and is matched as a prefix of
				// episode dates.
				rb.setTag(year+month);
				rangeGroup.addView(rb);
				// Every month whose prefix matches the playing episode's date is checked in turn,
				// so the last match is the one left checked.
				if(selectedItem!=null && selectedItem.getDate().startsWith(year+month)) {
					rb.setChecked(true);
					checked = true;
				}
			}
		}
		// When no month holds the playing episode, the group's first button is checked.
		if(!checked) {
			((CompoundButton)rangeGroup.getChildAt(0)).setChecked(true);
		}
	}
	
	/**
	 * Creates the adapter on first use, with the channel's default text or its custom text as the
	 * empty-title text; later calls only swap items and column mode.
	 */
	protected void updateGrid(ArrayList<EpisodeItem> items) {
		// A one-column grid (date-grouped list) gets adapter mode 2 for full-width rows; the
		// five-column grid gets fixed-size cells.
		int columns = columnCount == 1 ? 2 : 1;
		if(gridAdapter == null) {
			gridAdapter = new VideoSelectGridViewAdapter(widgetContext, items, columns, channelInfo.getDefaultText());
			
			gridAdapter.setSelectMode(false);
			
			if(channelInfo.hasCustomText()) {
				gridAdapter.setEmptyText(channelInfo.getCustomText());
			}
			
			gridView.setAdapter(gridAdapter);
		} else {
			gridAdapter.setItems(items, columns);
		}
	}
	
	@Override
	protected void initViews() {
		gridView = (GridView) findViewById(R.id.select_grid_view);
		gridView.setSelector(new ColorDrawable(0));
		rangeGroup = (RadioGroup) findViewById(R.id.range_group);
		rangeContainer = findViewById(R.id.range_panel);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if(gridView != null) {
			gridView.setOnItemClickListener(listener);
		}
	}
	
	/**
	 * Hides the widget when the channel has no videos or no episodes come back from
	 * HistoryDatabase.
	 */
	public void bindVideoSet(ChannelInfo c) {
		if (c==null||c.getVideos()==null||c.getVideos().size()==0) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);

		// Later setVideos calls apply to this clone, not to the caller's object.
		channelInfo = (ChannelInfo) c.clone();
		
		int type = DetailHelper.getPageType(channelInfo);
		
		ArrayList<VideoInfo> list = channelInfo.getVideos();
		// DetailHelper.getPageType returning 1 selects the paged numbered layout; any other value
		// selects date grouping.
		if(type == 1) {
			columnCount = 5;
			//单集分页视频列表翻转修正
			if(list.size()>60 && DetailHelper.isSameRange(list.get(0).getNumber(), list.get(list.size()-1).getNumber())) {
				// Reached only when the list has more than 60 videos and DetailHelper.isSameRange
				// holds for the first and last numbers; the reversed list is written back before
				// episodes are queried.
				list = reverseList(list);
				channelInfo.setVideos(list);
			}
		} else {
			columnCount = 1;
		}
		
		// Episodes are queried from the clone, so they follow any reversal done above.
		videoItems = HistoryDatabase.queryEpisodes(widgetContext, channelInfo);
		if(videoItems != null && videoItems.size() > 0) {
			selectedItem = null;
			checkedIndex = 0;
			// With date grouping, pageRows equals the episode count, so the whole list forms a
			// single page and pageOf is 0 for every position.
			pageRows = type == 1 ? 4 : videoItems.size();
			// The loop does not stop at a match, so the last playing episode sets selectedItem and
			// checkedIndex.
			for(int i=0; i < videoItems.size(); i ++) {
				if(videoItems.get(i).getPlayState().isPlaying()) {
					selectedItem = videoItems.get(i);
					checkedIndex = pageOf(i);
				}
			}
			if(type == 1) {
				rangeContainer.setVisibility(View.VISIBLE);
				gridView.setNumColumns(columnCount);
				
				showRangeButtons(DetailHelper.buildPages(videoItems, columnCount, pageRows));
			} else {				
				pageRows = videoItems.size();
				gridView.setNumColumns(columnCount);
				
				// Dates are parsed from the original channel passed in, not from the clone.
				if (parseYearMonths(c)) {
					rangeGroup.setOnCheckedChangeListener(monthListener);
					rangeContainer.setVisibility(View.VISIBLE);
					showYearMonthButtons();
				} else {
					// When date parsing fails, the range panel is hidden but page buttons are
					// still built, so checking one fills the grid with the single page.
					yearMonths.clear();
					rangeContainer.setVisibility(View.GONE);
					showRangeButtons(DetailHelper.buildPages(videoItems, columnCount, pageRows));
				}
			}
		} else {
			setVisibility(View.GONE);
		}
	}
	
	private class MonthCheckedListener implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Looks up the checked button to read its year-month tag.
			RadioButton rb = (RadioButton)findViewById(checkedId);
			String ym = (String) rb.getTag();
			int count = group.getChildCount();
			for(int i=0; i<count; i++) {
				if (!ym.equals(((RadioButton)group.getChildAt(i)).getTag())) {
					((RadioButton)group.getChildAt(i)).setChecked(false);
				}
			}
			
			// Filters by date prefix, so the grid holds only episodes from the chosen year and
			// month.
			ArrayList<EpisodeItem> selected = new ArrayList<EpisodeItem>();
			for(EpisodeItem item : videoItems) {
				if(item.getDate().startsWith(ym)) {
					selected.add(item);
				}
			}
			
			updateGrid(selected);
		}
	}
	
	private class YearCheckedListener implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The tag is the DetailPageItem id set in showRangeButtons and is used directly as the
			// page index.
			int start = (Integer) ((RadioButton)findViewById(checkedId)).getTag();
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {				
				if ((Integer)(((RadioButton)group.getChildAt(i)).getTag())!=start) {
					((RadioButton)group.getChildAt(i)).setChecked(false);
				}
			}
			
			ArrayList<EpisodeItem> pageItems = getPageItems(start);
			updateGrid(pageItems);
		}
	}
	
	/**
	 * Orders numeric strings in descending order: comparing "2013" with "2012" gives 2012 − 2013 =
	 * −1, so "2013" sorts first, and month "12" sorts before "01".
	 */
	private class DateComparator implements Comparator<String> {
		@Override
		public int compare(String o1, String o2) {
			int result = 0;
    		try {
    			// Integer subtraction gives the order for the four-digit years and two-digit
    			// months stored here.
    			result = Integer.valueOf(o2) - Integer.valueOf(o1);
    		} catch (NumberFormatException e) {
    			// Strings that are not integers are compared as doubles, still descending; a value
    			// that does not parse as a double throws.
    			result = Double.compare(Double.valueOf(o2), Double.valueOf(o1));
    		}
    		return result;
		}
	}
}
