/*
 * Shows an album's episodes as a row of selector buttons (episode ranges or year-month buttons)
 * above a row of episode items, for a D-pad-driven TV screen. setVideoInfo stores the album, and
 * loadData loads the episodes, picks the current one, builds the selector row and fills the item
 * row through refreshList. showPage and filterEpisodes rebuild displayedItems for a page or a date
 * prefix, then create a fresh ItemAdapter and call refreshList. dispatchKeyEvent moves focus
 * between the two rows and turns left/right at the ends of the item row into previous/next range
 * selection, leaving focusDirection for refreshList to decide which end item gets focus.
 */
package com.zalnera.androidtv.ui.detail;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalnera.android.data.loader.EpisodeLoader;
import com.zalnera.android.data.model.ProgramItem;
import com.zalnera.android.util.Logger;
import com.zalnera.androidtv.layout.TVHorizontalListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class TVDetailSubview extends LinearLayout implements SubviewContract {

	/**
	 * These start as sp values, and initViews overwrites them with pixel sizes scaled to the
	 * screen width; e.g. 20sp at density 1.5 on a 1920px-wide screen gives 30px * 1920 / (1.5 *
	 * 1280) = 30px, assuming a font scale of 1.
	 */
	int smallTextSize = 20;
	int largeTextSize = 24;

	private View.OnFocusChangeListener episodeFocusListener = new RangeFocusListener(this);
	
	Handler handler = new SubviewHandler(this);
	private ItemAdapter adapter;
	/**
	 * A page holds pageLength * pageMultiplier episodes; currentPage stays -1 until a page is
	 * shown or a current episode is found.
	 */
	private int pageMultiplier = 1;
	private int pageLength = 6;
	private int currentPage = -1;
	LinearLayout horizontalScrollContainer;
	LinearLayout listContainer;
	ArrayList episodes = null;
	private final LinkedHashMap monthlyEpisodes = new LinkedHashMap();
	com.zalnera.android.data.model.Episode selectedEpisode;

	/**
	 * Index of the item to focus on the next refreshList; it is reset to -1 once focused and
	 * ignored while refreshing is true.
	 */
	int pendingFocusIndex = -1;

	private View.OnFocusChangeListener itemFocusListener = new EpisodeFocusListener(this);
	private View.OnClickListener itemClickListener = new EpisodeClickListener(this);
	private CompoundButton.OnCheckedChangeListener rangeCheckedListener = new RangeCheckedListener(this);
	private CompoundButton.OnCheckedChangeListener monthCheckedListener = new MonthCheckedListener(this);
	private View.OnFocusChangeListener monthFocusListener = new MonthFocusListener(this);
	private PlayListener playListener;
	int displayMode = 1;
	private ArrayList seriesItems;
	LayoutInflater inflater;
	float density;
	int screenWidth;
	DetailPresenter presenter;
	com.zalnera.android.data.model.Album album;
	ArrayList displayedItems;
	CompoundButton checkedButton;
	TVHorizontalListView horizontalList;
	/**
	 * Holds a key code, 21 (DPAD_LEFT) or 22 (DPAD_RIGHT), set by the range-stepping methods;
	 * refreshList uses it once and then resets it to -1.
	 */
	private int focusDirection;
	/**
	 * True only while reload runs loadData, so refreshList focuses pendingView instead of
	 * pendingFocusIndex.
	 */
	private boolean refreshing;
	View pendingView;

	public TVDetailSubview(Context context) {
		this(context, null);
	}

	public TVDetailSubview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Hit rects are in the scroll container's coordinates, so the visible window is [scrollX,
	 * scrollX + width]; e.g. width 1000 and scrollX 200 give an edge of 1200, and a button ending
	 * at 1350 scrolls right by 150. An all-zero rect means the button has not been laid out yet,
	 * so nothing scrolls.
	 */
	void scrollToButton(CompoundButton btn) {
		Rect widgetHitRect = new Rect();

		View p = (View) btn.getParent();
		p.getHitRect(widgetHitRect);

		TVHorizontalListView hsv = (TVHorizontalListView) horizontalScrollContainer
				.getParent();

		if (widgetHitRect.left == 0 && widgetHitRect.right == 0)
			return;

		int horizontalEdge = hsv.getRight() - hsv.getLeft()
				+ hsv.getScrollX();
		if (horizontalEdge < widgetHitRect.right) {
			hsv.smoothScrollBy(widgetHitRect.right - horizontalEdge, 0);
		} else {
			int hspos = hsv.getScrollX();
			if (hspos > widgetHitRect.left) {
				hsv.smoothScrollBy(widgetHitRect.left - hspos, 0);
			}
		}
	}

	void notifyEpisodeSelected(com.zalnera.android.data.model.Episode episode) {
		if (playListener != null) {
			// loadData may replace the album's items with a reordered list; the untouched copy is
			// put back before the album is handed to the listener.
			if ((seriesItems != null)&&(album != null)) album.setItems(seriesItems);
			
			playListener.onPlay(album, episode);
		}
	}

	/**
	 * Keeps non-null episodes whose date starts with prefix, which matches the year+month tags
	 * that showMonthButtons compares with the first six characters of a date; episodes and album
	 * must be set, and currentPage is left unchanged.
	 */
	void filterEpisodes(String prefix) {
		ArrayList filtered = new ArrayList();
		for (int i = 0; i < episodes.size(); i++) {
			com.zalnera.android.data.model.Episode e = (com.zalnera.android.data.model.Episode) episodes
					.get(i);
			if (e != null) {

				if ((!TextUtils.isEmpty(e.date))
						&& e.date.startsWith(prefix)) {
					filtered.add(e);
				}
			}
		}
		displayedItems = filtered;
		adapter = new ItemAdapter(this, album.getDisplayType());

		refreshList();
	}

	private void showRangeButtons(ArrayList ranges,
			boolean fivePerColumn) {
		horizontalScrollContainer.removeAllViews();
		for (int i = 0; i < ranges.size(); i++) {
			EpisodeRange range = (EpisodeRange) ranges.get(i);
			// Each item's tag is its RadioButton, which the range-stepping methods and
			// findVisibleItem rely on to reach the button from the item.
			View item = inflater.inflate(2130903173,
					horizontalScrollContainer, false);

			LayoutScaler.scaleView(item, (int) (1280.0F * this.density),
					this.screenWidth);

			RadioButton btn = (RadioButton) item
					.findViewById(2131296830);

			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

			// Both branches label the button " start~end", or " start  " when the range has no
			// end.
			if (!fivePerColumn) {
				if (range.end != null) {
					btn.setText(" "+range.start + "~" + range.end);
				} else {
					btn.setText(" " + range.start +"  ");
				}
			} else {
				if (range.end != null) {
					btn.setText(" " + range.start + "~" + range.end);
				} else {
					btn.setText(" " + range.start + "  ");
				}
			}
			// The range index is stored on the button as an Integer for the checked listener.
			btn.setTag(Integer.valueOf(range.index));
			btn.setOnCheckedChangeListener(rangeCheckedListener);
			

			btn.setOnFocusChangeListener(episodeFocusListener);

			// Scales a 40px height from the 1280px layout, e.g. 60px on a 1920px-wide screen.
			int tar=screenWidth*40/1280;
			btn.setHeight(tar);

			// The button's position in the row is treated as its page number, so the current
			// page's button is the i-th one; it gets the large text and is remembered as
			// checkedButton.
			if (i == currentPage) {
				btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
				btn.setChecked(true);
				checkedButton = btn;
			}
			item.setTag(btn);
			horizontalScrollContainer.addView(item);
		}
		// scroll the range bar so that the current page's button is visible
		if (this.currentPage > 0) {
			// The scroll target is estimated as currentPage times the measured width of one
			// selector item, and it is posted after 200ms so the row has been laid out; page 0
			// needs no scroll.
			View tarView = this.inflater.inflate(2130903172,
					this.horizontalScrollContainer, false);
			tarView.measure(0, 0);

			int target = this.currentPage * tarView.getMeasuredWidth();

			new Handler().postDelayed(new ScrollRunnable(this, target), 200L);
		}
	}

	private void showMonthButtons(LinkedHashMap monthlyEpisodes) {
		horizontalScrollContainer.removeAllViews();
		if (monthlyEpisodes == null)
			return;
		String epstring = null;
		// Only a date longer than six characters yields a year+month key to preselect.
		if (null!=selectedEpisode&&!TextUtils.isEmpty(selectedEpisode.date)&&selectedEpisode.date.length() >6) {
			epstring = selectedEpisode.date.substring(0, 6);
		}

		// Years and their month sets are walked in insertion order, adding one button per month,
		// tagged year+month.
		Iterator iter = monthlyEpisodes.keySet().iterator();
		while (iter.hasNext()) {
			String year = (String) iter.next();
			LinkedHashSet set = (LinkedHashSet) monthlyEpisodes
					.get(year);
			Iterator iter2 = set.iterator();
			while (iter2.hasNext()) {
				String month = (String) iter2.next();
				View item = inflater.inflate(2130903172,
						horizontalScrollContainer, false);

				LayoutScaler.scaleView(item, (int) (1280.0F * this.density),
						this.screenWidth);

				View mask = item.findViewById(2131296829);
				TextView text = (TextView) mask;
				text.setText(year);
				// The year label keeps its space but is not drawn.
				mask.setVisibility(View.INVISIBLE);

				RadioButton btn = (RadioButton) item
						.findViewById(2131296830);

				btn.setOnCheckedChangeListener(monthCheckedListener);

				btn.setBackgroundDrawable(null);
				btn.setOnFocusChangeListener(monthFocusListener);
				btn.setText(month + "月");
				btn.setTag(year + month);
				horizontalScrollContainer.addView(item);
				item.setTag(btn);
				// Clicking the button that matches the selected episode's month checks it, which
				// fires monthCheckedListener.
				if ((epstring != null) && (epstring.equals(year + month)))
					btn.performClick();
			}
		}
	}

	private int pageOfIndex(int index) {
		// Example: index 13 with a page size of 6 * 1 falls on page 2.
		return index / (this.pageLength * this.pageMultiplier);
	}

	final void showPage(int page) {
		if ((this.episodes == null) || (this.album == null)) {
			return;
		}

		ArrayList list = new ArrayList();
		// Covers indices page*size through (page+1)*size - 1, clipped to the last episode; e.g.
		// page 2 of 15 episodes covers 12 to 14. A page past the end leaves i > j and shows an
		// empty list, and null entries are skipped.
		int i = page * this.pageLength * this.pageMultiplier;
		int j = -1
				+ (page + 1)
				* (this.pageLength * this.pageMultiplier);
		if (j > -1 + this.episodes.size())
			j = -1 + this.episodes.size();
		while (i <= j) {
			if (this.episodes.get(i) != null)
				list.add(this.episodes.get(i));
			i++;
		}
		this.currentPage = page;
		this.displayedItems = list;
		this.adapter = new ItemAdapter(this, this.album
				.getDisplayType());

		refreshList();
	}

	private void initViews() {
		this.density = getResources().getDisplayMetrics().density;
		this.inflater = LayoutInflater.from(getContext());
		addView(this.inflater.inflate(2130903154, this, false));

		TextView textview = new TextView(getContext());
		// screenWidth and density must be set before the text sizes below are converted.
		this.screenWidth = getResources().getDisplayMetrics().widthPixels;

		// scale the text sizes to the screen width relative to a 1280px layout
		textview.setTextSize(smallTextSize);
		smallTextSize = (int) (textview.getTextSize() * screenWidth / (density * 1280.0F));
		textview.setTextSize(largeTextSize);
		largeTextSize = (int) (textview.getTextSize() * screenWidth / (density * 1280.0F));

		this.horizontalScrollContainer = ((LinearLayout) findViewById(2131296733));
		this.listContainer = ((LinearLayout) findViewById(2131296736));
		this.inflater.inflate(2130903192, this, false).measure(0, 0);
		
		// Each row's scroll view is the parent of its container; both get their indicator views
		// here.
		horizontalList = (TVHorizontalListView) this.horizontalScrollContainer.getParent();

		horizontalList.setIndicators(findViewById(2131296732),
				findViewById(2131296734));

		TVHorizontalListView hsv = (TVHorizontalListView) this.listContainer
				.getParent();
		hsv.setIndicators(findViewById(2131296735),
				findViewById(2131296737));
		presenter = ControllerFactory.getPresenter(getContext());
	}

	private void loadData() {

		if (album == null)
			return;

		int type = LayoutScaler.getListType(album);

		ArrayList<ProgramItem> pl = album.getItems();

		// seriesItems is a copy of the album's original items, taken before any reordering.
		seriesItems = null;
		if (pl != null && pl.size() > 0) {
			seriesItems = new ArrayList();
			for (ProgramItem _it : pl)
				seriesItems.add(_it);
		}
		
		// For list type 1 with more than 60 items, the first and last titles decide whether the
		// album's items are replaced with a reordered list.
		if ((type == 1)&&(pl!=null)&&(pl.size()>60)){
			
			
			ProgramItem head=pl.get(0);
			ProgramItem tail=pl.get(pl.size()-1);
			
			if (LayoutScaler.needsReorder(head.getTitle(), tail.getTitle())) {

				album.setItems(LayoutScaler.reorder(pl));
			}
		}

		episodes = EpisodeLoader.load(getContext(), album);
		if ((episodes != null) && (episodes.size() > 0)) {
			// There is no break, so the last episode marked current wins; if none is marked,
			// currentPage keeps its earlier value.
			for (int i = 0; i < episodes.size(); i++) {
				if (((com.zalnera.android.data.model.Episode) episodes.get(i))
						.getRecord().isCurrent()) {
					selectedEpisode = ((com.zalnera.android.data.model.Episode) episodes
							.get(i));
					currentPage = pageOfIndex(i);
				}
			}

			// Type 1 builds ranges from the item list, otherwise a successful month grouping fills
			// monthlyEpisodes, and as a last resort the stale month map is cleared and count-based
			// ranges are used.
			if (type == 1) {
				this.pageLength = 6;
				ArrayList ranges = LayoutScaler.buildRanges(album
						.getItems(), album, this.pageLength,
						this.pageMultiplier);

				showRangeButtons(ranges, false);
			} else if (LayoutScaler.groupByMonth(album, monthlyEpisodes)) {
				showMonthButtons(monthlyEpisodes);
			} else {

				this.pageLength = 6;

				monthlyEpisodes.clear();

				ArrayList ranges = LayoutScaler.buildCountRanges(album
						.getItems().size(), this.pageLength);

				showRangeButtons(ranges, true);
			}
			adapter = new ItemAdapter(this, album.getDisplayType());
			refreshList();
		} else {

			if ((episodes != null) && (episodes.size() > 0)) {
				selectedEpisode = ((com.zalnera.android.data.model.Episode) episodes.get(0));
			}
			// A null or empty episode list hides the whole panel.
			setVisibility(View.GONE);
		}
	}

	void refreshList() {
		if ((adapter != null) && listContainer != null) {
			listContainer.removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++) {
				View item = adapter.getView(i, null, listContainer);
				// Each item's clickable child is tagged with its position as a string, for the
				// click and focus listeners.
				item.findViewById(2131297015).setOnClickListener(itemClickListener);
				item.findViewById(2131297015)
						.setTag("" + i);
				item.findViewById(2131297015).setOnFocusChangeListener(itemFocusListener);

				if ((pendingFocusIndex == i) && (!refreshing)) {
					item.findViewById(2131297015).requestFocus();
					pendingFocusIndex = -1;
				}
				listContainer.addView(item);
			}
			// During reload, focus returns to pendingView after the list is rebuilt.
			if ((refreshing) && (pendingView != null)) {
				pendingView.requestFocus();
			}
			if (listContainer.getChildCount() > 0) {
				LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) listContainer
						.getChildAt(-1 + listContainer.getChildCount())
						.getLayoutParams();
				p.rightMargin = 0;
				// 21 means the user stepped left into the previous range, so its last item gets
				// focus; 22 focuses the first item of the next range.
				if (focusDirection == 21) {
					listContainer
							.getChildAt(-1 + listContainer.getChildCount())
							.findViewById(2131297015)
							.requestFocus();
				} else if (focusDirection == 22) {
					listContainer.getChildAt(0)
							.findViewById(2131297015).requestFocus();
				}
				focusDirection = -1;
			}
		}
	}

	/**
	 * Finds the first checked button and clicks the one after it, which checks it and fires its
	 * listener; returns false when none is checked or the last is checked.
	 */
	private boolean selectNextRange() {
		boolean ret = false;
		if (horizontalScrollContainer != null) {
			int pos = -1;
			for (int i = 0; i < horizontalScrollContainer
					.getChildCount(); i++) {
				CompoundButton btn = (CompoundButton) horizontalScrollContainer
						.getChildAt(i).getTag();
				if (btn.isChecked()) {
					pos = i;
					break;
				}
			}
			if ((pos != -1)
					&& (pos < -1 + horizontalScrollContainer
							.getChildCount())) {
				focusDirection = 22;

				((View) horizontalScrollContainer.getChildAt(pos + 1)
						.getTag()).performClick();
				ret = true;
			}
		}
		return ret;
	}

	private boolean selectPreviousRange() {
		boolean ret = false;
		if (horizontalScrollContainer != null) {
			int pos = -1;
			for (int i = 0; i < horizontalScrollContainer
					.getChildCount(); i++) {
				CompoundButton btn = (CompoundButton) horizontalScrollContainer
						.getChildAt(i).getTag();
				if (btn.isChecked()) {
					pos = i;
					break;
				}
			}
			// Stepping back needs a checked button that is not the first.
			if (pos > 0) {
				focusDirection = 21;

				((View) horizontalScrollContainer.getChildAt(pos - 1)
						.getTag()).performClick();
				ret = true;
			}
		}
		return ret;
	}

	// binary search for the range button under the current scroll position
	private View findVisibleItem() {
		int i = 0;
		
		// The scroll offset plus the container's left edge is compared against child bounds,
		// assuming children are laid out left to right without overlap.
		int hspos = horizontalList
				.getScrollX()+horizontalScrollContainer.getLeft();
		int j = -1 + horizontalScrollContainer.getChildCount();
		
		// With no scroll, the first child is returned. If no child spans the position, the child
		// at the final lower bound is returned, which can be null past the end.
		if (hspos != 0) {
			while (i <= j) {
				int mid = (i + j) / 2;
				View view = horizontalScrollContainer.getChildAt(mid);

				if ((view.getLeft() <= hspos) && (view.getRight() >= hspos)) {
					i = mid;
					break;
				}
				if (view.getRight() < hspos) {
					i = 1 + (i + j) / 2;
					continue;
				}
				if (view.getLeft() > hspos) {
					j = -1 + (i + j) / 2;
					continue;
				}
				break;
			}
		}
		
		return horizontalScrollContainer.getChildAt(i);
	}

	@Override
	public void reload() {
		if (album != null) {
			// loadData runs with refreshing set, then messages 0 and 1 are posted to handler after
			// 200ms.
			refreshing = true;
			loadData();
			handler.sendEmptyMessageDelayed(0, 200L);
			handler.sendEmptyMessageDelayed(1, 200L);
			refreshing = false;
		}
	}

	@Override
	public void setDisplayMode(int mode) {
		// Only a real change of mode rebuilds the list.
		if (this.displayMode != mode) {
			this.displayMode = mode;
			refreshList();
		}
	}

	@Override
	public void setVideoInfo(com.zalnera.android.data.model.Album info) {
		album = info;
		if (album != null) {

			loadData();
		} else
			setVisibility(View.GONE);
	}

	@Override
	public void setPlayListener(PlayListener playListener) {
		this.playListener = playListener;
	}

	@Override
	public void playDefaultEpisode() {
		if (playListener != null) {

			// Prefers the selected episode and then the first loaded one; with neither, the
			// listener is still called with a null episode.
			if (selectedEpisode != null)
				notifyEpisodeSelected(selectedEpisode);
			else if ((episodes != null) && (episodes.size() > 0))
				notifyEpisodeSelected((com.zalnera.android.data.model.Episode) episodes.get(0));
			else
				notifyEpisodeSelected(selectedEpisode);
		}
	}

	@Override
	public View getFocusedItemView() {
		View view = null;
		if (horizontalScrollContainer != null) {
			if (horizontalScrollContainer.getChildCount() > 0) {
				// Any exception from the search is logged and yields null, so the UP key falls
				// back to the first button.
				try {
					view = findVisibleItem();
				} catch (Exception e) {
					Logger.d("--- error--->" + e);
				}
			}
		}
		return view;
	}

	@Override
	public void redrawItems() {
		refreshList();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (listContainer != null) {
			// Only key-down events are handled here; everything not consumed goes to the normal
			// focus search.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
					if ((listContainer.getChildCount() > 0)
							&& (listContainer.getChildAt(0).hasFocus())) {
						// Left on the first item is consumed even when there is no previous range.
						selectPreviousRange();
						return true;
					}
				} else if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
					if ((listContainer.getChildCount() > 0)
							&& (listContainer
									.getChildAt(-1 + listContainer
											.getChildCount()).hasFocus())) {
						selectNextRange();
						return true;
					} else if (((horizontalScrollContainer.getChildCount() > 0)
							&& (horizontalScrollContainer.hasFocus()) && (horizontalScrollContainer
							.getChildAt(-1 + horizontalScrollContainer
									.getChildCount()).hasFocus()))) {
						return true;
					}

				} else if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
					// Up from the item row focuses the selector button under the current scroll
					// position, or the first one.
					if ((!horizontalScrollContainer.hasFocus())
							&& (listContainer.hasFocus())
							&& (horizontalScrollContainer.getChildCount() > 0)) {
						View view = getFocusedItemView();
						if (view != null) {
							view.requestFocus();
						} else {
							horizontalScrollContainer.getChildAt(0)
									.requestFocus();
						}
						return true;
					}
				} else if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
					// Down from the selector row always lands on the first item.
					if ((horizontalScrollContainer.hasFocus())
							&& (!listContainer.hasFocus())
							&& (listContainer.getChildCount() > 0)) {
						listContainer.getChildAt(0).requestFocus();
						return true;
					}
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
