/*
 * Shows one category of TV content as numbered pages of a grid, with pages turned by D-pad focus
 * landing on the prev and next buttons. PageLoadTask fetches items in chunks that hold several
 * display pages; onDataLoaded keeps the whole chunk in allItems and copies one page's slice into
 * pageItems, which the list adapter renders. Navigation first pages within the cached chunk and
 * only starts a new fetch when it steps past either end, and results from stale tasks are dropped
 * by comparing them against dataTask. The show* methods switch between grid, content, status,
 * filter and hidden states and set the busy flag that gates key handling and further loads.
 * onCreate must set pageSize, title and scaleHelper before initViews, and initViews must run
 * before refresh, because resetState notifies the adapter.
 */
package com.zalnera.androidtv.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.FilterResult;
import com.zalnera.android.data.model.Navigator;
import com.zalnera.android.data.model.SortRank;
import com.zalnera.android.data.model.filter.FilterGroup;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskExecutor;
import com.zalnera.androidpad.utils.NetworkChecker;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.utils.LayoutHelper;
import com.zalnera.androidtv.view.TVErrorView;
import com.zalnera.androidtv.view.TVListGridViewAdapter;
import com.zalnera.androidtv.view.TVVideoFilterView;

import java.util.ArrayList;

public class TVCategoryActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener {
    /**
     * Supplies the category type and title from the launching intent; without it the activity
     * finishes in onCreate.
     */
    private Navigator navigator;

    /**
     * 1-based index of the shown page inside the cached chunk, kept in the range 1..pageTotal
     * between moves; being static, one value is shared by every instance of this activity in the
     * process.
     */
    public static int itemPage = 1;
    /**
     * Items per display page: 8 for types 210548 and 210625 and 12 otherwise, set in onCreate
     * before any paging arithmetic divides by it.
     */
    int pageSize;

    /**
     * page container
     */
    private View pageContainer;

    /**
     * status text view
     */
    private TextView statusView;

    /**
     * list view
     */
    private ListView listView;

    /**
     * filter view
     */
    private TVVideoFilterView filterView;

    /**
     * grid container
     */
    private View gridContainer;

    /**
     * hint view in header
     */
    TextView hintView;

    /**
     * title in header
     */
    TextView titleView;

    /**
     * current page
     */
    TextView currentPageView;

    /**
     * total page count
     */
    TextView pageCountView;

    /**
     * prev button
     */
    private ImageButton prevButton;

    /**
     * next button
     */
    private ImageButton nextButton;

    /**
     * category type
     */
    int categoryType;

    /**
     * error view
     */
    TVErrorView errorView;

    /**
     * title
     */
    private String title;

    /**
     * filter groups
     */
    ArrayList filterGroups;

    /**
     * filter result
     */
    FilterResult filterResult;

    /**
     * list data
     */
    private ArrayList pageItems = new ArrayList();
    /**
     * Every item of the last fetched chunk, from which appendPageItems cuts pageItems; pageItems
     * is never reassigned, only cleared and refilled in place, so the adapter built in initViews
     * always holds the same list.
     */
    private final ArrayList allItems = new ArrayList();

    /**
     * whether the status text is shown with the content
     */
    private boolean dataLoaded = false;

    /**
     * Holds the page-number views; hideAll and showFilterView hide it, while showGrid and
     * showGridLoading leave it as it is.
     */
    private View pagerView;

    /**
     * local vars for loader
     */
    String[] filterValues = {"", "", ""};
    /**
     * Sort order passed to every PageLoadTask; onCreate replaces this default according to the
     * category type.
     */
    SortRank sortRank = SortRank.SORT_RANK_LONG;
    /**
     * 1-based page number across the whole result, shown as the current page and compared with
     * totalPages.
     */
    int currentPage = 1;
    /**
     * Total item count reported by the last loaded task; computeTotalPages derives totalPages from
     * it.
     */
    private int totalItems = 0;
    private int totalPages = 0;
    /**
     * Number of display pages in the cached chunk, at least 1; itemPage moves inside 1..pageTotal
     * before a new fetch is needed.
     */
    private int pageTotal = 0;

    /**
     * busy
     */
    boolean busy = false;

    /**
     * adapter
     */
    TVListGridViewAdapter adapter;

    /**
     * load data task
     */
    PageLoadTask dataTask;

    /**
     * load list task
     */
    CategoryLoadTask loadTask;

    /**
     * scale helper
     */
    LayoutHelper scaleHelper;

    /**
     * whether the last page move was forward
     */
    boolean isNext = true;

    /**
     * index of current tab.
     */
    int tabIndex = 0;
    /**
     * Set in onCreate and exposed through setReady and isReady; isReady is its only reader in this
     * class.
     */
    boolean initialized;

    /**
     * Converts filter groups to a filter result.
     *
     * @param groups
     * @return filter result, or null for no groups
     */
    private FilterResult toFilterResult(final ArrayList groups) {
        // Builds one entry per group, keyed by the group's name, that holds the strings of its
        // values in order; null or empty input yields null so callers can skip applying filters.
        FilterResult result = null;
        if (groups == null) {
            return result;
        }
        if (groups.isEmpty()) {
            return result;
        }
        result = new FilterResult();
        for (int i = 0; i < groups.size(); i++) {
            final FilterGroup group = (FilterGroup) groups.get(i);
            final String label = group.getName();
            final int size = group.getValues().size();
            final String[] values = new String[size];
            for (int j = 0; j < size; j++) {
                values[j] = group.getValues().get(j).getValue();
            }
            result.getFilters().put(label, values);
        }
        return result;
    }

    /**
     * Show notification on load error.
     *
     * @param m
     */
    void onLoadError(final Message m) {
        // A null message always counts as an error; a message carrying anything other than the
        // current dataTask, such as a cancelled or replaced task, is ignored.
        if (m != null) {
            PageLoadTask task = null;
            if (m.obj instanceof PageLoadTask) {
                task = (PageLoadTask) m.obj;
            }
            if (task == null || task != dataTask) {
                return;
            }
        }
        hideAll();
        if (!isFinishing()) {
            Toast.makeText(this, R.string.data_loading_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Show the status text when the current task finished.
     *
     * @param m
     */
    void onEmptyResult(final Message m) {
        PageLoadTask task = null;
        if (m.obj instanceof PageLoadTask) {
            task = (PageLoadTask) m.obj;
        }
        if (task != null && task == dataTask) {
            // dataLoaded stays true until the next onDataLoaded, so showContent keeps the status
            // text visible in the meantime.
            dataLoaded = true;
            updatePageText();
            updatePageButtons();
            showStatus();
        }
    }

    /**
     * Clears the filters and paging and shows the grid; type 210625 then fetches pages directly,
     * while other types first fetch category data through CategoryLoadTask.
     */
    final void refresh() {
        filterResult = null;
        resetState();
        showGrid();
        if (categoryType == 210625) {
            loadPage();
        } else {
            loadPrograms();
        }
    }

    /**
     * Load category data.
     */
    private void loadPrograms() {
        // When offline, isNetworkAvailable has already shown the error view and everything else is
        // hidden; otherwise any earlier category task is cancelled so only the newest one runs.
        if (!isNetworkAvailable()) {
            hideAll();
        } else {
            if (loadTask != null) {
                loadTask.cancel();
            }
            loadTask = new CategoryLoadTask(this, categoryType);
            TaskExecutor.execute(loadTask);
        }
    }

    /**
     * Check if network is available, showing the error view if not.
     *
     * @return true if network is available.
     */
    final boolean isNetworkAvailable() {
        // On no connection it also shows the error view, unless the activity is finishing, so
        // callers need not do it themselves.
        final NetworkChecker networkChecker = NetworkChecker.getInstance();
        if (!networkChecker.isConnected(this)) {
            if (!isFinishing()) {
                errorView.setVisibility(View.VISIBLE);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Load page data.
     */
    void loadPage() {
        if (!isNetworkAvailable()) {
            showNotFound();
        } else {
            // busy blocks D-pad handling and loadPageIfNeeded until a show* method clears it, and
            // the page numbers stay hidden while loading.
            busy = true;
            currentPageView.setVisibility(View.GONE);
            pageCountView.setVisibility(View.GONE);
            // Cancelling the old task and replacing dataTask makes any late result from it fail
            // the identity checks in onDataLoaded, onEmptyResult and onLoadError.
            if (dataTask != null) {
                dataTask.cancel();
            }
            // Going back, the chunk is worked out from two pages earlier.
            int requestPage = currentPage;
            if (!isNext) {
                requestPage -= 2;
            }
            // The chunk number is requestPage divided by 3 and rounded up: moving forward to page
            // 4 gives (4+2)/3 = 2, moving back to page 6 uses 4 and also gives 2, and moving back
            // to page 3 uses 1 and gives 1.
            dataTask = new PageLoadTask(this, categoryType,
                    (requestPage + 3 - 1) / 3,
                    filterValues, sortRank);
            TaskExecutor.execute(dataTask);
        }
    }

    /**
     * Nonzero until the filter groups from a 210625 load have been applied; onDataLoaded then sets
     * it to 0 so later pages don't rebuild the filter view.
     */
    int needFilters = 1;

    /**
     * Load data succeed
     */
    void onDataLoaded(final Message m) {
        PageLoadTask task = null;
        if (m.obj instanceof PageLoadTask) {
            task = (PageLoadTask) m.obj;
        }
        // Results from any task other than the current dataTask are dropped, so a cancelled or
        // replaced request cannot overwrite the page.
        if (task == null) {
            return;
        }
        if (task != dataTask) {
            return;
        }
        // Cleared so that showContent hides the status text for a non-empty result.
        dataLoaded = false;
        totalItems = task.total;
        computeTotalPages();
        allItems.clear();
        pageItems.clear();
        allItems.addAll(task.items);
        int size = task.items.size();
        // pageTotal is the chunk size divided by pageSize, rounded up, with a minimum of 1: 20
        // items at 8 per page give 3, and an empty chunk gives 1.
        if (size < pageSize) {
            pageTotal = 1;
        } else {
            if (size % pageSize == 0) {
                pageTotal = size / pageSize;
            } else {
                pageTotal = size / pageSize + 1;
            }
        }

        // Moving forward starts at the chunk's first page. Moving back lands on its last page.
        if (isNext) {    //从上到下
            itemPage = 1;
        } else { //上一页
            itemPage = pageTotal;
        }

        // Appends to pageItems, so it must follow both the clears above and the choice of
        // itemPage.
        appendPageItems();

        updatePageButtons();

        showContent();
        adapter.notifyDataSetChanged();

        updatePageText();

        // Only the first successful load of type 210625 installs filters; if the groups convert to
        // null because the list is empty, the return leaves needFilters nonzero and the next load
        // tries again.
        if (categoryType == 210625 && needFilters != 0) {
            filterGroups = task.filterGroups;
            if (task.filterGroups != null) {
                FilterResult result = toFilterResult(task.filterGroups);
                if (result == null) {
                    return;
                }
                filterResult = result;
                applyFilter(result);
            }
            needFilters = 0;
        }
    }

    /**
     * Ceiling of totalItems over pageSize with a floor of 1: 25 items at 12 per page give 3, and 0
     * items still give 1.
     */
    private void computeTotalPages() {
        if (totalItems < pageSize) {
            totalPages = 1;
        } else {
            if (totalItems % pageSize == 0) {
                totalPages = totalItems / pageSize;
            } else {
                totalPages = totalItems / pageSize + 1;
            }
        }
    }

    /**
     * Apply filters.
     *
     * @param result
     */
    void applyFilter(final FilterResult result) {
        // Installs the filters and fresh listeners on filterView; for types other than 210625 it
        // also starts a page load, which refresh does not start for those types.
        filterView.setFilters(result, categoryType);
        filterView.setFilterChangeListener(new FilterChangeListener(this));
        filterView.setFilterActionListener(new FilterActionListener(this));
        if (categoryType != 210625) {
            loadPage();
        }
    }

    /**
     * update prev/next button state
     */
    final void updatePageButtons() {
        // Prev is hidden on page 1 and next on the last page, so currentPage 1 with totalPages 1
        // hides both; INVISIBLE keeps their space in the layout.
        if (currentPage <= 1 && currentPage >= totalPages) {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        } else if (currentPage <= 1 && currentPage < totalPages) {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else if (currentPage > 1 && currentPage >= totalPages) {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clicks are ignored; paging is driven by onFocusChange instead.
     */
    @Override
    public void onClick(final View v) {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a navigator extra there is no category to show, so the activity finishes before
        // it sets a layout.
        navigator = (Navigator) getIntent().getSerializableExtra("navigator");
        if (navigator == null) {
            finish();
            return;
        }
        categoryType = navigator.getType();
        title = navigator.getTitle();

        if (categoryType == 210548
                || categoryType == 210625) {
            pageSize = 8;
            sortRank = SortRank.SORT_RANK_SHORT;
        } else {
            pageSize = 12;
            sortRank = SortRank.SORT_RANK_LONG;
        }
        initialized = true;

        setContentView(R.layout.activity_tv_category);

        if ("200".equals("230")) {
            findViewById(R.id.top).setBackgroundResource(R.drawable.topbg_alt);
        }

        // scaleHelper must exist before initViews scales the views, and initViews must come before
        // refresh because resetState notifies the adapter.
        scaleHelper = LayoutHelper.getInstance(this);
        initViews();
        refresh();
    }

    /**
     * Built as a field initializer, so it exists before refresh starts any task.
     */
    final Handler handler = new CategoryHandler(this);

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // The counters move first; when itemPage leaves 1..pageTotal a fetch of the neighbouring
        // chunk is tried, and if no new dataTask appears (busy, offline or out of range) the
        // counters are rolled back. For example, with 20 items at 8 per page, moving next to page
        // 4 starts no load, so currentPage returns to 3. Otherwise the page is cut from the cached
        // chunk.
        int id = v.getId();
        if (hasFocus) {
            switch (id) {
                case R.id.prev_page:
                    isNext = false;
                    currentPage--;
                    itemPage--;
                    if (itemPage < 1) {
                        PageLoadTask previousTask = dataTask;
                        loadPageIfNeeded();
                        if (dataTask == previousTask) {
                            currentPage++;
                            itemPage++;
                        }
                    } else {
                        refreshPage();
                    }

                    break;
                case R.id.next_page:
                    isNext = true;
                    currentPage++;
                    itemPage++;
                    if (itemPage > pageTotal) {
                        PageLoadTask previousTask = dataTask;
                        loadPageIfNeeded();
                        if (dataTask == previousTask) {
                            currentPage--;
                            itemPage--;
                        }
                    } else {
                        refreshPage();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Init views.
     */
    private void initViews() {
        // initHeader binds the title and page-number views and sets the title text, so title must
        // already be read from the navigator.
        initHeader();
        statusView = (TextView) findViewById(R.id.page_status);
        scaleHelper.scaleView(statusView);
        statusView.setVisibility(View.GONE);
        errorView = (TVErrorView) findViewById(R.id.network_error);
        errorView.setBackgroundView(findViewById(R.id.top));
        errorView.setPrimaryClickListener(new ErrorRetryListener(this));
        errorView.setSecondaryClickListener(new ErrorCancelListener(this));
        scaleHelper.scaleView(errorView);
        pageContainer = findViewById(R.id.page_container);
        scaleHelper.scaleView(pageContainer);
        prevButton = (ImageButton) findViewById(R.id.prev_page);
        prevButton.setClickable(true);
        prevButton.setFocusable(true);
        prevButton.setOnFocusChangeListener(this);
        scaleHelper.scaleView(prevButton);
        nextButton = (ImageButton) findViewById(R.id.next_page);
        nextButton.setClickable(true);
        nextButton.setFocusable(true);
        nextButton.setOnFocusChangeListener(this);
        scaleHelper.scaleView(nextButton);
        gridContainer = findViewById(R.id.grid_container);
        scaleHelper.scaleView(gridContainer);
        filterView = (TVVideoFilterView) findViewById(R.id.filter_view);
        scaleHelper.scaleView(filterView);
        listView = (ListView) findViewById(R.id.homeFragmentList);
        // The adapter receives pageItems itself, and later paging only mutates that list and calls
        // notifyDataSetChanged; the fourth argument is true only for category types below 5.
        adapter = new TVListGridViewAdapter(this, categoryType, pageItems,
                categoryType
                        < 5, false, 2);
        adapter.setItemListener(new GridClickListener(this));
        adapter.setPageListener(new GridFocusListener(this));
        listView.setAdapter(adapter);
    }

    /**
     * Update page text.
     */
    private void updatePageText() {
        // Shows, for example, "3" and "/5".
        currentPageView.setText(String.valueOf(currentPage));
        pageCountView.setText("/" + String.valueOf(totalPages));
        currentPageView.setVisibility(View.VISIBLE);
        pageCountView.setVisibility(View.VISIBLE);
    }

    /**
     * Reset attrs.
     */
    final void resetState() {
        // itemPage, pageTotal and the filter state are left as they are; refresh clears
        // filterResult itself.
        currentPage = 1;
        totalItems = 0;
        totalPages = 0;
        pageItems.clear();
        allItems.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows another page of the cached chunk without network access; itemPage must already be in
     * 1..pageTotal, or appendPageItems' subList gets an index outside allItems.
     */
    private void refreshPage() {
        showGrid();
        pageItems.clear();
        appendPageItems();
        showContent();
        adapter.notifyDataSetChanged();
        updatePageButtons();
        updatePageText();
    }

    /**
     * Any rank other than date or rate, including SORT_RANK_SHORT and SORT_RANK_LONG, gets the
     * play label.
     */
    public String getSortLabel(final SortRank rank) {
        if (rank.equals(SortRank.SORT_DATE)) {
            return getString(R.string.sort_date);
        } else if (rank.equals(SortRank.SORT_RATE)) {
            return getString(R.string.sort_rate);
        } else {
            return getString(R.string.sort_play);
        }
    }

    public void setTabIndex(final int tabIndex1) {
        tabIndex = tabIndex1;
    }

    public void setReady(final boolean r) {
        initialized = r;
    }

    public boolean isReady() {
        return initialized;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public boolean isForward() {
        return isNext;
    }

    /**
     * Marks a load in progress: busy stays true until showContent, showStatus, showNotFound or
     * hideAll runs.
     */
    public void showGrid() {
        filterView.setVisibility(View.GONE);
        gridContainer.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        pageContainer.setVisibility(View.VISIBLE);
        busy = true;
    }

    public void showGridLoading() {
        filterView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        gridContainer.setVisibility(View.VISIBLE);
        pageContainer.setVisibility(View.VISIBLE);
        busy = true;
    }

    /**
     * Requests focus on the title; the status text stays visible only if the last result was
     * empty, as flagged by dataLoaded.
     */
    public void showContent() {
        titleView.setFocusable(true);
        titleView.requestFocus();
        filterView.setVisibility(View.GONE);
        if (!dataLoaded) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.VISIBLE);
        }
        gridContainer.setVisibility(View.GONE);
        pageContainer.setVisibility(View.VISIBLE);
        currentPageView.setVisibility(View.VISIBLE);
        pageCountView.setVisibility(View.VISIBLE);
        pagerView.setVisibility(View.VISIBLE);
        busy = false;
    }

    public void hideAll() {
        filterView.setVisibility(View.GONE);
        gridContainer.setVisibility(View.GONE);
        pageContainer.setVisibility(View.GONE);
        currentPageView.setVisibility(View.GONE);
        pageCountView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        pagerView.setVisibility(View.GONE);
        busy = false;
    }

    /**
     * loadPage uses this when offline: the grid and content are hidden while the page numbers stay
     * visible.
     */
    public void showNotFound() {
        filterView.setVisibility(View.GONE);
        gridContainer.setVisibility(View.GONE);
        pageContainer.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        currentPageView.setVisibility(View.VISIBLE);
        pageCountView.setVisibility(View.VISIBLE);
        pagerView.setVisibility(View.VISIBLE);
        busy = false;
    }

    public void showStatus() {
        filterView.setVisibility(View.GONE);
        gridContainer.setVisibility(View.GONE);
        pageContainer.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        currentPageView.setVisibility(View.VISIBLE);
        pageCountView.setVisibility(View.VISIBLE);
        pagerView.setVisibility(View.VISIBLE);
        busy = false;
    }

    public void initHeader() {
        pagerView = findViewById(R.id.pager);
        scaleHelper.scaleView(pagerView);
        currentPageView = (TextView) findViewById(R.id.current_page);
        currentPageView.setVisibility(View.GONE);
        scaleHelper.scaleView(currentPageView);
        pageCountView = (TextView) findViewById(R.id.page_count);
        pageCountView.setVisibility(View.GONE);
        scaleHelper.scaleView(pageCountView);
        titleView = (TextView) findViewById(R.id.list_title);
        titleView.setText(title);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        titleView.requestFocus();
        scaleHelper.scaleView(titleView);

        hintView = (TextView) findViewById(R.id.filter_hints);
        hintView.setClickable(true);
        hintView.setFocusable(true);
        hintView.setOnFocusChangeListener(new HintFocusListener(this));
        scaleHelper.scaleView(hintView);
    }

    /**
     * Copies page itemPage of the chunk: with pageSize 8 and 20 items (pageTotal 3), page 2 takes
     * indices 8 to 15 and page 3 takes 16 to 19, because the last page ends at allItems.size() so
     * a short final page does not overrun.
     */
    public void appendPageItems() {
        if (itemPage >= pageTotal) {
            pageItems.addAll(allItems.subList((itemPage - 1) * pageSize, allItems.size()));
        } else {
            pageItems.addAll(allItems.subList((itemPage - 1) * pageSize, (itemPage) * pageSize));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * True once the current page reaches or passes the last item: page 3 at 8 per page covers 24,
     * and 24 is at least 20, so it returns true.
     */
    public boolean hasMore() {
        return currentPage * pageSize >= totalItems;
    }

    public void loadPageIfNeeded() {
        if (!busy) {
            // A fetch happens only when the current page starts inside the total and is past page
            // 1: with 20 items at 8 per page, page 3 (offset 16) loads and page 4 (offset 24) does
            // not. onFocusChange relies on dataTask staying unchanged when nothing is loaded.
            if ((currentPage - 1) * pageSize < totalItems && currentPage > 1) {
                if (!isNetworkAvailable()) {
                    busy = false;
                } else {
                    showGrid();
                    loadPage();
                }
            } else {
                busy = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the filter view and returns to the content, and only leaves the
        // activity when the filters are not shown.
        if (filterView.getVisibility()
                == View.VISIBLE) {
            showContent();
            adapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Focusability decides whether D-pad focus can reach the page buttons, and reaching them is
     * what turns pages in onFocusChange.
     */
    private void setButtonsEnabled(boolean b) {
        prevButton.setFocusable(b);
        prevButton.setEnabled(b);
        nextButton.setFocusable(b);
        nextButton.setEnabled(b);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        Logger.d("keyCode:" + keyCode);
        // Once a page has items the title stops taking focus, so D-pad moves go to the grid or the
        // buttons; while busy, keys go straight to the default handling.
        if (!pageItems.isEmpty()) {
            titleView.setFocusable(false);
        }
        if (!busy) {
            // Handled keys return false so the event stays unhandled and the framework's default
            // focus movement still runs with the focusability set here: left and right make the
            // page buttons reachable, while up and down take them out of reach.
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    return false;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    setButtonsEnabled(true);
                    hintView.setFocusable(false);
                    return false;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    setButtonsEnabled(false);
                    return false;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    setButtonsEnabled(true);
                    hintView.setFocusable(false);
                    return false;
                case KeyEvent.KEYCODE_DPAD_UP:
                    setButtonsEnabled(false);
                    hintView.setFocusable(true);
                    // With no items on the page, up also opens the filter view, which happens only
                    // when filters exist and the network is up.
                    if (pageItems.isEmpty()) {
                        titleView.setFocusable(false);
                        showFilterView();
                    }
                    return false;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Does nothing when offline (the check shows the error view) or before any filters have been
     * loaded.
     */
    final void showFilterView() {
        if (isNetworkAvailable() && filterResult != null) {
            filterView.setVisibility(View.VISIBLE);
            pageContainer.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
            currentPageView.setVisibility(View.GONE);
            pageCountView.setVisibility(View.GONE);
            pagerView.setVisibility(View.GONE);
        }

    }
}
