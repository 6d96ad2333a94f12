/*
 * Runs a TV search screen. Taps on on-screen key views edit searchInput, and each edit restarts
 * the search, which runs a SearchRequest on ThreadPool and hands its programs back through the
 * handler to handleResult. Results are shown as a horizontal strip of item views in scrollLayout,
 * handled in groups of `columns` items. View ids run from firstViewId in the same order as
 * `results`, and itemOffsets stores each item's left margin. moveFocus scrolls the strip when
 * focus crosses a group edge, updates currentRow and posts delayed handler messages. loadNextPage
 * and loadPrevPage use currentRow to add the next or previous group and remove far ones, so only a
 * window of item views stays attached.
 */
package com.zalnera.androidtv.ui.search;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.data.model.SearchCategory;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.data.search.SearchType;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidtv.layout.TVNavTextHorizontalListView;
import com.zalnera.androidtv.utils.LayoutHelper;
import com.zalnera.androidtv.utils.TVBaseActivityNew;
import com.zalnera.androidtv.utils.ViewUtils;
import com.zalnera.androidtv.view.TVErrorView;
import com.zalnera.androidtv.widgets.ScrollLayout;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class TVSearchNewActivity extends TVBaseActivityNew implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
	private SearchResult searchResult;
	ArrayList categories;

	private ImageView                   loadingView;
	TVNavTextHorizontalListView         navList;
	TVErrorView errorView;
	LayoutHelper layoutHelper;
	private RelativeLayout contentLayout;
	ScrollLayout scrollLayout;
	private RelativeLayout keyboardLayout;
	TextView searchInput;
	public final int scrollDuration = 250;
	public final int columns = 5;
	/**
	 * cacheRows times columns equals the fifteen items shown on the first load in handleResult,
	 * which writes the product as the literal 3*5.
	 */
	private final int cacheRows = 3;
	/**
	 * Only used to turn totalCount into pageTotal in searchPrograms.
	 */
	private final int pageCount = 5;
	private boolean leftLoaded = false;
	private boolean rightLoaded = false;
	ArrayList results = new ArrayList();
	/**
	 * Stays at 1 until the first response of a search is shown. While it is 1, searchPrograms
	 * refreshes totals and categories, and handleResult rebuilds the view.
	 */
	int pageIndex = 1;
	int filterIndex = 0;
	/**
	 * Added to firstFilterId to pick the filter tab each result item moves up to.
	 */
	int focusRow = 0;
	/**
	 * Last key code seen by onKey, which moveFocus reads to tell left from right movement.
	 */
	int keyCode = 0;
	Animation focusInAnim;
	Animation focusOutAnim;
	public static View lastFocusedView = null;
	private boolean needRefresh = false;
	private int totalCount = 0;
	private int pageTotal = 0;
	/**
	 * Result item views get ids firstViewId + index in results. moveFocus, appendNextRow and
	 * prependPrevRow rebuild views from these ids.
	 */
	int firstViewId = 0x64000001;
	private int firstFilterId = 0x64100001;
	/**
	 * Entry k holds the left margin of item k+1, built in addItemViews. For example, at density 1
	 * the first item sits at 120, entry 0 is 120+210+4=334, and entry 1 is 548.
	 */
	ArrayList itemOffsets = new ArrayList();
	/**
	 * Index, starting at 1, of the group of `columns` items at the left of the strip. It rises and
	 * falls in moveFocus.
	 */
	private int currentRow = 1; // current top row
	private SearchRequest currentRequest;
	Handler handler = new SearchHandler(this);
	long lastMoveTime = 0L;
	boolean keyHeld = false;

	/**
	 * Runs the search synchronously and returns its programs. When pageIndex is 1 it also stores
	 * categories, totalCount and pageTotal, which is totalCount divided by pageCount rounded up:
	 * 23 results give 4 + 1 = 5.
	 */
	ArrayList searchPrograms(int start, int length, String query) {
		try {
			searchResult = ChannelDataSource.getInstance(this).search(start, length, query, 1, SearchType.SEARCH_TYPE_FIRSTCHRACTOR, 1, this.filterIndex, 0);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure, the totals are zeroed only for a first-page load, so paging state from
			// an earlier page is kept. The caller always gets an empty list instead of an
			// exception.
			if (this.pageIndex == 1) {
				categories = new ArrayList();
				this.totalCount = 0;
				pageTotal = 0;
			}
			return new ArrayList();
		}

		if (this.pageIndex == 1) {
			categories = searchResult.getCategories();
			this.totalCount = searchResult.getTotalCount();
			pageTotal = this.totalCount / pageCount + ((this.totalCount % pageCount > 0) ? 1 : 0);
		}

		return searchResult.getPrograms();
	}

	@SuppressWarnings("unchecked")
	void handleResult(Message msg) {
		SearchRequest req = null;

		if (msg.obj instanceof SearchRequest) {
			req = (SearchRequest) msg.obj;
		}

		if (req == null) {
			return;
		}

		if (req != currentRequest) {
			return;
		}

		if (loadingView.isShown()) {
			loadingView.setVisibility(View.GONE);
		}

		// The first response clears the strip, rebuilds the filter tabs if a keyboard edit asked
		// for it, and shows at most the first fifteen items. It then advances pageIndex, so later
		// responses only extend `results` for loadNextPage to consume.
		if (pageIndex == 1) {
			scrollLayout.removeAllViews();
			results.addAll(req.programs);

			if (needRefresh) {
				updateFilters();
			}
			ArrayList rows = new ArrayList();
			int max = 3*5;
			if (results.size() <= max) {
				max = results.size();
			}

			for (int i = 0; i < max; i++) {
				rows.add(results.get(i));
			}
			pageIndex++;
			showResults(rows);
		} else {
			results.addAll(req.programs);
		}
	}

	/**
	 * Looks up the focused item's index among ids firstViewId + i. Only the first group edge the
	 * index matches triggers a scroll, and it uses keyCode from the last onKey call.
	 */
	void moveFocus(View v) {
		int count = itemOffsets.size();
	
		for (int i = 0; i < count; i++) {
	
			if (v.getId() == (firstViewId + i)) {
	
				// Moving right onto an item whose index is a nonzero multiple of columns, such as
				// 5 or 10, crosses into the next group. The strip scrolls so that item lands 120
				// dp from the left edge, scaled by layoutHelper.
				if ((KeyEvent.KEYCODE_DPAD_RIGHT == this.keyCode) && (i > 0) && ((i % this.columns) == 0)) {
					lastMoveTime = System.currentTimeMillis();
	
					int[] pos = ViewUtils.getLocation(v);
					int targetX = pos[0] - layoutHelper.scaleSize((int)(120.0F * density));
	
					int startX = this.scrollLayout.getScrollX();
	
					animateScrollX(this.scrollLayout, startX, targetX, scrollDuration);
					// After the scroll animation plus 5 ms, message 6 carries the view and arg1 5
					// to the handler.
					postScrollDelayed(v, 5, true, scrollDuration + 5);
					scrolling = true;
					this.currentRow += 1;
	
					if (this.currentRow > 1) {
						// Rows 2 and 3 need their extra items loaded only once. When leftLoaded or
						// rightLoaded is already set, the loop exits before any load message is
						// posted.
						boolean scrolled = ((this.currentRow == 2) && (this.leftLoaded) || ((this.currentRow == 3) && (this.rightLoaded)));
	
						if (scrolled) {
							break;
						}
	
						if (this.totalCount > itemOffsets.size()) {
							// Message 2 is delayed 260 ms, just past the 250 ms scroll, and is
							// sent only while fewer item offsets exist than totalCount. Message 4
							// is sent when `results` still holds fewer items than totalCount.
							handler.sendEmptyMessageDelayed(2, 260L);
						}
	
						if (this.totalCount > results.size()) {
							handler.sendEmptyMessageDelayed(4, 100L);
						}
					}
				} else if ((KeyEvent.KEYCODE_DPAD_LEFT == this.keyCode) && (i == this.columns - 1)) {
					int startX = this.scrollLayout.getScrollX();
					animateScrollX(this.scrollLayout, startX, -startX, scrollDuration);
					postScrollDelayed(v, 5, true, scrollDuration + 5);
					scrolling = true;
					this.currentRow = 1;
				} else if ((KeyEvent.KEYCODE_DPAD_LEFT == this.keyCode) && ((i + 1) % this.columns == 0)) {

					int[] pos = ViewUtils.getLocation(v);
					int[] prevPos = ViewUtils.getLocation(findViewById(firstViewId + (i - (this.columns - 1))));

					int targetX = prevPos[0] - layoutHelper.scaleSize((int)(120.0F * density));

					int startX = this.scrollLayout.getScrollX();
					animateScrollX(this.scrollLayout, startX, targetX, scrollDuration);
					postScrollDelayed(v, 5, true, scrollDuration + 5);
					scrolling = true;
					this.currentRow -= 1;

					// currentRow + 1 is the row number before the decrement, so message 3 is
					// posted only when leaving a row above 3.
					if (this.currentRow + 1 > 3)
						handler.sendEmptyMessageDelayed(3, 260L);
				}
				this.scrollLayout.invalidate();
	
				break;
			}
		}
	}

	/**
	 * With show set, posts message 6 after delay with `what` in arg1 and the view in obj.
	 * Otherwise it hides highlightView immediately.
	 */
	private void postScrollDelayed(View v, int what, boolean show, long delay) {
		if (show) {
			Message msg = handler.obtainMessage();
			msg.arg1 = what;
			msg.what = 6;
			msg.obj = v;

			handler.sendMessageDelayed(msg, delay);
		} else {
			this.highlightView.setVisibility(View.INVISIBLE);
		}
	}

	private void showResults(ArrayList results) {
		// Tests the field `results`, not the parameter, so nothing is shown when the whole search
		// returned no items.
		if (this.results.size() >= 1) {
			addItemViews(results, this.firstViewId, 0);
			this.navList.setVisibility(View.VISIBLE);
			this.scrollLayout.setVisibility(View.VISIBLE);
			ViewUtils.startEnterAnimation(this.scrollLayout, enterEffect, 0);
		}
	}

	/**
	 * Inflates one item view per VideoInfo, with consecutive ids starting at viewId. Type 0 lays
	 * out from the first result, type 1 appends after the last stored offset, and type 2 reuses
	 * stored offsets for a re-added earlier group without adding new ones.
	 */
	private void addItemViews(ArrayList itemViewContent, int viewId, int type) {
		long start = System.currentTimeMillis();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < itemViewContent.size(); i++) {
			VideoInfo vi = (VideoInfo) itemViewContent.get(i);
			View videoItemView = inflater.inflate(2130903143, null);
			videoItemView.setId(viewId);

			AsyncImageView coverView = (AsyncImageView)videoItemView.findViewById(2131296671);
			coverView.setImageUrl(vi.getImageUrl(), 2130838006);

			RelativeLayout titleLayout = (RelativeLayout)videoItemView.findViewById(2131296673);
			TextView titleView = (TextView)videoItemView.findViewById(2131296674);
			titleView.setText(vi.getTitle());
			titleView.setTextColor(Color.argb(127, 0, 0, 0));

			RatingBar rating = (RatingBar)videoItemView.findViewById(2131296676);
			rating.setMax(10);
			// The score is truncated for the bar, so 7.8 gives progress 7 out of a max of 10,
			// while the text shows the full value.
			rating.setProgress((int)(float)vi.getScore());
			TextView scoreView = (TextView)videoItemView.findViewById(2131296677);
			scoreView.setText(""+vi.getScore());

			scoreView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.ITALIC);
			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);

			videoItemView.setOnClickListener(new ItemClickListener(this));
			videoItemView.setOnFocusChangeListener(new ItemFocusListener(this));
			videoItemView.setOnKeyListener(new ItemKeyListener(this));

			RelativeLayout.LayoutParams itemlp = new RelativeLayout.LayoutParams(-2, -2);
			// Only the first item gets an absolute position, at 120 dp from the left. Every other
			// item takes its left margin from itemOffsets.
			if (viewId == firstViewId) {
				itemlp.addRule(10);
				itemlp.addRule(9);
				itemlp.leftMargin = (int)(120.0F * density);
				itemlp.topMargin = (int)(44 * density);
			} else {
				if (type == 0) {
					itemlp.leftMargin = ((Integer)itemOffsets.get(i - 1)).intValue();
				} else if (type == 1) {
					itemlp.leftMargin = ((Integer)itemOffsets.get(itemOffsets.size() - 1)).intValue();
				} else if (type == 2) {
					// For a prepended group the index is (currentRow - 3) * columns + i - 1. It
					// reads the entry written when that item was first added, which is that item's
					// own margin.
					itemlp.leftMargin = ((Integer)itemOffsets.get((this.currentRow - 3) * this.columns + i - 1)).intValue();
				}
				itemlp.topMargin = (int)(44 * density);
			}

			scrollLayout.addView(videoItemView, itemlp);
			videoItemView.setNextFocusUpId(this.firstFilterId + this.focusRow);

			// Links left focus to the previous id, and links the previous view's right focus to
			// this one when that view is still attached.
			if (viewId != this.firstViewId) {
				videoItemView.setNextFocusLeftId(viewId - 1);
				if (scrollLayout.findViewById(viewId - 1) != null)
					scrollLayout.findViewById(viewId - 1).setNextFocusRightId(viewId);
			}
			videoItemView.setNextFocusDownId(2131296943);

			videoItemView.setTag(vi);

			int coverViewWidth = (int)(210 * density);
			int coverViewHeight = (int)(280 * density);
			int titleLayoutHeight = (int) (80 * density);
			int offset = (int)(4 * density);
			// The item is the cover (210 by 280 dp) over an 80 dp title, plus 4 dp in each
			// direction. That gives 214 by 364 dp before layoutHelper scales it.
			setViewSize(videoItemView, coverViewWidth + offset, coverViewHeight + titleLayoutHeight + offset);
			setViewSize(coverView, coverViewWidth, coverViewHeight);
			setViewSize(titleLayout, coverViewWidth, titleLayoutHeight);
			layoutHelper.scaleView(videoItemView);

			// Each type 0 or type 1 item appends the next item's margin: its own left plus the
			// cover width plus 4 dp. Type 2 adds nothing because its offsets already exist.
			if ((i == 0) && (type == 0)) {
				itemOffsets.add(Integer.valueOf((int)(120.0F * density) + coverViewWidth + (int)(4.0F * density)));
			} else if (type != 2) {
				itemOffsets.add(Integer.valueOf(((Integer)itemOffsets.get(itemOffsets.size() - 1)).intValue() + coverViewWidth + (int)(4.0F * density)));
			}
			viewId++;
		}
		this.scrollLayout.invalidate();
		this.contentLayout.invalidate();
	}

	private void initViews() {
		this.layoutHelper = LayoutHelper.getInstance(this);
		this.contentLayout = ((RelativeLayout)findViewById(2131297005));
		this.scrollLayout = ((ScrollLayout)findViewById(2131297008));

		keyboardLayout = (RelativeLayout)findViewById(2131296928);

		navList = ((TVNavTextHorizontalListView)findViewById(2131297007));

		highlightView = findViewById(2131296686);

		loadingView = ((ImageView)findViewById(2131296925));

		// Each on-screen key view is passed to the base helper together with this activity.
		// onClick then tells the keys apart by these same ids.
		bindListeners(this, findViewById(2131296929));
		bindListeners(this, findViewById(2131296931));
		bindListeners(this, findViewById(2131296933));
		bindListeners(this, findViewById(2131296935));
		bindListeners(this, findViewById(2131296937));
		bindListeners(this, findViewById(2131296939));
		bindListeners(this, findViewById(2131296941));
		bindListeners(this, findViewById(2131296943));
		bindListeners(this, findViewById(2131296961));
		bindListeners(this, findViewById(2131296945));
		bindListeners(this, findViewById(2131296947));
		bindListeners(this, findViewById(2131296959));
		bindListeners(this, findViewById(2131296961));
		bindListeners(this, findViewById(2131296963));
		bindListeners(this, findViewById(2131296965));
		bindListeners(this, findViewById(2131296967));
		bindListeners(this, findViewById(2131296969));
		bindListeners(this, findViewById(2131296971));
		bindListeners(this, findViewById(2131296973));
		bindListeners(this, findViewById(2131296975));
		bindListeners(this, findViewById(2131296985));
		bindListeners(this, findViewById(2131296987));
		bindListeners(this, findViewById(2131296989));
		bindListeners(this, findViewById(2131296991));
		bindListeners(this, findViewById(2131296993));
		bindListeners(this, findViewById(2131296995));
		bindListeners(this, findViewById(2131296997));
		bindListeners(this, findViewById(2131296949));
		bindListeners(this, findViewById(2131296951));
		bindListeners(this, findViewById(2131296953));
		bindListeners(this, findViewById(2131296955));
		bindListeners(this, findViewById(2131296957));
		bindListeners(this, findViewById(2131296977));
		bindListeners(this, findViewById(2131296979));
		bindListeners(this, findViewById(2131296981));
		bindListeners(this, findViewById(2131296983));
		bindListeners(this, findViewById(2131297001));
		bindListeners(this, findViewById(2131297003));
		bindListeners(this, findViewById(2131296999));

		searchInput = ((TextView)findViewById(2131297006));

		errorView = ((TVErrorView)findViewById(2131296669));
		errorView.setMessage(getResources().getString(2131362222));
		errorView.setBackgroundView(contentLayout);
		layoutHelper.scaleView(this.errorView);
		layoutHelper.scaleView(this.contentLayout);
		layoutHelper.scaleView(findViewById(2131297009));
		// Initial focus goes to the first key view.
		findViewById(2131296929).requestFocus();
	}

	/**
	 * Points up-focus for the fifteen listed key views at id. clearResults passes firstViewId
	 * here.
	 */
	private void setNextFocusUp(int id) {
		findViewById(2131296929).setNextFocusUpId(id);
		findViewById(2131296931).setNextFocusUpId(id);
		findViewById(2131296933).setNextFocusUpId(id);
		findViewById(2131296935).setNextFocusUpId(id);
		findViewById(2131296937).setNextFocusUpId(id);
		findViewById(2131296939).setNextFocusUpId(id);
		findViewById(2131296941).setNextFocusUpId(id);
		findViewById(2131296943).setNextFocusUpId(id);
		findViewById(2131296945).setNextFocusUpId(id);
		findViewById(2131296947).setNextFocusUpId(id);
		findViewById(2131296949).setNextFocusUpId(id);
		findViewById(2131296951).setNextFocusUpId(id);
		findViewById(2131296953).setNextFocusUpId(id);
		findViewById(2131296955).setNextFocusUpId(id);
		findViewById(2131296957).setNextFocusUpId(id);
	}

	/**
	 * Sets leftLoaded or rightLoaded when loading for row 2 or 3. From row 4 on, it removes the
	 * group currentRow - 4 before adding the group at firstViewId + (currentRow + 1) * columns.
	 * For example, row 4 removes ids +0..+4 and adds from +25.
	 */
	private void appendNextRow(ArrayList results) {
		if (results.size() >= 1) {
			if (this.currentRow == 2) {
				this.leftLoaded = true;
			}

			if (this.currentRow == 3) {
				this.rightLoaded = true;
			}

			if (this.currentRow > 3)
				for (int i = 0; i < this.columns; i++) {
					int removeId = this.firstViewId + (this.currentRow - 4) * this.columns + i;
					scrollLayout.removeView(scrollLayout.findViewById(removeId));
				}
			int nextRowId = this.firstViewId + (this.currentRow + 1) * this.columns;
			addItemViews(results, nextRowId, 1);
		}
	}

	private void bindListeners() {
		navList.setOnTabSelectedListener(new NavigationListener(this));

		// The first and last of these key views get key filters built from DPAD_LEFT and
		// DPAD_RIGHT respectively.
		findViewById(2131296929).setOnKeyListener(createKeyFilter(new int[] { KeyEvent.KEYCODE_DPAD_LEFT }));
		findViewById(2131296957).setOnKeyListener(createKeyFilter(new int[] { KeyEvent.KEYCODE_DPAD_RIGHT }));

		this.errorView.setSecondaryClickListener(new SecondaryClickListener(this));
		this.errorView.setPrimaryClickListener(new PrimaryClickListener(this));
	}

	/**
	 * From row 3 on, it removes the group at currentRow + 2 and re-adds group currentRow - 3 in
	 * place. For example, row 4 removes ids +30..+34 and re-adds from +5.
	 */
	private void prependPrevRow(ArrayList results) {
		if (results.size() >= 1) {
			if (this.currentRow > 2) {
				for (int i = 0; i < this.columns; i++) {
					int removeId = this.firstViewId + (this.currentRow + 2) * this.columns + i;
					scrollLayout.removeView(scrollLayout.findViewById(removeId));
				}
			}
			int prevRowId = this.firstViewId + (this.currentRow - 3) * this.columns;
			addItemViews(results, prevRowId, 2);
		}
	}

	private void updateFilters() {
		this.navList.clearItems();
		ArrayList filters = new ArrayList();
		// The first tab always carries totalCount. After it, each non-null category adds one tab
		// with its own count.
		filters.add(new CategoryItem("全部", this.totalCount));

		for (int i = 0; i < this.categories.size(); i++) {
			SearchCategory tag = (SearchCategory)this.categories.get(i);
			if (tag != null) {
				filters.add(new CategoryItem(tag.getName(), tag.getCount()));
			}
		}

		this.navList.setItems(filters, this.firstFilterId, density);
		this.navList.setSelection(this.filterIndex);
		int filterCount = this.categories.size();
		// The more indicator appears only when there are more than five categories.
		this.navList.setMoreIndicatorVisible(filterCount > 5);
		// Cleared so that later responses of the same search don't rebuild the tabs.
		this.needRefresh = false;
	}

	/**
	 * Does nothing while offline, apart from the error view that checkNetwork shows. Replacing
	 * currentRequest makes handleResult ignore any response still pending from the previous
	 * request.
	 */
	final void loadPrograms() {
		if (checkNetwork()) {
			if (currentRequest != null) {
				currentRequest = null;
				System.gc();
			}
			currentRequest = new SearchRequest(this);
			ThreadPool.execute(currentRequest);
		}
	}

	final void showLoading() {
		this.scrollLayout.removeAllViews();
		this.navList.clearItems();
		this.navList.setMoreIndicatorVisible(false);
		this.loadingView.setVisibility(View.VISIBLE);
		this.contentLayout.invalidate();
	}

	/**
	 * Synchronized because it reads shared paging state. It runs only when `results` already holds
	 * items past the next group, at index (currentRow + 1) * columns.
	 */
	final synchronized void loadNextPage() {
		if (this.results.size() > (this.currentRow + 1) * this.columns) {
			ArrayList res = new ArrayList();

			// When two pages remain, only the tail is taken. With totalCount 23, pageTotal 5 and
			// currentRow 3, remain is 23 - 20 = 3, so indexes 20 to 22 are used.
			if (this.pageTotal - this.currentRow == 2) {
				int remain = this.totalCount - (this.currentRow + 1) * this.columns;

				for (int i = 0; i < remain; i++) {
					int index = (this.currentRow + 1) * this.columns + i;
					res.add(this.results.get(index));
				}
			} else {
				for (int i = 0; i < this.columns; i++) {
					int index = (this.currentRow + 1) * this.columns + i;
					res.add(this.results.get(index));
				}
			}
			appendNextRow(res);
		}
	}

	final void loadPrevPage() {
		// Returns with no change when there are no pages or at most two pages remain past
		// currentRow.
		if ((this.pageTotal == 0) || (this.pageTotal - this.currentRow <= 2)) {
			return;
		}
		ArrayList res = new ArrayList();

		if (this.pageTotal - (this.currentRow + 1) == 2) {
			int remain = this.totalCount - (this.currentRow + 2) * this.columns;

			for (int i = 0; i < remain; i++) {
				// Each removal shrinks the list by one while i grows by one, so every call hits
				// the same index, the original size minus columns. The calls therefore drop a
				// block that starts five entries from the end.
				this.itemOffsets.remove(this.itemOffsets.size() - this.columns + i);
			}

			for (int i = 0; i < this.columns; i++) {
				int index = (this.currentRow - 3) * this.columns + i;
				res.add(this.results.get(index));
			}
		} else {
			// Drops the last five offsets and collects group currentRow - 3 from `results` for
			// prependPrevRow.
			for (int i = 0; i < this.columns; i++) {
				this.itemOffsets.remove(this.itemOffsets.size() - this.columns + i);
				int index = (this.currentRow - 3) * this.columns + i;
				res.add(this.results.get(index));
			}
		}
		prependPrevRow(res);
	}

	private boolean checkNetwork() {
		if (!DeviceUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
			if (!isFinishing()) {
				this.errorView.setVisibility(View.VISIBLE);
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Clears the paged state and searches again while keeping filterIndex and focusRow, unlike
	 * resetSearch.
	 */
	final void restart() {
		clearResults();
		loadPrograms();
	}

	/**
	 * Used after each keyboard edit. It returns to the first filter tab and hides the tabs until
	 * the new response rebuilds them.
	 */
	private void resetSearch() {
		this.focusRow = 0;
		this.filterIndex = 0;
		this.navList.setVisibility(View.INVISIBLE);
		clearResults();
		loadPrograms();
	}

	/**
	 * Returns the scroll to 0, and resets offsets, results, row and page counters and the loaded
	 * flags. Tabs and key views are pointed at firstViewId, the id the first new result item will
	 * get.
	 */
	private void clearResults() {
		this.scrollLayout.setVisibility(View.INVISIBLE);
		this.scrollLayout.scrollTo(0, 0);
		this.itemOffsets = new ArrayList();
		this.navList.setItemsNextFocusDownId(this.firstViewId);
		setNextFocusUp(this.firstViewId);
		this.results = new ArrayList();
		this.currentRow = 1;
		this.pageIndex = 1;
		this.leftLoaded = false;
		this.rightLoaded = false;
	}

	protected void setTextColorAlpha(View view, boolean focused, int res, int alpha) {
		View item = view.findViewById(res);
		TextView textView = (TextView)item;

		// Focused text is opaque black. Unfocused text uses the given alpha over black.
		textView.setTextColor(focused ? Color.argb(255, 0, 0, 0) : Color.argb(alpha, 0, 0, 0));
	}

	@Override
	public void onClick(View v) {
		String key = "";
		String input = "";

		// Each listed key appends the text of its first child while the input is under 20
		// characters. It logs a statistics event, marks the tabs for rebuilding and restarts the
		// search.
		switch (v.getId()) {
		case 2131296929:
		case 2131296931:
		case 2131296933:
		case 2131296935:
		case 2131296937:
		case 2131296939:
		case 2131296941:
		case 2131296943:
		case 2131296945:
		case 2131296947:
		case 2131296949:
		case 2131296951:
		case 2131296953:
		case 2131296955:
		case 2131296957:
		case 2131296959:
		case 2131296961:
		case 2131296963:
		case 2131296965:
		case 2131296967:
		case 2131296969:
		case 2131296971:
		case 2131296973:
		case 2131296975:
		case 2131296977:
		case 2131296979:
		case 2131296981:
		case 2131296983:
		case 2131296985:
		case 2131296987:
		case 2131296989:
		case 2131296991:
		case 2131296993:
		case 2131296995:
		case 2131296997:
		case 2131297001:
			RelativeLayout keyView = (RelativeLayout)v;
			TextView textView = (TextView)keyView.getChildAt(0);
			key = textView.getText().toString();

			if (this.searchInput.getText().toString().length() < 20) {
				StatisticsAgent.onEvent(this, (String)statisticsKeys.get("search_program"));
				this.searchInput.setText(this.searchInput.getText().toString() + key);
				this.needRefresh = true;
				resetSearch();
			}
			break;
		// Appends an underscore under the same 20-character limit, without logging or searching.
		case 2131296999:
			if (this.searchInput.getText().toString().length() < 20) {
				input = this.searchInput.getText().toString() + "_";
				this.searchInput.setText(input);
			}
			break;
		// Removes the last character and searches again, but only when the input is not empty.
		case 2131297003:
			input = this.searchInput.getText().toString();

			if (input.length() > 0) {
				StatisticsAgent.onEvent(this, (String)statisticsKeys.get("search_program"));
				this.searchInput.setText(input.subSequence(0, input.length() - 1));
				this.needRefresh = true;
				resetSearch();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903190);
		this.focusInAnim = AnimationUtils.loadAnimation(this, 2130968577);
		// Fill-after keeps each focus animation's end state on the view instead of snapping back.
		this.focusInAnim.setFillAfter(true);
		this.focusOutAnim = AnimationUtils.loadAnimation(this, 2130968588);
		this.focusOutAnim.setFillAfter(true);
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearResults();
		// lastFocusedView is static, so it is cleared here to let go of the view when the activity
		// ends.
		lastFocusedView = null;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Stops any animation left on the previously unfocused view. The focus-in animation
			// and bringToFront then draw the new view above its neighbours.
			if (lastFocusedView != null) {
				lastFocusedView.clearAnimation();
			}
			v.startAnimation(this.focusInAnim);
			v.bringToFront();
		} else {
			lastFocusedView = v;
			lastFocusedView.startAnimation(this.focusOutAnim);
		}

		this.keyboardLayout.invalidate();
		this.scrollLayout.invalidate();
		this.contentLayout.invalidate();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		this.keyCode = keyCode;
		// Only records the key for moveFocus. Returning false leaves normal focus handling in
		// place.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press posts message 5 after 320 ms and sets keyHeld before normal handling
		// runs.
		handler.sendEmptyMessageDelayed(5, 320L);
		keyHeld = true;
		return super.onKeyDown(keyCode, event);
	}
}
