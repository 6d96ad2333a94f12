/*
 * Drives a TV search screen in which an on-screen keyboard builds the query, background tasks
 * fetch results, and the results are laid out as a horizontally scrolled row of item views under
 * category tabs. Key clicks append to queryView and flag the QueryWatcher. The confirm key calls
 * resetToFirst, which clears all paging and scroll state before startLoad runs a new
 * ResultLoadTask. handleMessage accepts only the result of currentTask: page 1 fills results,
 * counts and tabs and binds the adapter, while later pages inflate item views placed by the
 * running offsets list. Focus follows lastKeyCode, recorded by onKey and dispatchKeyEvent, and
 * next-focus ids rewritten between keys, tabs and the last item left; handleFocusMove scrolls the
 * row five items at a time.
 */
package com.zalnera.androidtv.ui.search;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.data.model.SearchCategory;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.data.search.SearchType;
import com.zalnera.android.util.TaskExecutor;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.utils.NetworkChecker;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.layout.TVNavTextHorizontalListView;
import com.zalnera.androidtv.utils.CustRelativeLayout;
import com.zalnera.androidtv.utils.HorizontalListView;
import com.zalnera.androidtv.utils.LayoutHelper;
import com.zalnera.androidtv.utils.TVBaseActivityNew;
import com.zalnera.androidtv.utils.ViewUtils;

import java.util.ArrayList;

public class TVSearchActivityEx extends TVBaseActivityNew implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

	private SearchResult searchResult;

	/**
	 * Page size constant; addFirstPageViews and appendPageViews use the same 15 literally when
	 * indexing offsets.
	 */
	public final int pageSize = 15;

	/**
	 * Category tabs from the page-1 response; null until searchVideos has run, and showCategories
	 * reads it.
	 */
	ArrayList<SearchCategory> categories;

	ArrayList<ChannelItem> results = new ArrayList<ChannelItem>();

	/**
	 * currentPage is the results page being fetched, where 1 means a fresh search; clearResults
	 * resets it. pageIndex is the selected category tab; resetToFirst resets it.
	 */
	int currentPage = 1, pageIndex = 0;

	/**
	 * Added to headerFocusId to choose the header view that UP leads to from an item.
	 */
	int rowIndex = 0;

	/**
	 * Last key seen by onKey, or by dispatchKeyEvent for LEFT and RIGHT; handleFocusMove reads it
	 * to learn the direction of a focus move.
	 */
	private int lastKeyCode = 0;

	/**
	 * Set whenever the query changes; handleMessage rebuilds the tabs only while it is true, and
	 * showCategories clears it.
	 */
	private boolean needRefreshCategories = false;

	int totalCount = 0;

	TVNavTextHorizontalListView navList;

	private ImageView placeholderView;

	HorizontalListView resultsListView;

	LayoutInflater inflater;

	private RelativeLayout sideLayout, bottomLayout;

	LayoutHelper focusHelper;

	TextView queryView;

	Animation focusInAnim, focusOutAnim;

	/**
	 * Keyboard key that last lost focus, kept so its held focus-out animation can be cleared on
	 * the next focus gain. Because it is static, onDestroy nulls it.
	 */
	public static View lastFocusedView = null;

	private QueryWatcher loadTask;

	boolean loading = false;

	/**
	 * Item views take ids firstItemId, firstItemId+1, ... in results order; onKey and
	 * handleFocusMove map an id back to its index by subtracting firstItemId.
	 */
	int firstItemId = 101842945;
	int headerFocusId = 101974017;

	View lastClickedView = null;
	/**
	 * offsets.get(k) is the left margin of item k+1; addFirstPageViews appends one entry per item
	 * it places.
	 */
	ArrayList<Integer> offsets = new ArrayList<Integer>();

	/**
	 * Current horizontal scroll of the results row: 0 at the start, negative after scrolling
	 * right.
	 */
	private int scrollOffset = 0;

	private int itemGap = 60;

	/**
	 * Which group of five items is in view, starting at 1; handleFocusMove raises and lowers it.
	 */
	int columnIndex = 1;
	private int itemsPerPage = 5;

	private int pageCount;

	/**
	 * The only task whose results are used; handleMessage drops the results of any other task.
	 */
	private ResultLoadTask currentTask;

	Handler handler = new ResultHandler(this);

	private BaseAdapter adapter = new ResultAdapter(this);

    private void initViews() {

		navList = (TVNavTextHorizontalListView) findViewById(R.id.tvsearch_category_navtextview);

		placeholderView = (ImageView) findViewById(R.id.tvsearch_loading);

		resultsListView = (HorizontalListView) findViewById(R.id.tvsearch_results_listview);

		sideLayout = (RelativeLayout) findViewById(R.id.tvsearch_search_sideboard);

		bottomLayout = (RelativeLayout) findViewById(R.id.tvsearch_search_bottomboard);

		inflater = LayoutInflater.from(this);

		focusHelper = LayoutHelper.getInstance(this);
		// 快速输入
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_a));

		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_b));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_c));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_d));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_e));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_f));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_g));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_h));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_q));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_i));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_j));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_p));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_q));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_r));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_s));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_t));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_u));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_v));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_w));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_x));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_02));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_03));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_04));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_05));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_06));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_07));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_08));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_k));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_l));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_m));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_n));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_o));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_y));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_z));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_00));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_01));
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_quick_input_09));

		// 确认
		bindListeners(this, findViewById(R.id.tvsearch_keyboard_confirm));

		queryView = (TextView) findViewById(R.id.TVSerach_keyword);

		// The query starts with the text "AB" already in it. needRefreshCategories is set so that
		// the first accepted result builds the tabs.
		queryView.setText("AB");

		needRefreshCategories = true;

		findViewById(R.id.tvsearch_keyboard_quick_input_a).requestFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvsearch_keyboard_quick_input_a:
		case R.id.tvsearch_keyboard_quick_input_b:
		case R.id.tvsearch_keyboard_quick_input_c:
		case R.id.tvsearch_keyboard_quick_input_d:
		case R.id.tvsearch_keyboard_quick_input_e:
		case R.id.tvsearch_keyboard_quick_input_f:
		case R.id.tvsearch_keyboard_quick_input_g:
		case R.id.tvsearch_keyboard_quick_input_h:
		case R.id.tvsearch_keyboard_quick_input_i:
		case R.id.tvsearch_keyboard_quick_input_j:
		case R.id.tvsearch_keyboard_quick_input_k:
		case R.id.tvsearch_keyboard_quick_input_l:
		case R.id.tvsearch_keyboard_quick_input_m:
		case R.id.tvsearch_keyboard_quick_input_n:
		case R.id.tvsearch_keyboard_quick_input_o:
		case R.id.tvsearch_keyboard_quick_input_p:
		case R.id.tvsearch_keyboard_quick_input_q:
		case R.id.tvsearch_keyboard_quick_input_r:
		case R.id.tvsearch_keyboard_quick_input_s:
		case R.id.tvsearch_keyboard_quick_input_t:
		case R.id.tvsearch_keyboard_quick_input_u:
		case R.id.tvsearch_keyboard_quick_input_v:
		case R.id.tvsearch_keyboard_quick_input_w:
		case R.id.tvsearch_keyboard_quick_input_x:
		case R.id.tvsearch_keyboard_quick_input_y:
		case R.id.tvsearch_keyboard_quick_input_z:
		case R.id.tvsearch_keyboard_quick_input_00:
		case R.id.tvsearch_keyboard_quick_input_01:
		case R.id.tvsearch_keyboard_quick_input_02:
		case R.id.tvsearch_keyboard_quick_input_03:
		case R.id.tvsearch_keyboard_quick_input_04:
		case R.id.tvsearch_keyboard_quick_input_05:
		case R.id.tvsearch_keyboard_quick_input_06:
		case R.id.tvsearch_keyboard_quick_input_07:
		case R.id.tvsearch_keyboard_quick_input_08:
		case R.id.tvsearch_keyboard_quick_input_09:
			// Each key is a CustRelativeLayout whose first child is the TextView label; the label
			// text is what gets appended.
			TextView labelText = (TextView) ((CustRelativeLayout) v)
					.getChildAt(0);
			String text = queryView.getText().toString();
			
			//长度限制
			if (queryView.getText().toString().length()<20) {
				text += labelText.getText().toString();
				queryView.setText(text);
				// Resets textLength and sets textChanged on the QueryWatcher, and flags the tabs
				// for rebuilding on the next page-1 result.
				loadTask.textLength = 0;
				loadTask.textChanged = true;
				needRefreshCategories = true;
			}
			break;
		case R.id.tvsearch_keyboard_confirm:
			// Confirm restarts the search from the first category tab and page 1.
			resetToFirst();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tvsearch_activity_search);

		focusInAnim = AnimationUtils.loadAnimation(this, R.anim.quickin);
		// fillAfter keeps each animation's end transform, so a key keeps its focus look until the
		// opposite animation or clearAnimation replaces it.
		focusInAnim.setFillAfter(true);

		focusOutAnim = AnimationUtils.loadAnimation(this, R.anim.quickout);
		focusOutAnim.setFillAfter(true);

		initViews();

		// Needs navList, which initViews has just looked up.
		bindKeyListeners();
		loadTask = new QueryWatcher(this);
		if (!loadTask.textChanged) {
			loading = true;
			loadTask.start();
		}
		handler.sendEmptyMessageDelayed(4, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loading = false;
		loadTask = null;
		// lastFocusedView is static, so without this it would keep a view of the destroyed
		// activity reachable.
		lastFocusedView = null;
	}

	/**
	 * Makes UP from each of the keys a through o go to the view with this id. clearResults points
	 * it at the first item; onKey points it at the item from which DOWN was pressed.
	 */
	final void setTopFocusId(int id) {
		findViewById(R.id.tvsearch_keyboard_quick_input_a)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_b)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_c)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_d)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_e)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_f)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_g)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_h)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_i)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_j)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_k)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_l)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_m)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_n)
				.setNextFocusUpId(id);
		findViewById(R.id.tvsearch_keyboard_quick_input_o)
				.setNextFocusUpId(id);
	}

	/**
	 * Categories and total are read only from the page-1 response; later pages keep them. If the
	 * search throws, the page is empty (page 1 also clears categories and total).
	 */
	ArrayList<ChannelItem> searchVideos(int pageNo, int pageSize,
			String wd) {
		try {
			// The page-1 checks below read currentPage rather than pageNo, so categories and total
			// are only taken when the two agree on page 1.
			searchResult = ChannelDataSource.getInstance(this).search(pageNo, pageSize, wd,
					1, SearchType.SEARCH_TYPE_FIRSTCHRACTOR,
					1, pageIndex, 0);
		} catch (Exception e) {
			e.printStackTrace();
			if (currentPage == 1) {
				this.categories = new ArrayList<SearchCategory>();
				this.totalCount = 0;
			}
			return new ArrayList<ChannelItem>();
		}
		if (currentPage == 1) {
			this.categories = searchResult.getCategories();
			this.totalCount = searchResult.getTotal();
		}

		return searchResult.getItems();
	}

	void handleMessage(Message msg) {
		ResultLoadTask task = null;
		if (msg.obj instanceof ResultLoadTask) {
			task = (ResultLoadTask) msg.obj;
		}
		// Messages from a replaced or cancelled task fail this identity check and are dropped, so
		// only the newest search updates the screen.
		if (task != null && task == currentTask) {

			// Validating last invoked task;

			if (placeholderView.isShown()) {
				placeholderView.setVisibility(View.GONE);
				resultsListView.setVisibility(View.VISIBLE);
			}

			if (currentPage == 1) { // refresh results
				results.addAll(task.results);
				updatePageCount();
				if (needRefreshCategories) {
					showCategories();
				}
				// The adapter is bound only while the row is visible, after results already holds
				// the whole first page.
				if (resultsListView.isShown()) {
					resultsListView.setItemSpacing(8);
					resultsListView.bindAdapter(adapter);
					resultsListView.setOnKeyListener(this);
				}
			} else { // append more results
				results.addAll(task.results);
				updatePageCount();
				// The start id is the first id after the items already shown: with 15 old and 15
				// new items results.size() is 30, so ids begin at firstItemId+15.
				addFirstPageViews(task.results, firstItemId + results.size()
						- task.results.size());
			}

		}
	}

	private void addFirstPageViews(ArrayList<ChannelItem> items, int startId) {
		// An empty batch adds no views and records no offsets.
		if (items.size() < 1) {
			return;
		}

		final LayoutInflater lf = getLayoutInflater();
		for (int i = 0; i < items.size(); i++) {
			final ChannelItem item = items.get(i);
			View view = lf.inflate(R.layout.tvsearch_image_item_ex, null);

			view.setId(startId);

			AsyncImageView thumbnail = (AsyncImageView) view
					.findViewById(R.id.tvsearch_item_thumbnail);
			thumbnail.setImageUrl(item.getImageUrl(), R.drawable.default_ch);

			RelativeLayout titleBar = (RelativeLayout) view
					.findViewById(R.id.tvsearch_item_title_bar);
			TextView titleText = (TextView) view
					.findViewById(R.id.tvsearch_iteminfo_title);
			titleText.setText(item.getTitle());
			titleText.setTextColor(Color.argb(127, 0, 0, 0));

			RatingBar scoreBar = (RatingBar) view
					.findViewById(R.id.tvsearch_iteminfo_score_bar);
			scoreBar.setMax(10);
			scoreBar.setProgress(item.getScore());

			TextView scoreText = (TextView) view
					.findViewById(R.id.tvsearch_iteminfo_score);
			scoreText.setText("" + item.getScore());
			scoreText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.ITALIC);

			view.setOnClickListener(new ItemClickListener(this));

			view.setOnFocusChangeListener(new ItemFocusListener(this));

			view.setOnKeyListener(this);

			// bind keyListener to last item
			if (totalCount == results.size() && i == items.size() - 1) {
				view.setOnKeyListener(new LastItemKeyListener(this));
			}

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			// The very first item is pinned to the top-left at margin 140. Every other item reads
			// the margin stored for its predecessor; with currentPage 1 and i = 1 the index is 0.
			if (startId == firstItemId) {
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.leftMargin = 140;
				params.topMargin = 44;

			} else {
				params.leftMargin = offsets.get((currentPage - 1) * 15 + i - 1);
				params.topMargin = 44;
			}

			resultsListView.addView(view, params);

			// UP from an item goes to the header view chosen by rowIndex, and DOWN goes to key h.
			view.setNextFocusUpId(headerFocusId + rowIndex);

			view.setNextFocusDownId(R.id.tvsearch_keyboard_quick_input_h);
			view.setTag(item);

			// Sizes scale with density. At 1.0 the image is 208x264, the title bar 208x81 and the
			// whole view 212x349, with 4 extra each way. At 1.5 they are 312x396, 312x121 and
			// 316x521.
			int w = (int) (density * 208.0F);
			int h = (int) (density * 264.0F);
			int m = (int) (density * 81.0F);

			setViewSize(view, w + 4, h + m + 4);

			setViewSize(thumbnail, w, h);

			setViewSize(titleBar, w, m);

			// The next left margin is this one plus the view width: at density 1 the first entry
			// is 140+208+4 = 352 and the next is 352+212 = 564.
			if (startId == firstItemId) {
				offsets.add(140 + w + 4);

			} else {
				offsets.add(offsets.get(offsets.size() - 1) + w + 4);

			}

			startId++;
		}

		resultsListView.invalidate();
	}

	/**
	 * Builds item views as addFirstPageViews does, but takes the page from startIndex and records
	 * no offsets. The margins it reads at startIndex*15 + i - 1 must therefore already be in
	 * offsets.
	 */
	private void appendPageViews(ArrayList<ChannelItem> items, int startId,
			int startIndex) {
		if (items.size() < 1) {
			return;
		}

		final LayoutInflater lf = getLayoutInflater();
		for (int i = 0; i < items.size(); i++) {
			final ChannelItem item = items.get(i);
			View view = lf.inflate(R.layout.tvsearch_image_item_ex, null);

			view.setId(startId);

			AsyncImageView thumbnail = (AsyncImageView) view
					.findViewById(R.id.tvsearch_item_thumbnail);
			thumbnail.setImageUrl(item.getImageUrl(), R.drawable.default_ch);

			RelativeLayout titleBar = (RelativeLayout) view
					.findViewById(R.id.tvsearch_item_title_bar);
			TextView titleText = (TextView) view
					.findViewById(R.id.tvsearch_iteminfo_title);
			titleText.setText(item.getTitle());
			titleText.setTextColor(Color.argb(127, 0, 0, 0));

			RatingBar scoreBar = (RatingBar) view
					.findViewById(R.id.tvsearch_iteminfo_score_bar);
			scoreBar.setMax(10);
			scoreBar.setProgress(item.getScore());

			TextView scoreText = (TextView) view
					.findViewById(R.id.tvsearch_iteminfo_score);
			scoreText.setText("" + item.getScore());
			scoreText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.ITALIC);

			view.setOnClickListener(new ItemClickListener(this));

			view.setOnFocusChangeListener(new ItemFocusListener(this));

			view.setOnKeyListener(this);

			if (totalCount == results.size() && i == items.size() - 1) {
				view.setOnKeyListener(new LastItemKeyListener(this));
			}

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			if (startId == firstItemId) {
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.leftMargin = 140;
				params.topMargin = 44;

			} else {
				params.leftMargin = offsets.get(startIndex * 15 + i - 1);
				params.topMargin = 44;
			}

			resultsListView.addView(view, params);

			view.setNextFocusUpId(headerFocusId + rowIndex);

			view.setNextFocusDownId(R.id.tvsearch_keyboard_quick_input_h);
			view.setTag(item);

			int w = (int) (density * 208.0F);
			int h = (int) (density * 264.0F);
			int m = (int) (density * 81.0F);

			setViewSize(view, w + 4, h + m + 4);

			setViewSize(thumbnail, w, h);

			setViewSize(titleBar, w, m);

			startId++;
		}

		resultsListView.invalidate();
	}

	/**
	 * Finds v's index among the result item ids and scrolls the row according to lastKeyCode;
	 * returns true only when v is a result item.
	 */
	boolean handleFocusMove(View v) {

		boolean isHandled = false;
		int itemsSize = results.size();
		for (int i = 0; i < itemsSize; i++) {
			if (v.getId() == firstItemId + i) {
				// Moving RIGHT onto item 5, 10, 15 and so on scrolls so that the item sits 162
				// (itemGap + 102) from the left. An item at x = 1200 gives a scrollOffset of
				// -1038.
				if (KeyEvent.KEYCODE_DPAD_RIGHT == lastKeyCode && i > 0
						&& i % 5 == 0) {

					int[] position = ViewUtils.getLocation(v);

					int width = v.getWidth();
					ViewUtils.scrollTo(resultsListView, scrollOffset, -position[0] + itemGap + 102);
					scrollOffset = -position[0] + itemGap + 102;
					columnIndex++;

					if ((position[0] + width) > screenWidth
							+ scrollOffset) {
					}
				} else if (KeyEvent.KEYCODE_DPAD_LEFT == lastKeyCode
						&& i == 4) {
					int[] position = ViewUtils.getLocation(v);
					int width = v.getWidth();
					if ((position[0] + width) + scrollOffset > 0) {
						ViewUtils.scrollTo(resultsListView, scrollOffset, 0);
						scrollOffset = 0;
						columnIndex = 1;
						currentPage = 1;
					}
				} else if (KeyEvent.KEYCODE_DPAD_LEFT == lastKeyCode
						&& (i + 1) % 5 == 0) {
					int[] position = ViewUtils.getLocation(v);
					int width = v.getWidth();
					if ((position[0] + width) + scrollOffset > 0) {

						int[] query = ViewUtils
								.getLocation(findViewById(firstItemId + i - 4));
						
						ViewUtils.scrollTo(resultsListView, scrollOffset,-query[0] + itemGap + 102);
						scrollOffset = -query[0] + itemGap + 102;
						
						columnIndex--;

						// When columnIndex drops to 1, 4, 7 and so on, message 3 is posted with
						// the current page after 500 ms.
						if ((columnIndex - 1) % 3 == 0) {
							Message msg = handler.obtainMessage(
									3, "" + currentPage);
							handler.sendMessageDelayed(msg, 500);
						}

					}
				}
				resultsListView.invalidate();
				isHandled = true;
				break;
			}
		}
		return isHandled;
	}

	final void resetToFirst() {
		// Returns to the first category tab and header row before reloading.
		rowIndex = 0;
		pageIndex = 0;
		refresh();
	}

	final void startLoad() {

		if (isNetworkAvailable()) {
			// Without a network no task starts, and currentTask stays as it was.
			if (currentTask != null)
				currentTask.cancel();
			// Replacing currentTask makes handleMessage ignore the old task even if it still
			// delivers. The new task takes currentPage, which refresh has already reset to 1.
			currentTask = new ResultLoadTask(this, currentPage);
			TaskExecutor.execute(currentTask);
		}
	}

	private void updatePageCount() {
		int size = results.size();
		// Counts pages of five, rounded up and never below 1: 0 or 4 items give 1, 12 give 3, and
		// 15 give 3.
		if (size < this.itemsPerPage) {
			pageCount = 1;
		} else {
			pageCount = size % this.itemsPerPage == 0 ? size
					/ this.itemsPerPage : size / this.itemsPerPage + 1;
		}
	}


	private boolean isNetworkAvailable() {
		if (!NetworkChecker.getInstance().isNetworkAvailable(this)) {

			if (!isFinishing()) {
			}
			return false;
		}
		return true;
	}

	final void refresh() {
		// clearResults must come first, because it resets currentPage to 1 and empties results
		// before startLoad builds the task.
		clearResults();
		startLoad();
	}

	final void resetResults() {
		resultsListView.invalidate();
		navList.clearItems();
		navList.setMoreIndicatorVisible(false);
		placeholderView.setVisibility(View.VISIBLE);
	}

	private void clearResults() {
		if (scrollOffset != 0) {
			// Scrolls back to the start, so new items are laid out from offset 0 with a fresh
			// offsets list.
			ViewUtils.scrollTo(resultsListView, scrollOffset, 0);
		}
		scrollOffset = 0;
		offsets = new ArrayList<Integer>();
		// Focus links go back to the first item's id, which the new results will reuse.
		navList.setItemsNextFocusDownId(firstItemId);
		setTopFocusId(firstItemId);
		pageCount = 0;
		currentPage = 1;
		loadTask.textLength = 0;
		loadTask.textChanged = false;
		resultsListView.invalidate();
		results.clear();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		lastKeyCode = keyCode;
		// Only result item views are handled. UP makes DOWN from the tabs lead back to this item,
		// and DOWN makes UP from keys a to o lead back to it.
		if (v.getId() >= firstItemId && v.getId() < firstItemId + results.size()) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				navList.setItemsNextFocusDownId(v.getId());
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				setTopFocusId(v.getId());
			}
		}
		// Returning false lets normal focus movement go ahead once the links are set.
		return false;
	}

	private void bindKeyListeners() {

		navList.setOnTabSelectedListener(new CategoryChangeListener(this));

		findViewById(R.id.tvsearch_keyboard_quick_input_a).setOnKeyListener(
				createKeyFilter(new int[] { KeyEvent.KEYCODE_DPAD_LEFT }));
		findViewById(R.id.tvsearch_keyboard_quick_input_o).setOnKeyListener(
				createKeyFilter(new int[] { KeyEvent.KEYCODE_DPAD_RIGHT }));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()
				|| KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
			// Recorded before super dispatches the key, so any focus change that key causes
			// already sees its direction.
			lastKeyCode = event.getKeyCode();
		}
		return super.dispatchKeyEvent(event);
	}

	private void showCategories() {
		navList.clearItems();
		ArrayList<String> titles = new ArrayList<String>();
		// The first tab holds the total across all categories ("全部" means all). totalCount 42 with
		// categories Movies 30 and News 12 gives tabs 全部(42), Movies(30) and News(12).
		String netVideo = "全部" + "(" + totalCount + ")";
		titles.add(netVideo);

		for (int i = 0; i < categories.size(); i++) {
			SearchCategory cms = categories.get(i);
			if (cms != null) {
				titles.add(cms.getName() + "(" + cms.getCount() + ")");
			}
		}
		navList.setItems(titles);
		// Reselects the pageIndex tab so a rebuild keeps the chosen category selected.
		navList.setSelection(pageIndex);
		// More than five categories, which means more than six tabs counting the total tab, shows
		// the more indicator.
		if (categories.size() > 5) {
			navList.setMoreIndicatorVisible(true);
		} else {
			navList.setMoreIndicatorVisible(false);
		}
		needRefreshCategories = false;

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Views given this listener must be CustRelativeLayout, because the focused flag is set
		// through a cast.
		if (hasFocus) {

			if (lastFocusedView != null) {
				// Clearing the previous key's held focus-out animation returns it to its resting
				// state before the new key animates.
				lastFocusedView.clearAnimation();
			}

			v.startAnimation(focusInAnim);
			// bringToFront draws the focused key above its neighbours.
			v.bringToFront();
			((CustRelativeLayout) v).focused = true;

		} else {

			lastFocusedView = v;
			lastFocusedView.startAnimation(focusOutAnim);
			((CustRelativeLayout) v).focused = false;
		}

		// Containers are redrawn so that the animations and the focused flag show.
		if (bottomLayout != null) {
			bottomLayout.invalidate();
		}

		if (resultsListView != null) {
			resultsListView.invalidate();
		}

		if (sideLayout != null) {
			sideLayout.invalidate();
		}

	}
}
